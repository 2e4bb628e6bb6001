package com.playhaven.android.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.playhaven.android.Placement;

/**
 * Stand-in for the PlayHaven SDK: the activity that shows a placement full screen; the intent
 * names the placement by its tag.
 */
public class FullScreen extends Activity {
	public static Intent createIntent(Context context, Placement placement) {
		return new Intent(context, FullScreen.class).putExtra("placement", placement.getPlacementTag());
	}
}
