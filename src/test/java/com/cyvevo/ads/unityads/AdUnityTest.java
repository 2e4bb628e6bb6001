/*
 * Checks that Unity Ads reports a video as available only after the posted initialisation has run.
 * show then opens a dialog titled with the zone it was given. The second call passes no zone, yet
 * its dialog carries the same title.
 */
package com.cyvevo.ads.unityads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.telteza.Running;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Unity Ads videos, shown by zone once initialised.
 */
@RunWith(RobolectricTestRunner.class)
public class AdUnityTest {
	@Test
	public void showsTheZoneVideoOnceInitialised() {
		new AdUnity(Robolectric.buildActivity(Activity.class).setup().get(), null, "game");
		assertFalse(AdUnity.isVideo());
		Running.idle();
		assertTrue(AdUnity.isVideo());

		AdUnity.show("rewarded");
		// The dialog title is how the test sees which zone's video was shown.
		assertEquals("rewarded", shadowOf(ShadowDialog.getLatestDialog()).getTitle());
		// a null zone keeps the last one
		AdUnity.show(null);
		assertEquals("rewarded", shadowOf(ShadowDialog.getLatestDialog()).getTitle());
	}
}
