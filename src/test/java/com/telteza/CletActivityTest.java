/*
 * Starts MainActivity through Running.clet() and checks, via Running.last(), the last call the
 * native runtime received for start, keys, touches, focus, back and events the app sends back. Key
 * presses go out as event type 2 and releases as type 3, each with the WIPI code mapped from the
 * Android key. The tests expect that code to be unchanged for MENU and 0 for volume keys the app
 * does not handle. Static flags such as isAppHandleReturnKey and isAppHandleSIDEKey are shared
 * between tests, so each is reset in a finally block. Several checks depend on Running.last()
 * keeping its old value, which is how a call that sends nothing is detected.
 */
package com.telteza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.cyvevo.shadow.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The Clet runtime as MainActivity starts it, seen through what reaches the native runtime.
 */
@RunWith(RobolectricTestRunner.class)
public class CletActivityTest {
	@Test
	public void startRunsTheRuntimeWithTheAppFolders() throws Exception {
		MainActivity activity = Running.clet();
		// The game view is attached to BeyondActivity's view group, and start passes the files and
		// cache folder paths to pltStart, separated by a space.
		assertSame(BeyondActivity.vg, CletActivity.view.getParent());
		assertEquals("pltStart " + activity.getFilesDir().getAbsolutePath() + " "
				+ activity.getCacheDir().getAbsolutePath(), Running.last());
	}

