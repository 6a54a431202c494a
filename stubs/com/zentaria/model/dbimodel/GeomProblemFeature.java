// Plain stand-in for the host program's type GeomProblemFeature: an error or warning of a geometry feature's build.
package com.zentaria.model.dbimodel;

public class GeomProblemFeature extends GeomFeature {
	public GeomProblemFeature(String tag, String operationId) {
		super(tag, operationId);
	}

	/** The mesh the problem is shown on; null: the geometry. */
	public MeshSequence getShowMeshContext() {
		return null;
	}
}
