package com.jirbo.adcolony;

/**
 * Stand-in for the AdColony SDK: told when an ad starts and when its attempt has finished.
 */
public interface AdColonyAdListener {
	void onAdColonyAdStarted(AdColonyAd ad);

	void onAdColonyAdAttemptFinished(AdColonyAd ad);
}
