package com.google.android.gms.ads.identifier;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;
import java.util.UUID;

/**
 * Stand-in for Google Play services' advertising id: one random id for the life of the process,
 * refused on the main thread as the client refuses it.
 */
public class AdvertisingIdClient {
	private static final String ID = UUID.randomUUID().toString();

	public static Info getAdvertisingIdInfo(Context context) throws IOException,
			GooglePlayServicesNotAvailableException, GooglePlayServicesRepairableException {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			throw new IllegalStateException("called on the main thread");
		}
		return new Info();
	}

	/**
	 * The advertising id of the device.
	 */
	public static class Info {
		public String getId() {
			return ID;
		}
	}
}
