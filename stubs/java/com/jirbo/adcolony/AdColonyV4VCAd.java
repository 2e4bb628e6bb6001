package com.jirbo.adcolony;

/**
 * Stand-in for the AdColony SDK: a rewarded (V4VC) video ad. Watched, it rewards rewardAmount
 * credits to every V4VC listener. Every zone plays the same video here.
 */
public class AdColonyV4VCAd extends AdColonyAd {
	/**
	 * The amount every watched video rewards.
	 */
	public static int rewardAmount = 10;

	public AdColonyV4VCAd(String zoneId) {
	}

	public AdColonyV4VCAd withListener(AdColonyAdListener listener) {
		this.listener = listener;
		return this;
	}

	@Override
	void watched() {
		for (AdColonyV4VCListener l : AdColony.v4vcListeners) {
			l.onAdColonyV4VCReward(new AdColonyV4VCReward("credits", rewardAmount));
		}
	}
}
