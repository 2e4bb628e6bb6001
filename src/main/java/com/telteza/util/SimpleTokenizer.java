package com.telteza.util;

/**
 * Splits a string at one separator character, one piece per call.
 */
public class SimpleTokenizer {
	private String str;
	private char separator;
	private int pos = 0;

	public SimpleTokenizer(String str, char separator) {
		this.str = str;
		this.separator = separator;
	}

	/**
	 * The next piece between separators, or null after the last. Empty pieces between two
	 * separators count; a trailing separator ends the string, e.g. "a\n\nb\n" gives "a", "", "b".
	 */
	public String next() {
		if (pos >= str.length()) return null;
		int end = str.indexOf(separator, pos);
		if (end < 0) end = str.length();
		String piece = str.substring(pos, end);
		pos = end + 1;
		return piece;
	}
}
