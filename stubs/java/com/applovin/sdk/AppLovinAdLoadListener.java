package com.applovin.sdk;

/**
 * Stand-in for the AppLovin SDK: told when a requested ad has loaded.
 */
public interface AppLovinAdLoadListener {
	void adReceived(AppLovinAd ad);
}
