// Plain stand-in for the host program's type k, declared as the plug-in names it.
package com.zentaria.util.classes;

public class k {

	public k() {
	}

	public k(int n) {
	}

	public int a() {
		return 0;
	}

	public void a(double x) {
	}

	public void a(double[] x) {
	}

	public void b() {
	}

	public double[] c() {
		return new double[0];
	}
}
