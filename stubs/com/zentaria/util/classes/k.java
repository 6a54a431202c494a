// Plain stand-in for the host program's type k, declared as the plug-in names it; it keeps the numbers
// handed to it.
package com.zentaria.util.classes;

import java.util.ArrayList;
import java.util.List;

public class k {

	private final List<Double> v;

	public k() {
		v = new ArrayList<Double>();
	}

	public k(int n) {
		v = new ArrayList<Double>(n);
	}

	public int a() {
		return v.size();
	}

	public void a(double x) {
		v.add(x);
	}

	public void a(double[] x) {
		for (double d : x) {
			v.add(d);
		}
	}

	public void b() {
		v.clear();
	}

	public double[] c() {
		return v.stream().mapToDouble(Double::doubleValue).toArray();
	}
}
