package com.telteza;

import android.content.DialogInterface;

/**
 * A dialog to show through BeyondActivity.showDialog: its title, text, the ScreenConfig.showDlg
 * type and the listener its buttons report to.
 */
public class DialogInfo {
	public String title;
	public String content;
	public int type;
	public DialogInterface.OnClickListener listener;
}
