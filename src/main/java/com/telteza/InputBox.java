package com.telteza;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * The text field an app types into, shown through BeyondActivity's handler. A Jlet app that wants
 * the return key hands a Runnable in as objListener; while one is set, JletActivity routes the
 * enter key to onPressEnter, which runs it.
 */
public class InputBox extends EditText {
	/** Set once return was pressed; AppThread.getInputBoxString reports the text only then. */
	boolean _isReturnPressed = false;
	/** Run when return is pressed; null while no app listens. */
	public Runnable objListener = null;

	/** Starts hidden; BeyondActivity's EDIT_SHOWSWIP shows it. */
	public InputBox(Context context) {
		super(context);
		setVisibility(View.INVISIBLE);
	}

	/**
	 * Marks return pressed, hides the box and its soft keyboard, then runs objListener.
	 */
	public void onPressEnter() {
		_isReturnPressed = true;
		setVisibility(View.INVISIBLE);
		InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getWindowToken(), 0);
		objListener.run();
	}
}
