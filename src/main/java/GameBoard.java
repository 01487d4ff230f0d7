import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * The board: an 8x8 field of tiles inside a one-cell empty border. Two tiles of one kind
 * are removed when a line of at most three straight segments joins them through empty cells.
 */
public final class GameBoard extends GameScreen
{
	static final class Cell
	{
		// the tile kind, 0 for an empty cell
		int value;
	}
	
	/**
	 * Cells are 25 pixels and tiles 24, leaving a one-pixel gap.
	 */
	static final int CELL = 25;
	// the time a level lasts, in frames of the game loop
	private static final int TIME = 25 * 240;
	
	static int boardX, boardY;
	static int selectedRow = 1, selectedCol = 1;
	static int score;
	
	// level number, time left and tiles left; the other saved numbers are kept as they are
	static int stage, difficulty, level = 1, year, tempo, count, index;
	
	final int size = 10;
	Cell[][] grid = new Cell[size][size];
	// 1 marks the first pick
	byte[] flags = new byte[size * size];
	// 2: the tiles left are shuffled
	int mode;
	// the tiles are drawn again into the buffer
	boolean needsRedraw = true;
	
	private Image buffer = Image.createImage(size * CELL, size * CELL);
	private Random random = new Random();
	
	public GameBoard()
	{
		// The board is 250 pixels square, so a 240-wide screen gives boardX = -5 and cuts into the
		// border.
		boardX = (GameCanvas.screenWidth - size * CELL) / 2;
		boardY = (GameCanvas.screenHeight - size * CELL) / 2;
		for (int i = 0; i < size; i++)
		{
			for (int j = 0; j < size; j++)
			{
				grid[i][j] = new Cell();
			}
		}
	}
	
	/** A new deal: the field filled with pairs of tile kinds, and the full time. */
	void deal()
	{
		final int kinds = Images.itemImage.getWidth() / 24;
		count = 0;
		for (int i = 0; i < size; i++)
		{
			for (int j = 0; j < size; j++)
			{
				final boolean field = i > 0 && j > 0 && i < size - 1 && j < size - 1;
				// Cells are numbered in pairs, so each kind comes out even: with 10 kinds the 32
				// pairs give kinds 1 and 2 eight tiles and the rest six.
				grid[i][j].value = field ? count++ / 2 % kinds + 1 : 0;
			}
		}
		flags = new byte[size * size];
		shuffle();
		tempo = TIME;
	}
	
	/** Puts back the grid and numbers that GameMenu saved in the chosen mode. */
	void restore()
	{
		final String suffix = MenuScreen.selectedMode == 1 ? "1" : "";
		final byte[] saved = Storage.readBytes("type" + suffix);
		for (int i = 0; i < size * size; i++)
		{
			grid[i / size][i % size].value = saved[i];
		}
		stage = number("s" + suffix);
		difficulty = number("d" + suffix);
		level = number("l" + suffix);
		year = number("y" + suffix);
		tempo = number("t" + suffix);
		// Mode 1 keeps the count under "n_1", apart from "n1", which is a name in the high score
		// table.
		count = number(suffix.length() == 0 ? "n" : "n_1");
		index = number("ni" + suffix);
		flags = new byte[size * size];
		needsRedraw = true;
	}
	
	private static int number(final String key)
	{
		return Integer.parseInt(Storage.readString(key));
	}
	
	/** The tiles left change places over the occupied cells. */
	private void shuffle()
	{
		final int[] cells = new int[size * size];
		int n = 0;
		for (int i = 0; i < cells.length; i++)
		{
			if (grid[i / size][i % size].value != 0)
			{
				cells[n++] = i;
			}
		}
		// Only occupied cells swap, so empty cells stay empty and every kind keeps its count.
		for (int k = n - 1; k > 0; k--)
		{
			final Cell a = grid[cells[k] / size][cells[k] % size];
			final int other = cells[random.nextInt(k + 1)];
			final Cell b = grid[other / size][other % size];
			final int value = a.value;
			a.value = b.value;
			b.value = value;
		}
		needsRedraw = true;
	}
	
	public final void render(final Graphics g)
	{
		GameCanvas.background.render(g);
		// The buffer is redrawn only on this flag, so every change to grid must set it.
		if (needsRedraw)
		{
			needsRedraw = false;
			final Graphics b = buffer.getGraphics();
			b.setColor(0x0b2a5c);
			b.fillRect(0, 0, size * CELL, size * CELL);
			for (int i = 0; i < size; i++)
			{
				for (int j = 0; j < size; j++)
				{
					final int value = grid[i][j].value;
					if (value != 0)
					{
						b.drawRegion(Images.itemImage, (value - 1) * 24, 0, 24, 24, Sprite.TRANS_NONE, j * CELL, i * CELL, Graphics.TOP | Graphics.LEFT);
					}
				}
			}
		}
		g.drawImage(buffer, boardX, boardY, Graphics.TOP | Graphics.LEFT);
		
		g.setColor(0xffffff);
		for (int i = 0; i < flags.length; i++)
		{
			if (flags[i] != 0)
			{
				g.fillRect(boardX + i % size * CELL + 8, boardY + i / size * CELL + 8, 8, 8);
			}
		}
		g.setColor(0xff2020);
		g.drawRect(boardX + selectedCol * CELL - 1, boardY + selectedRow * CELL - 1, CELL, CELL);
		
		g.setColor(0x2a74ef);
		// With 240 width and half the time left: 220 * 3000 / 6000 = 110 pixels.
		g.fillRect(10, 4, (GameCanvas.screenWidth - 20) * tempo / TIME, 6);
		Fonts.labelFont.drawText(g, "M\u00e0n " + level, 10, 14, 0);
		Fonts.labelFont.drawText(g, "\u0110i\u1ec3m " + score, GameCanvas.screenWidth - 10, 14, 1);
		g.drawImage(Images.menuImage, 0, GameCanvas.screenHeight - 25, 0);
	}
	
