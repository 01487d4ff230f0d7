/*
 * Shown after registration is confirmed. For its first 20 updates it shows the logo on black and
 * throws away all input, then it shows a sound prompt over the animated background. The left soft
 * key turns music on, starting the MIDI thread and the looping track, and the right soft key
 * leaves music off. Either way, a new main menu replaces this screen and musicOn records the
 * choice.
 */
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SplashScreen extends GameScreen {

    private Image logoImage;
    /**
     * The count is static, so it carries on across instances instead of restarting with each new
     * splash screen.
     */
    private static int frameCount = 0;
    private boolean ready = false;
    public static boolean musicOn = false;

    public SplashScreen() {
        try {
            // Load logo image
            logoImage = Image.createImage("/logo.png");
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    public final void render(Graphics g) {
        if (!ready) {
            // Show logo on black screen initially
            g.setColor(0x000000);
            g.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
            g.drawImage(logoImage, 
                       GameCanvas.screenWidth / 2, 
                       GameCanvas.screenHeight >> 1, Graphics.VCENTER | Graphics.HCENTER);
        } else {
            // Show full splash screen
            GameCanvas.background.render(g);
            g.drawImage(Images.soundImage, 
                       GameCanvas.screenWidth / 2, 
                       GameCanvas.screenHeight / 2 + 10, Graphics.VCENTER | Graphics.HCENTER);
            g.drawImage(Images.yesImage, 
                       5, 
                       GameCanvas.screenHeight - 25, 0);
            g.drawImage(Images.noImage, 
                       GameCanvas.screenWidth - 60, 
                       GameCanvas.screenHeight - 25, 0);
        }
    }

    /**
     * Unlike the base version, this one leaves pointerTapped set. It only maps a tap in the
     * leftmost 20 pixels of the bottom strip to the left soft key.
     */
    public final void handleTouch() {
        if (GameCanvas.pointerTapped) {
            if (GameCanvas.pointerY >= GameCanvas.screenHeight - 20) {
                if (GameCanvas.pointerX >= 0 && GameCanvas.pointerX <= 20) {
                    GameCanvas.keyTriggered[12] = true;
                }
            }
        }
    }

    public final void update() {
        if (!ready) {
            // Until ready is set, every key flag is wiped each frame, so presses made while the
            // logo shows are ignored.
            GameCanvas.clearKeys();
        }
        super.handleTouch();

        if (ready) {
            GameCanvas.background.update();
        }

        // Clear movement keys
        GameCanvas.keyTriggered[5] = false;
        // Direction and fire flags are dropped every frame, including the one a centre tap sets,
        // so only the soft keys (12 and 13) act on this screen.
        GameCanvas.keyTriggered[2] = false;
        GameCanvas.keyTriggered[4] = false;
        GameCanvas.keyTriggered[8] = false;
        GameCanvas.keyTriggered[6] = false;
        GameCanvas.keyTriggered[5] = false;

        // Handle sound enable
        if (GameCanvas.keyTriggered[12]) {
            GameCanvas.keyTriggered[12] = false;
            musicOn = true;
            MidiPlayer.startPlayer();
            // resume sets MidiPlayer's volume to 50 whatever its argument. playMidi only starts
            // playback when the volume is above 0, so this call must come before it.
            MidiPlayer.resume(50);
            if (musicOn) {
                MidiPlayer.playMidi("/1.mid");
            }
            GameCanvas.currentScreen = GameCanvas.mainMenu = new MainMenu();
        }

        // Handle sound disable
        if (GameCanvas.keyTriggered[13]) {
            GameCanvas.keyTriggered[13] = false;
            musicOn = false;
            GameCanvas.currentScreen = GameCanvas.mainMenu = new MainMenu();
        }

        // Show the full splash screen after 20 frames
        if (++frameCount == 20) {
            // The shared frameCount reaching exactly 20 switches to the prompt on the 20th update,
            // about 0.8 s at 40 ms per frame.
            ready = true;
        }
    }
}
