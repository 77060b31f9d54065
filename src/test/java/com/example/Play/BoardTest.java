/*
 * Drives the play screen through the shared harness and checks the board's rules: the new game and
 * its opening offer, sliding and merging in six directions, the full-board coin-delete offer, game
 * over, the 2048 success window, and saving on exit. Each test enters play, writes a board with
 * board(), then acts through taps and swipes, stepping frames so the game reads the input. It then
 * asserts on arrayMapInfo, Play_Window.State and the saved values. Rows hold 3, 4, 5, 4 and 3
 * cells; -1 is empty, the centre holds -2, and a tile of value v is 2 to the power v+1.
 */
package com.example.Play;

import com.example.ChouMaJiHua.MainActivity;
import com.example.ChouMaJiHua.R;
import com.example.need.CTools;
import com.example.need.GameTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;

public class BoardTest extends GameTest {
	/** A full board where no two neighbours are equal, in no direction. */
	private static final int[][] NO_MERGE = { { 3, 4, 2 }, { 4, 2, 3, 4 }, { 2, 3, -2, 2, 3 }, { 4, 2, 3, 4 }, { 3, 4, 2 } };
	/**
	 * Six moves of about 100 px at 60 degree steps, indexed like LINES: 0 is right, 3 is left, and
	 * 1, 2, 4 and 5 are the diagonals, for example 50 across and 87 up, since 50² + 87² ≈ 100².
	 */
	private static final float[][] SWIPES = { { 100, 0 }, { 50, -87 }, { -50, -87 }, { -100, 0 }, { -50, 87 }, { 50, 87 } };
	/** For each direction: two cells of one line, and the cell at its end that they merge into. */
	private static final int[][][] LINES = { { { 0, 0 }, { 0, 1 }, { 0, 2 } }, { { 4, 2 }, { 3, 3 }, { 2, 4 } },
			{ { 4, 0 }, { 3, 0 }, { 2, 0 } }, { { 0, 2 }, { 0, 1 }, { 0, 0 } }, { { 2, 4 }, { 3, 3 }, { 4, 2 } },
			{ { 2, 0 }, { 3, 0 }, { 4, 0 } } };

	private Play_Game game() {
		return View_Play.play_map.play_Game;
	}

	/**
	 * Starts on the board at (240, 400), waits for the tiles to rest, then steps one further frame
	 * before the test reads the state.
	 */
	private void swipe(int direction) {
		swipe(240, 400, 240 + SWIPES[direction][0], 400 + SWIPES[direction][1]);
		settle();
		frames(1);
	}

	@Test
	public void newGameHasFourTwosAndTheOpeningOffer() {
		// A new game holds four tiles, each a 2 (value 0), around the -2 centre.
		enterPlay();
		assertEquals(Play_Window.State_Opening, Play_Window.State);
		assertEquals(4, tiles());
		for (byte[] row : game().arrayMapInfo)
			for (byte value : row)
				assertTrue(value == 0 || value == -1 || row.length == 5 && value == -2);
		assertEquals(-2, game().arrayMapInfo[2][2]);

		tap(241, 525); // 2048 is marked at first
		// A tap on the offer asks billing with the offer's index, which the toast shows; with no
		// paid answer, the board and state stay as they were.
		assertTrue(ShadowToast.getTextOfLatestToast().contains("002"));
		tap(327, 438);
		tap(241, 525);
		assertTrue(ShadowToast.getTextOfLatestToast().contains("003"));
		tap(161, 438);
		tap(241, 525);
		assertTrue(ShadowToast.getTextOfLatestToast().contains("004"));
		assertEquals(4, tiles());
		assertEquals(Play_Window.State_Opening, Play_Window.State);

		// The paid answer closes the offer and adds exactly one tile of value 8 to the four 2s.
		pay("004");
		assertEquals(0, Play_Window.State);
		assertEquals(5, tiles());
		int bought = 0;
		for (byte[] row : game().arrayMapInfo)
			for (byte value : row)
				if (value == 8)
					bought++;
		assertEquals(1, bought);
	}

	@Test
	public void openingOfferClosesWithItsMarkHidden() {
		enterPlay();
		// Closing with the mark hidden must ask no billing, so the toast count stays unchanged.
		int toasts = ShadowToast.shownToastCount();
		closeOpening();
		assertEquals(0, Play_Window.State);
		assertEquals(toasts, ShadowToast.shownToastCount());
	}

	@Test
	public void swipesSlideAndMergeInSixDirections() throws Exception {
		// With 2 saved as best, the first merge only equals the best score and later ones raise
		// it; the exceed sound is still heard just once in the six moves.
		CTools.setSave(CTools.PLAY_BESTSCORE, 2);
		enterPlay();
		closeOpening();
		for (int direction = 0; direction < 6; direction++) {
			// Each direction starts from an empty board with two 2s on one line; the score carries
			// over between directions.
			int[][] rows = emptyBoard();
			rows[LINES[direction][0][0]][LINES[direction][0][1]] = 0;
			rows[LINES[direction][1][0]][LINES[direction][1][1]] = 0;
			board(rows);
			swipe(direction);
			assertEquals("direction " + direction, 1, game().arrayMapInfo[LINES[direction][2][0]][LINES[direction][2][1]]);
			// Two tiles merge into one and the move adds two new tiles: 1 + 2 = 3.
			assertEquals(3, tiles());
			// A merge adds the value of one merged tile, so each 2+2 merge adds 2: after direction
			// k the score is 2(k+1), from 2 up to 12.
			assertEquals(2 * (direction + 1), game().getCurScore());
			assertEquals(game().getCurScore(), game().getBestScore());
		}
		assertEquals(1, sounds().getResourcePlaybacks(R.raw.s_exceedscore).size());

		// deepToString compares contents; the arrays themselves would only compare by identity.
		String was = java.util.Arrays.deepToString(game().arrayMapInfo);
		swipe(240, 400, 246, 405); // a tap, under 10 px
		settle();
		assertEquals(was, java.util.Arrays.deepToString(game().arrayMapInfo));
	}

