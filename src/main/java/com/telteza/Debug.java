/*
 * Holds debug flags and hex helpers that log a byte array as space-separated two-digit lowercase
 * hex pairs.
 */
package com.telteza;

import android.util.Log;

public final class Debug {

	public static final boolean D_SOUND = false;
	public static final boolean D_DEBUG = false;

	public static void log(String tag, String string) {
	}

	public static void printHex(byte[] b) {
		String out = new String();
		for (int i = 0; i < b.length; i++) {
			out += toHex(b[i]);
			out += " ";
		}
		Log.d("DEBUG", out);
	}

	/**
	 * Masks to 0 to 255 and pads to two digits. Example: -1 gives "ff" and 10 gives "0a".
	 */
	public static String toHex(byte bytes) {
		StringBuffer buff = new StringBuffer(Integer
				.toHexString(bytes & 0XFF));
		for (int i = 2 - buff.length(); i > 0; i--)
			buff.insert(0, '0');
		return buff.toString();
	}
}
