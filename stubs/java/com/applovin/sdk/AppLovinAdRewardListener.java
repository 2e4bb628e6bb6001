package com.applovin.sdk;

import java.util.Map;

/**
 * Stand-in for the AppLovin SDK: told the reward of a watched incentivized ad; the map holds
 * "currency" and "amount" (as text).
 */
public interface AppLovinAdRewardListener {
	void userRewardVerified(AppLovinAd ad, Map response);
}
