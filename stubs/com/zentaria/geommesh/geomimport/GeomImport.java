// Plain stand-in for the host program's type GeomImport: the geometry import operation; there is no importer,
// so no mesh part is made.
package com.zentaria.geommesh.geomimport;

import com.zentaria.geommesh.geom.GeometryOperation;

public class GeomImport extends GeometryOperation {
	public GeomImport(String id) {
		super(id);
	}

	/** The tag of the host's import action. */
	public static String getActionID() {
		return "geomimport";
	}

	public void createMeshPart(boolean b) {
	}
}
