import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;

import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;
import org.microemu.app.launcher.Launcher;

import static org.junit.Assert.assertTrue;

/**
 * Boots GMidlet in MicroEmulator's headless mode (memory record stores, the resizable
 * device at 240x320) and drives it as the handset does.
 */
final class Handset
{
	/**
	 * Key codes passed to keyPressed for the left and right soft keys.
	 */
	static final int LEFT_SOFT = -6, RIGHT_SOFT = -7;
	
	/**
	 * One headless emulator per test run; later starts go through restart.
	 */
	private static boolean booted;
	
	/** The first start of this test run: an unregistered handset shows Account. */
	static void boot()
	{
		Headless.main(new String[] {"--appclassloader", "system", "--device", "org/microemu/device/resizable/device.xml",
				"--resizableDevice", "240", "320", "GMidlet"});
		booted = true;
		waitFor(() -> GameCanvas.currentScreen instanceof Account);
	}
	
	/** Registers through Account with a billing that accepts, then starts again on the splash. */
	static void startRegistered() throws Exception
	{
		if (!booted)
		{
			boot();
			// Only the first start registers; paid goes back to false for the tests that follow.
			UnSMS.paid = true;
			press(Canvas.KEY_NUM5);
			waitFor(Handset::ended);
			UnSMS.paid = false;
		}
		restart();
		waitFor(() -> GameCanvas.currentScreen instanceof SplashScreen);
	}
	
	/**
	 * Starts GMidlet again, as the handset does after it ended. A new start on a handset
	 * has a new VM: the old game loop stops and the statics a start relies on begin anew.
	 */
	static void restart() throws Exception
	{
		// Stops the old game loop; the sleep gives its thread time to see it.
		field(GameCanvas.class, "running").setBoolean(GMidlet.mainScreen, false);
		Thread.sleep(100);
		// The splash counts frames in a static, set back to 0 for the new start.
		field(SplashScreen.class, "frameCount").setInt(null, 0);
		GMidlet.mainScreen = null;
		((Common) field(Common.class, "instance").get(null)).initMIDlet(true);
	}
	
	/** Presses a soft key on the splash until it answers with the main menu. */
	static void toMainMenu(final int softKey)
	{
		waitFor(() -> {
			// The splash may not take the first presses, so the key is sent on every poll.
			press(softKey);
			return GameCanvas.currentScreen instanceof MainMenu;
		});
	}
	
	/** Opens an item of the main menu: a tap selects it, 5 opens it. */
	static void open(final int item)
	{
		// A tap on the selected item opens it, so the tap is only used to move the selection.
		if (MainMenu.selectedY != MainMenu.itemY[item])
		{
			tap(GameCanvas.screenWidth / 2, MainMenu.itemY[item] + 10);
			waitFor(() -> MainMenu.selectedY == MainMenu.itemY[item]);
		}
		press(Canvas.KEY_NUM5);
	}
	
	/** From the main menu: CHƠI GAME, then the mode (0 or 1). */
	static void chooseMode(final int mode)
	{
		open(0);
		waitFor(() -> GameCanvas.currentScreen instanceof MenuScreen);
		if (mode == 1)
		{
			press(Canvas.KEY_NUM8);
			waitFor(() -> MenuScreen.selectedItemY == MenuScreen.secondItemY);
		}
		press(Canvas.KEY_NUM5);
	}
	
	/** From the splash: CHƠI GAME, the mode, CHƠI MỚI where a saved game is offered, then the board. */
	static GameBoard newGame(final int mode)
	{
		toMainMenu(RIGHT_SOFT);
		chooseMode(mode);
		// A saved game of the mode shows OptionsScreen first; its second item starts anew.
		waitFor(() -> GameCanvas.currentScreen == GameCanvas.loadingScreen || GameCanvas.currentScreen instanceof OptionsScreen);
		if (GameCanvas.currentScreen instanceof OptionsScreen)
		{
			press(Canvas.KEY_NUM8);
			waitFor(() -> OptionsScreen.selectedY == OptionsScreen.secondItemY);
			press(Canvas.KEY_NUM5);
		}
		waitFor(() -> GameCanvas.currentScreen == GameCanvas.gameBoard);
		return GameCanvas.gameBoard;
	}
	
	/** From the board: a soft key opens the pause menu, where 8 moves down to the item and 5 opens it. */
	static void pauseMenu(final int softKey, final int item)
	{
		press(softKey);
		waitFor(() -> GameCanvas.currentScreen instanceof GameMenu);
		for (int i = 1; i <= item; i++)
		{
			final int y = GameMenu.itemY[i];
			press(Canvas.KEY_NUM8);
			// Each 8 waits for the selection to move before the next one is sent.
			waitFor(() -> GameMenu.selectedY == y);
		}
		press(Canvas.KEY_NUM5);
	}
	
	/** From the main menu: CHƠI TIẾP on the saved game of the mode. */
	static void continueGame(final int mode)
	{
		chooseMode(mode);
		waitFor(() -> GameCanvas.currentScreen instanceof OptionsScreen);
		press(Canvas.KEY_NUM5);
		waitFor(() -> GameCanvas.currentScreen == GameCanvas.gameBoard);
	}
	
	static void tapCell(final int row, final int col)
	{
		// 25 is GameBoard.CELL; +12 hits the middle of the cell.
		tap(GameBoard.boardX + col * 25 + 12, GameBoard.boardY + row * 25 + 12);
	}
	
	static Field field(final Class<?> owner, final String name) throws Exception
	{
		final Field field = owner.getDeclaredField(name);
		field.setAccessible(true);
		return field;
	}
	
	static boolean ended()
	{
		// The emulator's launcher becomes the current MIDlet once GMidlet has ended.
		return MIDletBridge.getCurrentMIDlet() instanceof Launcher;
	}
	
	static void press(final int keyCode)
	{
		GMidlet.mainScreen.keyPressed(keyCode);
		GMidlet.mainScreen.keyReleased(keyCode);
	}
	
	static void tap(final int x, final int y)
	{
		GMidlet.mainScreen.pointerPressed(x, y);
		GMidlet.mainScreen.pointerReleased(x, y);
	}
	
	/** Waits for the game loop to bring the condition about. */
	static void waitFor(final BooleanSupplier condition)
	{
		final long end = System.currentTimeMillis() + 5000;
		while (!condition.getAsBoolean())
		{
			assertTrue("timed out", System.currentTimeMillis() < end);
			try
			{
				Thread.sleep(20);
			}
			catch (final InterruptedException ex)
			{
				throw new AssertionError(ex);
			}
		}
	}
}
