// Plain stand-in for the host program's number helpers FlNumberUtil: rounding to a number of digits.
package com.zentaria.util.methods;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;

public final class FlNumberUtil {

	private FlNumberUtil() {
	}

	/** Rounds to the given number of significant digits (none: unrounded); values below tol in size give 0. */
	public static double roundSignificant(double value, int digits, double tol) {
		if (Math.abs(value) < tol) {
			return 0;
		}
		if (digits <= 0 || Double.isNaN(value) || Double.isInfinite(value)) {
			return value;
		}
		return new BigDecimal(value).round(new MathContext(digits, RoundingMode.HALF_EVEN)).doubleValue();
	}

	public static double round(double value, int digits, double tol) {
		return roundSignificant(value, digits, tol);
	}

	public static String format(double value, int digits, double tol) {
		return String.valueOf(roundSignificant(value, digits, tol));
	}
}
