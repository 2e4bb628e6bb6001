package com.applovin.adview;

import android.app.Activity;
import android.app.Dialog;

/**
 * Stand-in for the AppLovin SDK: a plain interstitial, shown at once as a window over the
 * activity until the user closes it.
 */
public class AppLovinInterstitialAd {
	public static void show(Activity activity) {
		new Dialog(activity).show();
	}
}
