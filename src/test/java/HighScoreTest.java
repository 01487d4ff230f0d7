/*
 * Plays games to their end and checks the high score tables that ResultScreen keeps for each mode.
 * gameOver ends a game by setting tempo to 1, so the board's next update opens HighScoreScreen.
 * When a name is given, it is typed into the TextBox that the name button opens and confirmed with
 * an OK command through MicroEmulator's display access. Key 5 then goes on to ResultScreen. The
 * last part of the test writes "n" and "sc" records directly to place extra entries in the table.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.TextBox;

import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;

import static org.junit.Assert.*;

public class HighScoreTest
{
	@Before
	public void start() throws Exception
	{
		Handset.startRegistered();
	}
	
	/** Ends the game on the board with the score, and goes on with Tiếp under the name. */
	private static void gameOver(final int score, final String name)
	{
		GameBoard.score = score;
		// The next update lowers tempo to 0, which ends the game.
		GameBoard.tempo = 1;
		// Both checks are needed so that the screen being shown is the one stored in the static
		// field.
		Handset.waitFor(() -> GameCanvas.currentScreen instanceof HighScoreScreen && GameCanvas.currentScreen == GameCanvas.highScoreScreen);
		if (name != null)
		{
			final ButtonRect button = HighScoreScreen.nameButton;
			Handset.tap(button.x + 2, button.y + 2);
			final Display display = Display.getDisplay(GMidlet.runningMidlet);
			Handset.waitFor(() -> display.getCurrent() instanceof TextBox);
			final TextBox box = (TextBox) display.getCurrent();
			box.setString(name);
			// The command is sent the way the handset's OK key would send it, and the name should
			// then show on the button.
			MIDletBridge.getMIDletAccess(GMidlet.runningMidlet).getDisplayAccess().commandAction(new Command("Ok", Command.OK, 1), box);
			Handset.waitFor(() -> display.getCurrent() == GMidlet.mainScreen);
			assertEquals(name, button.getText());
		}
		Handset.press(Canvas.KEY_NUM5);
		Handset.waitFor(() -> GameCanvas.currentScreen instanceof ResultScreen);
	}
	
	@Test
	public void aFinishedGameEntersTheTableOfItsMode() throws Exception
	{
		// a saved game in BÌNH THƯỜNG, continued and finished
		Handset.newGame(0);
		Handset.pauseMenu(Handset.LEFT_SOFT, 3);
		Handset.waitFor(() -> GameCanvas.currentScreen instanceof MainMenu);
		Handset.continueGame(0);
		gameOver(30, "AN");
		ResultScreen table = (ResultScreen) GameCanvas.currentScreen;
		// sizes, names and scores are indexed by mode first, so [0] is the BÌNH THƯỜNG table.
		assertEquals(1, table.sizes[0]);
		assertEquals("AN", table.names[0][0]);
		assertEquals(30, table.scores[0][0]);
		
		// the saved game is no longer offered
		Handset.press(Handset.RIGHT_SOFT);
		Handset.waitFor(() -> GameCanvas.currentScreen instanceof MainMenu);
		Handset.chooseMode(0);
		Handset.waitFor(() -> GameCanvas.currentScreen == GameCanvas.gameBoard);
		gameOver(50, null);
		table = (ResultScreen) GameCanvas.currentScreen;
		assertEquals(2, table.sizes[0]);
		// With no name typed, the button keeps its empty text, and the higher score of 50 takes
		// first place above 30.
		assertEquals("", table.names[0][0]);
		assertEquals(50, table.scores[0][0]);
		assertEquals("AN", table.names[0][1]);
		assertEquals(30, table.scores[0][1]);
		// The other mode's table stays empty.
		assertEquals(0, table.sizes[1]);
		
		// ĐIỂM CAO on the main menu reads the same table
		Handset.press(Handset.RIGHT_SOFT);
		Handset.waitFor(() -> GameCanvas.currentScreen instanceof MainMenu);
		Handset.open(2);
		Handset.waitFor(() -> GameCanvas.currentScreen == GameCanvas.resultScreen);
		assertArrayEquals(table.scores[0], GameCanvas.resultScreen.scores[0]);
		
		// the fifth score fills the table; a lower one then stays out, a higher one takes the lowest place
		Storage.writeString("n3", "C");
		Storage.writeString("sc3", "40");
		Storage.writeString("n4", "D");
		// Added to 50 and 30 from the games, these records make four entries: 50, 40, 30 and 20.
		Storage.writeString("sc4", "20");
		final int[][] tables = {{50, 40, 30, 25, 20}, {50, 40, 30, 25, 20}, {60, 50, 40, 30, 25}};
		for (int i = 0; i < tables.length; i++)
		{
			Handset.press(Handset.RIGHT_SOFT);
			Handset.waitFor(() -> GameCanvas.currentScreen instanceof MainMenu);
			Handset.chooseMode(0);
			Handset.waitFor(() -> GameCanvas.currentScreen == GameCanvas.gameBoard);
			// A score of 25 fills the fifth place, 5 is below every entry and stays out, and 60
			// enters at the top while 20 drops off.
			gameOver(new int[] {25, 5, 60}[i], null);
			assertArrayEquals(tables[i], ((ResultScreen) GameCanvas.currentScreen).scores[0]);
		}
	}
}
