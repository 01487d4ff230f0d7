/**
 * Readies GameCanvas.gameBoard while LoadingScreen shows: a new deal, or the saved game.
 */
public final class LoadingTask implements Runnable
{
	// set by OptionsScreen's CHƠI TIẾP: this loading restores the saved game
	static boolean restore;
	
	public final void run()
	{
		if (restore)
		{
			GameCanvas.gameBoard.restore();
		}
		else
		{
			GameCanvas.gameBoard.deal();
		}
		restore = false;
	}
}
