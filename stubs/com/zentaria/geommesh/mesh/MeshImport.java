// Plain stand-in for the host program's type MeshImport: the mesh import operation; there is no importer, so
// once a file is named it shows its detection groups and selection tables, and the tables stay empty.
package com.zentaria.geommesh.mesh;

import com.zentaria.nativeutil.properties.Property;

public class MeshImport extends MeshOperation {
	public MeshImport(String id) {
		super(id);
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

	/** The detection groups show once a file is named as the source. */
	public boolean showDetectEdgesFaces() {
		return !getPropSet().getFromAllProperty("source").getString().isEmpty();
	}

	/** Each level's selection table shows once a file is named; with no file read, it lists no selection. */
	public boolean showSelectionFeatureGroup(int dim, String name) {
		return showDetectEdgesFaces();
	}
}
