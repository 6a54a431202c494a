// Plain stand-in for the host program's angle helpers AngleUtil.
package com.zentaria.core.math;

public final class AngleUtil {

	private AngleUtil() {
	}

	/** The angle shifted by whole turns into [lower, lower + 2 pi). */
	public static double normalizeAngle(double angle, double lower) {
		double turn = 2 * Math.PI;
		return angle - turn * Math.floor((angle - lower) / turn);
	}
}
