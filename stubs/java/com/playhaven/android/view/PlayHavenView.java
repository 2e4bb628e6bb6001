package com.playhaven.android.view;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for the PlayHaven SDK: the view that shows a placement's content (here, none).
 */
public class PlayHavenView extends FrameLayout {
	/**
	 * How shown content was dismissed; the stand-in's content is never dismissed by itself.
	 */
	public enum DismissType {
	}

	public PlayHavenView(Context context) {
		super(context);
	}
}
