package com.kt;

/**
 * Stand-in for the bridge of the KT carrier framework, which only KT devices carry: its start-up
 * here never fails.
 */
public class KafBridge {
	/**
	 * The error of the framework's start-up, 0 when none.
	 */
	public static int getInitError() {
		return 0;
	}
}
