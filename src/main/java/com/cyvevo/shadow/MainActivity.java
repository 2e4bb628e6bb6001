package com.cyvevo.shadow;

import android.os.Bundle;

import com.telteza.CletActivity;

/**
 * The launcher activity: the sound-pool start, so APP_START creates the runtime thread with the
 * sounds under snd/ preloaded.
 */
public class MainActivity extends CletActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, new String[] { "snd/0.ogg" });
	}
}
