import javax.microedition.lcdui.Graphics;

/**
 * HƯỚNG DẪN: how to play.
 */
public final class ExtraScreen extends GameScreen
{
	private String[] lines = {"H\u01af\u1edaNG D\u1eaaN", "Ch\u1ecdn hai h\u00ecnh gi\u1ed1ng nhau", "n\u1ed1i \u0111\u01b0\u1ee3c b\u1eb1ng \u0111\u01b0\u1eddng \u0111i", "g\u1ea5p kh\u00fac kh\u00f4ng qu\u00e1 2 l\u1ea7n.", "Ph\u00edm 2, 4, 6, 8: di chuy\u1ec3n", "Ph\u00edm 5: ch\u1ecdn h\u00ecnh", "Ph\u00edm m\u1ec1m: t\u1ea1m d\u1eebng", "CH\u1ebe \u0110\u1ed8 R\u01a0I: c\u00e1c h\u00ecnh", "ph\u00eda tr\u00ean r\u01a1i xu\u1ed1ng."};
	
	public final void render(final Graphics g)
	{
		GameCanvas.background.render(g);
		drawLines(g, lines);
		g.drawImage(Images.returnImage, GameCanvas.screenWidth - 65, GameCanvas.screenHeight - 25, 0);
	}
	
	/** Draws a title and lines of text centred down the screen. */
	static void drawLines(final Graphics g, final String[] lines)
	{
		// lines[0] is the title; the rest start at 40 and step by the label height plus 6, e.g. 60
		// and 80 for a 14-pixel font.
		Fonts.titleFont.drawText(g, lines[0], GameCanvas.screenWidth / 2, 30, 3);
		for (int i = 1; i < lines.length; i++)
		{
			Fonts.labelFont.drawText(g, lines[i], GameCanvas.screenWidth / 2, 40 + i * (Fonts.labelFont.getHeight() + 6), 3);
		}
	}
	
	public final void update()
	{
		back();
	}
	
	/** The backdrop moves; the right soft key (or its tap) goes back to a new main menu. */
	static void back()
	{
		GameCanvas.background.update();
		GameCanvas.currentScreen.handleTouch();
		// Index 13 is the right soft key; a new MainMenu replaces the old one each time.
		if (GameCanvas.keyTriggered[13])
		{
			GameCanvas.currentScreen = GameCanvas.mainMenu = new MainMenu();
		}
		GameCanvas.clearKeys();
	}
}
