import javax.microedition.lcdui.Graphics;

/**
 * Shown while the handset is unregistered: the game is activated by sending one SMS.
 */
public final class Account extends GameScreen
{
	private static final String ADDRESS = "sms://8777";
	
	// one stable id of the handset, short enough that "reg" + id names a record store
	final String accountId;
	
	private String[] lines = {"K\u00cdCH HO\u1ea0T GAME", "\u0110\u1ec3 ch\u01a1i game, b\u1ea1n h\u00e3y g\u1eedi", "m\u1ed9t tin nh\u1eafn SMS k\u00edch ho\u1ea1t.", "Ch\u1ecdn: g\u1eedi tin nh\u1eafn", "Tr\u1edf l\u1ea1i: tho\u00e1t"};
	
	public Account()
	{
		final String platform = String.valueOf(System.getProperty("microedition.platform"));
		accountId = platform.length() > 29 ? platform.substring(0, 29) : platform;
	}
	
	public final void render(final Graphics g)
	{
		GameCanvas.background.render(g);
		ExtraScreen.drawLines(g, lines);
		g.drawImage(Images.selectImage, 0, GameCanvas.screenHeight - 25, 0);
		g.drawImage(Images.returnImage, GameCanvas.screenWidth - 65, GameCanvas.screenHeight - 25, 0);
	}
	
	public final void update()
	{
		GameCanvas.background.update();
		super.handleTouch();
		if (GameCanvas.keyTriggered[5] || GameCanvas.keyTriggered[12])
		{
			new Thread(new SmsSender(ADDRESS, "GAME " + accountId, new RegisterAction(this))).start();
		}
		if (GameCanvas.keyTriggered[13])
		{
			GMidlet.runningMidlet.notifyDestroyed();
		}
		GameCanvas.clearKeys();
	}
}
