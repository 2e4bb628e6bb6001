package com.jirbo.adcolony;

/**
 * Stand-in for the AdColony SDK: an ad of a zone. show plays it to the end at once, telling its
 * listener it started and then that the attempt finished.
 */
public class AdColonyAd {
	AdColonyAdListener listener;

	public void show() {
		listener.onAdColonyAdStarted(this);
		watched();
		listener.onAdColonyAdAttemptFinished(this);
	}

	/**
	 * What a watched ad gives besides the listener's reports: nothing for a plain video.
	 */
	void watched() {
	}
}
