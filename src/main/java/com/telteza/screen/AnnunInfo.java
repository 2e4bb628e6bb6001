package com.telteza.screen;

import android.graphics.Rect;

/**
 * The annunciator area of screen.cfg (wipi_annun_area): its height, image, background colour
 * and where the image goes.
 */
public class AnnunInfo {
	public int height;
	public String img_path;
	public int bg;
	public Rect img_rc;
}
