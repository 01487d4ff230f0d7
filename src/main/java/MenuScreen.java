/*
 * Mode-selection menu with two entries that slide in from the left and line up around the
 * highlighted one. The highlight is stored as the selected row's y in selectedItemY. Down and up
 * move it by 22 pixels, wrapping between the two rows, and GameScreen.handleTouch sets it on taps.
 * Confirming records selectedMode as 0 or 1. With no stored "type" or "type1" bytes for that mode,
 * it then creates a new LoadingScreen and resets the options; otherwise it opens the options
 * screen. The right soft key returns to a new main menu.
 */
import javax.microedition.lcdui.Graphics;

public final class MenuScreen extends GameScreen {

    // Menu layout
    static int firstItemY, secondItemY;
    /**
     * This is a row's y, not an index, so it compares directly with itemYs and with tap positions.
     * Only firstItemY and secondItemY are ever assigned to it.
     */
    static int selectedItemY;
    private static int thirdItemY, fourthItemY;
    private int[] itemX = new int[5];
    /**
     * Static and rebuilt by each constructor: five rows are laid out 22 pixels apart, although
     * only two labels are drawn.
     */
    private static int[] itemYs = new int[5];
    private String[] modeLabels = { "B\u00ccNH TH\u01af\u1edcNG", "CH\u1ebe \u0110\u1ed8 R\u01a0I" };

    // Animation
    private int[] itemVelocity = new int[5];
    private int[] itemAccel = new int[5];
    private int baseY;
    private int itemSpacing;

    // Game mode
    static int selectedMode = 0;

    public MenuScreen() {
        // Set spacing and base position based on screen size
        itemSpacing = GameCanvas.screenWidth >= 240 ? 25 : 15;
        baseY = GameCanvas.screenWidth >= 240 ? GameCanvas.screenHeight / 2 : 
                                               GameCanvas.screenHeight / 3 + 20;

        // Initialize item positions
        for (int i = 0; i < itemYs.length; i++) {
            itemX[i] = -60;
            itemYs[i] = baseY + i * 22;
            itemVelocity[i] = 10;
            itemAccel[i] = 0;
        }

        // Define menu item Y positions
        firstItemY = baseY;
        secondItemY = firstItemY + 22;
        thirdItemY = secondItemY + 22;
        fourthItemY = thirdItemY + 22;
        selectedItemY = baseY;
    }

    public final void render(Graphics g) {
        GameCanvas.background.render(g);

        // Draw menu items
        for (int i = 0; i < modeLabels.length; i++) {
            if (selectedItemY == itemYs[i]) {
                g.setColor(0x155CDE);
                // The highlight bar grows as its item slides in: it starts at x -10 and is itemX +
                // 59 wide, while the label is drawn 40 pixels right of itemX.
                g.fillRoundRect(-10, itemYs[i] + 1, itemX[i] + 60 - 1, 20, 10, 10);
            }
            Fonts.menuFont.drawText(g, modeLabels[i], itemX[i] + 40, itemYs[i], 1);
        }

        // Draw soft key hints
        g.drawImage(Images.selectImage, 0, GameCanvas.screenHeight - 25, 0);
        g.drawImage(Images.returnImage, GameCanvas.screenWidth - 65, GameCanvas.screenHeight - 25, 0);
    }

    public final void update() {
        GameCanvas.background.update();

        // Animate menu items
        for (int i = 0; i < itemX.length; i++) {
            // The selected item speeds up by 1 each frame (11, 12, ... pixels). Once it passes
            // screenWidth/2 + 20 (140 on a 240-wide screen), it is pinned there and its speed goes
            // back to 10.
            if (selectedItemY == itemYs[i]) {
                itemVelocity[i]++;
                itemX[i] += itemVelocity[i];
                if (itemX[i] > GameCanvas.screenWidth / 2 + 20) {
                    itemX[i] = GameCanvas.screenWidth / 2 + 20;
                    itemVelocity[i] = 10;
                }
            } else {
                // The other items drift left faster each frame but stop itemSpacing behind the
                // neighbour nearer the selection. selectedItemY is always row 0 or row 1, so row 0
                // never takes the first test and rows 2-4 never take the second. That keeps
                // itemX[i - 1] and itemX[i + 1] inside the array.
                itemAccel[i]--;
                itemX[i] += itemAccel[i];
                if (itemYs[i] > selectedItemY && itemX[i] < itemX[i - 1] - itemSpacing) {
                    itemX[i] = itemX[i - 1] - itemSpacing;
                    itemAccel[i] = 0;
                }
                if (itemYs[i] < selectedItemY && itemX[i] < itemX[i + 1] - itemSpacing) {
                    itemX[i] = itemX[i + 1] - itemSpacing;
                    itemAccel[i] = 0;
                }
            }
        }

        // Handle touch
        super.handleTouch();
        GameCanvas.background.update();

        // Move selection down
        if (GameCanvas.keyTriggered[8]) {
            GameCanvas.keyTriggered[8] = false;
            selectedItemY += 22;
            if (selectedItemY > secondItemY) {
                selectedItemY = firstItemY;
            }
        }

        // Move selection up
        if (GameCanvas.keyTriggered[2]) {
            GameCanvas.keyTriggered[2] = false;
            selectedItemY -= 22;
            if (selectedItemY < firstItemY) {
                selectedItemY = secondItemY;
            }
        }

        // Go back to main menu (right soft key)
        if (GameCanvas.keyTriggered[13]) {
            GameCanvas.keyTriggered[13] = false;
            GameCanvas.currentScreen = GameCanvas.mainMenu = new MainMenu();
        }

        // Select mode and proceed to options/game
        if (GameCanvas.keyTriggered[5] || GameCanvas.keyTriggered[12]) {
            GameCanvas.keyTriggered[5] = false;
            GameCanvas.keyTriggered[12] = false;

            // Normal mode selected
            if (selectedItemY == firstItemY) {
                selectedMode = 0;
                // With no bytes stored under "type", a new LoadingScreen is created and the
                // options are reset, but currentScreen is left unchanged here. With data present,
                // the options screen opens instead.
                byte[] data = Storage.readBytes("type");
                if (data == null) {
                    GameCanvas.loadingScreen = new LoadingScreen();
                    OptionsScreen.reset();
                } else {
                    GameCanvas.currentScreen = GameCanvas.optionsScreen = new OptionsScreen();
                }
            }

            // Drop mode selected
            if (selectedItemY == secondItemY) {
                selectedMode = 1;
                byte[] data = Storage.readBytes("type1");
                if (data == null) {
                    GameCanvas.loadingScreen = new LoadingScreen();
                    OptionsScreen.reset();
                } else {
                    GameCanvas.currentScreen = GameCanvas.optionsScreen = new OptionsScreen();
                }
            }
        }
    }
}
