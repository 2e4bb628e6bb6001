/*
 * Checks the on-screen keypads that ScreenConfig builds, first in a Jlet and then in the Clet. For
 * the Jlet, the test puts CFG into the static configXml, parses it into the activity's own config
 * and lays out its pad beside the game view. For the Clet, it inspects the pad of the shipped
 * config. Button touches are traced to the key events reaching the Jlet through next() and to the
 * Clet's native calls through Running.last().
 */
package com.telteza.screen;

import static com.telteza.JletRuntimeTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.telteza.BeyondActivity;
import com.telteza.CletActivity;
import com.telteza.JletActivity;
import com.telteza.JletRuntimeTest;
import com.telteza.Running;

import java.lang.reflect.Field;

import nanoxml.XMLElement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * On-screen keypads built by ScreenConfig: the pad of the shipped screen.cfg in the Clet, and in
 * a Jlet a screen.cfg of its own with one pad of two buttons, the second hidden.
 */
@RunWith(RobolectricTestRunner.class)
public class KeyPadTest {
	/**
	 * One portrait screen: the game window is 480x240, and the pad sits below it at y 240, 80
	 * high, on blue. Its FIRE button at (10,5) is 60x40 on red, while SOFT2 has is_show NO and no
	 * colour.
	 */
	static final String CFG = "<screen_config><screen value=\"P\">"
			+ "<game_window x=\"0\" y=\"0\" width=\"480\" height=\"240\"/>"
			+ "<keypad image=\"none.png\"><window x=\"0\" y=\"240\" width=\"480\" height=\"80\"/>"
			+ "<background_color red=\"0\" green=\"0\" blue=\"255\"/>"
			+ "<key_button key_code=\"FIRE\"><window x=\"10\" y=\"5\" width=\"60\" height=\"40\"/>"
			+ "<background_color red=\"255\" green=\"0\" blue=\"0\"/></key_button>"
			+ "<key_button key_code=\"SOFT2\" is_show=\"NO\">"
			+ "<window x=\"100\" y=\"5\" width=\"60\" height=\"40\"/></key_button>"
			+ "</keypad></screen></screen_config>";

	/** The activity's config, now holding the pad of CFG. */
	static ScreenConfig pads(BeyondActivity a) throws Exception {
		// configXml is static, so it is set only after initConfig; parseScreen then builds the
		// pads from CFG into the config the activity holds in scrConfig.
		new ScreenConfig().initConfig(a, new Point(), false);
		XMLElement xml = new XMLElement();
		xml.parseString(CFG);
		Field f = ScreenConfig.class.getDeclaredField("configXml");
		f.setAccessible(true);
		f.set(null, xml);
		f = BeyondActivity.class.getDeclaredField("scrConfig");
		f.setAccessible(true);
		ScreenConfig sc = (ScreenConfig) f.get(a);
		sc.portraitScreen = new Screen();
		sc.parseScreen(a, sc.portraitScreen, new Screen());
		return sc;
	}

	static boolean touch(View v, int action) {
		// The point (5,5) lies inside both buttons; the result tells whether the view took the
		// event.
		return v.onTouchEvent(MotionEvent.obtain(0, 0, action, 5, 5, 0));
	}

	static int color(View v) {
		return ((ColorDrawable) v.getBackground()).getColor();
	}

	static Rect bounds(View v) {
		return new Rect(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
	}

	static String drawn(View v) {
		Canvas canvas = new Canvas();
		v.draw(canvas);
		// The shadow canvas describes the draw calls made on it, so an empty string means nothing
		// was drawn.
		return shadowOf(canvas).getDescription();
	}

	@Test
	public void padsAreLaidOutAndButtonsSendKeysToJlet() throws Exception {
		JletActivity a = JletRuntimeTest.start();
		ScreenConfig sc = pads(a);
		ViewGroup vg = (ViewGroup) JletActivity.view.getParent();
		sc.makeScreen(vg, JletActivity.view, -1);
		Running.idle();
		KeyPad pad = sc.portraitScreen.pads[0];
		KeyButton fire = pad.btns[0], hidden = pad.btns[1];
		assertSame(vg, pad.getParent());
		// Bounds are x, y, x + width, y + height: 0,240,480,320 for the pad, and 10,5,70,45 for
		// FIRE relative to the pad.
		assertEquals(new Rect(0, 240, 480, 320), bounds(pad));
		assertEquals(Color.BLUE, color(pad));
		assertEquals(new Rect(10, 5, 70, 45), bounds(fire));
		assertEquals("draw color " + Color.RED, drawn(fire));
		assertEquals("", drawn(hidden));
		assertFalse(touch(hidden, MotionEvent.ACTION_DOWN));
		touch(fire, MotionEvent.ACTION_DOWN);
		touch(fire, MotionEvent.ACTION_UP);
		// A press and a release of FIRE arrive as two events carrying its code -5, with the second
		// field 1 and then 2.
		assertEquals("event 1 1 -5 0", next());
		assertEquals("event 1 2 -5 0", next());
		// onShowAnnun takes the pads out and lays them out again, on black
		pad.layout(0, 0, 1, 1);
		BeyondActivity.requestUser(BeyondActivity.SHOWANNUN, null);
		Running.idle();
		assertSame(vg, pad.getParent());
		assertEquals(240, pad.getTop());
		assertEquals(Color.BLACK, color(pad));
	}

	@Test
	public void keyCodeNames() {
		// Names match case-sensitively: FIRE gives -5, a digit gives its character, and unknown or
		// null names give 0.
		assertEquals(-5, KeyCode.getCode4String("FIRE"));
		assertEquals('5', KeyCode.getCode4String("5"));
		assertEquals(0, KeyCode.getCode4String("fire"));
		assertEquals(0, KeyCode.getCode4String(null));
	}

	@Test
	public void shippedPadSendsKeysToClet() throws Exception {
		Running.clet();
		ViewGroup vg = (ViewGroup) CletActivity.view.getParent();
		KeyPad pad = null;
		for (int i = 0; i < vg.getChildCount(); i++) {
			if (vg.getChildAt(i) instanceof KeyPad) pad = (KeyPad) vg.getChildAt(i);
		}
		// The shipped pad stands to the right of the 480-wide game view and is 180 wide and 320
		// high.
		assertEquals(new Rect(480, 0, 660, 320), bounds(pad));
		assertEquals(Color.rgb(16, 16, 16), color(pad));
		assertEquals(5, pad.buttonCount);
		KeyButton up = pad.btns[0];
		assertEquals(new Rect(62, 74, 118, 130), bounds(up));
		Canvas canvas = new Canvas();
		up.draw(canvas);
		assertEquals("UP", shadowOf(canvas).getDrawnTextEvent(0).text); // its name over its image
		touch(up, MotionEvent.ACTION_DOWN);
		assertEquals("BhandleKeyEvent " + CletActivity.MH_KEY_PRESSEVENT + " -1", Running.last());
		touch(up, MotionEvent.ACTION_UP);
		assertEquals("BhandleKeyEvent " + CletActivity.MH_KEY_RELEASEEVENT + " -1", Running.last());
	}
}
