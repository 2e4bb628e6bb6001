/*
 * Starts JletActivity, which runs the Jlet that appinfo.des names, example.HelloJlet. The test
 * follows that Jlet's calls through HelloJlet.received, a static queue that next polls. start
 * clears the queue and waits for "start", so each test sees only its own calls. Keys, focus,
 * dialog buttons, resources, images, sensor tracking and the input box are driven through
 * JletActivity and BeyondActivity. The app receives them as strings such as "event 1 1 -1 0".
 */
package com.telteza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Canvas;
import android.hardware.SensorManager;
import android.view.KeyEvent;
import android.view.View;

import example.HelloJlet;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

/**
 * JletActivity running the example Jlet that appinfo.des names: its start, keys, focus,
 * resources, sensor and input box.
 */
@RunWith(RobolectricTestRunner.class)
public class JletRuntimeTest {
	/** JletActivity set up, once its main loop has started the app. */
	public static JletActivity start() throws InterruptedException {
		// The queue is static, so calls left over from an earlier test are dropped first.
		HelloJlet.received.clear();
		JletActivity a = Robolectric.buildActivity(JletActivity.class).setup().get();
		Running.idle();
		assertEquals("start", next());
		return a;
	}

	/** The next call the app received. */
	public static String next() throws InterruptedException {
		// Returns null after 5 s without a call, so a missing call fails an assertion instead of
		// hanging the test.
		return HelloJlet.received.poll(5, TimeUnit.SECONDS);
	}

	static void key(JletActivity a, int action, int code) {
		a.dispatchKeyEvent(new KeyEvent(action, code));
	}

	@Test
	public void startsTheMainClassOfAppinfo() throws Exception {
		start();
		assertEquals("example.HelloJlet", BeyondBridge.getSystemProperty0("main_class"));
		assertTrue(JletActivity.getCurrentJlet() instanceof HelloJlet);
		// the view draws the app: HelloJlet shows the last call it received
		Canvas canvas = new Canvas();
		JletActivity.view.draw(canvas);
		assertEquals("start", shadowOf(canvas).getDrawnTextEvent(0).text);
	}

