package com.telteza;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.nio.ByteBuffer;

/**
 * Renders text for the native runtime with the current font colour and size (in pixels).
 * send2char leaves the rendered string in ByteArrayBuffer, laid out as:
 * bytes 0-1 the width and bytes 2-3 the height in pixels (unsigned, big-endian), then width *
 * height pixels row by row from the top left, 4 bytes each: alpha, red, green, blue (not
 * premultiplied). Glyph pixels carry the font colour, the rest is 0. The width is
 * getCharWidth of the string, the height the font's line height (descent - ascent); an empty
 * string gives width and height 0 and no pixels.
 */
class MakeFont {
	static byte[] ByteArrayBuffer = new byte[4];

	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	void setColor(int alpha, int red, int green, int blue) {
		paint.setColor(Color.argb(alpha, red, green, blue));
	}

	void setSize(int size) {
		paint.setTextSize(size);
	}

	/** The width of the drawn string in whole pixels, rounded up. */
	int getCharWidth(String str) {
		return (int) Math.ceil(paint.measureText(str));
	}

	void send2char(String str) {
		Bitmap bm = drawStringBitmap(str, 0, 0);
		int w = bm == null ? 0 : bm.getWidth();
		int h = bm == null ? 0 : bm.getHeight();
		int[] pixels = new int[w * h];
		if (bm != null) {
			bm.getPixels(pixels, 0, w, 0, 0, w, h);
			bm.recycle();
		}
		ByteBuffer buf = ByteBuffer.allocate(4 + pixels.length * 4);
		buf.putShort((short) w).putShort((short) h).asIntBuffer().put(pixels);
		ByteArrayBuffer = buf.array();
	}

	/**
	 * A transparent ARGB_8888 bitmap of (x + width) by (y + line height) with the string drawn
	 * so that its top left corner is at x, y; null when that is 0 pixels wide (an empty string at
	 * x 0).
	 */
	Bitmap drawStringBitmap(String str, int x, int y) {
		Paint.FontMetricsInt fm = paint.getFontMetricsInt();
		int w = x + getCharWidth(str);
		if (w == 0) return null;
		Bitmap bm = Bitmap.createBitmap(w, y + fm.descent - fm.ascent, Bitmap.Config.ARGB_8888);
		new Canvas(bm).drawText(str, x, y - fm.ascent, paint);
		return bm;
	}
}
