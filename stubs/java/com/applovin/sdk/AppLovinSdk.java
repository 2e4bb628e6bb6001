package com.applovin.sdk;

import android.content.Context;

/**
 * Stand-in for the AppLovin SDK: its entry point. The stand-in's ads come from no server, so
 * there is nothing to start.
 */
public class AppLovinSdk {
	public static void initializeSdk(Context context) {
	}
}
