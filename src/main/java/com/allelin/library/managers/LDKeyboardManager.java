/*
 * Shows or hides the libGDX on-screen keyboard and records the request in a static flag, which
 * isKeyboardVisible reports.
 */
package com.allelin.library.managers;

import com.badlogic.gdx.Gdx;

public class LDKeyboardManager {
	private static boolean keyboard_visible = false;
	
	public static void showKeyboard() {
		Gdx.input.setOnscreenKeyboardVisible(true);
		setKeyboardVisible(true);
	}
	
	public static void hideKeyboard() {
		Gdx.input.setOnscreenKeyboardVisible(false);
		setKeyboardVisible(false);
	}
	
	/**
	 * Changes only the recorded flag and leaves the actual keyboard untouched.
	 */
	public static void setKeyboardVisible(boolean visible) {
		keyboard_visible = visible;
	}
	
	public static boolean isKeyboardVisible() {
		return keyboard_visible;
	}
}
