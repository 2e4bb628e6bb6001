package com.playhaven.android.view;

import android.app.Dialog;
import android.content.Context;

/**
 * Stand-in for the PlayHaven SDK: a placement shown in a window, titled with its tag.
 */
public class Windowed extends Dialog {
	public Windowed(Context context, String placementTag) {
		super(context);
		setTitle(placementTag);
		setContentView(new PlayHavenView(context));
	}
}
