package com.unity3d.ads.android;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Unity Ads SDK: its entry point. init reports the fetch completed on the main
 * looper, after which videos can be shown; show plays the video of the zone at once in a window
 * titled with the zone and closes it, reporting each step.
 */
public class UnityAds {
	private static Activity activity = null;
	private static IUnityAdsListener listener = null;
	private static boolean fetched = false;
	private static String zone = null;

	public static void init(Activity activity, String gameId, IUnityAdsListener listener) {
		UnityAds.activity = activity;
		UnityAds.listener = listener;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				fetched = true;
				UnityAds.listener.onFetchCompleted();
			}
		});
	}

	public static void setListener(IUnityAdsListener listener) {
		UnityAds.listener = listener;
	}

	public static void changeActivity(Activity activity) {
		UnityAds.activity = activity;
	}

	public static boolean canShow() {
		return fetched;
	}

	public static boolean canShowAds() {
		return fetched;
	}

	public static void setZone(String zoneId) {
		zone = zoneId;
	}

	public static void show() {
		Dialog video = new Dialog(activity);
		video.setTitle(zone);
		video.show();
		listener.onShow();
		listener.onVideoStarted();
		listener.onVideoCompleted(zone, false);
		video.dismiss();
		listener.onHide();
	}
}
