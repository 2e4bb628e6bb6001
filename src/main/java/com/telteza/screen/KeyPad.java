package com.telteza.screen;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.widget.AbsoluteLayout;

import java.io.InputStream;

/**
 * An on-screen key pad of screen.cfg: a panel at its window, in its background colour with its
 * image (an asset) drawn over it, holding its KeyButtons at their windows.
 */
public class KeyPad extends AbsoluteLayout {
	Rect rect = null;
	int bg = 0;
	KeyButton[] btns = null;
	int buttonCount = 0;
	private Bitmap image = null;

	public KeyPad(Context context) {
		super(context);
	}

	/**
	 * Starts the pad with no buttons, and has onDraw called (a layout skips its own drawing
	 * otherwise).
	 */
	void init() {
		buttonCount = 0;
		setWillNotDraw(false);
	}

	/**
	 * The pad image, stretched over the pad. A null path or a missing asset leaves the plain
	 * background colour.
	 */
	void loadImage(String path) {
		image = loadBitmap(getContext(), path);
	}

	public Rect getRect() {
		return rect;
	}

	protected void onDraw(Canvas canvas) {
		if (image != null)
			canvas.drawBitmap(image, null, new Rect(0, 0, getWidth(), getHeight()), null);
	}

	/** An asset image, or null when the path is null or the asset can't be read. */
	static Bitmap loadBitmap(Context context, String path) {
		if (path == null)
			return null;
		try {
			InputStream is = context.getAssets().open(path);
			Bitmap bm = BitmapFactory.decodeStream(is);
			is.close();
			return bm;
		} catch (Exception e) {
			return null;
		}
	}
}
