package com.telteza;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.WindowManager;

/**
 * Keeps the screen of the running activity (BeyondActivity.context) lit through
 * FLAG_KEEP_SCREEN_ON. The flag is set and cleared on the UI thread, and every call replaces a
 * pending timed release.
 */
class BacklightManager {
	private static final Handler handler = new Handler(Looper.getMainLooper());

	private static final Runnable keep = new Runnable() {
		public void run() {
			((Activity) BeyondActivity.context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
	};

	private static final Runnable release = new Runnable() {
		public void run() {
			((Activity) BeyondActivity.context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
	};

	/**
	 * Keeps the screen on, for timer ms when timer is above 0, else until off. Android has one
	 * screen light, so location and mode (which light and how) make no difference.
	 */
	static void on(int location, int mode, int timer) {
		post(keep);
		if (timer > 0) handler.postDelayed(release, timer);
	}

	static void off() {
		post(release);
	}

	static void alwaysOn() {
		post(keep);
	}

	private static void post(Runnable r) {
		handler.removeCallbacks(release);
		handler.post(r);
	}
}
