package com.ironsource.mobilcore;

import android.app.Activity;

/**
 * Stand-in for the MobileCore SDK: its entry point. Once initialised, the interstitial (offer
 * wall) and the stickee are ready; the interstitial shows and is closed at once.
 */
public class MobileCore {
	public enum LOG_TYPE {
		DEBUG
	}

	public enum AD_UNITS {
		ALL_UNITS
	}

	private static boolean ready = false;
	private static boolean stickeeShowing = false;

	public static void init(Activity activity, String devHash, LOG_TYPE logType, AD_UNITS adUnits) {
		ready = true;
	}

	/**
	 * The stand-in serves no native ads, so this changes nothing.
	 */
	public static void setNativeAdsBannerSupport(boolean support) {
	}

	public static boolean isInterstitialReady() {
		return ready;
	}

	public static void showInterstitial(Activity activity, CallbackResponse callback) {
		if (callback != null) {
			callback.onConfirmation(CallbackResponse.TYPE.INTERSTITIAL_CLOSED);
		}
	}

	public static boolean isStickeeReady() {
		return ready;
	}

	public static void showStickee(Activity activity) {
		stickeeShowing = true;
	}

	public static boolean isStickeeShowing() {
		return stickeeShowing;
	}

	public static void hideStickee() {
		stickeeShowing = false;
	}
}
