/*
 * End-of-game screen that records the finished game's name and score under the mode picked on the
 * mode menu. Pressing fire, or tapping the centre of the soft-key bar, takes nameButton's text.
 * The name and score go into the first empty one of five storage slots for that mode, or replace
 * the lowest stored score when it is beaten. The screen then blanks that mode's saved-game keys
 * and moves to a new ResultScreen. Tapping the name rectangle opens a text box through
 * showNameInput.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

public final class HighScoreScreen extends GameScreen {

    /**
     * The button is static so GameScreen.handleTouch can hit-test it. Each construction replaces
     * it with a box a third of the screen wide, centred across, with its top at half the height.
     */
    static ButtonRect nameButton;

    private String[] names = { "", "", "", "", "" };
    /**
     * Mode 0 uses n1-n5 and sc1-sc5, and mode 1 uses n6-n10 and sc6-sc10, so the two modes keep
     * separate tables of five.
     */
    private String[] nameKeysMode1 = { "n1", "n2", "n3", "n4", "n5" };
    private String[] nameKeysMode2 = { "n6", "n7", "n8", "n9", "n10" };

    private String[] scores = { "0", "0", "0", "0", "0" };
    private String[] scoreKeysMode1 = { "sc1", "sc2", "sc3", "sc4", "sc5" };
    private String[] scoreKeysMode2 = { "sc6", "sc7", "sc8", "sc9", "sc10" };

    private String entry;

    public HighScoreScreen() {
        nameButton = new ButtonRect();
        nameButton.x = GameCanvas.screenWidth / 3;
        nameButton.y = GameCanvas.screenHeight / 2;
        nameButton.width = GameCanvas.screenWidth / 3;
        nameButton.height = Fonts.labelFont.getHeight() + 4;
    }

    public final void render(Graphics g) {
        GameCanvas.background.render(g);

        // Draw title
        Fonts.titleFont.drawText(g, "K\u1ebeT TH\u00daC GAME", 
                                GameCanvas.screenWidth / 2, 
                                GameCanvas.screenHeight / 3, 3);

        // Draw continue button
        Fonts.buttonFont.drawText(g, "Ti\u1ebfp", 
                                 GameCanvas.screenWidth / 2, 
                                 GameCanvas.screenHeight - 15, 3);
    }

    public final void update() {
        GameCanvas.background.update();
        super.handleTouch();

        if (GameCanvas.keyTriggered[5]) {
            GameCanvas.keyTriggered[5] = false;
            entry = nameButton.getText();

            // Find next empty name slot
            for (int i = 0; i < 5; i++) {
                // The loop stops at the first key with nothing stored (a null read) and writes the
                // name there. Names read before that point are kept in names. If mode is neither 0
                // nor 1, nothing is read or written.
                if (MenuScreen.selectedMode == 0) {
                    names[i] = Storage.readString(nameKeysMode1[i]);
                    if (names[i] == null) {
                        Storage.writeString(nameKeysMode1[i], entry);
                        break;
                    }
                } else if (MenuScreen.selectedMode == 1) {
                    names[i] = Storage.readString(nameKeysMode2[i]);
                    if (names[i] == null) {
                        Storage.writeString(nameKeysMode2[i], entry);
                        break;
                    }
                }
            }

            // Save score
            int sc = GameBoard.score;
            // Score slots are filled separately from names, by the same first-empty rule.
            for (int i = 0; i < 5; i++) {
                if (MenuScreen.selectedMode == 0) {
                    scores[i] = Storage.readString(scoreKeysMode1[i]);
                    if (scores[i] == null) {
                        Storage.writeString(scoreKeysMode1[i], String.valueOf(sc));
                        break;
                    }
                } else if (MenuScreen.selectedMode == 1) {
                    scores[i] = Storage.readString(scoreKeysMode2[i]);
                    if (scores[i] == null) {
                        Storage.writeString(scoreKeysMode2[i], String.valueOf(sc));
                        break;
                    }
                }
            }

            // Check against high scores
            if (scores[4] != null && scores[4] != "0") {
                // lowestScore is the smallest parsable stored score. The new score replaces the
                // first slot holding a value at or below it, together with the name, and only if
                // it is strictly higher. For example, with stored 50, 30, 80, 30, 90 and a score
                // of 40, the lowest is 30 and slot index 1 gets 40.
                int lowestScore = minScore(scores);
                String[] scoreKeys = MenuScreen.selectedMode == 1 ? scoreKeysMode2 : scoreKeysMode1;
                String[] nameKeys = MenuScreen.selectedMode == 1 ? nameKeysMode2 : nameKeysMode1;
                for (int i = 0; i < 5; i++) {
                    if (sc > lowestScore && Integer.parseInt(scores[i]) <= lowestScore) {
                        Storage.writeString(scoreKeys[i], String.valueOf(sc));
                        Storage.writeString(nameKeys[i], entry);
                        break;
                    }
                }
            }

            // Clear game state
            if (MenuScreen.selectedMode == 0) {
                // The mode menu reads "type" or "type1" to choose between a fresh start and the
                // options screen, so only the finished mode's keys are blanked.
                Storage.writeString("s", "");
                Storage.writeString("d", "");
                Storage.writeString("l", "");
                Storage.writeString("y", "");
                Storage.writeString("type", "");
            } else if (MenuScreen.selectedMode == 1) {
                Storage.writeString("s1", "");
                Storage.writeString("d1", "");
                Storage.writeString("l1", "");
                Storage.writeString("y1", "");
                Storage.writeString("type1", "");
            }

            GameCanvas.currentScreen = GameCanvas.resultScreen = new ResultScreen();
        }
    }

    private static int minScore(String[] scores) {
        // scores[0] is parsed outside the try, so it must hold a number. Later entries that fail
        // to parse are skipped and do not affect the minimum.
        int min = Integer.parseInt(scores[0]);
        for (int i = 1; i < 5; i++) {
            try {
                if (Integer.parseInt(scores[i]) < min) {
                    min = Integer.parseInt(scores[i]);
                }
            } catch (Exception ex) {
            }
        }
        return min;
    }

    public static void showNameInput() {
        // Input is limited to 5 characters of any kind. The listener is given the box itself, and
        // showing it replaces the game canvas on the MIDlet's display.
        TextBox textBox = new TextBox("Your name", "", 5, TextField.ANY);
        textBox.addCommand(new Command("Ok", Command.OK, 1));
        textBox.addCommand(new Command("Cancel", Command.CANCEL, 1));
        textBox.setCommandListener(new TextBoxListener(textBox));
        Display.getDisplay(GMidlet.runningMidlet).setCurrent(textBox);
    }

    public final void onKey() {
        // A key press runs the touch check too, so a pending tap is handled now and not on the
        // next update.
        super.handleTouch();
    }
}