	@Test
	public void keysReachTheAppAndBackAsksToExit() throws Exception {
		JletActivity a = start();
		key(a, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP);
		key(a, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_5);
		// The second number is 1 for key down and 2 for key up. DPAD_UP is sent as -1, and
		// KEYCODE_5 as 53, the code of '5'.
		assertEquals("event 1 1 -1 0", next());
		assertEquals("event 1 2 53 0", next());
		// While logoState is 1 the key is dropped. The next call being "resume" rather than an
		// event shows that it was.
		BeyondActivity.logoState = 1;
		key(a, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT);
		BeyondActivity.logoState = 0;
		key(a, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		key(a, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
		// Back down and back up together open only one exit dialog.
		assertEquals(1, ShadowDialog.getShownDialogs().size()); // one press, one dialog
		// The negative button cancels the exit, and the app is resumed.
		Running.click(AlertDialog.BUTTON_NEGATIVE);
		// the key sent under the logo never arrives
		assertEquals("resume", next());
		key(a, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		Running.click(AlertDialog.BUTTON_POSITIVE);
		assertEquals("destroy", next());
		// Finishing may come later, so the test waits up to 100 rounds of 10 ms, running the main
		// looper each round.
		for (int i = 0; i < 100 && !a.isFinishing(); i++) {
			Thread.sleep(10);
			Running.idle();
		}
		assertTrue(a.isFinishing());
	}

	@Test
	public void focusPausesAndResumes() throws Exception {
		JletActivity a = start();
		a.onWindowFocusChanged(false);
		// Losing and then regaining focus reaches the app as pause followed by resume, in that
		// order.
		a.onWindowFocusChanged(true);
		assertEquals("pause", next());
		assertEquals("resume", next());
	}

	@Test
	public void resourcesAndImages() throws Exception {
		start();
		// 0.png is only inside res.dat
		byte[] png = read(JletActivity.getResource("0.png"));
		// Bytes 1 to 3 of a PNG signature read "PNG", which shows the resource is the image
		// itself.
		assertEquals("PNG", new String(png, 1, 3));
		assertTrue(read(JletActivity.getResource("res_pad/screen.cfg")).length > 0);
		assertNull(JletActivity.getResource("none.txt"));
		assertEquals(0, JletActivity.findRawResouce("0.png"));
		ImageBridge img = new ImageBridge();
		// The path with a leading slash finds the same 4x2 image that the bytes decode to below.
		ImageBridge.createImage("/0.png", img);
		assertEquals(4, img.getWidth());
		assertEquals(2, img.getHeight());
		img = new ImageBridge();
		ImageBridge.createImage0(png, 0, png.length, img);
		assertEquals(4, img.getWidth());
		assertEquals(2, img.getHeight());
		// Each pair is an offset and a length: a negative offset, a range one byte past the end,
		// and an empty range at the end. Every one must throw ArrayIndexOutOfBoundsException.
		int[][] bad = { { -1, 1 }, { png.length - 1, 2 }, { png.length, 0 } };
		for (int[] b : bad) {
			try {
				ImageBridge.createImage0(png, b[0], b[1], new ImageBridge());
				fail(b[0] + "," + b[1]);
			} catch (ArrayIndexOutOfBoundsException e) {
			}
		}
	}

	@Test
	public void sensorReadingsReachTheApp() throws Exception {
		JletActivity a = start();
		SensorManager sm = (SensorManager) a.getSystemService(Context.SENSOR_SERVICE);
		android.hardware.Sensor acc = ShadowSensor.newInstance(android.hardware.Sensor.TYPE_ACCELEROMETER);
		shadowOf(sm).addSensor(acc);
		BeyondBridge.setSystemProperty0("SENSOR_TRACKING", "start");
		shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(acc)
				.setValues(new float[] { 1, 2, 3 }).build());
		assertTrue(next().startsWith("event 9 "));
		// Stops tracking so the listener does not stay registered after the test.
		BeyondBridge.setSystemProperty0("SENSOR_TRACKING", "stop");
	}

	@Test
	public void inputBox() throws Exception {
		JletActivity a = start();
		InputBox box = (InputBox) BeyondActivity.getInputBox();
		// The box exists from the start, but stays invisible until a request shows it.
		assertEquals(View.INVISIBLE, box.getVisibility()); // hidden until shown
		BeyondActivity.requestUser(BeyondActivity.EDIT_SETTEXT, "hello");
		Running.idle();
		assertEquals("hello", box.getText().toString());
		box.setSelection(5);
		// EDIT_SETPOSITION moves the cursor from 5 back to 0, and EDIT_SHOWSWIP shows and focuses
		// the box.
		BeyondActivity.requestUser(BeyondActivity.EDIT_SETPOSITION, null);
		BeyondActivity.requestUser(BeyondActivity.EDIT_SHOWSWIP, null);
		Running.idle();
		assertEquals(0, box.getSelectionStart());
		assertEquals(View.VISIBLE, box.getVisibility());
		assertTrue(box.hasFocus());
		// With no objListener set, ENTER reaches the app as the fire key, -5.
		key(a, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER); // no listener: the app's fire key
		assertEquals("event 1 1 -5 0", next());
		final boolean[] told = { false };
		box.objListener = new Runnable() {
			public void run() {
				told[0] = true;
			}
		};
		// Once objListener is set, ENTER runs it, marks _isReturnPressed and hides the box.
		key(a, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER);
		assertTrue(told[0]);
		assertTrue(box._isReturnPressed);
		assertEquals(View.INVISIBLE, box.getVisibility());
	}

	static byte[] read(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Reads byte by byte until read returns -1.
		for (int b; (b = in.read()) >= 0;)
			out.write(b);
		return out.toByteArray();
	}
}
