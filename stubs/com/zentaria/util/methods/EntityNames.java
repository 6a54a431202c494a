// Plain stand-in for the host program's entity names EntityNames: the name of an entity level of a
// geometry of a space dimension (domain, boundary, edge, point).
package com.zentaria.util.methods;

public final class EntityNames {

	private EntityNames() {
	}

	public static String getLevelName(int sdim, int dim, boolean lower) {
		String s = dim == sdim ? "Domain" : dim == 0 ? "Point" : dim == sdim - 1 ? "Boundary" : "Edge";
		return lower ? s.toLowerCase() : s;
	}
}
