package com.telteza.screen;

/**
 * The key_code names of screen.cfg buttons and the WIPI key codes they stand for, the codes
 * BeyondActivity.getWipiKeyCode gives for the same keys:
 * UP -1, DOWN -2, LEFT -3, RIGHT -4, FIRE -5, SOFT1 -6 (left soft key), SOFT2 -8 (right soft
 * key), CLEAR -16, CALL -10, CAMERA -19, STAR 42, POUND 35, and "0".."9" 48..57.
 */
public class KeyCode {
	private static final String[] names = { "UP", "DOWN", "LEFT", "RIGHT", "FIRE", "SOFT1",
			"SOFT2", "CLEAR", "CALL", "CAMERA", "STAR", "POUND" };
	private static final int[] codes = { -1, -2, -3, -4, -5, -6, -8, -16, -10, -19, 42, 35 };

	/**
	 * Names are matched exactly; any other name, or none, gives 0.
	 */
	public static int getCode4String(String name) {
		for (int i = 0; i < names.length; i++) {
			if (names[i].equals(name))
				return codes[i];
		}
		// a digit is its character code, e.g. "5" gives 53
		if (name != null && name.length() == 1 && name.charAt(0) >= '0' && name.charAt(0) <= '9')
			return name.charAt(0);
		return 0;
	}
}
