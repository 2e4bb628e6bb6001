package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK: told what happens to an ad; each report does nothing
 * unless overridden.
 */
public abstract class AdListener {
	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}

	public void onAdOpened() {
	}

	public void onAdClosed() {
	}

	public void onAdLeftApplication() {
	}
}
