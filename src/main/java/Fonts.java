import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * The text drawers: a MIDP font and its colour.
 * Anchor 1 ends the text at x, anchor 3 centres it on (x, y), any other starts it at x.
 */
public final class Fonts
{
	public static final Fonts instance = new Fonts(Font.STYLE_BOLD, Font.SIZE_MEDIUM, 0xffffff);
	public static final Fonts menuFont = instance;
	public static final Fonts loadingFont = new Fonts(Font.STYLE_BOLD, Font.SIZE_LARGE, 0xffffff);
	public static final Fonts titleFont = new Fonts(Font.STYLE_BOLD, Font.SIZE_LARGE, 0xffd21e);
	public static final Fonts buttonFont = new Fonts(Font.STYLE_BOLD, Font.SIZE_MEDIUM, 0xffd21e);
	public static final Fonts labelFont = new Fonts(Font.STYLE_PLAIN, Font.SIZE_SMALL, 0xffffff);
	
	private final Font font;
	private final int color;
	
	private Fonts(final int style, final int size, final int color)
	{
		font = Font.getFont(Font.FACE_SYSTEM, style, size);
		this.color = color;
	}
	
	public void drawText(final Graphics g, final String text, final int x, final int y, final int anchor)
	{
		g.setFont(font);
		g.setColor(color);
		if (anchor == 3)
		{
			g.drawString(text, x, y - font.getHeight() / 2, Graphics.HCENTER | Graphics.TOP);
		}
		else
		{
			g.drawString(text, x, y, (anchor == 1 ? Graphics.RIGHT : Graphics.LEFT) | Graphics.TOP);
		}
	}
	
	public int getHeight()
	{
		return font.getHeight();
	}
}
