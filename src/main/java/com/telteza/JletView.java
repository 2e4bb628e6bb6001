package com.telteza;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

/**
 * The view a Jlet is shown in: draws the current app through its paint hook, scaled from the
 * game display size up to the view.
 */
public class JletView extends View {
	private float x_ratio = 1, y_ratio = 1;

	public JletView(Context context) {
		super(context);
	}

	/**
	 * The game display size over the view size, e.g. 0.5 for a 240-pixel game in a 480-pixel
	 * view; the app's drawing is scaled by the inverse.
	 */
	public void setScaleRatio(float x_scale, float y_scale) {
		x_ratio = x_scale;
		y_ratio = y_scale;
	}

	protected void onDraw(Canvas canvas) {
		JletBridge app = BeyondActivity.app;
		if (app != null) {
			canvas.save();
			canvas.scale(1 / x_ratio, 1 / y_ratio);
			app.paint(canvas);
			canvas.restore();
		}
	}
}
