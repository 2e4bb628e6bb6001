package com.jirbo.adcolony;

/**
 * Stand-in for the AdColony SDK: a plain video ad. Every zone plays the same video here.
 */
public class AdColonyVideoAd extends AdColonyAd {
	public AdColonyVideoAd(String zoneId) {
	}

	public AdColonyVideoAd withListener(AdColonyAdListener listener) {
		this.listener = listener;
		return this;
	}
}
