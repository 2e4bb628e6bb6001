package com.applovin.adview;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdType;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the AppLovin SDK: a rewarded video. A preload reports the ad loaded on the main
 * looper; show plays it to the end at once and rewards rewardAmount coins.
 */
public class AppLovinIncentivizedInterstitial {
	/**
	 * The amount every watched video rewards.
	 */
	public static int rewardAmount = 10;

	private final AppLovinAd ad = new AppLovinAd(AppLovinAdType.INCENTIVIZED);

	public static AppLovinIncentivizedInterstitial create(Context context) {
		return new AppLovinIncentivizedInterstitial();
	}

	public void preload(final AppLovinAdLoadListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				listener.adReceived(ad);
			}
		});
	}

	public void show(Activity activity, AppLovinAdRewardListener rewardListener,
			AppLovinAdVideoPlaybackListener playbackListener) {
		playbackListener.videoPlaybackBegan(ad);
		Map<String, String> response = new HashMap<String, String>();
		response.put("currency", "coins");
		response.put("amount", String.valueOf(rewardAmount));
		rewardListener.userRewardVerified(ad, response);
		playbackListener.videoPlaybackEnded(ad, 100, true);
	}
}
