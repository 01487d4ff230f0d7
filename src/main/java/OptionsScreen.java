import javax.microedition.lcdui.Graphics;

/**
 * Shown by MenuScreen when a saved game of the chosen mode exists: CHƠI TIẾP or CHƠI MỚI.
 */
public final class OptionsScreen extends GameScreen
{
	static int firstItemY, secondItemY, selectedY;
	
	private String[] labels = {"CH\u01A0I TI\u1EBEP", "CH\u01A0I M\u1EDAI"};
	
	public OptionsScreen()
	{
		if (GameCanvas.screenWidth >= 240)
		{
			firstItemY = GameCanvas.screenHeight / 2;
		}
		else
		{
			firstItemY = GameCanvas.screenHeight / 3 + 20;
		}
		secondItemY = firstItemY + 22;
		selectedY = firstItemY;
	}
	
	public final void render(final Graphics g)
	{
		GameCanvas.background.render(g);
		for (int i = 0; i < labels.length; i++)
		{
			final int y = firstItemY + i * 22;
			if (selectedY == y)
			{
				g.setColor(0x155cde);
				g.fillRoundRect(-10, y + 1, GameCanvas.screenWidth / 2 + 79, 20, 10, 10);
			}
			Fonts.menuFont.drawText(g, labels[i], GameCanvas.screenWidth / 2 + 60, y, 1);
		}
		g.drawImage(Images.selectImage, 0, GameCanvas.screenHeight - 25, 0);
		g.drawImage(Images.returnImage, GameCanvas.screenWidth - 65, GameCanvas.screenHeight - 25, 0);
	}
	
	public final void update()
	{
		GameCanvas.background.update();
		super.handleTouch();
		if (GameCanvas.keyTriggered[2] || GameCanvas.keyTriggered[8])
		{
			selectedY = selectedY == firstItemY ? secondItemY : firstItemY;
		}
		if (GameCanvas.keyTriggered[13])
		{
			GameCanvas.currentScreen = GameCanvas.menuScreen;
		}
		else if (GameCanvas.keyTriggered[5] || GameCanvas.keyTriggered[12])
		{
			if (selectedY == firstItemY)
			{
				LoadingTask.restore = true;
				show();
			}
			else
			{
				reset();
			}
		}
		GameCanvas.clearKeys();
	}
	
	/** A new game from the first level in the chosen mode. */
	static void reset()
	{
		GameBoard.level = 1;
		GameBoard.score = 0;
		show();
	}
	
	/** Plays on GameCanvas.gameBoard once LoadingTask has readied it. */
	static void show()
	{
		MainMenu.startLoading();
	}
}
