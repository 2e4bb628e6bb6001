/*
 * Starts the Clet app with Running.clet, then calls AppThread's services directly, as the native
 * runtime would. It checks each effect on Robolectric's shadows: the web view, text rendering,
 * media and audio, vibrator, window flags, sensors, SUI drawing and touches, and contacts. Replies
 * meant for the runtime are read back with Running.last, which gives the last call string the
 * runtime received. Calls that post work only take effect once Running.idle or a timed idle runs
 * the main looper. Static state such as the font encoding and MediaBridge.volum_onNoff is put back
 * by the test that changes it.
 */
package com.telteza;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.SensorManager;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.ContactsContract;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;

import com.cyvevo.shadow.MainActivity;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.AudioDeviceInfoBuilder;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowVibrator;

/**
 * The Clet runtime's services as the native runtime reaches them through AppThread.
 */
@RunWith(RobolectricTestRunner.class)
public class CletRuntimeTest {

	@Test
	public void webViewOfLayoutSizeShowsUrlAndIsRemoved() throws Exception {
		Running.clet();
		// showWeb only posts its work, so the WebView joins BeyondActivity.vg after the idle
		// below.
		AppThread.showWeb("http://127.0.0.1/page");
		Running.idle();
		WebView web = null;
		// Picks the last WebView among vg's children; with none, web stays null and the next
		// assertion throws NullPointerException.
		for (int i = 0; i < BeyondActivity.vg.getChildCount(); i++) {
			if (BeyondActivity.vg.getChildAt(i) instanceof WebView) web = (WebView) BeyondActivity.vg.getChildAt(i);
		}
		assertEquals("http://127.0.0.1/page", shadowOf(web).getLastLoadedUrl());
		assertEquals(View.VISIBLE, web.getVisibility());
		// The WebView's AbsoluteLayout params must match the layout's full width and height.
		AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) web.getLayoutParams();
		assertEquals(BeyondActivity.vg.getWidth(), lp.width);
		assertEquals(BeyondActivity.vg.getHeight(), lp.height);
		// onHideSUI takes the WebView out of vg once the main looper runs, leaving it with no
		// parent.
		BeyondActivity.onHideSUI();
		Running.idle();
		assertNull(web.getParent());
	}

	@Test
	public void textIsRenderedToBufferAndBitmap() throws Exception {
		Running.clet();
		AppThread th = CletActivity.appTh;
		// Mixes a two-byte Hangul syllable with a one-byte letter in KSC5601, so the width covers
		// both kinds of character.
		byte[] text = "가A".getBytes("KSC5601");
		int w = th.getCharWidth(text);
		assertTrue(w > 0);
		int n = th.makeChar(text);
		// The image buffer starts with width and height as two shorts, followed by w*h pixels of 4
		// bytes each. makeChar returns that total length, so w=10 and h=16 give 4+640=644.
		ByteBuffer img = ByteBuffer.wrap(th.getCharImg());
		assertEquals(w, img.getShort());
		int h = img.getShort();
		assertTrue(h > 0);
		assertEquals(4 + w * h * 4, n);
		// The bitmap is the text's extent plus the 7 and 5 offsets, so w=10 gives a width of 17.
		Bitmap bm = th.drawStringBitmap(text, 7, 5, 0, 0);
		assertEquals(7 + w, bm.getWidth());
		assertEquals(5 + h, bm.getHeight());
		assertEquals(4, th.makeChar(new byte[0])); // empty: no size, no pixels
		// For empty text, the 4-byte header holds a zero width and a zero height.
		assertEquals(0, ByteBuffer.wrap(th.getCharImg()).getInt());
		assertNull(th.drawStringBitmap(new byte[0], 0, 0, 0, 0));
		// Under an unknown encoding, drawStringBitmap returns null but makeChar throws
		// UnsupportedEncodingException. fail is reached only if makeChar does not throw.
		th.setFontEncoding("NO-SUCH-ENCODING");
		try {
			assertNull(th.drawStringBitmap(text, 0, 0, 0, 0));
			th.makeChar(text);
			fail();
		} catch (UnsupportedEncodingException e) {
		} finally {
			// Runs even when an assertion fails, so th is always left on KSC5601.
			th.setFontEncoding("KSC5601");
		}
	}

	@Test
	public void mediaPlaysDataAndAssetsAndReportsItsEvents() throws Exception {
		MainActivity a = Running.clet();
		// Every data source reports a 100 ms duration and no preparation delay, which sets the
		// timings below.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
		AppThread th = CletActivity.appTh;
		CMediaPlayer mp = th.createMedia(3);
		// writeMedia puts the data in a cache file. The loop finds that file as the last cache
		// file that is 3 bytes long.
		th.writeMedia(mp, new byte[] {1, 2, 3}, true);
		File file = null;
		for (File f : a.getCacheDir().listFiles()) {
			if (f.length() == 3) file = f;
		}
		assertArrayEquals(new byte[] {1, 2, 3}, java.nio.file.Files.readAllBytes(file.toPath()));
		th.playMedia(mp);
		assertTrue(mp.isPlaying());
		// 50 ms is half of the 100 ms duration, so the player is still playing when stopped.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		th.stopMedia(mp);
		assertFalse(mp.isPlaying());
		Running.idle();
		// After stop and an idle, the position is back at 0.
		assertEquals(0, mp.getCurrentPosition());
		th.setresMedia(mp, "snd/0.ogg", false);
		th.playMedia(mp);
		// 150 ms is past the asset's 100 ms duration, so completion reaches the runtime as
		// MEDIA_END.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
		assertEquals("BhandleMediaEvent " + CMediaPlayer.MEDIA_END, Running.last());
		// A missing asset is reported as MEDIA_ERROR at once, with no idle needed.
		th.setresMedia(mp, "snd/missing.ogg", false);
		assertEquals("BhandleMediaEvent " + CMediaPlayer.MEDIA_ERROR, Running.last());
		th.closeMedia(mp);
		// closeMedia deletes the cache file that writeMedia made.
		assertFalse(file.exists());

		AudioManager am = (AudioManager) a.getSystemService(Context.AUDIO_SERVICE);
		// 50 is read as a percentage of the music stream's maximum, with integer division: a
		// maximum of 15 gives 7.
		th.setVolumeMedia(50);
		assertEquals(am.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 2, am.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertEquals(Integer.toString(th.getVolumeMedia()), BeyondBridge.getSystemProperty0("VOLUMELEVEL"));
		// volum_onNoff is reset before the assertion, so a failure does not leave it set for later
		// tests.
		MediaBridge.volum_onNoff = true;
		th.setVolumeMedia(100);
		MediaBridge.volum_onNoff = false;
		assertTrue(th.getVolumeMedia() < 60);
		am.setStreamVolume(AudioManager.STREAM_RING, 3, 0);
		// With the ringer at volume 3 in normal mode, RING counts as not muted. Silent mode turns
		// it to 1.
		assertEquals(0, th.getMuteState("RING"));
		am.setRingerMode(AudioManager.RINGER_MODE_SILENT);
		assertEquals(1, th.getMuteState("RING"));
		shadowOf(am).setOutputDevices(Arrays.asList(
				AudioDeviceInfoBuilder.newBuilder().setType(AudioDeviceInfo.TYPE_BUILTIN_SPEAKER).build(),
				AudioDeviceInfoBuilder.newBuilder().setType(AudioDeviceInfo.TYPE_WIRED_HEADSET).build()));
		// MEDIADEVICES lists the output device types, comma-separated: built-in speaker is 2 and
		// wired headset is 3.
		assertEquals("2,3", BeyondBridge.getSystemProperty0("MEDIADEVICES"));
	}

	@Test
	public void vibratorBacklightAndSensor() throws Exception {
		MainActivity a = Running.clet();
		AppThread th = CletActivity.appTh;
		ShadowVibrator vib = shadowOf((Vibrator) a.getSystemService(Context.VIBRATOR_SERVICE));
		// vibrator(1, 300) starts a 300 ms vibration, and vibrator(0, 0) cancels it.
		th.vibrator(1, 300);
		assertTrue(vib.isVibrating());
		assertEquals(300, vib.getMilliseconds());
		th.vibrator(0, 0);
		assertTrue(vib.isCancelled());

		// A timed backlight sets FLAG_KEEP_SCREEN_ON once the looper runs, and clears it after the
		// 1000 ms has passed.
		th.backlighton(0, 0, 1000);
		Running.idle();
		assertTrue(screenKept(a));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		assertFalse(screenKept(a));
		th.backlighton(0, 0, 1000);
		// backlightalwayson overrides the pending 1000 ms timer, so the flag is still set 2000 ms
		// later.
		th.backlightalwayson();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		assertTrue(screenKept(a));
		th.backlightoff();
		Running.idle();
		assertFalse(screenKept(a));

		ShadowSensorManager sm = shadowOf((SensorManager) a.getSystemService(Context.SENSOR_SERVICE));
		android.hardware.Sensor acc = ShadowSensor.newInstance(android.hardware.Sensor.TYPE_ACCELEROMETER);
		sm.addSensor(acc);
		th.enableSensor(true);
		sm.sendSensorEventToListeners(SensorEventBuilder.newBuilder(acc, new float[] {1.5f, -2f, 9.81f}).build());
		// Each axis is multiplied by 100 and negated: 1.5 becomes -150, -2 becomes 200 and 9.81
		// becomes -981.
		assertEquals("BhandleMotionEvent -150 200 -981", Running.last());
		th.enableSensor(false);
		assertTrue(sm.getListeners().isEmpty());
		// The SENSOR_TRACKING property registers exactly one listener on start and removes it on
		// stop, separately from enableSensor.
		BeyondBridge.setSystemProperty0("SENSOR_TRACKING", "start");
		assertEquals(1, sm.getListeners().size());
		BeyondBridge.setSystemProperty0("SENSOR_TRACKING", "stop");
		assertTrue(sm.getListeners().isEmpty());
	}

	private static boolean screenKept(MainActivity a) {
		// Checks whether the activity window's attributes have FLAG_KEEP_SCREEN_ON set.
		return (a.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
	}

	@Test
	public void suiComponentsAreDrawnAndKeepTheirTouches() throws Exception {
		MainActivity a = Running.clet();
		AppThread th = CletActivity.appTh;
		// Values are stored under an id and a name. An unknown id or name reads back as null.
		th.suiSetValue(1, "ok", "10,20,30,40,OK");
		th.suiSetValue(1, "note", "just text");
		assertEquals("10,20,30,40,OK", th.suiGetValue(1, "ok"));
		assertEquals("just text", th.suiGetValue(1, "note"));
		assertNull(th.suiGetValue(2, "ok"));
		assertNull(th.suiGetValue(1, "none"));

		Bitmap bm = Bitmap.createBitmap(480, 320, Bitmap.Config.ARGB_8888);
		// drawsui paints onto the private mCanvas, so reflection points it at a 480x320 bitmap the
		// test can inspect.
		Field canvas = CletActivity.class.getDeclaredField("mCanvas");
		canvas.setAccessible(true);
		canvas.set(a, new Canvas(bm));
		CletActivity.jview = null;
		th.suishow("note");
		a.drawsui();
		// The text-only component draws nothing, so the pixel stays 0.
		assertEquals(0, bm.getPixel(21, 41));
		th.suishow("ok");
		a.drawsui();
		// Showing "ok" paints 0xFF404040 at (21,41), while (5,41) to its left stays 0.
		assertEquals(0xFF404040, bm.getPixel(21, 41));
		assertEquals(0, bm.getPixel(5, 41));

		touch(100, 30);
		// The view coordinates are halved for the runtime: (100,30) arrives as 50 15.
		assertEquals("BhandleTouchPress 50 15 0", Running.last());
		// (50,100) halves to (25,50), which is in the shown "ok" component, so no new press
		// reaches the runtime.
		touch(50, 100);
		assertEquals("BhandleTouchPress 50 15 0", Running.last()); // kept from the game
		th.suihide("ok");
		touch(50, 100);
		assertEquals("BhandleTouchPress 25 50 0", Running.last());
		th.suishow("ok");
		th.suihideall();
		// x is 52 here so the expected 26 differs from the earlier 25. That shows a new press got
		// through after suihideall.
		touch(52, 100);
		assertEquals("BhandleTouchPress 26 50 0", Running.last());
	}

	private static void touch(float x, float y) {
		// Sends an ACTION_DOWN at view coordinates to CletActivity.view, as a finger press would.
		CletActivity.view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
	}

	@Test
	public void contactsAreListed() throws Exception {
		Running.clet();
		ProviderInfo info = new ProviderInfo();
		info.authority = ContactsContract.AUTHORITY;
		// Registers the Contacts provider under the contacts authority, so the runtime's contact
		// query is answered by it.
		Robolectric.buildContentProvider(Contacts.class).create(info);
		// Each row gives its position from 0, not its id, then the name, then the number without
		// dashes, each followed by "@@".
		String list = "0@@김철수@@01012345678@@1@@Lee@@0105550000@@";
		assertEquals(list, BeyondBridge.getSystemProperty0("MY_CONTACT"));
		// getInfoString(7) returns the same list, encoded in KSC5601.
		assertArrayEquals(list.getBytes("KSC5601"), CletActivity.appTh.getInfoString(7));
	}

	/** The device's contacts: two phone entries. */
	public static class Contacts extends ContentProvider {
		public boolean onCreate() {
			return true;
		}

		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			// Ignores the uri and selection and fills the caller's projection in order: id,
			// number, name. The projection must have three columns.
			MatrixCursor c = new MatrixCursor(projection);
			c.addRow(new Object[] {1L, "010-1234-5678", "김철수"});
			c.addRow(new Object[] {2L, "010-555-0000", "Lee"});
			return c;
		}

		public String getType(Uri uri) {
			return null;
		}

		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}
}
