package com.example.need;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.example.ChouMaJiHua.MainActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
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
	protected MainActivity activity;
	protected final Bitmap screen = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
	private final Canvas canvas = new Canvas(screen);

	@Before
	public void launch() {
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo());
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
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

	protected static MediaPlayer music() throws Exception {
		java.lang.reflect.Field field = CTools.class.getDeclaredField("mediaPlayer");
		field.setAccessible(true);
		return (MediaPlayer) field.get(null);
	}

	protected static ShadowSoundPool sounds() throws Exception {
		java.lang.reflect.Field field = CTools.class.getDeclaredField("soundPool");
		field.setAccessible(true);
		return shadowOf((android.media.SoundPool) field.get(null));
	}
}
