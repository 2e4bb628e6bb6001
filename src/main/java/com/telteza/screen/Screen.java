package com.telteza.screen;

import android.graphics.Rect;

/**
 * One screen layout of screen.cfg: where the game is shown and the key pads around it.
 */
public class Screen {
	public Rect playerRect = null;
	public KeyPad[] pads = null;
	public int padCount = 0;
}
