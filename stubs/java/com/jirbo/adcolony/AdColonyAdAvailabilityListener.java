package com.jirbo.adcolony;

/**
 * Stand-in for the AdColony SDK: told when a zone's ads become available or not.
 */
public interface AdColonyAdAvailabilityListener {
	void onAdColonyAdAvailabilityChange(boolean available, String zoneId);
}
