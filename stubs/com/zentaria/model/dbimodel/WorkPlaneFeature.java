// Plain stand-in for the host program's type WorkPlaneFeature: a work plane feature with its own 2D geometry sequence
// (tagged like the feature).
package com.zentaria.model.dbimodel;

public class WorkPlaneFeature extends GeomFeature {
	private GeomSequence sequence2D;

	public WorkPlaneFeature(String tag, String operationId) {
		super(tag, operationId);
	}

	public GeomSequence getSequence2D() {
		if (sequence2D == null) {
			GeomSequence s = getSequence();
			sequence2D = new GeomSequence(tag, 2, s != null ? s.getParentModel() : null);
			sequence2D.container = this;
		}
		return sequence2D;
	}

	@Override
	public GeomSequence geom() {
		return getSequence2D();
	}
}
