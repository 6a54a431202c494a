// Plain stand-in for the host program's string helpers FlStringUtil.
package com.zentaria.util.methods;

import java.util.Arrays;

public final class FlStringUtil {

	public enum DegreeFormat {
		SYMBOL
	}

	private FlStringUtil() {
	}

	public static boolean contains(String[] values, String value) {
		return values != null && Arrays.asList(values).contains(value);
	}

	public static String[] valueOf(int[] values) {
		String[] s = new String[values.length];
		for (int i = 0; i < values.length; i++) {
			s[i] = String.valueOf(values[i]);
		}
		return s;
	}

	public static String convertUnitToUnicode(String unit, DegreeFormat format) {
		return unit == null ? null : unit.replace("deg", "\u00b0");
	}

	public static String getMeshEntityDescription(int sdim, int level, boolean plural, boolean lower) {
		String s = EntityNames.getLevelName(sdim, level, lower);
		return plural ? s + "s" : s;
	}
}
