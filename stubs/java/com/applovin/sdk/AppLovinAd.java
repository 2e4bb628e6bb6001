package com.applovin.sdk;

/**
 * Stand-in for the AppLovin SDK: one loaded ad, which listeners get with each report.
 */
public class AppLovinAd {
	private final AppLovinAdType type;

	public AppLovinAd(AppLovinAdType type) {
		this.type = type;
	}

	public AppLovinAdType getType() {
		return type;
	}
}
