/*
 * Checks the availability cycle of the plain AdColony video through its static calls. The video is
 * unavailable right after construction and becomes available once the posted configuration runs.
 * It goes unavailable again as soon as it plays and comes back after the next idle. Playing with
 * true finishes the activity instead of leaving it open.
 */
package com.cyvevo.ads.adcolony;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.telteza.Running;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The plain AdColony video: available once configured, and configured again after each play
 * unless it ends the activity.
 */
@RunWith(RobolectricTestRunner.class)
public class AdColonyVideoTest {
	@Test
	public void playsWhenAvailableThenConfiguresAgainOrFinishes() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		new AdColonyVideo(activity, null, "options", "app", "zone");
		assertFalse(AdColonyVideo.IsAdColonyVideo());
		Running.idle();
		assertTrue(AdColonyVideo.IsAdColonyVideo());

		AdColonyVideo.PlayVideo(false);
		assertFalse(AdColonyVideo.IsAdColonyVideo());
		Running.idle();
		assertTrue(AdColonyVideo.IsAdColonyVideo());
		assertFalse(activity.isFinishing());

		AdColonyVideo.PlayVideo(true);
		assertTrue(activity.isFinishing());
	}
}
