package com.playhaven.android.req;

import android.content.Context;

/**
 * Stand-in for the PlayHaven SDK: the request that opens a session. There is no server to tell,
 * so sending it does nothing.
 */
public class OpenRequest {
	public void send(Context context) {
	}
}
