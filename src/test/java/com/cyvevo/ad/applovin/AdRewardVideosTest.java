/*
 * Checks that the rewarded-video entry point falls back to a plain, non-alert dialog until a video
 * has loaded, and pays a reward once one has. The handler given to the constructor records each
 * message as "what:arg1", so the reward shows up as one list entry whose arg1 is the amount the
 * library stub reports. The same amount must also appear in the alert that follows.
 */
package com.cyvevo.ad.applovin;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.telteza.Running;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The AppLovin rewarded video as the app shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class AdRewardVideosTest {
	@Test
	public void loadedVideoRewardsElsePlainInterstitial() throws Exception {
		final List<String> got = new ArrayList<String>();
		new AdRewardVideos(Running.clet(), new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message m) {
				got.add(m.what + ":" + m.arg1);
			}
		});
		// no video loaded yet: a plain interstitial, and the next video is requested
		AdRewardVideos.show();
		Dialog plain = ShadowDialog.getLatestDialog();
		assertTrue(plain.isShowing() && !(plain instanceof AlertDialog));
		// The first show does not make a video available by itself; availability only turns true
		// after the posted work has run.
		assertFalse(AdRewardVideos.isRewardVideo());
		Running.idle();
		assertTrue(AdRewardVideos.isRewardVideo());

		AdRewardVideos.show();
		// Moving the main looper's clock on by 100 ms delivers messages posted with a delay, so
		// the reward reaches the handler before the list is read.
		shadowOf(Looper.getMainLooper()).idleFor(100, MILLISECONDS);
		int amount = AppLovinIncentivizedInterstitial.rewardAmount;
		// Exactly one message, with what 2601 and arg1 the reward amount; a repeated or missing
		// reward fails here.
		assertEquals(Arrays.asList("2601:" + amount), got);
		assertEquals("Earn:" + amount + " coins.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}
}
