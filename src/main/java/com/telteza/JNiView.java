/*
 * View that draws a single off-screen RGB_565 bitmap that all instances share. Each onDraw first
 * passes the bitmap to CletActivity.DrawBitmap, then draws it to the canvas, scaled to the LCD
 * size when both LCD dimensions are non-zero. It ends by invalidating itself, so it keeps
 * redrawing for as long as the bitmap exists.
 */
package com.telteza;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;
import android.view.View;

class JNiView extends View {
	private Paint paint = new Paint();
	public JNiView(Context context) {
		super(context);
	}

	/**
	 * Static, so every JNiView returns and draws the same bitmap.
	 */
	private static Bitmap mBitmap = null;
	private static Bitmap mLcdBitmap = null;

	public static Bitmap mTest = null;

	int width, lcdWidth, height, lcdHeight;

	public Bitmap createBitmap(int w, int h, int lcdWidth, int lcdHeight) {
		// A new bitmap is made only when none exists or when the width or the height differs.
		if (mBitmap == null || (w != width || h != height)) {
			Log.i("CODE", "JNIVew createBitmap:" + w + "," + h + ","
					+ lcdWidth + "," + lcdHeight);
			mBitmap = null;
			mBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);

			this.width = w;
			this.height = h;
			// The LCD size is stored only when the bitmap is remade; a call that keeps the bitmap
			// leaves the earlier LCD size in place.
			this.lcdWidth = lcdWidth;
			this.lcdHeight = lcdHeight;
		}
		return mBitmap;
	}

	protected void onDraw(Canvas canvas) {
		if (mBitmap != null) {
			// Lets CletActivity.DrawBitmap write into the bitmap before it is drawn to the canvas.
			CletActivity.DrawBitmap(mBitmap, 0L);
			if (lcdWidth != 0 && lcdHeight != 0) {
				// A new scaled copy is made on every frame, without filtering.
				mLcdBitmap = Bitmap.createScaledBitmap(mBitmap, lcdWidth,
						lcdHeight, false);
				paint.setSubpixelText(true);
				canvas.drawBitmap(mLcdBitmap, 0, 0, paint);

			} else {
				paint.setSubpixelText(true);
				canvas.drawBitmap(mBitmap, 0, 0, null);
				

			}
			// Asks for another onDraw, so frames keep coming without outside calls.
			invalidate();
		}
	}
	/**
	 * Stored display-to-player scale, set only through setScaleRatio.
	 */
	public float x_ratio = 1, y_ratio = 1;
	public void setScaleRatio(float x_scale,float y_scale){
		this.x_ratio = x_scale;
		this.y_ratio = y_scale;
		Log.v("CODE","setScale:" + x_scale + "," + y_scale);
	}
}
