package com.applovin.sdk;

/**
 * Stand-in for the AppLovin SDK: the kinds of ad it serves.
 */
public enum AppLovinAdType {
	INCENTIVIZED
}