	/** Two cells short of NO_MERGE, so the right swipe moves nothing and its two new tiles fill it. */
	private void fillBoard() {
		enterPlay();
		closeOpening();
		// clone is shallow, so only whole new rows are put in, leaving NO_MERGE's own rows
		// unchanged.
		int[][] rows = NO_MERGE.clone();
		rows[0] = new int[] { -1, 4, 2 };
		rows[4] = new int[] { -1, 4, 2 };
		board(rows);
		swipe(0);
		// 3 + 4 + 5 + 4 + 3 = 19 cells less the centre gives 18; both empty cells are filled and
		// no merge is left.
		assertEquals(18, tiles());
		assertEquals(Play_Window.State_CoinDelete, Play_Window.State);
	}

	@Test
	public void fullBoardOffersCoinDeleteWhichClearsTwosAndFours() {
		fillBoard();
		tap(242, 390);
		assertTrue(ShadowToast.getTextOfLatestToast().contains("007"));
		assertEquals(Play_Window.State_CoinDelete, Play_Window.State);

		pay("007");
		assertEquals(0, Play_Window.State);
		settle();
		// NO_MERGE holds only values 2 to 4, so the two spawned tiles are the only 2s or 4s, and
		// they are the two cleared.
		assertEquals(18 - 2, tiles());
		assertEquals(-1, game().arrayMapInfo[0][0]);
		assertEquals(-1, game().arrayMapInfo[4][0]);
	}

	@Test
	public void coinDeleteCancelGoesOnWhileAMergeExists() {
		fillBoard();
		int[][] rows = NO_MERGE.clone();
		// A 2 and 2 pair in row 0 leaves a merge, so closing the offer returns to play instead of
		// ending the game.
		rows[0] = new int[] { 3, 2, 2 };
		board(rows);
		tap(435, 45);
		assertEquals(0, Play_Window.State);
	}

	@Test
	public void gameOverSavesAndReplays() {
		CTools.setSave(CTools.PROP_DELETE, 2);
		fillBoard();
		board(NO_MERGE);
		// A score above every earlier best must be saved as the best score at game over.
		game().setCurScore(40);
		frames(1);
		tap(435, 45);
		assertEquals(Play_Window.State_GameOver, Play_Window.State);
		assertEquals(40, CTools.readSave(CTools.PLAY_BESTSCORE));
		// Game over must leave saved prop counts untouched.
		assertEquals(2, CTools.readSave(CTools.PROP_DELETE));

		tap(240, 735);
		assertEquals(Play_Window.State_Opening, Play_Window.State);
		assertEquals(4, tiles());
		assertEquals(40, game().getBestScore());
	}

	@Test
	public void gameOverCloseGoesBackToTheStartScreen() {
		fillBoard();
		board(NO_MERGE);
		tap(435, 45);
		tap(435, 65);
		assertSame(MainActivity.view_start, view());
	}

	@Test
	public void mergingTwo1024OpensSuccessWhichContinues() {
		enterPlay();
		closeOpening();
		int[][] rows = emptyBoard();
		// Two value 9 tiles (1024 each) merge into value 10, 2048, which opens the success window.
		rows[0] = new int[] { -1, 9, 9 };
		board(rows);
		swipe(0);
		assertEquals(Play_Window.State_Success, Play_Window.State);
		assertEquals(10, game().arrayMapInfo[0][2]);
		tap(240, 435);
		assertEquals(0, Play_Window.State);
		assertEquals(10, game().arrayMapInfo[0][2]);
	}

	@Test
	public void successRestartStartsANewBoard() {
		enterPlay();
		closeOpening();
		int[][] rows = emptyBoard();
		rows[1] = new int[] { 9, 9, -1, -1 };
		board(rows);
		swipe(3);
		tap(240, 535);
		assertEquals(Play_Window.State_Opening, Play_Window.State);
		assertEquals(4, tiles());
		// The left merge of two 1024s adds 1024, which becomes the saved best score.
		assertEquals(1024, CTools.readSave(CTools.PLAY_BESTSCORE));
	}

	@Test
	public void exitSavesTheGameAndPlayResumesIt() {
		enterPlay();
		closeOpening();
		int[][] rows = emptyBoard();
		// Two 4s merge on the right swipe, adding 4 to the score.
		rows[0] = new int[] { 1, 1, -1 };
		board(rows);
		swipe(0);
		String saved = java.util.Arrays.deepToString(game().arrayMapInfo);
		// Pause, ask to exit, then confirm, which saves the game and returns to the start screen.
		tap(42, 60);
		tap(150, 495);
		tap(145, 385);
		assertSame(MainActivity.view_start, view());
		assertEquals(4, CTools.readSave(CTools.PLAY_SCORE));
		assertEquals(4, CTools.readSave(CTools.PLAY_BESTSCORE));

		// Start resumes the saved board and scores straight into play, with no opening offer.
		tap(240, 340);
		assertSame(MainActivity.view_play, view());
		assertEquals(0, Play_Window.State);
		assertEquals(saved, java.util.Arrays.deepToString(game().arrayMapInfo));
		assertEquals(4, game().getCurScore());
		assertEquals(4, game().getBestScore());
	}
}
