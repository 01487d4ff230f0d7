/*
 * Runs the five-row title menu: a logo drops and bounces to rest above the rows, and the
 * highlighted row slides out as in GameMenu. update handles keys before animating, and render
 * draws the background, logo and labels. The constructor lays out the rows from screen size and
 * starts the MIDI player. Confirming swaps GameCanvas.currentScreen or ends the MIDlet.
 */
import javax.microedition.lcdui.Graphics;

public final class MainMenu extends GameScreen
{
	static int selectedY;
	
	private static int topY, secondY, thirdY, fourthY, fifthY;
	
	private int[] offsetX = new int[5];
	
	/**
	 * Static and separate from GameMenu.itemY; each constructor rewrites it, and topY through
	 * fifthY mirror entries 0 to 4.
	 */
	static int[] itemY = new int[5];
	
	private int[] speed = new int[5];
	private int[] acceleration = new int[5];
	
	private int logoY, baseY;
	
	private int slideStep;
	
	private String[] labels = {"CH\u01A0I GAME", "H\u01AFỚNG DẪN", "ĐIỂM CAO", "GAME KHÁC", "THOÁT"};
	
	private int logoVelocity = 0;
	/**
	 * Each bounce launches the logo up at this speed, then lowers it by 4.
	 */
	private int bounceSpeed = 17;
	
	public MainMenu()
	{
		if (GameCanvas.screenWidth >= 240)
		{
			this.slideStep = 25;
		}
		else
		{
			this.slideStep = 15;
		}
		if (GameCanvas.screenWidth >= 240)
		{
			this.baseY = GameCanvas.screenHeight / 2;
		}
		else
		{
			this.baseY = GameCanvas.screenHeight / 3 + 20;
		}
		
		for (int i = 0; i < MainMenu.itemY.length; i++)
		{
			this.offsetX[i] = -60;
			MainMenu.itemY[i] = this.baseY + i * 22;
			this.speed[i] = 10;
			this.acceleration[i] = 0;
		}
		
		MainMenu.topY = this.baseY;
		MainMenu.secondY = MainMenu.topY + 22;
		MainMenu.thirdY = MainMenu.secondY + 22;
		MainMenu.fourthY = MainMenu.thirdY + 22;
		MainMenu.fifthY = MainMenu.fourthY + 22;
		MainMenu.selectedY = this.baseY;
		
		// Music plays only when SplashScreen.musicOn is set; the player is started either way.
		MidiPlayer.startPlayer();
		MidiPlayer.resume(50);
		if (SplashScreen.musicOn)
		{
			MidiPlayer.playMidi("/1.mid");
		}
	}
	
	public final void render(final Graphics g)
	{
		GameCanvas.background.render(g);
		
		g.drawImage(Images.titleImage, GameCanvas.screenWidth / 2, this.logoY, Graphics.VCENTER | Graphics.HCENTER);
		
		for (int i = 0; i < this.labels.length; i++)
		{
			if (MainMenu.selectedY == MainMenu.itemY[i])
			{
				g.setColor(0x155cde);
				g.fillRoundRect(-10, MainMenu.itemY[i] + 1, this.offsetX[i] + 60 - 1, 20, 10, 10);
			}
			g.setColor(0x2a74ef);
			Fonts.instance.drawText(g, this.labels[i], this.offsetX[i] + 40, MainMenu.itemY[i], 1);
		}
	}

	public static void startLoading()
	{
		// The loader thread runs while loadingScreen is shown at once, so the two proceed
		// concurrently.
		new Thread(new LoadingTask()).start();

		GameCanvas.currentScreen = GameCanvas.loadingScreen;
	}
	
	public final void update()
	{
		super.handleTouch();
		
		GameCanvas.background.update();
				
		GameCanvas.keyTriggered[12] = false;
		GameCanvas.keyTriggered[13] = false;
		
		// key 8 moves the selection down
		if (GameCanvas.keyTriggered[8])
		{
			GameCanvas.keyTriggered[8] = false;

			selectedY += 22;
			// Wraps across all five rows, topY to fifthY, so selectedY always equals one itemY
			// entry.
			if (selectedY > fifthY)
			{
				selectedY = topY;
			}
		}
		// key 2 moves the selection up
		if (GameCanvas.keyTriggered[2])
		{
			GameCanvas.keyTriggered[2] = false;

			selectedY -= 22;
			if (selectedY < topY)
			{	
				selectedY = fifthY;
			}
		}
		// key 5 confirms the selection
		if (GameCanvas.keyTriggered[5])
		{
			GameCanvas.keyTriggered[5] = false;
			
			System.out.println(RecordStore.load("type"));
			
			if (selectedY == itemY[0])
			{
				GameCanvas.menuScreen = new MenuScreen();
				GameCanvas.currentScreen = GameCanvas.menuScreen;
			}
			if (selectedY == secondY)
			{
				GameCanvas.extraScreen = new ExtraScreen();
				GameCanvas.currentScreen = GameCanvas.extraScreen;
			}
			if (selectedY == thirdY)
			{
				GameCanvas.currentScreen = GameCanvas.resultScreen;
			}
			if (selectedY == fourthY)
			{
				try
				{
					GMidlet.runningMidlet.platformRequest("http://wap.games.example");
					// The app exits whether or not the platform request throws.
					GMidlet.runningMidlet.notifyDestroyed();
				}
				catch (final Exception ex)
				{
					GMidlet.runningMidlet.notifyDestroyed();
					ex.printStackTrace();
				}
			}
			if (selectedY == fifthY)
			{
				GMidlet.runningMidlet.notifyDestroyed();
			}
		}
		
		// Gravity adds 3 per frame. Rebounds leave at 17, 13, 9, 5 and 1; after that bounceSpeed
		// is negative, so the logo is pushed back down and stays at baseY-50.
		logoVelocity += 3;
		logoY += logoVelocity;
		if (logoY > baseY - 50)
		{
			logoY = baseY - 50;
			logoVelocity = -bounceSpeed;
			bounceSpeed -= 4;
		}
		
		for (int i = 0; i < offsetX.length; i++)
		{
			if (selectedY == itemY[i])
			{
				speed[i]++;
				offsetX[i] += speed[i];
				if (offsetX[i] > GameCanvas.screenWidth / 2 + 20)
				{
					offsetX[i] = GameCanvas.screenWidth / 2 + 20;
					speed[i] = 10;
				}
			}
			else
			{
				acceleration[i]--;
				offsetX[i] += acceleration[i];

				// i is at least 1 here and i+1 at most 4 below, because selectedY stays within
				// itemY[0] to itemY[4].
				if (itemY[i] > selectedY)
				{
					if (offsetX[i] < offsetX[i - 1] - slideStep)
					{
						offsetX[i] = offsetX[i - 1] - slideStep;
						acceleration[i] = 0;
					}
				}
				if (itemY[i] < selectedY)
				{
					if (offsetX[i] < offsetX[i + 1] - slideStep)
					{
						offsetX[i] = offsetX[i + 1] - slideStep;
						acceleration[i] = 0;
					}
				}
			}
		}
	}
}
