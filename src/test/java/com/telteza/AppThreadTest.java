/*
 * Starts the Clet activity with Running.clet() and calls the AppThread methods the native runtime
 * uses. It then compares Running.last(), the last call the runtime received as a string such as
 * "BhandleNetEvent 4 7", with the expected call. Connections, reads and HTTP requests finish on
 * other threads, so waitFor polls for their events for up to five seconds. Local ServerSockets
 * from Running.server() act as the remote peers. Shared static settings, such as the ext_res
 * folder and the input box, are set inside try blocks and reset in finally, so later tests see the
 * defaults.
 */
package com.telteza;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;

import com.cyvevo.shadow.MainActivity;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;

/**
 * What the native runtime calls back into AppThread for: the game frame, sockets, HTTP, sounds,
 * images, messages to the UI and user events.
 */
@RunWith(RobolectricTestRunner.class)
public class AppThreadTest {
	@Test
	public void surfaceGivesTheRuntimeItsCanvasAndFrame() throws Exception {
		Running.clet();
		// Robolectric's surface gives no canvas to lock, so only the frame view comes up
		shadowOf(CletActivity.view).getFakeSurfaceHolder().getCallbacks().iterator().next()
				.surfaceCreated(CletActivity.view.getHolder());
		assertEquals(2f, CletActivity.jview.x_ratio, 0f);
		CletActivity.appTh.createViewBitmap(4, 1, 8, 2);
		CletActivity.appTh.createViewBitmap(4, 2, 8, 4); // a new height alone makes a new frame
		Bitmap frame = CletActivity.jview.createBitmap(4, 2, 8, 4);
		// The frame is 4 by 2, taking its width and height from the first two arguments, so the
		// pixel at (3, 1) is its bottom-right corner.
		assertEquals(2, frame.getHeight());
		CletActivity.DrawBitmap(frame, 3L);
		// DrawBitmap passes its long argument on to the runtime's grpDrawBitmap call, here 3.
		assertEquals("grpDrawBitmap 3", Running.last());
		assertEquals(0xFF2060A0, frame.getPixel(3, 1));
	}

	@Test
	public void socketsExchangeBytesAndReportEvents() throws Exception {
		Running.clet();
		AppThread th = CletActivity.appTh;
		int port;
		try (ServerSocket server = Running.server()) {
			port = server.getLocalPort();
			// fd + 1 was never opened, so connecting it returns -1 at once. The real connect
			// returns 0 and reports success later, as event 4 carrying the id 7 given to connect.
			int fd = th.netSocket(1, 6);
			assertEquals(0, th.netSocketConnect(fd, "127.0.0.1", port, 7));
			assertEquals(-1, th.netSocketConnect(fd + 1, "127.0.0.1", port, 7));
			// 9 is the read callback id, so data and close events later carry 9 instead of the
			// connect id 7.
			th.netSetReadCB(fd, 9);
			Socket peer = server.accept();
			waitFor("BhandleNetEvent 4 7");
			assertEquals(3, th.netSocketWrite(fd, new byte[] { 1, 2, 3 }, 3, 0));
			byte[] got = new byte[3];
			InputStream in = peer.getInputStream();
			assertEquals(3, in.read(got));
			assertArrayEquals(new byte[] { 1, 2, 3 }, got);
			byte[] r = new byte[8];
			// With nothing received, an 8-byte read with last argument 1 returns -19, while a
			// zero-length read returns 0.
			assertEquals(-19, th.netSocketRead(fd, r, 8, 1));
			assertEquals(0, th.netSocketRead(fd, r, 0, 1));
			OutputStream out = peer.getOutputStream();
			out.write(new byte[] { 4, 5, 6, 7 });
			out.flush();
			// Event 16 on callback 9 tells the runtime that the four bytes have arrived.
			waitFor("BhandleNetEvent 16 9");
			// A read with last argument 0 returns -1 and consumes nothing. The next reads still
			// get all four bytes, 3 and then 1, and that last byte is 7.
			assertEquals(-1, th.netSocketRead(fd, r, 8, 0));
			assertEquals(3, th.netSocketRead(fd, r, 3, 1));
			assertEquals(1, th.netSocketRead(fd, r, 8, 1));
			assertEquals(7, r[0]);
			peer.close();
			waitFor("BhandleNetEvent 8 9"); // the server closed it
			// After netClose returns 0, netSocketClose on fd returns -1, so the socket is no
			// longer open.
			assertEquals(0, th.netClose());
			assertEquals(-1, th.netSocketClose(fd));
		}
		int fd = th.netSocket(1, 6); // refused: told as a close too
		th.netSetReadCB(fd, 5);
		// The earlier server has been closed by try-with-resources, so nothing listens on the
		// port. The refusal goes to read callback 5 as event 8, not to the connect id 7.
		th.netSocketConnect(fd, "127.0.0.1", port, 7);
		waitFor("BhandleNetEvent 8 5");
		try (ServerSocket server = Running.server()) {
			// the same socket connects again after the refusal, and again after the runtime closed it
			for (int cb = 10; cb < 12; cb++) {
				th.netSocketConnect(fd, "127.0.0.1", server.getLocalPort(), cb);
				Socket peer = server.accept();
				waitFor("BhandleNetEvent 4 " + cb);
				// Each round closes fd with result 0, yet the next round's connect on the same
				// descriptor succeeds.
				assertEquals(0, th.netSocketClose(fd));
				peer.close();
			}
		}
	}

