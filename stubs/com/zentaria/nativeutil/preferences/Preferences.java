// Plain stand-in for the host program's Preferences: each preference is the Java system property of
// the same name (e.g. -Dmodelbuilder.buildertree.nodetoolbar=true, -Dgeneral.precision.output=5),
// off, 0 or empty when not given; the render level is the property graphics.renderlevel.
package com.zentaria.nativeutil.preferences;

public final class Preferences {

	private static final Preferences INSTANCE = new Preferences();

	public static Preferences getInstance() {
		return INSTANCE;
	}

	public static int getRenderLevel() {
		return Integer.getInteger("graphics.renderlevel", 0);
	}

	public boolean getBooleanPreference(String name) {
		return Boolean.getBoolean(name);
	}

	public int getIntegerPreference(String name) {
		return Integer.getInteger(name, 0);
	}
}
