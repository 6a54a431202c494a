// Plain stand-in for the host program's file helpers FileManagerUtil: looks on the local file system.
package com.zentaria.util.classes;

import com.zentaria.util.interfaces.FileLocation;

import java.io.File;

public final class FileManagerUtil {

	private FileManagerUtil() {
	}

	public static boolean fileExists(String path, FileLocation location) {
		return path != null && new File(path).isFile();
	}
}
