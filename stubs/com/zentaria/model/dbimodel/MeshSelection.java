// Plain stand-in for the host program's type MeshSelection: a local selection that may also name a mesh.
package com.zentaria.model.dbimodel;

import com.zentaria.model.selections.ISelectionFilter;

public class MeshSelection extends LocalSelection {
	private String mesh = "";

	public MeshSelection(String tag, PrimitiveModelEntity container) {
		super(tag, container);
	}

	public String mesh() {
		return mesh;
	}

	public void mesh(String mesh) {
		this.mesh = mesh == null ? "" : mesh;
		changed();
	}

	/** The filter of selectable entities; the stand-in has none. */
	public ISelectionFilter getSelectionFilter() {
		return null;
	}
}
