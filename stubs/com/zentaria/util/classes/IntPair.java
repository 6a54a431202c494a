// Plain stand-in for the host program's type IntPair: two ints.
package com.zentaria.util.classes;

public class IntPair {

	public final int first;
	public final int second;

	public IntPair(int first, int second) {
		this.first = first;
		this.second = second;
	}
}
