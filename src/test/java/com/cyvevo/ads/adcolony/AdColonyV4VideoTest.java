/*
 * Builds the V4 rewarded video on the Clet activity and follows its whole path. After the posted
 * work runs, a "Get Reward?" alert asks the user, and accepting it plays the ad. The reward then
 * reaches the handler as "2601:amount" and is shown in a second alert. A second instance on the
 * same activity must report the amount already earned, and the static runable calls must leave the
 * first instance's total_amount at exactly twice the single reward.
 */
package com.cyvevo.ads.adcolony;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.cyvevo.shadow.MainActivity;
import com.jirbo.adcolony.AdColonyV4VCAd;
import com.telteza.Running;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The AdColony rewarded video: offered, played, and its total kept.
 */
@RunWith(RobolectricTestRunner.class)
public class AdColonyV4VideoTest {
	@Test
	public void offeredVideoRewardsAndKeepsTheTotal() throws Exception {
		MainActivity activity = Running.clet();
		final List<String> got = new ArrayList<String>();
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message m) {
				got.add(m.what + ":" + m.arg1);
			}
		};
		AdColonyV4Video first = new AdColonyV4Video(activity, handler, "options", "app", "zone");
		Running.idle();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Get Reward?", shadowOf(ask).getTitle());
		// Accepting the offer does not reward at once; the reward only arrives after the looper is
		// idled for 100 ms.
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(100, MILLISECONDS);
		int amount = AdColonyV4VCAd.rewardAmount;
		// One message only: what 2601 and arg1 the amount the stub reports.
		assertEquals(Arrays.asList("2601:" + amount), got);
		assertEquals("Earn:" + amount + " credits.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

		// a new instance reads the total back from vc_info.properties
		new AdColonyV4Video(activity, handler, "options", "app", "zone");
		Running.idle();
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()
				.endsWith("Total amount earned: " + amount + " credits."));

		// once a call passed isFinish true, later calls show nothing
		AdColonyV4Video.runable("zone", true);
		AdColonyV4Video.runable("zone", false);
		// The total was one reward's amount after the first play, so twice that means exactly one
		// more reward was credited across the two runable calls.
		assertEquals(2 * amount, first.total_amount);
	}
}
