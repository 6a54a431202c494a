// Plain stand-in for the host program's mesh statistics text MeshStatistics: without a mesher there
// are no statistics to describe, so each line is empty (null).
package com.zentaria.nativemph.util;

public final class MeshStatistics {

	private MeshStatistics() {
	}

	public static String[] describe(String keyPrefix, Object mesh, boolean a, boolean b) {
		return new String[1];
	}
}
