// Plain stand-in for the host program's type e, declared as the plug-in names it.
package com.zentaria.util.classes;

public class e {

	public void a(int x) {
	}

	public void c() {
	}
}
