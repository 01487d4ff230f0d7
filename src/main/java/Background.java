import javax.microedition.lcdui.Graphics;

/**
 * The backdrop every screen draws first: the background picture and a band of waves
 * at scrollY that drifts sideways.
 */
public final class Background
{
	public int scrollY = GameCanvas.screenHeight / 2;
	public int drift;
	
	public void render(final Graphics g)
	{
		g.drawImage(Images.backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
		final int width = Images.wtsImage.getWidth();
		for (int x = -(drift % width); x < GameCanvas.screenWidth; x += width)
		{
			g.drawImage(Images.wtsImage, x, scrollY, Graphics.TOP | Graphics.LEFT);
		}
	}
	
	public void update()
	{
		drift++;
	}
}
