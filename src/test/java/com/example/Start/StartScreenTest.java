/*
 * Launches the game to its start screen and checks the menu music and three drawn buttons, the
 * daily gift window, help, and exit through the SDK's dialog. Gift purchases only pay out on the
 * billing answer sent by pay(), and window state is read from
 * Start_MapSmallWindow.State_SmallViewWindow.
 */
package com.example.Start;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.KeyEvent;

import com.example.ChouMaJiHua.CmgameApplication;
import com.example.ChouMaJiHua.MainActivity;
import com.example.ChouMaJiHua.R;
import com.example.need.CTools;
import com.example.need.GameTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class StartScreenTest extends GameTest {

	@Test
	public void launchShowsStartScreenWithMusic() throws Exception {
		assertTrue(activity.getApplication() instanceof CmgameApplication);
		assertSame(MainActivity.view_start, view());
		assertEquals(3, MainActivity.view_start.arrayBtn_Start.length);
		for (int i = 0; i < 3; i++)
			assertNotEquals(screen.getPixel(20, 20), screen.getPixel(240, 340 + i * 120));
		assertEquals(R.raw.firstback, shadowOf(music()).getSourceResId());
		assertTrue(music().isPlaying());
	}

	@Test
	public void dailyGiftClaimGivesPropsOnlyWhenPaid() {
		// The first Start opens the daily gift window, state 4.
		tap(240, 340);
		assertEquals(4, Start_MapSmallWindow.State_SmallViewWindow);
		tap(240, 350);
		// Claiming asks billing for index 001 but gives nothing before a paid answer.
		assertTrue(ShadowToast.getTextOfLatestToast().contains("001"));
		assertEquals(0, CTools.readSave(CTools.PROP_UPDATE));
		assertEquals(4, Start_MapSmallWindow.State_SmallViewWindow);

		// A paid answer gives three of each prop, saves the received flag and closes the window.
		pay("001");
		for (String prop : new String[] { CTools.PROP_GOLAST, CTools.PROP_CHANGE, CTools.PROP_DELETE, CTools.PROP_UPDATE })
			assertEquals(3, CTools.readSave(prop));
		assertTrue(MainActivity.sp.getBoolean(CTools.HASRECEIVEGIFT, false));
		assertEquals(0, Start_MapSmallWindow.State_SmallViewWindow);
	}

	@Test
	public void dailyGiftClosesThenStartEntersPlay() {
		tap(240, 340);
		tap(240, 460); // the Help button is covered by the gift window
		assertEquals(4, Start_MapSmallWindow.State_SmallViewWindow);
		tap(435, 45);
		assertEquals(0, Start_MapSmallWindow.State_SmallViewWindow);
		assertSame(MainActivity.view_start, view());
		tap(240, 340);
		assertSame(MainActivity.view_play, view());
	}

	@Test
	public void helpOpensAndCloses() {
		tap(240, 460);
		assertEquals(2, Start_MapSmallWindow.State_SmallViewWindow);
		tap(240, 580); // Exit is covered by the help window
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		tap(435, 45);
		assertEquals(0, Start_MapSmallWindow.State_SmallViewWindow);
	}

	@Test
	public void exitButtonAndBackKeyAskTheSdk() {
		tap(240, 580);
		clickExitDialog(AlertDialog.BUTTON_NEGATIVE);
		assertFalse(activity.isFinishing());

		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		SecurityManager host = System.getSecurityManager();
		// Confirming exit ends the process; the manager turns that into a SecurityException and
		// allows every other check, so the test runner survives.
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(java.security.Permission permission) {
			}

			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			clickExitDialog(AlertDialog.BUTTON_POSITIVE);
			fail("the confirmed exit ends the process");
		} catch (SecurityException expected) {
		} finally {
			// Put back in finally so later tests never run under the throwing manager.
			System.setSecurityManager(host);
		}
		// The activity is already finishing before the process exit is attempted.
		assertTrue(activity.isFinishing());
	}

	private static void clickExitDialog(int button) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(button).performClick();
		// Idling the main looper runs the queued click work, so the dialog is closed before it is
		// checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
	}
}
