/*
 * Holds shared images as static fields so screens can draw them, as MainMenu does with titleImage;
 * a static initializer fills them from classpath resources.
 */
import javax.microedition.lcdui.Image;

public final class Images
{
	public static Image backgroundImage;
	public static Image wtsImage;
	public static Image itemImage;
	public static Image bb1Image;
	public static Image bb2Image;
	public static Image bb3Image;
	public static Image bgImage;
	public static Image fishImage;
	public static Image c1Image;
	public static Image titleImage;
	public static Image sliderImage;
	public static Image soundImage;
	public static Image yesImage;
	public static Image noImage;
	public static Image selectImage;
	public static Image returnImage;
	public static Image scoreImage;
	public static Image screenImage;
	public static Image continueImage;
	public static Image menuImage;
	
	static {
		// Runs once, on first use of the class. Several resources are loaded and their result
		// discarded. The single catch swallows any exception, so a failed load leaves that field
		// and every later one null, with nothing reported.
		try
		{
			backgroundImage = Image.createImage("/background.png");
			wtsImage = Image.createImage("/wts.png");
			Image.createImage("/wts2_1.png");
			Image.createImage("/wts2_2.png");
			itemImage = Image.createImage("/item_24.png");
			bb1Image = Image.createImage("/bb1.png");
			bb2Image = Image.createImage("/bb2.png");
			bb3Image = Image.createImage("/bb3.png");
			Image.createImage("/rain.png");
			bgImage = Image.createImage("/bg.png");
			fishImage = Image.createImage("/fish1.png");
			c1Image = Image.createImage("/c1.png");
			Image.createImage("/c2.png");
			Image.createImage("/mn.png");
			titleImage = Image.createImage("/tittle.png");
			sliderImage = Image.createImage("/sl.png");
			soundImage = Image.createImage("/amthanh.png");
			yesImage = Image.createImage("/co.png");
			noImage = Image.createImage("/khong.png");
			selectImage = Image.createImage("/chon.png");
			returnImage = Image.createImage("/trolai.png");
			scoreImage = Image.createImage("/diem.png");
			screenImage = Image.createImage("/man.png");
			continueImage = Image.createImage("/tiep.png");
			menuImage = Image.createImage("/menu.png");
		}
		catch (final Exception ex)
		{
		}
		
	}
}
