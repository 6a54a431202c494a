// Plain stand-in for the host program's localization FlLocale: no translations are loaded, so a
// key's text is the key itself.
package com.zentaria.util.methods;

public final class FlLocale {

	private FlLocale() {
	}

	public static String getString(String key) {
		return key;
	}

	public static String getString(String key, boolean a, boolean b) {
		return key;
	}

	public static String getErrorString(String key) {
		return key;
	}

	public static String encode(String text) {
		return text;
	}
}