	@Test
	public void keysReachTheRuntimeAsWipiCodes() throws Exception {
		MainActivity activity = Running.clet();
		// a key or a touch before APP_START has made the runtime thread goes to the platform
		AppThread started = CletActivity.appTh;
		// appTh is put back right after the two checks, because the rest of the test sends events
		// through it.
		CletActivity.appTh = null;
		assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_DPAD_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP)));
		assertFalse(activity.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 2, 4)));
		CletActivity.appTh = started;
		int[][] keys = { { KeyEvent.KEYCODE_DPAD_UP, -1 }, { KeyEvent.KEYCODE_DPAD_RIGHT, -4 },
				{ KeyEvent.KEYCODE_ENTER, -5 }, { KeyEvent.KEYCODE_SOFT_LEFT, -6 }, { KeyEvent.KEYCODE_7, 55 },
				{ KeyEvent.KEYCODE_C, 102 }, { KeyEvent.KEYCODE_STAR, 42 }, { KeyEvent.KEYCODE_POUND, 35 },
				{ KeyEvent.KEYCODE_MENU, KeyEvent.KEYCODE_MENU }, { KeyEvent.KEYCODE_CLEAR, -16 } };
		for (int[] key : keys) {
			assertTrue(activity.onKeyDown(key[0], new KeyEvent(KeyEvent.ACTION_DOWN, key[0])));
			// Each press is sent as type 2 with its mapped code, for example DPAD_UP as -1 and
			// CLEAR as -16.
			assertEquals("BhandleKeyEvent 2 " + key[1], Running.last());
		}
		// releases reach the runtime only while the app handles the return key
		activity.onKeyUp(KeyEvent.KEYCODE_DPAD_UP, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_UP));
		// Without the flag the release sends nothing, so the last call is still the CLEAR press.
		assertEquals("BhandleKeyEvent 2 -16", Running.last());
		BeyondActivity.isAppHandleReturnKey = true;
		try {
			activity.onKeyUp(KeyEvent.KEYCODE_DPAD_UP, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_UP));
			// With the flag set, the release goes out as type 3 with the same code, -1, as the
			// press.
			assertEquals("BhandleKeyEvent 3 -1", Running.last());
		} finally {
			BeyondActivity.isAppHandleReturnKey = false;
		}
		// volume keys are the system's unless the app handles side keys, and then they set the volume
		activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		// Volume up sends nothing while the side-key flag is off.
		assertEquals("BhandleKeyEvent 3 -1", Running.last());
		BeyondActivity.isAppHandleSIDEKey = true;
		try {
			assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN,
					new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN)));
			// Volume down is consumed, since onKeyDown returns true, but sends no key event. Its
			// WIPI code is -14 only while the flag is set and 0 once it is cleared.
			assertEquals("BhandleKeyEvent 3 -1", Running.last());
			assertEquals(-14, activity.getWipiKeyCode(KeyEvent.KEYCODE_VOLUME_DOWN));
		} finally {
			BeyondActivity.isAppHandleSIDEKey = false;
		}
		assertEquals(0, activity.getWipiKeyCode(KeyEvent.KEYCODE_VOLUME_DOWN));
		// sendWipiKeyEvent sends type 1 as 2 and type 2 as 3. Type 3 sends nothing, so the last
		// call stays "3 50".
		CletActivity.sendWipiKeyEvent(1, 50);
		assertEquals("BhandleKeyEvent 2 50", Running.last());
		CletActivity.sendWipiKeyEvent(2, 50);
		assertEquals("BhandleKeyEvent 3 50", Running.last());
		CletActivity.sendWipiKeyEvent(3, 51);
		assertEquals("BhandleKeyEvent 3 50", Running.last());
	}

	@Test
	public void touchesAreScaledIntoGameSpace() throws Exception {
		MainActivity activity = Running.clet();
		// screen.cfg: a 480x320 player showing a 240x160 game
		assertEquals(0.5f, CletActivity.view.x_ratio, 0f);
		activity.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 240, 160));
		assertEquals("BhandleTouchPress 120 80 0", Running.last());
		activity.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 100, 60));
		assertEquals("BhandleTouchDrag 50 30 0", Running.last());
		CletActivity.view.onTouchEvent(touch(MotionEvent.ACTION_UP, 20, 40));
		assertEquals("BhandleTouchRelease 10 20 0", Running.last());
		CletActivity.view.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 2, 4));
		assertEquals("BhandleTouchPress 1 2 0", Running.last());
	}

	@Test
	public void focusPausesAndResumesAfterTheFirstResume() throws Exception {
		MainActivity activity = Running.clet();
		activity.onWindowFocusChanged(true);
		// The first focus gain after start sends nothing new; pause and resume only follow a loss
		// of focus.
		assertTrue(Running.last().startsWith("pltStart"));
		activity.onWindowFocusChanged(false);
		assertEquals("pltPause", Running.last());
		activity.onWindowFocusChanged(true);
		assertEquals("pltResume", Running.last());
	}

	@Test
	public void backAsksBeforeEnding() throws Exception {
		MainActivity activity = Running.clet();
		// Back is consumed and pauses the runtime while the dialog asks. The negative button
		// resumes, and the positive one finishes both the runtime and the activity.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals("pltPause", Running.last());
		Running.click(DialogInterface.BUTTON_NEGATIVE);
		assertEquals("pltResume", Running.last());
		assertFalse(activity.isFinishing());
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Running.click(DialogInterface.BUTTON_POSITIVE);
		assertEquals("pltFinish", Running.last());
		assertTrue(activity.isFinishing());

		// the runtime's own exit dialog has one button, which ends the app
		MainActivity second = Running.clet();
		// knlshowExitDlg takes the title and message as char arrays, and its dialog is only there
		// after idling.
		CletActivity.appTh.knlshowExitDlg("Exit".toCharArray(), "Bye".toCharArray());
		Running.idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The negative button exists but is GONE, so it cannot be pressed.
		assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Running.idle();
		assertTrue(second.isFinishing());
		assertEquals("pltFinish", Running.last());
	}

	@Test
	public void eventsGoBackToTheRuntime() throws Exception {
		MainActivity activity = Running.clet();
		CletActivity.handleSendUserEvent(30, 7, "first");
		// The first call sends key event 30 7 and keeps "first" as userData, and a later call with
		// null leaves it in place.
		assertEquals("BhandleKeyEvent 30 7", Running.last());
		CletActivity.handleSendUserEvent(30, 8, null);
		assertEquals("first", CletActivity.userData);
		CletActivity.handleSendUserEvent2(5, 6, null);
		// handleSendUserEvent2 got only 5 and 6, so the 30 is the type from the earlier calls.
		// Sending also clears userData.
		assertEquals("BhandleUserEvent 30 5 6", Running.last());
		assertNull(CletActivity.userData);
		activity.setBuyEvent(0, 9);
		assertEquals("BhandleBuyEvent 0 9", Running.last());
		activity.setNotBuyEvent(true);
		activity.setBuyEvent(1, 10);
		// After setNotBuyEvent(true), setBuyEvent no longer reaches the runtime, so the last call
		// stays "0 9".
		assertEquals("BhandleBuyEvent 0 9", Running.last());
		CletActivity.sendMotionEvent(1, 2, 3);
		// sendMotionEvent forwards its three values unchanged.
		assertEquals("BhandleMotionEvent 1 2 3", Running.last());
	}

	/**
	 * Down time and event time are both now, with meta state 0; the handlers under test only read
	 * the action and the coordinates.
	 */
	private static MotionEvent touch(int action, int x, int y) {
		long now = SystemClock.uptimeMillis();
		return MotionEvent.obtain(now, now, action, x, y, 0);
	}
}
