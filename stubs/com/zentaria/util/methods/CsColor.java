// Plain stand-in for the host program's colour CsColor: red, green and blue.
package com.zentaria.util.methods;

public class CsColor {

	public static final CsColor RED = new CsColor(255, 0, 0);

	public final int r, g, b;

	public CsColor(int r, int g, int b) {
		this.r = r;
		this.g = g;
		this.b = b;
	}
}
