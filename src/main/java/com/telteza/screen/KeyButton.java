package com.telteza.screen;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

/**
 * A button of a key pad: shows its normal or, while pressed, its pressed image (asset images;
 * without one, its background colour) with its name over it in white, and sends its key code to
 * the running runtime, press as 1 and release as 2. A button with is_show="NO" is neither drawn
 * nor touched.
 */
public class KeyButton extends View {
	int key_code = 0;
	String name = null;
	boolean isShow = true;
	Rect rect = null;
	int bg = 0;
	// slot 0 normal, 1 pressed
	private Bitmap[] images = new Bitmap[2];
	private boolean pressed = false;
	private Paint label = new Paint(Paint.ANTI_ALIAS_FLAG);

	public KeyButton(Context context) {
		super(context);
		label.setColor(Color.WHITE);
		label.setTextAlign(Paint.Align.CENTER);
	}

	void loadImage(Context context, String path, int slot) {
		images[slot] = KeyPad.loadBitmap(context, path);
	}

	protected void onDraw(Canvas canvas) {
		if (!isShow)
			return;
		Bitmap image = images[0];
		if (pressed && images[1] != null)
			image = images[1];
		if (image == null)
			canvas.drawColor(bg);
		else
			canvas.drawBitmap(image, null, new Rect(0, 0, getWidth(), getHeight()), null);
		if (name != null) {
			label.setTextSize(getHeight() / 4);
			canvas.drawText(name, getWidth() / 2, (getHeight() - label.ascent() - label.descent()) / 2, label);
		}
	}

	/**
	 * Down presses the key; up, or a cancelled touch, releases it.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		if (!isShow)
			return false;
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			pressed = true;
			ScreenConfig.sendWipiKeyEvent(1, key_code);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			pressed = false;
			ScreenConfig.sendWipiKeyEvent(2, key_code);
			break;
		default:
			return true;
		}
		invalidate();
		return true;
	}
}
