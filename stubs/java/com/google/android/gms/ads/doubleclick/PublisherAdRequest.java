package com.google.android.gms.ads.doubleclick;

/**
 * Stand-in for the Google Mobile Ads SDK: a request for a banner ad; it carries no options here.
 */
public class PublisherAdRequest {
	private PublisherAdRequest() {
	}

	public static class Builder {
		public PublisherAdRequest build() {
			return new PublisherAdRequest();
		}
	}
}
