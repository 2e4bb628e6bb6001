package com.telteza;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The surface the Clet runtime draws its game on, and over it the runtime's SUI components:
 * overlay components named by an id, each with a type and a value. A value "x,y,w,h" or
 * "x,y,w,h,label" gives the component that area of the game screen (game pixels): while shown
 * it is drawn there as a grey box with its label in white, and a touch inside it stays away from
 * the game. Any other value is only kept.
 */
public class CletView extends SurfaceView {
	private static final int BOX_COLOR = 0xFF404040;

	/** View pixels times these ratios give game pixels. */
	public float x_ratio = 1, y_ratio = 1;

	/** Asked first about every touch of the view. */
	final SuiManager suiMgr = new SuiManager();

	private Map<String, Component> components = new ConcurrentHashMap<String, Component>();
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private static class Component {
		int type;
		String value;
		Rect area;
		String label;
		boolean shown;
	}

	class SuiManager {
		/**
		 * True when the touch (its first pointer) falls inside a shown component, which keeps it
		 * from the game; view is the view that got it, this one.
		 */
		boolean onTouchEvent(MotionEvent event, View view) {
			int x = (int) (event.getX() * x_ratio);
			int y = (int) (event.getY() * y_ratio);
			for (Component c : components.values()) {
				if (c.shown && c.area != null && c.area.contains(x, y)) return true;
			}
			return false;
		}
	}

	public CletView(Context context) {
		super(context);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setScaleRatio(float x_scale, float y_scale) {
		x_ratio = x_scale;
		y_ratio = y_scale;
	}

	/**
	 * Draws the shown components over the game frame. The canvas is null until the surface gave
	 * one (CletActivity.drawsui passes what it has).
	 */
	protected void onDraw(Canvas canvas) {
		if (canvas == null) return;
		canvas.save();
		canvas.scale(1 / x_ratio, 1 / y_ratio);
		for (Component c : components.values()) {
			if (c.shown && c.area != null) {
				paint.setColor(BOX_COLOR);
				canvas.drawRect(c.area, paint);
				paint.setColor(0xFFFFFFFF);
				canvas.drawText(c.label, c.area.centerX(), c.area.centerY() - (paint.ascent() + paint.descent()) / 2, paint);
			}
		}
		canvas.restore();
	}

	public void suishow(String id) {
		Component c = components.get(id);
		if (c != null) c.shown = true;
	}

	public void suihide(String id) {
		Component c = components.get(id);
		if (c != null) c.shown = false;
	}

	public void suihideall() {
		for (Component c : components.values()) c.shown = false;
	}

	/** The value of component id, or null when there is none of that type. */
	public String suiGetValue(int type, String id) {
		Component c = components.get(id);
		return c != null && c.type == type ? c.value : null;
	}

	/** Creates component id (hidden) or updates its type and value. */
	public void suiSetValue(int type, String id, String value) {
		Component c = components.get(id);
		if (c == null) {
			c = new Component();
			components.put(id, c);
		}
		Rect area = null;
		String label = "";
		String[] parts = value.split(",", 5);
		if (parts.length >= 4) {
			try {
				int x = Integer.parseInt(parts[0].trim());
				int y = Integer.parseInt(parts[1].trim());
				area = new Rect(x, y, x + Integer.parseInt(parts[2].trim()), y + Integer.parseInt(parts[3].trim()));
				if (parts.length > 4) label = parts[4];
			} catch (NumberFormatException e) {
				// not an area: the value is only kept
			}
		}
		c.type = type;
		c.value = value;
		c.label = label;
		c.area = area;
	}
}
