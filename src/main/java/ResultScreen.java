/*
 * Reads each mode's saved scores once, at construction, and keeps them sorted highest first while
 * reading; render then draws both lists under the title, one block per mode.
 */
import javax.microedition.lcdui.Graphics;

/**
 * ĐIỂM CAO: the names and scores that HighScoreScreen saved, each mode's highest first.
 */
public final class ResultScreen extends GameScreen
{
	private String[] modeLabels = {"B\u00ccNH TH\u01af\u1edcNG", "CH\u1ebe \u0110\u1ed8 R\u01a0I"};
	
	// per mode: n1-n5 with sc1-sc5, then n6-n10 with sc6-sc10
	String[][] names = new String[2][5];
	int[][] scores = new int[2][5];
	int[] sizes = new int[2];
	
	public ResultScreen()
	{
		for (int mode = 0; mode < 2; mode++)
		{
			for (int i = mode * 5 + 1; i <= mode * 5 + 5; i++)
			{
				final String score = Storage.readString("sc" + i);
				// A key whose store cannot be read gives null and is skipped, so sizes[mode]
				// counts only scores found.
				if (score == null)
				{
					continue;
				}
				final int value = Integer.parseInt(score);
				// Insertion sort: lower scores shift one slot right, and ties keep read order
				// because the test is strict. Reading 5 then 9 moves 5 to slot 1 and puts 9 in
				// slot 0.
				int k = sizes[mode]++;
				for (; k > 0 && scores[mode][k - 1] < value; k--)
				{
					scores[mode][k] = scores[mode][k - 1];
					names[mode][k] = names[mode][k - 1];
				}
				scores[mode][k] = value;
				names[mode][k] = Storage.readString("n" + i);
			}
		}
	}
	
	public final void render(final Graphics g)
	{
		GameCanvas.background.render(g);
		Fonts.titleFont.drawText(g, "\u0110I\u1ec2M CAO", GameCanvas.screenWidth / 2, 20, 3);
		int y = 36;
		for (int mode = 0; mode < 2; mode++)
		{
			Fonts.buttonFont.drawText(g, modeLabels[mode], GameCanvas.screenWidth / 2, y + 8, 3);
			y += 22;
			for (int k = 0; k < sizes[mode]; k++)
			{
				Fonts.labelFont.drawText(g, (k + 1) + ". " + names[mode][k], 20, y, 0);
				Fonts.labelFont.drawText(g, String.valueOf(scores[mode][k]), GameCanvas.screenWidth - 20, y, 1);
				y += 18;
			}
		}
		g.drawImage(Images.returnImage, GameCanvas.screenWidth - 65, GameCanvas.screenHeight - 25, 0);
	}
	
	public final void update()
	{
		ExtraScreen.back();
	}
}
