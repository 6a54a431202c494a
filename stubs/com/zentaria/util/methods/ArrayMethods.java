// Plain stand-in for the host program's array helpers ArrayMethods.
package com.zentaria.util.methods;

public final class ArrayMethods {

	private ArrayMethods() {
	}

	public static boolean contains(Object[] a, Object o) {
		return ArrayUtil.contains(a, o);
	}

	public static <T> T[] concat(T[][] arrays) {
		return ArrayUtil.concat(arrays);
	}
}
