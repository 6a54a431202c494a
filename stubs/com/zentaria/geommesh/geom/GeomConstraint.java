// Plain stand-in for the host program's type GeomConstraint: a sketch constraint or dimension operation; keeps
// the constraint data handed to it.
package com.zentaria.geommesh.geom;

public class GeomConstraint extends GeometryOperation {
	public static class ConstraintData {
		public int constrType, applyTo, referenceType, referenceIndex;
		public boolean invertDir, referenceClosedPolygon;
		public double[] values;
		public String objectTag, referenceTag;
	}

	private ConstraintData data;
	private int handlerIndex = -1;

	public GeomConstraint(String id) {
		super(id);
	}

	public void setCGData(ConstraintData data) {
		this.data = data;
	}

	/** Takes the constraint from the canvas's constraint handler entry. */
	public void initializeFromCGHandler(int index) {
		this.handlerIndex = index;
	}

	@Override
	public boolean isConstraintFeature() {
		return true;
	}
}
