/*
 * Starts the Clet through Running and asks BeyondActivity for a banner in a given rectangle. It
 * then hides, shows and removes that banner, calling Running.idle() after each request before
 * checking the PublisherAdView found among the root layout's children.
 */
package com.telteza.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;

import com.cyvevo.shadow.MainActivity;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.telteza.BeyondActivity;
import com.telteza.Running;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * The banner slot as the runtime asks for it through BeyondActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class AdMobMgrTest {
	@Test
	public void bannerPlacedHiddenShownAndRemoved() throws Exception {
		MainActivity activity = Running.clet();
		BeyondActivity.requestAdView(true, new Rect(10, 20, 330, 70));
		Running.idle();
		// The first child of the content frame is the layout that holds the game view and the
		// banner.
		ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		PublisherAdView banner = null;
		for (int i = 0; i < root.getChildCount(); i++) {
			if (root.getChildAt(i) instanceof PublisherAdView) {
				banner = (PublisherAdView) root.getChildAt(i);
			}
		}
		AbsoluteLayout.LayoutParams p = (AbsoluteLayout.LayoutParams) banner.getLayoutParams();
		// The rectangle's corners become a position and a size: x 10, y 20, width 330 - 10 = 320,
		// height 70 - 20 = 50.
		assertEquals(Arrays.asList(10, 20, 320, 50), Arrays.asList(p.x, p.y, p.width, p.height));
		assertEquals(1, banner.getChildCount());

		BeyondActivity.showAdView(false);
		Running.idle();
		assertEquals(View.INVISIBLE, banner.getVisibility());
		BeyondActivity.showAdView(true);
		Running.idle();
		assertEquals(View.VISIBLE, banner.getVisibility());
		BeyondActivity.requestAdView(false, null);
		Running.idle();
		assertNull(banner.getParent());
	}
}
