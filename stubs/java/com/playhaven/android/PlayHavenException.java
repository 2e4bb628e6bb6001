package com.playhaven.android;

/**
 * Stand-in for the PlayHaven SDK: the error of a failed configuration or content request.
 */
public class PlayHavenException extends Exception {
	public PlayHavenException(String message) {
		super(message);
	}
}
