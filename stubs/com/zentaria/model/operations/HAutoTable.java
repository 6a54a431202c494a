// Plain stand-in for the host program's type HAutoTable: the predefined mesh size values 1..9 (5 is the
// default the plug-in asks for); each value's description is the value itself.
package com.zentaria.model.operations;

public class HAutoTable {
	private static final int[] VALUES = { 1, 2, 3, 4, 5, 6, 7, 8, 9 };

	public static int[] getSpecialValuesInt() {
		return VALUES.clone();
	}

	/** The label of each value, indexed by value - 1. */
	public static String[] getDescriptions() {
		String[] d = new String[VALUES.length];
		for (int i = 0; i < d.length; i++)
			d[i] = Integer.toString(VALUES[i]);
		return d;
	}

	/** The action tag part of each value, indexed by value - 1. */
	public static String[] getDescriptionsAction() {
		return getDescriptions();
	}
}
