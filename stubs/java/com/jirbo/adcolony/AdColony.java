package com.jirbo.adcolony;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the AdColony SDK: its entry point. Once configured, the zone is available, and
 * each availability listener is told so on the main looper.
 */
public class AdColony {
	private static String zone = null;
	static final List<AdColonyV4VCListener> v4vcListeners = new ArrayList<AdColonyV4VCListener>();

	public static void configure(Activity activity, String clientOptions, String appId, String zoneId) {
		zone = zoneId;
	}

	public static void addV4VCListener(AdColonyV4VCListener listener) {
		v4vcListeners.add(listener);
	}

	public static void addAdAvailabilityListener(final AdColonyAdAvailabilityListener listener) {
		final String available = zone;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				listener.onAdColonyAdAvailabilityChange(true, available);
			}
		});
	}

	/**
	 * Nothing plays in the background here, so there is nothing to pause or resume.
	 */
	public static void pause() {
	}

	public static void resume(Activity activity) {
	}
}
