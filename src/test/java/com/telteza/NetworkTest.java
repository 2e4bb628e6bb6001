/*
 * Reads and sets runtime properties through BeyondBridge and checks the values against Android's
 * shadows and window flags. It also runs real loopback sockets opened with URL.find against a
 * server from Running.server. serve plays the server side of one exchange: it accepts one
 * connection, reads a fixed number of bytes and writes a reply. The billing test sets the static
 * ConnectionFactory.net_bill_type and resets it in finally. The market test points Purchase's
 * static address at the local server.
 */
package com.telteza;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.WindowManager;

import com.cyvevo.shadow.MainActivity;
import com.fenvorix.purchase.Purchase;
import com.telteza.io.ConnectionFactory;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.kwis.msf.io.Socket;
import org.kwis.msf.io.URL;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTelephonyManager;

/**
 * The WIPI resource and network sockets as BeyondBridge, the billing socket and the test market
 * use them.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkTest {
	@Test
	public void mainClassComesFromAppinfoOnTheClassPath() throws Exception {
		Running.clet();
		assertEquals("example.HelloJlet", BeyondBridge.getSystemProperty0("main_class"));
		Thread thread = Thread.currentThread();
		ClassLoader loader = thread.getContextClassLoader();
		// A loader with a null parent and no classes of its own cannot find appinfo, so main_class
		// is null. The original loader is restored in finally so later code on this thread is
		// unaffected.
		thread.setContextClassLoader(new ClassLoader(null) {
		});
		try {
			assertNull(BeyondBridge.getSystemProperty0("main_class"));
		} finally {
			thread.setContextClassLoader(loader);
		}
	}

	@Test
	public void withoutCarrierThePropertiesAreLocal() throws Exception {
		MainActivity activity = Running.clet();
		assertEquals("BEYOND", get("carrier"));
		assertEquals("NO", get("license"));
		// With no carrier, net_connect returns 1 and the license reads "NO".
		assertEquals(1, BeyondBridge.net_connect());
		assertEquals(Build.MODEL, get("PHONEMODEL"));
		assertEquals("Android", get("OSType"));
		assertEquals("" + Build.VERSION.SDK_INT, get("OS_VERSION"));
		assertEquals(Locale.getDefault().toString(), get("locale"));
		assertEquals("", get("BILL_RECEIPT"));
		assertEquals("TEST_ORDERID", get("BILL_ORDERID"));
		assertNull(get("NO_SUCH_PROPERTY"));

		ShadowTelephonyManager phone = shadowOf(
				(TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE));
		phone.setLine1Number("+821012345678");
		// The +82 prefix is replaced by a leading 0: "+821012345678" becomes "01012345678".
		assertEquals("01012345678", get("PHONENUMBER"));
		phone.setDeviceId("356938035643809");
		phone.setSimSerialNumber("8982");
		assertEquals("356938035643809", get("DEVICEID"));
		// DEVICEID_ALL joins the device id and SIM serial as "did:...@snb:...@aid:...".
		assertTrue(get("DEVICEID_ALL").startsWith("did:356938035643809@snb:8982@aid:"));
		phone.setDeviceId(null);
		// With no device id, DEVICEID falls back to a UUID-shaped value in groups of 8-4-4-4-12
		// hex digits.
		assertTrue(get("DEVICEID").matches("\\p{XDigit}{8}(-\\p{XDigit}{4}){3}-\\p{XDigit}{12}"));
	}

	@Test
	public void setPropertiesTakeEffect() throws Exception {
		MainActivity activity = Running.clet();
		assertTrue(BeyondBridge.setSystemProperty0("KEYPAD", "2"));
		assertTrue(BeyondBridge.setSystemProperty0("HD_KEYPAD_HIDDEN", "1"));
		assertEquals("2", get("KEYPAD"));
		assertEquals("1", get("HD_KEYPAD_HIDDEN"));
		// Puts both keypad properties back to 0 after checking them.
		BeyondBridge.setSystemProperty0("KEYPAD", "0");
		BeyondBridge.setSystemProperty0("HD_KEYPAD_HIDDEN", "0");

		// The flag is cleared first, so its presence afterwards comes from FULLSCREEN_L.
		activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		assertTrue(BeyondBridge.setSystemProperty0("FULLSCREEN_L", ""));
		assertTrue((activity.getWindow().getAttributes().flags
				& WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertTrue(BeyondBridge.setSystemProperty0("BILL_CONFIRM", ""));
		Running.idle();
		assertFalse(BeyondBridge.setSystemProperty0("NO_SUCH_PROPERTY", ""));

		// A null encoding is refused. An unknown charset is accepted, but text drawing then
		// returns null until KSC5601 is set again.
		assertFalse(BeyondBridge.setSystemProperty0("TEXT_ENCODING", null));
		assertTrue(BeyondBridge.setSystemProperty0("TEXT_ENCODING", "NO-SUCH-CHARSET"));
		assertNull(CletActivity.appTh.drawStringBitmap("a".getBytes(), 0, 0, 0, 0));
		BeyondBridge.setSystemProperty0("TEXT_ENCODING", "KSC5601");

		assertTrue(BeyondBridge.setSystemProperty1("USER_DATA", "\uAC00a".getBytes("KSC5601")));
		assertEquals("\uAC00a", get("USER_DATA"));
		// A null value is refused and the earlier value is kept.
		assertFalse(BeyondBridge.setSystemProperty1("USER_DATA", null));
		assertEquals("\uAC00a", get("USER_DATA"));
	}

	@Test
	public void socketUriExchangesBytes() throws Exception {
		try (ServerSocket server = Running.server()) {
			Socket socket = URL.find("socket://127.0.0.1:" + server.getLocalPort());
			// The write succeeds before accept because the server's backlog of 1 lets the
			// connection complete.
			socket.getOutputStream().write("ping".getBytes());
			assertEquals("ping", new String(serve(server, 4, "pong".getBytes())));
			assertEquals("127.0.0.1", socket.getPeerAddress());
			assertEquals("pong", read(socket.getInputStream()));
			socket.close();
		}
	}

	@Test
	public void billingFramesTheTraffic() throws Exception {
		// Billing type 1 wraps the traffic in frames. The value is reset in finally, since it is
		// static.
		ConnectionFactory.net_bill_type = 1;
		try (ServerSocket server = Running.server()) {
			Socket socket = URL.find("socket://127.0.0.1:" + server.getLocalPort());
			socket.getOutputStream().write("ping".getBytes());
			// The reply is a 56-byte header whose byte 51 holds the payload length of 4, followed
			// by "pongxyz". Only "pong" is delivered, and "xyz" is left unread.
			byte[] reply = new byte[56 + 4 + 3];
			reply[51] = 4;
			System.arraycopy("pongxyz".getBytes(), 0, reply, 56, 7);
			byte[] sent = serve(server, 108 + 4, reply);
			// The request starts with its total length as a 4-byte big-endian 112, and the payload
			// "ping" sits at offset 108.
			assertArrayEquals(new byte[] { 0, 0, 0, 108 + 4 }, Arrays.copyOf(sent, 4));
			assertEquals("ping", new String(sent, 108, 4));
			assertEquals("pong", read(socket.getInputStream()));
			socket.close();
		} finally {
			ConnectionFactory.net_bill_type = 0;
		}
	}

	@Test
	public void testMarketClientSendsParamAndKeepsReply() throws Exception {
		MainActivity activity = Running.clet();
		try (ServerSocket server = Running.server()) {
			Purchase.BP_IP = "127.0.0.1";
			Purchase.BP_PORT = server.getLocalPort();
			Purchase.param = "buy".getBytes();
			Purchase.retParam = null;
			// The server runs on its own thread because TCPclient.run blocks the test thread until
			// the reply comes.
			FutureTask<byte[]> served = new FutureTask<>(() -> serve(server, 3, "ok".getBytes()));
			new Thread(served).start();
			activity.new TCPclient().run();
			assertEquals("buy", new String(served.get(5, TimeUnit.SECONDS)));
			// retParam starts with the two reply bytes "ok".
			assertEquals("ok", new String(Purchase.retParam, 0, 2));
		}
	}

	private static String get(String name) {
		return BeyondBridge.getSystemProperty0(name);
	}

	/** Accepts one connection, reads n bytes, answers reply and closes it; gives the bytes read. */
	private static byte[] serve(ServerSocket server, int n, byte[] reply) throws IOException {
		try (java.net.Socket s = server.accept()) {
			// Caps each read at 5 s, so a client that sends too little fails the test instead of
			// hanging it.
			s.setSoTimeout(5000);
			byte[] got = new byte[n];
			new DataInputStream(s.getInputStream()).readFully(got);
			s.getOutputStream().write(reply);
			return got;
		}
	}

	/** One read of up to 64 bytes. */
	private static String read(InputStream in) throws IOException {
		byte[] buffer = new byte[64];
		// A single read returns only what has arrived so far. At end of stream, read gives -1 and
		// the String constructor throws.
		return new String(buffer, 0, in.read(buffer));
	}
}
