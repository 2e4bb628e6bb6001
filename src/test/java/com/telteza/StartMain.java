package com.telteza;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.cyvevo.shadow.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The start: runs MainActivity as Android does (create, start, resume, window focus), then a key
 * press and a touch, printing after each what reached the native runtime. Run by the README's
 * start command; not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class StartMain {
	@Test
	public void start() throws InterruptedException {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
		MainActivity activity = controller.create().start().resume().visible().get();
		shadowOf(Looper.getMainLooper()).idle();
		CletActivity.appTh.join();
		System.out.println("start:  " + Running.last());
		controller.windowFocusChanged(true);
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
		System.out.println("key:    " + Running.last());
		long now = SystemClock.uptimeMillis();
		CletActivity.view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 240, 160, 0));
		System.out.println("touch:  " + Running.last());
	}
}
