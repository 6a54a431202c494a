// Plain stand-in for the host program's licence check LicenseCheck: it answers false for every licence.
package com.zentaria.util.license;

public final class LicenseCheck {

	private LicenseCheck() {
	}

	public static boolean hasCadLicense() {
		return false;
	}

	public static boolean hasCadpsLicense() {
		return false;
	}

	public static boolean hasDrawConstraintsLicense() {
		return false;
	}

	public static boolean hasLiveLinkLicense() {
		return false;
	}

	public static boolean hasSketchConstraintsLicense() {
		return false;
	}

	public static boolean hasPmsLicense(int sdim) {
		return false;
	}

	public static boolean isCadLicensed() {
		return false;
	}

	public static boolean isCadMenuLicensed() {
		return false;
	}

	public static boolean isSketchTabEnabled() {
		return false;
	}
}
