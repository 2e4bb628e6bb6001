package com.telteza;

import android.graphics.Canvas;

import java.util.LinkedList;

/**
 * Base class of a Jlet main class. MainLoop creates the subclass that main_class names and,
 * on its own thread, calls startApp once and then hands it what is posted here in order: the
 * events ([1, type, key, 0] keys, [9, x, y, z] sensor) and the pause, resume and destroy
 * requests. JletView draws the app through paint.
 */
public abstract class JletBridge {
	// Queue entries for the life-cycle requests; posted events start with their own type.
	static final int PAUSE = -1;
	static final int RESUME = -2;
	static final int DESTROY = -3;

	private final LinkedList<int[]> queue = new LinkedList<int[]>();

	/** Called once when the main loop starts the app. */
	protected abstract void startApp();

	protected abstract void pauseApp();

	protected abstract void resumeApp();

	/** The last call: the loop ends after it and the activity finishes. */
	protected abstract void destroyApp();

	/** One posted event, e.g. {1, 1, -5, 0} for a press of FIRE. */
	protected abstract void onEvent(int[] event);

	/** Draws the app on the view's canvas, in game display coordinates. */
	protected void paint(Canvas canvas) {
	}

	/** Asks the view to draw the app again. */
	protected void repaint() {
		JletActivity.view.postInvalidate();
	}

	public void postEvent(int[] event) {
		synchronized (queue) {
			queue.add(event);
			queue.notify();
		}
	}

	public void notifyPaused() {
		postEvent(new int[] { PAUSE });
	}

	public void requestResumed() {
		postEvent(new int[] { RESUME });
	}

	/** Ends the app: destroyApp runs on the main loop, then its activity finishes. */
	public void notifyDestroyed() {
		postEvent(new int[] { DESTROY });
	}

	/** Waits for the next posted entry. */
	int[] nextEvent() throws InterruptedException {
		synchronized (queue) {
			while (queue.isEmpty())
				queue.wait();
			return queue.removeFirst();
		}
	}
}
