// Plain stand-in for the host program's type MeshImport: the mesh import operation; there is no importer, so
// it offers no detected faces, edges or selections.
package com.zentaria.geommesh.mesh;

import com.zentaria.nativeutil.properties.Property;

public class MeshImport extends MeshOperation {
	public MeshImport(String id) {
		super(id);
	}

	/** The sub-set seltable_LEVEL holds the level's output selection table outsel_LEVEL. */
	@Override
	protected String subSetProperty(String key) {
		return key.startsWith("seltable_") ? "outsel_" + key.substring(9) : null;
	}

	/** outsel_LEVEL is a table, empty: nothing is imported. */
	@Override
	protected Property newProperty(String name) {
		Property p = super.newProperty(name);
		if (name.startsWith("outsel_")) p.set(new String[0][]);
		return p;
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
