package example;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.telteza.JletBridge;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * A minimal Jlet: prints each call it receives, keeps it in received, and shows the last one.
 */
public class HelloJlet extends JletBridge {
	/** What the app received, in order, e.g. "start", "event 1 1 -5 0", "pause". */
	public static final LinkedBlockingQueue<String> received = new LinkedBlockingQueue<String>();
	private volatile String last = "";

	private void say(String what) {
		last = what;
		repaint();
		System.out.println("HelloJlet: " + what);
		received.add(what);
	}

	protected void startApp() {
		say("start");
	}

	protected void pauseApp() {
		say("pause");
	}

	protected void resumeApp() {
		say("resume");
	}

	protected void destroyApp() {
		say("destroy");
	}

	protected void onEvent(int[] e) {
		say("event " + e[0] + " " + e[1] + " " + e[2] + " " + e[3]);
	}

	protected void paint(Canvas canvas) {
		Paint paint = new Paint();
		paint.setColor(Color.WHITE);
		canvas.drawColor(Color.BLACK);
		canvas.drawText(last, 10, 20, paint);
	}
}
