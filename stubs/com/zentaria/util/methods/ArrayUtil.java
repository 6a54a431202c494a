// Plain stand-in for the host program's array helpers ArrayUtil.
package com.zentaria.util.methods;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ArrayUtil {

	private ArrayUtil() {
	}

	public static boolean contains(Object[] a, Object o) {
		return indexOf(a, o) >= 0;
	}

	public static boolean contains(int[] a, int v) {
		return IntArrayUtil.contains(a, v);
	}

	public static int indexOf(Object[] a, Object o) {
		return a == null ? -1 : Arrays.asList(a).indexOf(o);
	}

	public static int sum(int[] a) {
		return Arrays.stream(a).sum();
	}

	public static int[] addToEach(int[] a, int v) {
		return IntArrayUtil.add(a, v);
	}

	@SuppressWarnings("unchecked")
	public static <T> T[] concat(T[][] arrays) {
		List<T> l = new ArrayList<T>();
		for (T[] a : arrays) {
			l.addAll(Arrays.asList(a));
		}
		return l.toArray((T[]) java.lang.reflect.Array.newInstance(arrays.getClass().getComponentType().getComponentType(), 0));
	}

	/** The elements of a from index from up to index to (exclusive). */
	public static <T> T[] subArray(T[] a, int from, int to) {
		return Arrays.copyOfRange(a, from, to);
	}

	/** a with b inserted before index at. */
	public static <T> T[] insertAt(T[] a, T[] b, int at) {
		T[] r = Arrays.copyOf(a, a.length + b.length);
		System.arraycopy(b, 0, r, at, b.length);
		System.arraycopy(a, at, r, at + b.length, a.length - at);
		return r;
	}

	public static int[] insertIntAt(int[] a, int v, int at) {
		int[] r = new int[a.length + 1];
		System.arraycopy(a, 0, r, 0, at);
		r[at] = v;
		System.arraycopy(a, at, r, at + 1, a.length - at);
		return r;
	}

	public static <T> T[] removeIndices(T[] a, int[] indices) {
		List<T> l = new ArrayList<T>();
		for (int i = 0; i < a.length; i++) {
			if (!IntArrayUtil.contains(indices, i)) {
				l.add(a[i]);
			}
		}
		return l.toArray(Arrays.copyOf(a, 0));
	}

	public static int[] removeIntIndices(int[] a, int[] indices) {
		int[] r = new int[a.length];
		int n = 0;
		for (int i = 0; i < a.length; i++) {
			if (!IntArrayUtil.contains(indices, i)) {
				r[n++] = a[i];
			}
		}
		return Arrays.copyOf(r, n);
	}

	public static <T> T[] removeAll(T[] a, T[] remove) {
		List<T> l = new ArrayList<T>(Arrays.asList(a));
		l.removeAll(Arrays.asList(remove));
		return l.toArray(Arrays.copyOf(a, 0));
	}
}
