package com.telteza;

import android.app.Activity;

/**
 * The thread a Jlet runs on: creates the main class, makes it the current app, starts it and
 * hands it each posted entry until it is destroyed, then finishes the activity that started it.
 */
class MainLoop extends Thread {
	private final String mainClass;
	private final Activity activity;

	MainLoop(String mainClass) {
		super("MainLoop " + mainClass);
		this.mainClass = mainClass;
		activity = BeyondActivity.instance;
	}

	public void run() {
		try {
			JletBridge app = (JletBridge) Class.forName(mainClass).newInstance();
			BeyondActivity.app = app;
			app.startApp();
			while (true) {
				int[] event = app.nextEvent();
				switch (event[0]) {
				case JletBridge.PAUSE:
					app.pauseApp();
					break;
				case JletBridge.RESUME:
					app.resumeApp();
					break;
				case JletBridge.DESTROY:
					app.destroyApp();
					activity.runOnUiThread(new Runnable() {
						public void run() {
							activity.finish();
						}
					});
					return;
				default:
					app.onEvent(event);
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
