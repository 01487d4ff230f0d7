/*
 * Drives the game through Handset as a player would and then checks the board's state. Each test
 * starts on the splash screen of a registered handset. The tests cover five things: a deal fills
 * the field with pairs, the rule for joining two tiles, falling mode and the move to the next
 * level, the pause menu's items, and saving and restoring a game. The game loop runs on its own
 * thread while the tests read and set GameBoard's statics and grid directly, so every outcome of a
 * key or tap is awaited with Handset.waitFor rather than read at once.
 */
import java.util.Arrays;

import javax.microedition.lcdui.Canvas;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.*;

public class GameTest
{
	/**
	 * These are the values lay gives to 'A' and 'B' through c - 'A' + 1, which gives 1 and 2.
	 */
	private static final int A = 1, B = 2;
	
	@Before
	public void start() throws Exception
	{
		// Only the first test of a run also boots the emulator and registers; every later test
		// just restarts on the splash.
		Handset.startRegistered();
	}
	
	/** Every cell's tile kind, row after row. */
	private static int[] values(final GameBoard board)
	{
		final int[] values = new int[board.size * board.size];
		for (int i = 0; i < values.length; i++)
		{
			// Cells are read in the same row-major order that GameBoard.restore uses, with index i
			// at row i / size and column i % size.
			values[i] = board.grid[i / board.size][i % board.size].value;
		}
		return values;
	}
	
	/** Lays out the field: '.' an empty cell, 'A' and 'B' tiles; the border stays empty. */
	private static void lay(final GameBoard board, final String... rows)
	{
		// count must equal the number of tiles laid, because pick deals the next level when count
		// drops to 0.
		GameBoard.count = 0;
		for (int i = 0; i < 8; i++)
		{
			for (int j = 0; j < 8; j++)
			{
				final char c = rows[i].charAt(j);
				// Field row i and column j go to grid row i + 1 and column j + 1, which leaves
				// border rows and columns 0 and 9 as they are.
				board.grid[i + 1][j + 1].value = c == '.' ? 0 : c - 'A' + 1;
				GameBoard.count += c == '.' ? 0 : 1;
			}
		}
		board.needsRedraw = true;
	}
	
	private static void pick(final GameBoard board, final int row, final int col)
	{
		Handset.tapCell(row, col);
		// The tap counts as handled once the cell is the first pick or its tile is gone. A tap on
		// an empty cell changes neither, so this helper is used only on tiles.
		Handset.waitFor(() -> board.flags[row * board.size + col] == 1 || board.grid[row][col].value == 0);
	}
	
	@Test
	public void aNewGameInEachModeDealsAFullField() throws Exception
	{
		for (int mode = 0; mode < 2; mode++)
		{
			final GameBoard board = Handset.newGame(mode);
			assertEquals(mode, MenuScreen.selectedMode);
			// 64 is the whole 8x8 field, since deal fills every cell inside the border.
			assertEquals(64, GameBoard.count);
			// Slot 0 counts the empty cells. deal gives cells 2n and 2n+1 the same kind and
			// shuffle only swaps tiles, so every kind's count is even.
			final int[] kinds = new int[Images.itemImage.getWidth() / 24 + 1];
			for (int i = 0; i < board.size; i++)
			{
				for (int j = 0; j < board.size; j++)
				{
					final boolean border = i == 0 || j == 0 || i == board.size - 1 || j == board.size - 1;
					assertEquals(border, board.grid[i][j].value == 0);
					kinds[board.grid[i][j].value]++;
				}
			}
			for (int k = 1; k < kinds.length; k++)
			{
				assertEquals(0, kinds[k] % 2);
			}
			// This returns to the splash for the next mode, which is where newGame begins.
			Handset.startRegistered();
		}
	}
	
	@Test
	public void pairsJoinedByAtMostTwoTurnsAreRemoved() throws Exception
	{
		final GameBoard board = Handset.newGame(0);
		lay(board,
				"BBBBABBB",
				"BA.B.BBB",
				"BB...BBB",
				"BBBABBBB",
				"BBBBBBBB",
				"BBBBBBBB",
				"BBBBBBBB",
				"BBBBBBBB");
		final int score = GameBoard.score, count = GameBoard.count;
		
		// (2,2) and (4,4) need three turns: both stay, the second becomes the first pick
		pick(board, 2, 2);
		pick(board, 4, 4);
		assertEquals(0, board.flags[2 * board.size + 2]);
		assertEquals(A, board.grid[2][2].value);
		
		// (4,4) and (1,5) are joined with two turns
		pick(board, 1, 5);
		// This is the second clause of joined with k = 3: up from (4,4) to (3,4), across to (3,5),
		// then up through (2,5) to (1,5), all over empty cells.
		assertEquals(0, board.grid[4][4].value);
		assertEquals(score + 10, GameBoard.score);
		assertEquals(count - 2, GameBoard.count);
		
		// two kinds stay
		pick(board, 2, 2);
		// A and B differ, so (2,1) becomes the first pick and the flag on (2,2) is cleared.
		pick(board, 2, 1);
		assertEquals(A, board.grid[2][2].value);
		assertEquals(B, board.grid[2][1].value);
		assertEquals(0, board.flags[2 * board.size + 2]);
		
		// a tap on the border leaves the cursor; it follows 2, 4, 6 and 8 and keeps to the field
		Handset.tapCell(4, 0);
		Handset.press(Canvas.KEY_NUM4);
		Handset.press(Canvas.KEY_NUM8);
		// The last tap left the cursor at (2,1). Key 4 would take the column to 0, but move clamps
		// it to 1, and key 8 takes the row to 3.
		Handset.waitFor(() -> GameBoard.selectedRow == 3);
		assertEquals(1, GameBoard.selectedCol);
	}
	
