package com.playhaven.android;

import android.content.Context;

/**
 * Stand-in for the PlayHaven SDK: its configuration. Without a token and secret it refuses, and
 * placements then load no content.
 */
public class PlayHaven {
	static boolean configured = false;

	public static void configure(Context context, String token, String secret, String gcmSenderId)
			throws PlayHavenException {
		configured = token != null && secret != null;
		if (!configured) {
			throw new PlayHavenException("token and secret are needed");
		}
	}
}
