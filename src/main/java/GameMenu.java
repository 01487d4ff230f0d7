/*
 * Runs a four-row menu over the shared background. update animates the rows, reads keys and acts
 * on confirm, and render draws each label at its animated offset. The selection is a y coordinate
 * in selectedY that is matched against itemY, so both must stay on the same 22-pixel grid.
 * Confirming can resume the board, open options, reset the board's flags into mode 2, or save the
 * grid and counters to RecordStore before building a fresh MainMenu.
 */
import javax.microedition.lcdui.Graphics;

public final class GameMenu extends GameScreen
{
	/**
	 * Static and rebuilt by each constructor, so a new GameMenu resets the rows for every reader;
	 * five rows are laid out, but only four labels are drawn.
	 */
	static int[] itemY = new int[5];
	
	private String[] labels = {"CH\u01A0I TI\u1EBEP", "CH\u01A0I L\u1EA0I", "\u0110\u1ED4I H\u00CCNH", "MENU CH\u00CDNH"};
	
	private int baseY;
	
	static int selectedY;
		
	private static int firstItemY, secondItemY, thirdItemY, fourthItemY;
	
	private int[] offsetX = new int[5];
	private int[] speed = new int[5];
	private int[] acceleration = new int[5];
	private int slideStep;
	
	/**
	 * Gets one byte per grid cell on save; 144 bytes holds a board of size up to 12.
	 */
	private byte[] saveBuffer = new byte[144];
	private int saveIndex;
	
	public GameMenu()
	{
		if (GameCanvas.screenWidth >= 240)
		{
			slideStep = 25;
		}
		else
		{
			slideStep = 15;
		}
		// On a 240x320 screen, baseY is 160 and the rows sit at 160, 182, 204, 226 and 248; a
		// 176x208 screen gives 208/3+20 = 89.
		if (GameCanvas.screenWidth >= 240)
		{
			baseY = GameCanvas.screenHeight / 2;
		}
		else
		{
			baseY = GameCanvas.screenHeight / 3 + 20;
		}
		
		for (int i = 0; i < itemY.length; i++)
		{
			offsetX[i] = -60;
			itemY[i] = baseY + i * 22;
			speed[i] = 10;
			acceleration[i] = 0;
		}
		
		firstItemY = baseY;
		secondItemY = firstItemY + 22;
		thirdItemY = secondItemY + 22;
		fourthItemY = thirdItemY + 22;
		
		selectedY = baseY;
	}
	
	public final void render(final Graphics g)
	{
		GameCanvas.background.render(g);
		for (int i = 0; i < labels.length; i++)
		{
			if (selectedY == itemY[i])
			{
				g.setColor(0x155cde);
				g.fillRoundRect(-10, itemY[i] + 1, offsetX[i] + 60 - 1, 20, 10, 10);
			}
			Fonts.instance.drawText(g, labels[i], offsetX[i] + 40, itemY[i], 1);
		}
	}
	
	public final void update()
	{
		super.handleTouch();
		
		for (int i = 0; i < offsetX.length; i++)
		{
			// The selected row speeds up by one pixel per frame from speed 10 and is then pinned
			// at screenWidth/2+20, which is 140 on a 240-wide screen.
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
				// Other rows drift left ever faster but are held slideStep behind the neighbour
				// nearer the selection, forming a staircase such as 140, 115, 90.
				acceleration[i]--;
				offsetX[i] += acceleration[i];
				if (itemY[i] > selectedY)
				{
					// i is at least 1 here because selectedY never drops below itemY[0]; likewise
					// i+1 is at most 4 in the branch below.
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
		
		GameCanvas.background.update();
		GameCanvas.keyTriggered[12] = false;
		GameCanvas.keyTriggered[13] = false;
		// key 8 moves the selection down
		if (GameCanvas.keyTriggered[8])
		{
			GameCanvas.keyTriggered[8] = false;
			
			// Steps of 22 keep selectedY equal to one itemY entry, wrapping between itemY[0] and
			// itemY[3].
			selectedY += 22;
			if (selectedY > itemY[3])
			{	
				selectedY = itemY[0];
			}
		}
		// key 2 moves the selection up
		if (GameCanvas.keyTriggered[2])
		{
			GameCanvas.keyTriggered[2] = false;

			selectedY -= 22;
			if (selectedY < itemY[0])
			{	
				selectedY = itemY[3];
			}
		}
		// key 5 confirms the selection
		if (GameCanvas.keyTriggered[5])
		{
			GameCanvas.keyTriggered[5] = false;
			
			if (selectedY == itemY[0])
			{
				GameCanvas.currentScreen = GameCanvas.gameBoard;
			}
			
			if (selectedY == itemY[1])
			{
				GameCanvas.loadingScreen = new LoadingScreen();
				
				OptionsScreen.show();
			}
			
			if (selectedY == itemY[2])
			{
				for (int i = 0; i < GameCanvas.gameBoard.size; i++)
				{
					for (int j = 0; j < GameCanvas.gameBoard.size; j++)
					{
						// Cells are indexed row-major as i*size+j.
						GameCanvas.gameBoard.flags[i * GameCanvas.gameBoard.size + j] = 0;
					}
				}
				GameCanvas.gameBoard.mode = 2;
				GameCanvas.gameBoard.needsRedraw = true;
				GameCanvas.currentScreen = GameCanvas.gameBoard;
			}
			
			if (selectedY == itemY[3])
			{
				for (int i = 0; i < GameCanvas.gameBoard.size; i++)
				{
					for (int j = 0; j < GameCanvas.gameBoard.size; j++)
					{
						saveBuffer[saveIndex++] = (byte)GameCanvas.gameBoard.grid[i][j].value;
					}
				}
				
				try
				{
					// Modes 0 and 1 write separate key sets, so each keeps its own save; any other
					// mode writes nothing.
					if (MenuScreen.selectedMode == 0)
					{
						RecordStore.save("type", saveBuffer);
						
						RecordStore.save("s", GameBoard.stage + "");
						RecordStore.save("d", GameBoard.difficulty + "");
						RecordStore.save("l", GameBoard.level + "");
						RecordStore.save("y", GameBoard.year + "");
						RecordStore.save("t", GameBoard.tempo + "");
						RecordStore.save("n", GameBoard.count + "");
						RecordStore.save("ni", GameBoard.index + "");
					}
					
					if (MenuScreen.selectedMode == 1)
					{
						RecordStore.save("type1", saveBuffer);
						
						RecordStore.save("s1", GameBoard.stage + "");
						RecordStore.save("d1", GameBoard.difficulty + "");
						RecordStore.save("l1", GameBoard.level + "");
						RecordStore.save("y1", GameBoard.year + "");
						RecordStore.save("t1", GameBoard.tempo + "");
						RecordStore.save("n_1", GameBoard.count + "");
						RecordStore.save("ni1", GameBoard.index + "");
					}
				}
				catch (final Exception ex)
				{
					ex.printStackTrace();
				}
				
				GameCanvas.mainMenu = new MainMenu();
				GameCanvas.currentScreen = GameCanvas.mainMenu;
			}
		}
	}
}
