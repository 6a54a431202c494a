// Plain stand-in for the host program's array helpers FlArrayUtil.
package com.zentaria.util.methods;

public final class FlArrayUtil {

	private FlArrayUtil() {
	}

	public static boolean contains(Object[] a, Object o) {
		return ArrayUtil.contains(a, o);
	}
}
