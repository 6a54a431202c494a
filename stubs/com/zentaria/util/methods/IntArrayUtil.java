// Plain stand-in for the host program's int array helpers IntArrayUtil.
package com.zentaria.util.methods;

import java.util.Arrays;

public final class IntArrayUtil {

	private IntArrayUtil() {
	}

	public static boolean contains(int[] a, int v) {
		return a != null && Arrays.stream(a).anyMatch(x -> x == v);
	}

	/** Each element plus v. */
	public static int[] add(int[] a, int v) {
		return Arrays.stream(a).map(x -> x + v).toArray();
	}

	public static int[] offset(int[] a, int v) {
		return add(a, v);
	}

	public static int[] concat(int[][] arrays) {
		return Arrays.stream(arrays).flatMapToInt(Arrays::stream).toArray();
	}

	/** The elements of a that are not in b. */
	public static int[] difference(int[] a, int[] b) {
		return Arrays.stream(a).filter(x -> !contains(b, x)).toArray();
	}

	/** start, start + step, ... up to and including end. */
	public static int[] range(int start, int step, int end) {
		int n = step == 0 || (end - start) / step < 0 ? 0 : (end - start) / step + 1;
		int[] r = new int[n];
		for (int i = 0; i < n; i++) {
			r[i] = start + i * step;
		}
		return r;
	}

	public static int[] toIntArray(Object[] values) {
		return Arrays.stream(values).mapToInt(v -> Integer.parseInt(String.valueOf(v))).toArray();
	}
}
