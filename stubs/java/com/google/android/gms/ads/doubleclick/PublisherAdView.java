package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;

/**
 * Stand-in for the Google Mobile Ads SDK: a banner view. loadAd shows the loaded ad as its one
 * child on the main looper and reports it loaded; destroy drops the ad and the listener.
 */
public class PublisherAdView extends FrameLayout {
	private AdListener listener = null;

	public PublisherAdView(Context context) {
		super(context);
	}

	/**
	 * The stand-in's ad fills whatever space the banner gets, so the sizes change nothing.
	 */
	public void setAdSizes(AdSize... adSizes) {
	}

	/**
	 * Every unit serves the same ad here.
	 */
	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(PublisherAdRequest request) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				removeAllViews();
				addView(new View(getContext()));
				if (listener != null) {
					listener.onAdLoaded();
				}
			}
		});
	}

	public void destroy() {
		removeAllViews();
		listener = null;
	}
}
