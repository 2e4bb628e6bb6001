package com.applovin.sdk;

/**
 * Stand-in for the AppLovin SDK: told when an ad's video starts and ends.
 */
public interface AppLovinAdVideoPlaybackListener {
	void videoPlaybackBegan(AppLovinAd ad);

	void videoPlaybackEnded(AppLovinAd ad, double percentViewed, boolean fullyWatched);
}
