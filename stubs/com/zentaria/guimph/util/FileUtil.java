// Plain stand-in for the host program's type FileUtil: file loading for the desktop. The stand-in
// knows no protected files, so the work runs with no passwords; it cannot read model files, so no
// model is loaded.
package com.zentaria.guimph.util;

import com.zentaria.guimph.MphDesktopWindow;

public class FileUtil {
	public static void checkPasswordAndApply(String path, MphDesktopWindow window, IPasswordProtectedLoader loader) {
		loader.passwords = new String[0];
		loader.apply();
	}

	public static boolean loadModelGeomSeq(MphDesktopWindow window, String modelTag, String path, boolean a, boolean b, boolean c, String message, String[] passwords) {
		return false;
	}
}
