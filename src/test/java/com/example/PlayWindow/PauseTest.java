/*
 * Checks the pause window and its surroundings: continue and restart, the music toggle and its
 * drawn mark, the exit prompt and the back key. It also covers music stopping while the activity
 * is paused, one drawing thread across a quick surface re-creation, and sound effects following
 * the music setting. Music and sounds are read from CTools' private players through the harness.
 */
package com.example.PlayWindow;

import android.graphics.Color;
import android.media.MediaPlayer;
import android.view.KeyEvent;
import android.view.SurfaceHolder;

import com.example.ChouMaJiHua.MainActivity;
import com.example.ChouMaJiHua.R;
import com.example.Play.Play_Window;
import com.example.Play.View_Play;
import com.example.need.CSurfaceViewBase;
import com.example.need.CTools;
import com.example.need.GameTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class PauseTest extends GameTest {

	private void pause() {
		tap(42, 60);
		assertEquals(Play_Window.State_Pause, Play_Window.State);
	}

	private void back() {
		// Only the key-down is sent; one frame then lets the screen react.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		frames(1);
	}

	private void assertGameMusic() throws Exception {
		assertEquals(R.raw.gameback, shadowOf(music()).getSourceResId());
		assertTrue(music().isPlaying());
	}

	@Test
	public void pauseMenuContinuesAndRestarts() {
		enterPlay();
		closeOpening();
		pause();
		tap(240, 255);
		assertEquals(0, Play_Window.State);

		int[][] rows = emptyBoard();
		rows[0] = new int[] { 1, 1, -1 };
		board(rows);
		swipe(240, 400, 340, 400);
		settle();
		frames(1);
		pause();
		// Restart keeps the best score of 4 from the merge but resets the current score to 0.
		tap(240, 375);
		assertEquals(Play_Window.State_Opening, Play_Window.State);
		assertEquals(4, tiles());
		assertEquals(4, CTools.readSave(CTools.PLAY_BESTSCORE));
		assertEquals(0, View_Play.play_map.play_Game.getCurScore());
	}

	@Test
	public void pauseMenuTogglesMusicAndExitNoClosesThePrompt() throws Exception {
		enterPlay();
		closeOpening();
		pause();
		// Turning music off releases the player, and the toggle is drawn mostly red at (350, 545).
		tap(330, 495);
		frames(1);
		assertFalse(MainActivity.isMediaPlayer);
		assertNull(music());
		int muted = screen.getPixel(350, 545);
		assertTrue(Color.red(muted) > 180 && Color.green(muted) < 80);
		tap(330, 495);
		frames(1);
		assertTrue(MainActivity.isMediaPlayer);
		assertGameMusic();
		assertNotEquals(muted, screen.getPixel(350, 545));

		tap(150, 495);
		assertTrue(Play_wPause.IsExit);
		// Declining the exit prompt leaves the game paused on the play screen.
		tap(339, 385);
		assertFalse(Play_wPause.IsExit);
		assertEquals(Play_Window.State_Pause, Play_Window.State);
		assertSame(MainActivity.view_play, view());
	}

	@Test
	public void backKeyInPlayOpensTheExitPromptUnlessAnotherWindowIsOpen() {
		enterPlay();
		// The opening offer's window takes the back key, so no exit prompt appears; the pause
		// window does not block it.
		back(); // the opening offer is open
		assertFalse(Play_wPause.IsExit);
		closeOpening();
		back();
		assertTrue(Play_wPause.IsExit);
		tap(339, 385);
		assertFalse(Play_wPause.IsExit);
		pause();
		back();
		assertTrue(Play_wPause.IsExit);
	}

	@Test
	public void sceneMusicStopsWhileTheActivityIsPaused() throws Exception {
		enterPlay();
		assertGameMusic();
		// Pausing the activity releases the music player, and resuming starts the game track
		// again.
		controller.pause();
		frames(1);
		assertNull(music());
		controller.resume();
		frames(1);
		assertGameMusic();

		MediaPlayer scene = music();
		// Playing another track must end the previous player, not leave it running.
		CTools.mediaPlayerPlay(R.raw.firstback, true, 2.0f);
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(scene).getState());
	}

	private static long drawingThreads() {
		// A drawing thread is any live thread with a frame from a nested class of
		// CSurfaceViewBase.
		return Thread.getAllStackTraces().values().stream().filter(stack -> java.util.Arrays.stream(stack)
				.anyMatch(frame -> frame.getClassName().startsWith(CSurfaceViewBase.class.getName() + "$"))).count();
	}

	@Test
	public void surfaceRecreatedWithinAFrameKeepsOneDrawingThread() throws Exception {
		SurfaceHolder holder = view().getHolder();
		// The surface is destroyed and created again at once, which must not leave two threads
		// drawing.
		view().callback.surfaceCreated(holder);
		view().callback.surfaceDestroyed(holder);
		view().callback.surfaceCreated(holder);
		Thread.sleep(200);
		assertEquals(1, drawingThreads());
		view().callback.surfaceDestroyed(holder);
		// The count is taken straight after surfaceDestroyed returns, with no wait.
		assertEquals(0, drawingThreads());
	}

	@Test
	public void soundEffectsPlayOnlyWithMusicOn() throws Exception {
		enterPlay();
		closeOpening();
		int[][] rows = emptyBoard();
		rows[0][0] = 0;
		// Music starts on, so the first pass turns it off and the second turns it back on. The
		// same one-tile board is reused each time, and the move sound must be heard only on the
		// second pass.
		for (boolean music : new boolean[] { false, true }) {
			pause();
			tap(330, 495);
			tap(240, 255);
			assertEquals(music, MainActivity.isMediaPlayer);
			board(rows);
			swipe(240, 400, 340, 400);
			settle();
			assertEquals(music, sounds().wasResourcePlayed(R.raw.s_move0));
		}
	}
}