	public final void update()
	{
		GameCanvas.background.update();
		super.handleTouch();
		if (mode == 2)
		{
			mode = 0;
			shuffle();
		}
		if (GameCanvas.keyTriggered[12] || GameCanvas.keyTriggered[13])
		{
			GameCanvas.keyTriggered[12] = false;
			GameCanvas.keyTriggered[13] = false;
			GameCanvas.currentScreen = GameCanvas.gameMenu = new GameMenu();
			return;
		}
		move(2, -1, 0);
		move(8, 1, 0);
		move(4, 0, -1);
		move(6, 0, 1);
		if (GameCanvas.keyTriggered[5])
		{
			GameCanvas.keyTriggered[5] = false;
			pick(selectedRow, selectedCol);
		}
		if (--tempo <= 0)
		{
			GameCanvas.currentScreen = GameCanvas.highScoreScreen = new HighScoreScreen();
		}
	}
	
	private void move(final int key, final int rows, final int cols)
	{
		if (GameCanvas.keyTriggered[key])
		{
			GameCanvas.keyTriggered[key] = false;
			// The cursor stays in rows and columns 1 to 8, off the border.
			selectedRow = Math.min(Math.max(selectedRow + rows, 1), size - 2);
			selectedCol = Math.min(Math.max(selectedCol + cols, 1), size - 2);
		}
	}
	
	/** A second pick of the first pick's kind that a line joins removes both; any other becomes the first pick. */
	private void pick(final int row, final int col)
	{
		final int value = grid[row][col].value;
		if (value == 0)
		{
			return;
		}
		// Each pick clears the previous flag, so at most one is set; -1 means none.
		int first = -1;
		for (int i = 0; i < flags.length; i++)
		{
			if (flags[i] != 0)
			{
				first = i;
			}
		}
		final int firstRow = first / size, firstCol = first % size;
		// The row and column taken from first are read only once first >= 0.
		if (first >= 0 && first != row * size + col && grid[firstRow][firstCol].value == value
				&& joined(firstRow, firstCol, row, col))
		{
			flags[first] = 0;
			grid[firstRow][firstCol].value = 0;
			grid[row][col].value = 0;
			score += 10;
			count -= 2;
			if (MenuScreen.selectedMode == 1)
			{
				fall(firstCol);
				fall(col);
			}
			needsRedraw = true;
			if (count == 0)
			{
				level++;
				deal();
			}
			return;
		}
		if (first >= 0)
		{
			flags[first] = 0;
		}
		flags[row * size + col] = 1;
	}
	
	/** True where a line of at most three straight segments joins the two cells through empty cells. */
	private boolean joined(final int row1, final int col1, final int row2, final int col2)
	{
		final int value = grid[row1][col1].value;
		// Both ends are emptied so the segments may run through them, then both get the first
		// cell's value back; callers pass two cells of one kind.
		grid[row1][col1].value = 0;
		grid[row2][col2].value = 0;
		boolean joined = false;
		// k includes the border, so a line may go round the field; the two forms are
		// horizontal-vertical-horizontal and vertical-horizontal-vertical.
		for (int k = 0; k < size && !joined; k++)
		{
			joined = empty(row1, col1, row1, k) && empty(row1, k, row2, k) && empty(row2, k, row2, col2)
					|| empty(row1, col1, k, col1) && empty(k, col1, k, col2) && empty(k, col2, row2, col2);
		}
		grid[row1][col1].value = value;
		grid[row2][col2].value = value;
		return joined;
	}
	
	/** True where every cell of the straight segment between the two cells is empty. */
	private boolean empty(final int row1, final int col1, final int row2, final int col2)
	{
		for (int i = Math.min(row1, row2); i <= Math.max(row1, row2); i++)
		{
			for (int j = Math.min(col1, col2); j <= Math.max(col1, col2); j++)
			{
				if (grid[i][j].value != 0)
				{
					return false;
				}
			}
		}
		return true;
	}
	
	/** CHẾ ĐỘ RƠI: the tiles of a column fall down onto the empty cells below them. */
	private void fall(final int col)
	{
		// bottom is the next row to fill, from row 8 up; the border rows stay untouched.
		int bottom = size - 2;
		for (int row = size - 2; row > 0; row--)
		{
			final int value = grid[row][col].value;
			if (value != 0)
			{
				grid[row][col].value = 0;
				grid[bottom--][col].value = value;
			}
		}
	}
}
