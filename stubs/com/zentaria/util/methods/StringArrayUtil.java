// Plain stand-in for the host program's string array helpers StringArrayUtil.
package com.zentaria.util.methods;

public final class StringArrayUtil {

	private StringArrayUtil() {
	}

	public static boolean contains(String[] a, String s) {
		return ArrayUtil.contains(a, s);
	}
}
