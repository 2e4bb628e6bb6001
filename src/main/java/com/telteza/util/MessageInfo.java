package com.telteza.util;

import android.graphics.Rect;

/**
 * A request posted to BeyondActivity's handler as a MESSAGE: command names the target (0 is the
 * web view), subCommand the action on it, rc its area and stringValue its text (the url).
 */
public class MessageInfo {
	public int command;
	public int subCommand;
	public Rect rc;
	public String stringValue;
}
