package com.ironsource.mobilcore;

/**
 * Stand-in for the MobileCore SDK: told how a shown interstitial ended.
 */
public interface CallbackResponse {
	enum TYPE {
		INTERSTITIAL_CLOSED
	}

	void onConfirmation(TYPE type);
}
