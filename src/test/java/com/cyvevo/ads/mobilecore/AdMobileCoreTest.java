/*
 * Before any instance exists, both static show calls return false. Constructing one with the
 * activity makes the stickee and the offer wall show at once, with no idling. The offer wall's
 * argument decides whether the activity finishes: false leaves it running and true finishes it, so
 * the true call is made last.
 */
package com.cyvevo.ads.mobilecore;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.ironsource.mobilcore.MobileCore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The MobileCore offer wall and stickee, before and after initialisation.
 */
@RunWith(RobolectricTestRunner.class)
public class AdMobileCoreTest {
	@Test
	public void offerWallAndStickeeOnceInitialised() {
		assertFalse(AdMobileCore.showOfferWall(true));
		assertFalse(AdMobileCore.showStikee());
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		new AdMobileCore(activity, null, "hash");

		assertTrue(AdMobileCore.showStikee());
		assertTrue(MobileCore.isStickeeShowing());
		AdMobileCore.hideStikee();
		assertFalse(MobileCore.isStickeeShowing());

		assertTrue(AdMobileCore.showOfferWall(false));
		assertFalse(activity.isFinishing());
		assertTrue(AdMobileCore.showOfferWall(true));
		assertTrue(activity.isFinishing());
	}
}
