/*
 * Drives the game's splash screen and main menu through Handset helpers, then checks the screen
 * shown, the menu selection and the music player. Each test first runs Handset.startRegistered and
 * reaches the main menu with a soft key. It then waits on shared static state such as
 * GameCanvas.currentScreen and MainMenu.selectedY, not on fixed sleeps.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.media.Player;

import org.junit.Before;
import org.microemu.app.ui.Message;
import org.junit.Test;

import static org.junit.Assert.*;

public class MenuTest
{
	@Before
	public void start() throws Exception
	{
		Handset.startRegistered();
	}
	
	private static Player music() throws Exception
	{
		// Reads MidiPlayer's currentPlayer by reflection; get(null) works because the field is
		// static.
		return (Player) Handset.field(MidiPlayer.class, "currentPlayer").get(null);
	}
	
	@Test
	public void splashAsksForMusic() throws Exception
	{
		Handset.toMainMenu(Handset.RIGHT_SOFT);
		// Leaving the splash with the right soft key starts no player, while the left soft key
		// after a restart leaves one started.
		assertNull(music());
		
		Handset.restart();
		Handset.waitFor(() -> GameCanvas.currentScreen instanceof SplashScreen);
		Handset.toMainMenu(Handset.LEFT_SOFT);
		assertEquals(Player.STARTED, music().getState());
	}
	
	@Test
	public void mainMenuMovesWithKeysAndTapsAndWraps() throws Exception
	{
		Handset.toMainMenu(Handset.RIGHT_SOFT);
		assertEquals(MainMenu.itemY[0], MainMenu.selectedY);
		Handset.press(Canvas.KEY_NUM2);
		// From item 0, key 2 wraps up to item 4, and key 8 then wraps back to 0 before stepping
		// down to 1.
		Handset.waitFor(() -> MainMenu.selectedY == MainMenu.itemY[4]);
		Handset.press(Canvas.KEY_NUM8);
		Handset.waitFor(() -> MainMenu.selectedY == MainMenu.itemY[0]);
		Handset.press(Canvas.KEY_NUM8);
		Handset.waitFor(() -> MainMenu.selectedY == MainMenu.itemY[1]);
		
		// a first tap selects, a second tap opens
		Handset.tap(120, MainMenu.itemY[2] + 10);
		Handset.waitFor(() -> MainMenu.selectedY == MainMenu.itemY[2]);
		assertTrue(GameCanvas.currentScreen instanceof MainMenu);
		Handset.tap(120, MainMenu.itemY[2] + 10);
		Handset.waitFor(() -> GameCanvas.currentScreen == GameCanvas.resultScreen);
	}
	
	@Test
	public void mainMenuOpensEachItem() throws Exception
	{
		final StringBuffer requests = new StringBuffer();
		Message.addListener((level, title, text, ex) -> requests.append(text));
		Handset.toMainMenu(Handset.RIGHT_SOFT);
		final Class<?>[] screens = {MenuScreen.class, ExtraScreen.class, ResultScreen.class};
		for (int i = 0; i < screens.length; i++)
		{
			final Class<?> screen = screens[i];
			Handset.open(i);
			Handset.waitFor(() -> screen.isInstance(GameCanvas.currentScreen));
			Handset.press(Handset.RIGHT_SOFT);
			// Going back must reach the very same mainMenu object, not just any MainMenu.
			Handset.waitFor(() -> GameCanvas.currentScreen instanceof MainMenu && GameCanvas.currentScreen == GameCanvas.mainMenu);
		}
		
		// GAME KHÁC hands its address to the handset and ends
		Handset.open(3);
		Handset.waitFor(Handset::ended);
		Handset.waitFor(() -> requests.toString().endsWith("http://wap.games.example"));
		
		Handset.startRegistered();
		Handset.toMainMenu(Handset.RIGHT_SOFT);
		Handset.open(4);
		// The app ended after item 3, so it is started again before item 4, which also ends it.
		Handset.waitFor(Handset::ended);
	}
}
