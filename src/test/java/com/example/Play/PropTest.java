/*
 * Checks the four props on the play screen together with the prop shop and the roulette. Prop 1
 * restores the board from before the last move, prop 2 exchanges two tapped tiles, prop 3 clears a
 * tapped tile and prop 4 changes one. Each test saves the prop counts first, enters play, taps a
 * prop and then a tile by its board position. It then checks Play_Map.propCount and the saved
 * count, which must agree.
 */
package com.example.Play;

import com.example.need.CTools;
import com.example.need.GameTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.*;

public class PropTest extends GameTest {
	/**
	 * Index i holds the save key of prop i+1, in the same order as Play_Map.propCount.
	 */
	private static final String[] SAVES = { CTools.PROP_GOLAST, CTools.PROP_CHANGE, CTools.PROP_DELETE, CTools.PROP_UPDATE };

	private byte[][] board() {
		return View_Play.play_map.play_Game.arrayMapInfo;
	}

	/** Enters play with these prop counts saved and the opening offer closed. */
	private void play(int... counts) {
		// Only as many counts as given are saved; later keys keep their earlier values.
		for (int i = 0; i < counts.length; i++)
			CTools.setSave(SAVES[i], counts[i]);
		enterPlay();
		closeOpening();
	}

	private void tapProp(int prop) {
		// Prop buttons sit in one row, 114 px apart: prop 1 at x 69, prop 4 at x 411.
		tap(69 + (prop - 1) * 114, 675);
	}

	private void tapTile(int row, int column) {
		// Shorter rows are centred by 45 px per missing cell, with 75 px per column and 62 px per
		// row; +30 aims at the cell's middle. Row 0, column 2 lands at (330, 296).
		int length = board()[row].length;
		tap(60 + (5 - length) * 45 + 75 * column + 30, 266 + 62 * row + 30);
	}

	/** A 2 and a 16 at the ends of the top row. */
	private void twoTiles() {
		int[][] rows = emptyBoard();
		rows[0] = new int[] { 0, -1, 3 };
		board(rows);
	}

	private void assertPropCount(int prop, int count) {
		assertEquals(count, Play_Map.propCount[prop - 1]);
		assertEquals(count, CTools.readSave(SAVES[prop - 1]));
	}

	@Test
	public void undoRestoresTheBoardBeforeTheLastMove() {
		play(2, 0, 1, 0);
		String start = Arrays.deepToString(board());
		tapProp(1); // nothing to undo yet
		settle();
		assertPropCount(1, 2);

		// A 100 px right swipe moves tiles, so there is now a move to undo.
		swipe(240, 400, 340, 400);
		settle();
		assertNotEquals(start, Arrays.deepToString(board()));
		tapProp(1);
		tapProp(3); // no other prop while the undo plays
		settle();
		assertEquals(start, Arrays.deepToString(board()));
		assertPropCount(1, 1);
		// A tap on another prop while the undo plays is ignored, so the delete count stays 1.
		assertPropCount(3, 1);
		assertEquals(0, Play_Map.selectProp);
	}

	@Test
	public void swapExchangesTwoTappedTiles() {
		play(0, 1, 0, 0);
		twoTiles();
		tapProp(2);
		tapTile(0, 0);
		tapTile(0, 0); // the same tile twice is refused
		// The second tap on the same tile is not counted as a second pick.
		assertEquals(1, View_Play.play_map.play_Game.clickCount);
		tapTile(0, 2);
		settle();
		assertArrayEquals(new byte[] { 3, -1, 0 }, board()[0]);
		assertPropCount(2, 0);
		assertEquals(0, Play_Map.selectProp);
	}

	@Test
	public void restartDropsASwapBegunBefore() {
		play(0, 2, 0, 0);
		twoTiles();
		tapProp(2);
		tapTile(0, 2);
		// Pause, then restart, while one tile of the swap is picked.
		tap(42, 60);
		tap(240, 375);
		closeOpening();
		twoTiles();
		tapProp(2);
		tapTile(0, 0);
		tapTile(0, 2);
		settle();
		assertArrayEquals(new byte[] { 3, -1, 0 }, board()[0]);
		// Only the second swap used a prop: the pick made before the restart did not count as its
		// first tile.
		assertPropCount(2, 1);
	}

