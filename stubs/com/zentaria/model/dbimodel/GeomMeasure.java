// Plain stand-in for the host program's type GeomMeasure: the measure node of a geometry sequence: its selection;
// the measured values are unknown to the stand-in: empty.
package com.zentaria.model.dbimodel;

public class GeomMeasure extends ModelEntity {
	private final GeomObjectSelection selection = new GeomObjectSelection("selection", this);

	public GeomMeasure(PrimitiveModelEntity container) {
		super("measure", container);
	}

	public GeomObjectSelection selection() { return selection; }
	public int[] getNEntities() { return new int[0]; }
	public double getVolume() { return 0; }
	public double getBoundaryVolume() { return 0; }
	public double[] getBoundingBox() { return new double[0]; }
	public int getNumSelectedVtx() { return 0; }
	public double[] getVtxCoord() { return new double[0]; }
	public double[] getVtxDistance() { return new double[0]; }
}
