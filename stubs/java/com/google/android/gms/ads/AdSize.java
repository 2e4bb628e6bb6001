package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK: the size of a banner ad.
 */
public final class AdSize {
	/**
	 * The standard phone banner.
	 */
	public static final AdSize BANNER = new AdSize();

	private AdSize() {
	}
}