	@Test
	public void deleteClearsATappedTileButNotTheLastOne() {
		play(0, 0, 2, 0);
		twoTiles();
		tapProp(3);
		tapTile(0, 0);
		settle();
		assertArrayEquals(new byte[] { -1, -1, 3 }, board()[0]);
		assertPropCount(3, 1);

		tapProp(3);
		tapTile(0, 2);
		settle();
		// The last tile on the board can't be deleted; the prop is kept and the selection ends.
		assertArrayEquals(new byte[] { -1, -1, 3 }, board()[0]);
		assertPropCount(3, 1);
		assertEquals(0, Play_Map.selectProp);
	}

	@Test
	public void upgradeChangesATappedTile() {
		play(0, 0, 0, 1);
		int[][] rows = emptyBoard();
		rows[3][1] = 3;
		rows[4][2] = 0;
		board(rows);
		tapProp(4);
		tapTile(3, 1);
		settle();
		// A 16 (value 3) becomes a tile from value 2 to value 4; the other tile stays a 2.
		assertTrue(board()[3][1] >= 2 && board()[3][1] <= 4);
		assertEquals(0, board()[4][2]);
		assertPropCount(4, 0);
	}

	@Test
	public void propShopSellsThreeOfThePropWithNoneLeft() {
		play(0, 0, 0, 0);
		// With none of the prop left, tapping it opens the shop instead of selecting it.
		tapProp(2);
		assertEquals(Play_Window.State_Prop, Play_Window.State);
		tap(242, 470);
		assertTrue(ShadowToast.getTextOfLatestToast().contains("006"));
		assertPropCount(2, 0);

		pay("006");
		assertPropCount(2, 3);
		assertEquals(0, Play_Window.State);
		assertEquals(0, Play_Map.selectProp);

		tapProp(3);
		assertEquals(Play_Window.State_Prop, Play_Window.State);
		tap(435, 45);
		assertEquals(0, Play_Window.State);
		assertEquals(0, Play_Map.selectProp);
	}

	private static Object roulette(String name) throws Exception {
		// Reads a private roulette field by reflection; the casts below unbox its byte and float
		// values.
		return field(com.example.PlayWindow.Play_wRoulette.class, View_Play.play_map.window.roulette, name);
	}

	@Test
	public void rouletteSpinsAndGivesPropsBySector() throws Exception {
		play(1, 1, 1, 1);
		// Opens the roulette; its centre then asks billing for a spin.
		tap(65, 190);
		assertEquals(Play_Window.State_Roulette, Play_Window.State);
		tap(240, 400);
		assertTrue(ShadowToast.getTextOfLatestToast().contains("005"));

		pay("005");
		int slowingFrames = 0;
		for (int i = 0; i < 80; i++) {
			float before = (Float) roulette("angle");
			frames(1);
			// Counts frames that still turn while the step is below 50. The step drops by 4 from
			// 46 to 2 (12 frames), then one frame at -2, so 13 in all.
			if ((Byte) roulette("angleAdd") < 50 && (Float) roulette("angle") != before)
				slowingFrames++;
		}
		assertEquals(13, slowingFrames); // 46, 42 ... 2, then -2
		float angle = (Float) roulette("angle");
		assertTrue(angle >= 300);
		int[][] gifts = { {}, { 2, 2, 2, 4 }, { 0, 0, 0, 2 }, { 0, 0, 0, 0 }, { 2, 0, 0, 0 }, { 5, 5, 5, 5 }, { 0, 2, 0, 0 },
				{ 0, 0, 0, 0 }, { 0, 0, 2, 0 } };
		// angle % 360 / 45 runs from 0 to 7, so sector runs from 8 down to 1 and gifts[0] is never
		// used. For example, angle 400 gives 40, then 0, then sector 8: two of prop 3.
		int sector = 8 - (int) (angle % 360) / 45;
		for (int prop = 1; prop <= 4; prop++)
			assertPropCount(prop, 1 + gifts[sector][prop - 1]);

		tap(435, 45);
		assertEquals(0, Play_Window.State);
	}
}
