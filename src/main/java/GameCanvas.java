/*
 * Hosts the game on one full-screen MIDP canvas and keeps the shared screen objects and the screen
 * size in static fields. A thread started by startGameLoop calls update on currentScreen and then
 * asks for a repaint, over and over. paint clears the canvas to black and lets the same screen
 * draw itself. The platform's key and pointer callbacks only record input into static flags and
 * coordinates. Screens read and reset those flags in update, and they switch screens by assigning
 * currentScreen. The constructor sets screenWidth and screenHeight before it builds any screen,
 * because the screens size their content from them.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class GameCanvas extends Canvas implements Runnable {

    // Screen dimensions
    public static int screenWidth;
    public static int screenHeight;

    // Game state
    private boolean running = false;

    // Key state management
    private static boolean[] keyHeld = new boolean[21];
    /**
     * These are one-shot press flags. Slots 0-9 are the digit keys, so 2, 4, 6 and 8 also serve as
     * up, left, right and down, and 5 as fire. Slots 12 and 13 are the left and right soft keys.
     * '*' and '#' use slots 10 and 11, but only in keyHeld. A press sets a slot, and a screen
     * clears it once it has acted, so one press leads to one action.
     */
    public static boolean[] keyTriggered = new boolean[21];

    // Game screens
    public static GameScreen currentScreen;
    /**
     * These fields are static so any screen can reach another and replace currentScreen. The ones
     * the constructor does not build stay null until they are assigned.
     */
    public static GameBoard gameBoard;
    public static MainMenu mainMenu;
    public static OptionsScreen optionsScreen;
    public static Background background;
    public static ExtraScreen extraScreen;
    public static LoadingScreen loadingScreen;
    public static GameMenu gameMenu;
    public static HighScoreScreen highScoreScreen;
    public static ResultScreen resultScreen;
    private SplashScreen splashScreen;
    public static MenuScreen menuScreen;

    // Pointer/touch input
    public static boolean pointerTapped = false;
    public static int pointerX;
    public static int pointerY;

    // Registration/account
    public static int regStatus;
    /**
     * This object also serves as the first screen when registration is not confirmed. Its
     * accountId forms the storage key that regStatus is read from.
     */
    private Account deviceInfo;

    public GameCanvas() {
        // Initialize canvas in fullscreen mode
        this.setFullScreenMode(true);
        // The size is read after switching to full-screen mode, so it covers the whole display,
        // and the screens position their content from it.
        screenWidth = this.getWidth();
        screenHeight = this.getHeight();

        // Initialize screens
        splashScreen = new SplashScreen();
        
        background = new Background();
        loadingScreen = new LoadingScreen();
        
        deviceInfo = new Account();

        // Check registration status
        String key = new StringBuffer("reg").append(deviceInfo.accountId).toString();
        // The registration flag is the first stored byte under "reg" plus the account id. With
        // nothing stored it becomes -1, so only a stored value of 1 goes straight to the splash
        // screen.
        byte[] data = Storage.readBytes(key);
        regStatus = data == null ? -1 : data[0];
        
        // Set initial screen based on registration
        if (regStatus == 1) {
            currentScreen = splashScreen;
        } else {
            currentScreen = deviceInfo;
        }

        // Initialize result screen
        resultScreen = new ResultScreen();
    }

    /**
     * Start the game loop thread
     */
    public final void startGameLoop() {
        // The update loop runs on its own thread, so the platform's event thread stays free to
        // deliver key and pointer callbacks.
        new Thread(this).start();
    }

    /**
     * Paint the current screen
     */
    protected final void paint(Graphics g) {
        // Clearing first means any area the screen does not draw shows black, not the previous
        // frame.
        g.setColor(0x000000);
        g.fillRect(0, 0, screenWidth, screenHeight);
        currentScreen.render(g);
    }

    /**
     * Main game loop - updates game state and triggers repaints
     */
    public final void run() {
        running = true;

        // repaint only queues a paint, which the platform runs later, so render may see state from
        // a later update than the one just made.
        while (running) {
            // Update current screen
            currentScreen.update();

            // Repaint
            repaint();

            // Frame rate control (25 FPS)
            try {
                // 1000 / 40 = 25 frames per second at most. Time spent in update is not
                // subtracted, so the real rate is lower. An interruption is only printed, and the
                // loop goes on.
                Thread.sleep(40L);
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Handle pointer dragged events
     */
    protected final void pointerDragged(int x, int y) {
        // Dragging and pressing only move the stored position; a tap is signalled only on release.
        pointerX = x;
        pointerY = y;
    }

    /**
     * Handle pointer pressed events
     */
    protected final void pointerPressed(int x, int y) {
        pointerX = x;
        pointerY = y;
    }

    /**
     * Handle pointer released events
     */
    protected final void pointerReleased(int x, int y) {
        // The screen that handles the tap in handleTouch clears this flag, so each release gives
        // at most one tap, tested at the release position.
        pointerTapped = true;
        pointerX = x;
        pointerY = y;
    }

    /**
     * Handle key pressed events
     */
    protected final void keyPressed(int keyCode) {
        // Call screen-specific key handler
        currentScreen.onKey();
        
        // Check letter keys for movement/selection
        switch (keyCode) {
            // onKey has already run before this press is recorded, so it only sees flags left from
            // earlier input. The letter keys map 'd' to fire (5), 'e' to up (2), 'f' to right (6),
            // 's' to left (4) and 'x' to down (8). Each case returns, so the later mappings are
            // not applied as well.
            case 'd':
            case 'D':
                keyHeld[5] = true;
                keyTriggered[5] = true;
                return;
                
            case 'e':
            case 'E':
                keyHeld[2] = true;
                keyTriggered[2] = true;
                return;
                
            case 'f':
            case 'F':
                keyHeld[6] = true;
                keyTriggered[6] = true;
                return;
                
            case 's':
            case 'S':
                keyHeld[4] = true;
                keyTriggered[4] = true;
                return;
                
            case 'x':
            case 'X':
                keyHeld[8] = true;
                keyTriggered[8] = true;
                return;
        }
        
        // Handle game actions for arrow keys
        int gameAction = getGameAction(keyCode);
        switch (gameAction) {
            case UP:
                keyHeld[2] = true;
                keyTriggered[2] = true;
                return;
                
            case LEFT:
                keyHeld[4] = true;
                keyTriggered[4] = true;
                return;
                
            case RIGHT:
                keyHeld[6] = true;
                keyTriggered[6] = true;
                return;
                
            case DOWN:
                keyHeld[8] = true;
                keyTriggered[8] = true;
                return;
                
            case FIRE:
                keyHeld[5] = true;
                keyTriggered[5] = true;
                return;
        }

        // Map alternate soft key codes
        if (keyCode == -21) keyCode = -6;
        // Codes -21 and -22 are folded onto -6 and -7, so both soft-key code pairs reach the same
        // cases below.
        if (keyCode == -22) keyCode = -7;

        // Process key by code (standard MIDP keycodes)
        switch (keyCode) {
            case -5: // FIRE
                keyHeld[5] = true;
                keyTriggered[5] = true;
                break;

            case -7: // RIGHT_SOFTKEY
                keyHeld[13] = true;
                keyTriggered[13] = true;
                break;

            case -6: // LEFT_SOFTKEY
                keyHeld[12] = true;
                keyTriggered[12] = true;
                break;

            case '0': case '1': case '2': case '3': case '4':
            case '5': case '6': case '7': case '8': case '9':
                // A digit's key code equals its character, so subtracting KEY_NUM0 gives slots
                // 0-9. For example, '8' - '0' = 8, which is the same slot as down.
                keyHeld[keyCode - KEY_NUM0] = true;
                keyTriggered[keyCode - KEY_NUM0] = true;
                break;

            // '*' and '#' set no keyTriggered slot, only keyHeld.
            case '*':
                keyHeld[10] = true;
                break;

            case '#':
                keyHeld[11] = true;
                break;

            default:
                // Try to map remaining keys to game actions
                switch (getGameAction(keyCode)) {
                    case UP:
                        keyHeld[2] = true;
                        keyTriggered[2] = true;
                        break;
                    case LEFT:
                        keyHeld[4] = true;
                        keyTriggered[4] = true;
                        break;
                    case RIGHT:
                        keyHeld[6] = true;
                        keyTriggered[6] = true;
                        break;
                    case DOWN:
                        keyHeld[8] = true;
                        keyTriggered[8] = true;
                        break;
                    case FIRE:
                        keyHeld[5] = true;
                        keyTriggered[5] = true;
                        break;
                }
                break;
        }
    }

    /**
     * Handle key released events
     */
    protected final void keyReleased(int keyCode) {
        // Handle letter key releases
        switch (keyCode) {
            // Releasing a letter key clears both flags, so a press and release between two updates
            // can be lost. Releasing a direction key below clears only keyHeld, so a quick tap
            // still reaches the screen through keyTriggered.
            case 'd':
            case 'D':
                keyHeld[5] = false;
                keyTriggered[5] = false;
                return;
                
            case 'e':
            case 'E':
                keyHeld[2] = false;
                keyTriggered[2] = false;
                return;
                
            case 'f':
            case 'F':
                keyHeld[6] = false;
                keyTriggered[6] = false;
                return;
                
            case 's':
            case 'S':
                keyHeld[4] = false;
                keyTriggered[4] = false;
                return;
                
            case 'w':
            case 'W':
                keyHeld[1] = false;
                keyTriggered[1] = false;
                return;
                
            case 'x':
            case 'X':
                keyHeld[8] = false;
                keyTriggered[8] = false;
                return;
        }
        
        // Handle game action releases
        int gameAction = getGameAction(keyCode);
        switch (gameAction) {
            case UP:
                keyHeld[2] = false;
                break;
            case LEFT:
                keyHeld[4] = false;
                break;
            case RIGHT:
                keyHeld[6] = false;
                break;
            case DOWN:
                keyHeld[8] = false;
                break;
            case FIRE:
                keyHeld[5] = false;
                break;
        }
    }

    /**
     * Clear all key states
     */
    protected static void clearKeys() {
        // Both arrays have 21 entries, so the bound taken from keyTriggered also covers keyHeld.
        for (int i = 0; i < keyTriggered.length; i++) {
            keyTriggered[i] = false;
            keyHeld[i] = false;
        }
    }
}
