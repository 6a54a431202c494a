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

	/** Takes the state of {@code src} as any feature, and a copy of its plane geometry's features and current feature. */
	@Override
	PropFeature takeState(PropFeature src) {
		super.takeState(src);
		GeomSequence from = ((WorkPlaneFeature) src).getSequence2D();
		sequence2D = new GeomSequence(tag, 2, from.getParentModel());
		sequence2D.container = this;
		for (PropFeature f : from.feature().copies()) sequence2D.feature().add(f, sequence2D.feature().size());
		sequence2D.setCurrent(from.current());
		return this;
	}

	@Override
	public GeomSequence geom() {
		return getSequence2D();
	}
}
