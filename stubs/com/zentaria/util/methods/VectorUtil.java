// Plain stand-in for the host program's vector helpers VectorUtil.
package com.zentaria.util.methods;

public final class VectorUtil {

	private VectorUtil() {
	}

	public static double[] subtract(double[] a, double[] b) {
		double[] r = new double[a.length];
		for (int i = 0; i < a.length; i++) {
			r[i] = a[i] - b[i];
		}
		return r;
	}
}
