package com.telteza.ad;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.telteza.AppProperty;

/**
 * The banner slot: one AdMob banner, its ad unit the property admob_id, placed at the rectangle
 * the runtime asks for in the activity's root AbsoluteLayout.
 */
public class AdMobMgr extends AdMgr {
	private PublisherAdView banner = null;

	/**
	 * A banner already placed is replaced.
	 */
	@Override
	public void start(Context context, ViewGroup rootView, Rect rectWindow) {
		stop(rootView);
		banner = new PublisherAdView(context);
		banner.setAdSizes(AdSize.BANNER);
		banner.setAdUnitId(AppProperty.getString("admob_id"));
		rootView.addView(banner, new AbsoluteLayout.LayoutParams(rectWindow.width(), rectWindow.height(),
				rectWindow.left, rectWindow.top));
		banner.loadAd(new PublisherAdRequest.Builder().build());
	}

	@Override
	public void stop(ViewGroup rootView) {
		if (banner != null) {
			banner.destroy();
			rootView.removeView(banner);
			banner = null;
		}
	}

	@Override
	public void setVisible(boolean req) {
		if (banner != null) {
			banner.setVisibility(req ? View.VISIBLE : View.INVISIBLE);
		}
	}
}
