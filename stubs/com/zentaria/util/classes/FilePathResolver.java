// Plain stand-in for the host program's FilePathResolver: finds a chosen file as given, else in the
// model's directory or beside the model's file; null when it is in none of them.
package com.zentaria.util.classes;

import java.io.File;

public final class FilePathResolver {

	private static final FilePathResolver INSTANCE = new FilePathResolver();

	public static FilePathResolver getInstance() {
		return INSTANCE;
	}

	public String resolve(String file, String modelDirectory, String modelFile, String modelTag) {
		if (file == null) {
			return null;
		}
		File f = new File(file);
		if (f.isFile()) {
			return f.getPath();
		}
		String parent = modelFile == null ? null : new File(modelFile).getParent();
		for (String dir : new String[] { modelDirectory, parent }) {
			if (dir != null && new File(dir, f.getName()).isFile()) {
				return new File(dir, f.getName()).getPath();
			}
		}
		return null;
	}

	public String resolvePath(String file, String modelDirectory, String modelFile, String modelTag) {
		return resolve(file, modelDirectory, modelFile, modelTag);
	}
}
