// Plain stand-in for the host program's int array helpers IntArrays.
package com.zentaria.util.methods;

public final class IntArrays {

	private IntArrays() {
	}

	public static int[] offset(int[] a, int v) {
		return IntArrayUtil.add(a, v);
	}
}
