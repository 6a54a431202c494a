// Plain stand-in for the host program's type e, declared as the plug-in names it; it keeps the numbers
// handed to it.
package com.zentaria.util.classes;

import java.util.ArrayList;
import java.util.List;

public class e {

	private final List<Integer> v = new ArrayList<Integer>();

	public void a(int x) {
		v.add(x);
	}

	public void c() {
		v.clear();
	}
}
