// Plain stand-in for the host program's SystemUtil: the settings the host reads are Java system
// properties, off (or empty) when not given: zentaria.geomsketch, zentaria.geomsketchtab,
// zentaria.develop, zentaria.caddesktop, zentaria.cluster, zentaria.dotnet (true/false),
// zentaria.clienttype (e.g. DESKTOP), zentaria.desktoptype (DESIGN or CAD_IMPORT) and
// zentaria.partsroot (the parts library folder; the folder "parts" in the working directory when not given).
package com.zentaria.systemutils;

import java.io.File;

public final class SystemUtil {

	public enum DesktopType {
		DESIGN, CAD_IMPORT
	}

	private SystemUtil() {
	}

	public static boolean isGeomSketch() {
		return Boolean.getBoolean("zentaria.geomsketch");
	}

	public static boolean isGeomSketchTab() {
		return Boolean.getBoolean("zentaria.geomsketchtab");
	}

	public static boolean isDevelop() {
		return Boolean.getBoolean("zentaria.develop");
	}

	public static boolean isCadDesktop() {
		return Boolean.getBoolean("zentaria.caddesktop");
	}

	public static boolean isCluster() {
		return Boolean.getBoolean("zentaria.cluster");
	}

	public static boolean isDotNet() {
		return Boolean.getBoolean("zentaria.dotnet");
	}

	public static boolean isMacOSXClient() {
		return System.getProperty("os.name", "").startsWith("Mac");
	}

	public static String getClientType() {
		return System.getProperty("zentaria.clienttype", "");
	}

	public static DesktopType getDesktopType() {
		String t = System.getProperty("zentaria.desktoptype");
		return t == null ? null : DesktopType.valueOf(t);
	}

	public static String getPartsRoot() {
		return System.getProperty("zentaria.partsroot", new File("parts").getAbsolutePath());
	}
}
