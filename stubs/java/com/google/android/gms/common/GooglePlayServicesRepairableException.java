package com.google.android.gms.common;

/**
 * Stand-in for Google Play services: thrown when Play services need an update the user can make.
 */
public class GooglePlayServicesRepairableException extends Exception {
}
