/*
 * Drives the static AdMob calls against one activity, with banners addressed by the view id given
 * at creation (7 here). Visibility, destroy and re-creation all go through that id, and an id with
 * no banner, such as 8, reads as not visible. Interstitials are requested, can only be shown once
 * the posted load has run, and one successful show uses them up. The handler records each
 * message's what, and by the end it must hold exactly two AD_STATUS_CLICKED entries. The
 * advertising id is fetched off the main thread and lands in the static adInfo field.
 */
package com.cyvevo.admob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.telteza.Running;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * AdMob banners found by their id, interstitials and the advertising id.
 */
@RunWith(RobolectricTestRunner.class)
public class AdMobControllerTest {
	@Test
	public void bannerByIdAndInterstitialShownOnce() throws InterruptedException {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final List<Integer> got = new ArrayList<Integer>();
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message m) {
				got.add(m.what);
			}
		};
		AdMobController.tryCreateBanner(activity, handler, "banner", null, Gravity.BOTTOM, AdSize.BANNER, 7);
		PublisherAdView banner = activity.findViewById(7);
		// The banner counts as visible straight after creation, before any posted work has run.
		assertTrue(AdMobController.IsVisible(activity, 7));
		assertFalse(AdMobController.IsVisible(activity, 8));
		Running.idle();
		// The banner gains one child only after the posted work runs, and Destroy later takes it
		// away again, leaving 0.
		assertEquals(1, banner.getChildCount());
		// setVisible maps false to INVISIBLE and true to VISIBLE, while SetVisible applies
		// whatever View constant it is given, here GONE.
		AdMobController.setVisible(activity, false, 7);
		assertEquals(View.INVISIBLE, banner.getVisibility());
		AdMobController.SetVisible(activity, View.GONE, 7);
		assertEquals(View.GONE, banner.getVisibility());
		AdMobController.setVisible(activity, true, 7);
		assertEquals(View.VISIBLE, banner.getVisibility());
		AdMobController.Destroy(activity, 7);
		assertEquals(0, banner.getChildCount());
		// a new banner with the same id takes the destroyed one's place
		AdMobController.tryCreateBanner(activity, handler, "banner", null, Gravity.BOTTOM, AdSize.BANNER, 7);
		assertNotSame(banner, activity.findViewById(7));
		// The container that held the destroyed banner is detached from its own parent, so the
		// second banner with id 7 does not reuse it.
		assertNull(((View) banner.getParent()).getParent());

		AdMobController.requestInterstitalAd(activity, "interstitial", false);
		// Before the load completes, show returns false. After idling, the first show returns true
		// and uses up the ad, so the next show is false again until another request.
		assertFalse(AdMobController.ShowInterstitialAd());
		Running.idle();
		assertTrue(AdMobController.ShowInterstitialAd());
		assertFalse(AdMobController.ShowInterstitialAd());
		// with isAuto the interstitial shows as soon as it loads
		AdMobController.requestInterstitalAd(activity, "interstitial", "device", true);
		Running.idle();
		// With isAuto the loaded ad has already been shown, so no interstitial is left waiting.
		assertFalse(AdMobController.IsInterstitialAd());
		int clicked = AdMobController.AD_STATUS_CLICKED;
		assertEquals(Arrays.asList(clicked, clicked), got);

		// the advertising id client refuses the main thread, so the lookup runs on its own
		AdMobController.trygetAdId(activity);
		// Polls up to 250 times with 20 ms sleeps, about five seconds in all, because the lookup
		// writes adInfo from another thread.
		for (int i = 0; i < 250 && AdMobController.adInfo == null; i++) {
			Thread.sleep(20);
		}
		assertNotNull(AdMobController.adInfo.getId());
	}
}