	@Test
	public void fallingModeClosesTheColumnAndTheLastPairDealsTheNextLevel() throws Exception
	{
		final GameBoard board = Handset.newGame(1);
		lay(board,
				"........",
				"........",
				"........",
				"........",
				"........",
				"..B.....",
				"..A.A...",
				"..B.....");
		final int level = GameBoard.level;
		pick(board, 7, 3);
		pick(board, 7, 5);
		// fall(3) packs column 3 from the bottom. The B at row 8 stays put and the B at row 6
		// drops to row 7.
		Handset.waitFor(() -> board.grid[7][3].value == B);
		assertEquals(0, board.grid[6][3].value);
		assertEquals(B, board.grid[8][3].value);
		
		pick(board, 7, 3);
		// This is a plain tap rather than pick: the pair empties the field, deal refills it at
		// once, and pick's wait would then never be met.
		Handset.tapCell(8, 3);
		Handset.waitFor(() -> GameBoard.level == level + 1);
		Handset.waitFor(() -> GameBoard.count == 64);
	}
	
	@Test
	public void thePauseMenuContinuesDealsAgainAndShuffles() throws Exception
	{
		final GameBoard board = Handset.newGame(0);
		final int[] dealt = values(board);
		
		Handset.pauseMenu(Handset.LEFT_SOFT, 0);
		final GameMenu menu = GameCanvas.gameMenu;
		Handset.waitFor(() -> GameCanvas.currentScreen == board);
		assertArrayEquals(dealt, values(board));
		
		// ĐỔI HÌNH: the same tiles in new places, and no first pick left
		pick(board, 5, 6);
		Handset.pauseMenu(Handset.RIGHT_SOFT, 2);
		// The board creates a new GameMenu each time a soft key opens it.
		assertNotSame(menu, GameCanvas.gameMenu);
		// update sets mode back to 0 only after calling shuffle, so this wait covers the shuffle.
		Handset.waitFor(() -> GameCanvas.currentScreen == board && board.mode == 0);
		final int[] shuffled = values(board);
		assertFalse(Arrays.equals(dealt, shuffled));
		assertArrayEquals(new byte[board.size * board.size], board.flags);
		Arrays.sort(dealt);
		// Once both arrays are sorted, they compare the tile counts and ignore the places.
		Arrays.sort(shuffled);
		assertArrayEquals(dealt, shuffled);
		
		// CHƠI LẠI: a new board and deal
		Handset.pauseMenu(Handset.LEFT_SOFT, 1);
		// CHƠI LẠI replaces GameCanvas.gameBoard, so the wait looks for a board other than the old
		// one.
		Handset.waitFor(() -> GameCanvas.currentScreen == GameCanvas.gameBoard && GameCanvas.gameBoard != board);
		assertEquals(64, GameBoard.count);
	}
	
	@Test
	public void mainMenuSavesAndContinueRestoresTheGame() throws Exception
	{
		final GameBoard board = Handset.newGame(1);
		board.grid[1][1].value = 0;
		board.grid[8][8].value = 0;
		// count is set to 62 to match the two cells emptied above, and level 3 is set so that the
		// restored values differ from those of a new game.
		GameBoard.count = 62;
		GameBoard.level = 3;
		final int[] saved = values(board);
		
		Handset.pauseMenu(Handset.LEFT_SOFT, 3);
		Handset.waitFor(() -> GameCanvas.currentScreen instanceof MainMenu);
		final int tempo = GameBoard.tempo;
		// the high score table's first name is not touched
		assertNull(Storage.readString("n1"));
		
		// the next start begins at level 1 with an empty board
		Handset.startRegistered();
		GameBoard.level = 1;
		// restart does not reset these statics, so only the restore can bring back 3 and 62.
		GameBoard.count = 0;
		Handset.toMainMenu(Handset.RIGHT_SOFT);
		Handset.continueGame(1);
		assertArrayEquals(saved, values(GameCanvas.gameBoard));
		assertEquals(3, GameBoard.level);
		assertEquals(62, GameBoard.count);
		// The loop takes one frame off tempo on each update after the restore, so the tempo read
		// back is at most the saved one and within 100 frames of it.
		assertTrue(GameBoard.tempo <= tempo && GameBoard.tempo > tempo - 100);
	}
}
