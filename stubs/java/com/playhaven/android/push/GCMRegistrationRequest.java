package com.playhaven.android.push;

import android.content.Context;

/**
 * Stand-in for the PlayHaven SDK: registration for push messages. There is no push service
 * here, so nothing is registered.
 */
public class GCMRegistrationRequest {
	public void register(Context context) {
	}
}
