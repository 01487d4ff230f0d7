/*
 * Handles the commands of a name-entry TextBox. On "Ok" it copies the typed text onto
 * HighScoreScreen's name button, and any command then returns the display to the main screen.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;

final class TextBoxListener
    implements CommandListener {

	private final TextBox textBox;
	
    TextBoxListener(final TextBox textBox) {
        this.textBox = textBox;
    }



	public final void commandAction(final Command command, final Displayable displayable)
    {
		if (command.getLabel().equals("Ok"))
		{
			HighScoreScreen.nameButton.setText(textBox.getString());
		}
		// Full-screen mode is set again after switching back to the canvas.
		Display.getDisplay(GMidlet.runningMidlet).setCurrent(GMidlet.mainScreen);
		GMidlet.mainScreen.setFullScreenMode(true);
    }
}