	@Test
	public void httpResultsComeBackAsBuyEvents() throws Exception {
		Running.clet();
		AppThread th = CletActivity.appTh;
		String url;
		try (ServerSocket server = Running.server()) {
			url = "http://127.0.0.1:" + server.getLocalPort() + "/x";
			// With id 1, success is reported as "2 100" and the body is read back from info string
			// 5. With id 2, it is "4 100" and info string 6.
			th.httpRequest(url, null, 1);
			assertTrue(serveHttp(server, "200 OK", "ok").startsWith("GET /x "));
			waitFor("BhandleBuyEvent 2 100");
			assertEquals("ok", new String(th.getInfoString(5)));
			th.httpRequest(url, null, 1);
			serveHttp(server, "404 Not Found", "none");
			// A 404 is reported as "-1 101", whatever the request's id.
			waitFor("BhandleBuyEvent -1 101");
			th.httpRequest(url, "q=1".getBytes(), 2);
			String request = serveHttp(server, "200 OK", "done");
			assertTrue(request.startsWith("POST /x "));
			// The POST body follows the blank line that ends the headers, which is why the test
			// checks it with endsWith.
			assertTrue(request.endsWith("\r\n\r\nq=1"));
			waitFor("BhandleBuyEvent 4 100");
			assertEquals("done", new String(th.getInfoString(6)));
		}
		// The server is closed by now, so the connection fails and is reported the same way as the
		// 404.
		th.httpRequest(url, null, 1);
		waitFor("BhandleBuyEvent -1 101");
	}

	/** Answers one HTTP request with status and body and gives the request, its body included. */
	private static String serveHttp(ServerSocket server, String status, String body) throws IOException {
		try (Socket peer = server.accept()) {
			// The five-second timeout makes a stalled request fail the test instead of hanging it.
			peer.setSoTimeout(5000);
			InputStream in = peer.getInputStream();
			String request = "";
			// Reads one byte at a time so that it stops exactly at the blank line ending the
			// headers, leaving the body unread.
			while (!request.contains("\r\n\r\n")) {
				request += (char) in.read();
			}
			// The header name is matched case-insensitively. Without a Content-Length, as for a
			// GET, no body is read.
			Matcher length = Pattern.compile("(?i)content-length: *(\\d+)").matcher(request);
			for (int n = length.find() ? Integer.parseInt(length.group(1)) : 0; n > 0; n--) {
				request += (char) in.read();
			}
			// HTTP/1.0 with a Content-Length lets the client read exactly the body's length;
			// body.length() counts chars, which equals bytes for these ASCII bodies.
			peer.getOutputStream().write(("HTTP/1.0 " + status + "\r\nContent-Length: " + body.length()
					+ "\r\n\r\n" + body).getBytes());
			return request;
		}
	}

	@Test
	public void soundsPlayAndStopByIndex() throws Exception {
		MainActivity activity = Running.clet();
		AppThread th = CletActivity.appTh;
		// Shadow.extract gives the FdSoundPool shadow, which records playbacks by path and keeps
		// the stream ids passed to stop in its stopped list.
		FdSoundPool pool = Shadow.extract(th.soundPool);
		// Preloaded sounds are loaded from the asset's file descriptor, so the shadow keys them as
		// "fd:" followed by the asset's start offset.
		String preloaded = "fd:" + activity.getAssets().openFd("snd/0.ogg").getStartOffset();
		th.playSoundMap0(0, false);
		th.playSoundMap0(0, true);
		List<ShadowSoundPool.Playback> plays = pool.getPathPlaybacks(preloaded);
		assertEquals(0, plays.get(0).loop);
		// Loop 0 plays once and -1 repeats until stopped, following SoundPool's loop argument.
		assertEquals(-1, plays.get(1).loop);
		th.stopSoundMap1();
		th.stopSoundMap0(0);
		th.stopSoundMap1(); // nothing left to stop
		assertEquals(Arrays.asList(102, 102), pool.stopped); // the looping stream, not sound 1
		// Playing index 9 without looping gives stopSoundMap1 nothing to stop, so the stopped list
		// stays at two entries.
		th.playSoundMap0(9, false);
		th.stopSoundMap1();
		assertEquals(2, pool.stopped.size());

		// from the ext_res folder: preloaded, or loaded on the first lookup and played from the next
		Running.extRes("/ext/");
		try {
			// The files listed for setSoundPool come from the ext_res folder, so index 1 plays
			// from /ext/snd/1.ogg.
			th.setSoundPool(new String[] { "snd/1.ogg" });
			th.playSoundMap0(1, false);
			assertTrue(pool.wasPathPlayed("/ext/snd/1.ogg"));
			// Index 2 was not in the list, so it has no sound id until its first play loads it.
			assertEquals(-1, th.getSoundID(2));
			th.playSoundMap0(2, false);
			assertTrue(pool.wasPathPlayed("/ext/snd/2.ogg"));
		} finally {
			Running.extRes(null);
		}
	}

