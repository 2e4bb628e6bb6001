package com.telteza;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * What the native runtime calls back into AppThread for: the game frame, sockets, HTTP and user
 * events.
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
		Bitmap frame = CletActivity.jview.createBitmap(4, 2, 8, 4);
		CletActivity.DrawBitmap(frame, 3L);
		assertEquals("grpDrawBitmap 3", Running.last());
		assertEquals(0xFF2060A0, frame.getPixel(3, 1));
	}

	@Test
	public void socketsExchangeBytesAndReportEvents() throws Exception {
		Running.clet();
		AppThread th = CletActivity.appTh;
		try (ServerSocket server = new ServerSocket(0)) {
			server.setSoTimeout(5000);
			int fd = th.netSocket(1, 6);
			assertEquals(0, th.netSocketConnect(fd, "127.0.0.1", server.getLocalPort(), 7));
			assertEquals(-1, th.netSocketConnect(fd + 1, "127.0.0.1", server.getLocalPort(), 7));
			th.netSetReadCB(fd, 9);
			Socket peer = server.accept();
			waitFor("BhandleNetEvent 4 7");
			assertEquals(3, th.netSocketWrite(fd, new byte[] { 1, 2, 3 }, 3, 0));
			byte[] got = new byte[3];
			InputStream in = peer.getInputStream();
			assertEquals(3, in.read(got));
			assertArrayEquals(new byte[] { 1, 2, 3 }, got);
			byte[] r = new byte[8];
			assertEquals(-19, th.netSocketRead(fd, r, 8, 1));
			OutputStream out = peer.getOutputStream();
			out.write(new byte[] { 4, 5, 6, 7 });
			out.flush();
			waitFor("BhandleNetEvent 16 9");
			assertEquals(-1, th.netSocketRead(fd, r, 8, 0));
			assertEquals(3, th.netSocketRead(fd, r, 3, 1));
			assertEquals(1, th.netSocketRead(fd, r, 8, 1));
			assertEquals(7, r[0]);
			peer.close();
			assertEquals(0, th.netClose());
			assertEquals(-1, th.netSocketClose(fd));
		}
	}

	@Test
	public void httpResultsComeBackAsBuyEvents() throws Exception {
		Running.clet();
		try (ServerSocket server = new ServerSocket(0)) {
			server.setSoTimeout(5000);
			CletActivity.appTh.httpRequest("http://127.0.0.1:" + server.getLocalPort() + "/x", null, 1);
			try (Socket peer = server.accept()) {
				peer.getInputStream().read(new byte[1024]);
				peer.getOutputStream().write("HTTP/1.0 200 OK\r\nContent-Length: 2\r\n\r\nok".getBytes());
			}
			waitFor("BhandleBuyEvent 2 100");
			assertEquals("ok", new String(CletActivity.appTh.getInfoString(5)));
		}
	}

	@Test
	public void userDataStaysWithItsEventId() throws Exception {
		Running.clet();
		CletActivity.userData = "gift";
		CletActivity.appTh.sendUserEvent(5, 1, 2);
		assertNull(CletActivity.userData);
		assertEquals("gift", CletActivity.userDataMap.get("5"));
		CletActivity.appTh.sendUserEvent(6, 1, 2);
		assertFalse(CletActivity.userDataMap.containsKey("6"));
	}

	/** Waits for the runtime to receive call, running what is posted to the main looper meanwhile. */
	private static void waitFor(String call) throws InterruptedException {
		long end = System.currentTimeMillis() + 5000;
		while (!call.equals(Running.last()) && System.currentTimeMillis() < end) {
			Running.idle();
			Thread.sleep(20);
		}
		assertEquals(call, Running.last());
	}
}
