package com.google.android.gms.common;

/**
 * Stand-in for Google Play services: thrown when the device has no Play services.
 */
public class GooglePlayServicesNotAvailableException extends Exception {
}
