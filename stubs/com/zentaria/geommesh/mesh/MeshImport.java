// Plain stand-in for the host program's type MeshImport: the mesh import operation; there is no importer, so
// it offers no detected faces, edges or selections.
package com.zentaria.geommesh.mesh;

public class MeshImport extends MeshOperation {
	public MeshImport(String id) {
		super(id);
	}

	/** The tag of the host's mesh import action. */
	public static String getActionID() {
		return "meshimport";
	}

	public boolean showDetectEdgesFaces() {
		return false;
	}

	public boolean showSelectionFeatureGroup(int dim, String name) {
		return false;
	}
}
