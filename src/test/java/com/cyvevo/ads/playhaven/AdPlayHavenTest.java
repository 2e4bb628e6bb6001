/*
 * Checks that a placement preloaded by an unconfigured instance starts no activity. After an
 * instance is built with a token and secret, the same preload opens the FullScreen activity for
 * that placement. showPlacement instead opens a Windowed dialog straight away, with no preload or
 * idling. Both instances share one activity, so the checks after the second constructor depend on
 * its configuration having succeeded.
 */
package com.cyvevo.ads.playhaven;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.playhaven.android.view.FullScreen;
import com.playhaven.android.view.Windowed;
import com.telteza.Running;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * PlayHaven placements, full screen once preloaded or in a window.
 */
@RunWith(RobolectricTestRunner.class)
public class AdPlayHavenTest {
	@Test
	public void preloadedPlacementShowsFullScreenOnceConfigured() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// without credentials configuring fails, and the content then fails to load
		new AdPlayHaven(activity, null, null, null, null);
		AdPlayHaven.preload("start");
		Running.idle();
		// No started activity means the failed preload opened no full-screen view.
		assertNull(shadowOf(activity).getNextStartedActivity());

		new AdPlayHaven(activity, null, "token", "secret", null);
		AdPlayHaven.preload("start");
		Running.idle();
		Intent shown = shadowOf(activity).getNextStartedActivity();
		assertEquals(FullScreen.class.getName(), shown.getComponent().getClassName());
		// The placement name travels to the full-screen activity as the intent's "placement"
		// string extra.
		assertEquals("start", shown.getStringExtra("placement"));

		AdPlayHaven.showPlacement("more");
		Dialog window = ShadowDialog.getLatestDialog();
		// The windowed placement is a shown Dialog whose title is the placement name.
		assertTrue(window instanceof Windowed && window.isShowing());
		assertEquals("more", shadowOf(window).getTitle());
	}
}
