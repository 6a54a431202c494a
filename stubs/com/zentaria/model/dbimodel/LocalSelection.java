// Plain stand-in for the host program's type LocalSelection: a feature's own entity selection, of one dimension
// of its geometry.
package com.zentaria.model.dbimodel;

public class LocalSelection extends Selection {
	private String geom = "";

	public LocalSelection(String tag, PrimitiveModelEntity container) {
		super(tag, container);
	}

	/** Selects at dimension {@code dim} (dropping the entities when it differs) and returns this selection. */
	public Selection geom(int dim) {
		everyDim = false;
		if (dim != this.dim) {
			this.dim = dim;
			entities = new int[0];
			allGeom = false;
		}
		return this;
	}

	public Selection geom(String geomTag, int dim) {
		geom = geomTag;
		return geom(dim);
	}

	public Selection geom(String geomTag) {
		geom = geomTag;
		return this;
	}
}