	@Test
	public void imagesComeFromTheResourceZip() throws Exception {
		Running.clet();
		AppThread th = CletActivity.appTh;
		assertEquals(Bitmap.Config.RGB_565, th.createBitmap(3, 2, 1).getConfig());
		// Without an ext_res folder, getResZip returns a zip whose first entry is 0.png.
		byte[] zip = th.getResZip();
		ZipInputStream entries = new ZipInputStream(new ByteArrayInputStream(zip));
		assertEquals("0.png", entries.getNextEntry().getName());
		byte[] png = new byte[256];
		// n is the number of bytes read from the entry, and exactly those bytes are decoded into a
		// 4-pixel-wide image.
		int n = entries.read(png);
		Bitmap image = th.bitmapDecoder(png, 0, n);
		assertEquals(4, image.getWidth());
		ShadowBitmapFactory.setAllowInvalidImageData(false);
		// With invalid data refused, the first ten zip bytes decode to null.
		assertNull(th.bitmapDecoder(zip, 0, 10));
		// The failed decode still recycles the image decoded before it.
		assertTrue(image.isRecycled());

		File dir = Files.createTempDirectory("ext").toFile();
		// Four bytes starting with the zip local-header signature; getResZip must return res.dat
		// from ext_res byte for byte.
		byte[] ext = { 'P', 'K', 3, 4 };
		Files.write(new File(dir, "res.dat").toPath(), ext);
		// The trailing slash matters because the folder is joined straight onto file names, as
		// "/ext/" plus "snd/1.ogg" shows.
		Running.extRes(dir + "/");
		try {
			assertArrayEquals(ext, th.getResZip());
		} finally {
			Running.extRes(null);
		}
	}

	@Test
	public void messagesReachTheUi() throws Exception {
		MainActivity activity = Running.clet();
		AppThread th = CletActivity.appTh;
		th.openUrl("http://127.0.0.1/help");
		BeyondActivity.toShowToast("hello");
		// The browse intent and the toast are only checked after the posted work has run.
		Running.idle();
		Intent browse = shadowOf(activity).getNextStartedActivity();
		// The URL opens as an ACTION_VIEW intent with the URL as its data.
		assertEquals(Intent.ACTION_VIEW, browse.getAction());
		assertEquals("http://127.0.0.1/help", browse.getDataString());
		assertEquals("hello", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void enteredTextFillsTheRuntimesBuffer() throws Exception {
		MainActivity activity = Running.clet();
		// The input box is installed in a static field and cleared in finally, so other tests see
		// none.
		BeyondActivity.jf = new InputBox(activity);
		try {
			BeyondActivity.jf.setText("abc");
			byte[] text = new byte[8];
			// Until return is pressed the call returns 0. Afterwards it copies the text into the
			// buffer and returns its length, 3.
			assertEquals(0, CletActivity.appTh.getInputBoxString(text));
			BeyondActivity.jf._isReturnPressed = true;
			assertEquals(3, CletActivity.appTh.getInputBoxString(text));
			assertEquals("abc", new String(text, 0, 3));
		} finally {
			BeyondActivity.jf = null;
		}
		// With no input box installed the call returns -1.
		assertEquals(-1, CletActivity.appTh.getInputBoxString(new byte[8]));
	}

	@Test
	public void userDataStaysWithItsEventId() throws Exception {
		Running.clet();
		CletActivity.userData = "gift";
		// sendUserEvent moves the pending userData into userDataMap under the event id as a string
		// and clears it. Event 6 has no data pending, so it adds no key.
		CletActivity.appTh.sendUserEvent(5, 1, 2);
		assertNull(CletActivity.userData);
		assertEquals("gift", CletActivity.userDataMap.get("5"));
		CletActivity.appTh.sendUserEvent(6, 1, 2);
		assertFalse(CletActivity.userDataMap.containsKey("6"));
	}

	/** Waits for the runtime to receive call, running what is posted to the main looper meanwhile. */
	private static void waitFor(String call) throws InterruptedException {
		// Five-second deadline; if the call never arrives, the final assert reports the last call
		// that was seen.
		long end = System.currentTimeMillis() + 5000;
		while (!call.equals(Running.last()) && System.currentTimeMillis() < end) {
			Running.idle();
			Thread.sleep(20);
		}
		assertEquals(call, Running.last());
	}
}
