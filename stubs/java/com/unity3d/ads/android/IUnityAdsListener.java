package com.unity3d.ads.android;

/**
 * Stand-in for the Unity Ads SDK: told when ads are fetched and how a shown video went.
 */
public interface IUnityAdsListener {
	void onHide();

	void onShow();

	void onVideoStarted();

	void onVideoCompleted(String rewardItemKey, boolean skipped);

	void onFetchCompleted();

	void onFetchFailed();
}
