/*
 * Builds the offers button with a handler and a template message whose what is 77 and arg1 is 5.
 * It is added to an AbsoluteLayout and its inner view is clicked twice. The handler records
 * "what:arg1", so a single "77:5" entry proves the message goes out only once, after which the
 * view is invisible and the button's container has left the root. setPosition is then checked in
 * plain pixels and, with its last argument true, as percentages of the display. A button built
 * without a message must send nothing, even though the first button's handler exists.
 */
package com.cyvevo.shadow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.LinearLayout;

import com.telteza.Running;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The offers button: shown, clicked once, and placed.
 */
@RunWith(RobolectricTestRunner.class)
public class MyButtonTest {
	@Test
	public void clickSendsTheMessageOnceAndHides() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final List<String> got = new ArrayList<String>();
		MyButton button = new MyButton(activity, new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message m) {
				got.add(m.what + ":" + m.arg1);
			}
		}, Message.obtain(null, 77, 5, 0));
		AbsoluteLayout root = new AbsoluteLayout(activity);
		button.setLayout(root, new ColorDrawable(), 0, 0);
		assertTrue(button.show(true));
		// The clickable view is the first child of the container that setLayout adds as the root's
		// first child.
		View offers = ((ViewGroup) root.getChildAt(0)).getChildAt(0);
		offers.performClick();
		// The second click must add nothing to the list.
		offers.performClick();
		Running.idle();
		assertEquals(Arrays.asList("77:5"), got);
		assertEquals(View.INVISIBLE, offers.getVisibility());
		assertEquals(0, root.getChildCount());

		button.setPosition(12.9f, 30, false);
		LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) offers.getLayoutParams();
		// 12.9 becomes a left margin of 12, so the float is truncated rather than rounded; the
		// right and bottom margins stay 0.
		assertEquals(Arrays.asList(12, 30, 0, 0), Arrays.asList(p.leftMargin, p.topMargin, p.rightMargin, p.bottomMargin));
		Display display = activity.getWindowManager().getDefaultDisplay();
		button.setPosition(50, 25, true);
		p = (LinearLayout.LayoutParams) offers.getLayoutParams();
		// With the percentage flag set, 50 and 25 become half the display width and a quarter of
		// its height.
		assertEquals(display.getWidth() / 2, p.leftMargin);
		assertEquals(display.getHeight() / 4, p.topMargin);

		// a button made without a message sends nothing, though another one set the handler
		MyButton plain = new MyButton(activity);
		plain.setLayout(root, new ColorDrawable(), 0, 0);
		assertTrue(plain.show(true));
		((ViewGroup) root.getChildAt(0)).getChildAt(0).performClick();
		Running.idle();
		// The list still holds only the first button's message.
		assertEquals(Arrays.asList("77:5"), got);
	}
}
