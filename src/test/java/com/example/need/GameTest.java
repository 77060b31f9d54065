package com.example.need;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.example.ChouMaJiHua.MainActivity;
import com.example.Play.Play_Game;
import com.example.Play.View_Play;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;

import static org.robolectric.Shadows.shadowOf;

/**
 * Does the host's part for the tests: launches the game as Robolectric's host does (the
 * manifest's application, then MainActivity), steps frames on a 480x800 canvas, sends touches
 * and answers billing as paid.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class GameTest {
	protected ActivityController<MainActivity> controller;
	protected MainActivity activity;
	protected final Bitmap screen = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
	private final Canvas canvas = new Canvas(screen);

	@Before
	public void launch() {
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo());
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		frames(1);
	}

	/** Start, close the daily gift, Start again: the play screen with its first frame drawn. */
	protected void enterPlay() {
		tap(240, 340);
		tap(435, 45);
		tap(240, 340);
		frames(1);
	}

	/** Hides the opening offer's mark, then Start closes the offer. */
	protected void closeOpening() {
		tap(241, 328);
		tap(241, 525);
	}

	protected static int[][] emptyBoard() {
		int[][] rows = new int[5][];
		for (int i = 0; i < 5; i++) {
			rows[i] = new int[5 - Math.abs(i - 2)];
			java.util.Arrays.fill(rows[i], -1);
		}
		rows[2][2] = -2;
		return rows;
	}

	protected static int tiles() {
		int count = 0;
		for (byte[] row : View_Play.play_map.play_Game.arrayMapInfo)
			for (byte value : row)
				if (value >= 0)
					count++;
		return count;
	}

	/** Puts a board in place of the game's own, rebuilds its tiles and lets new ones grow in. */
	protected void board(int[][] rows) {
		Play_Game game = View_Play.play_map.play_Game;
		for (int i = 0; i < rows.length; i++)
			for (int j = 0; j < rows[i].length; j++)
				game.arrayMapInfo[i][j] = (byte) rows[i][j];
		game.resetCoin();
		frames(5);
	}

	/** Steps frames until the tiles rest and no effect plays. */
	protected void settle() {
		int limit = 100;
		do
			frames(1);
		while (--limit > 0 && (Play_Game.STATE_COIN != Play_Game.State_CoinPause || View_Play.play_map.play_Game.playEffect));
	}

	protected CSurfaceViewBase view() {
		return (CSurfaceViewBase) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	protected void frames(int count) {
		for (int i = 0; i < count; i++)
			view().paint(canvas);
	}

	private void touch(int action, float x, float y) {
		MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
		view().onTouchEvent(event);
		event.recycle();
	}

	/** Taps the layout point and steps one frame, where the play screen reads its buttons. */
	protected void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		frames(1);
	}

	protected void swipe(float fromX, float fromY, float toX, float toY) {
		touch(MotionEvent.ACTION_DOWN, fromX, fromY);
		touch(MotionEvent.ACTION_UP, toX, toY);
	}

	/** The billing SDK's answer for a paid purchase, which the stand-in never gives. */
	protected static void pay(String billingIndex) {
		X_Pay.payCallback.onResult(1, billingIndex, null);
	}

	/** A private field of the game's, which the test reads as the host cannot. */
	protected static Object field(Class<?> type, Object owner, String name) throws Exception {
		java.lang.reflect.Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	protected static MediaPlayer music() throws Exception {
		return (MediaPlayer) field(CTools.class, null, "mediaPlayer");
	}

	protected static ShadowSoundPool sounds() throws Exception {
		return shadowOf((android.media.SoundPool) field(CTools.class, null, "soundPool"));
	}
}
