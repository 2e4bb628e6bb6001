package com.playhaven.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the PlayHaven SDK: a named spot for content. preload reports on the main looper
 * that the content loaded, or failed when PlayHaven is not configured.
 */
public class Placement {
	private final String tag;
	private PlacementListener listener;

	public Placement(String tag) {
		this.tag = tag;
	}

	public String getPlacementTag() {
		return tag;
	}

	public void setListener(PlacementListener listener) {
		this.listener = listener;
	}

	public void preload(Context context) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (PlayHaven.configured) {
					listener.contentLoaded(Placement.this);
				} else {
					listener.contentFailed(Placement.this, new PlayHavenException("not configured"));
				}
			}
		});
	}
}
