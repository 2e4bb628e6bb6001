package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK: a request for an interstitial; it carries no options
 * here.
 */
public class AdRequest {
	private AdRequest() {
	}

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
