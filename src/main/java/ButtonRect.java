/**
 * A tappable area of the screen and the text it holds.
 */
final class ButtonRect
{
	int x, y, width, height;
	
	private String text = "";
	
	String getText()
	{
		return text;
	}
	
	void setText(final String text)
	{
		this.text = text;
	}
}
