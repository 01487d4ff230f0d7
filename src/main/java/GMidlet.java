import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * Entry MIDlet: creates the main screen, shows it and starts its game loop.
 */
public class GMidlet extends MIDlet {

    // the running MIDlet instance, set when the application starts
    public static GMidlet runningMidlet;
    // this is a reference to the MIDlet's start screen
    public static GameCanvas mainScreen;

    public GMidlet()
    {
        if (mainScreen == null)
            mainScreen = new GameCanvas();
        // Get the display of this MIDlet
        Display display = Display.getDisplay(this);

        // Show the main screen
        display.setCurrent(mainScreen);

        mainScreen.startGameLoop();
    }

    protected void startApp() {
        // store reference to this MIDlet instance
        runningMidlet = this;
    }

    protected void destroyApp(boolean unconditional) throws javax.microedition.midlet.MIDletStateChangeException {
       runningMidlet.notifyDestroyed();
    }

    protected void pauseApp() {
    }
}
