// Plain stand-in for the host program's type GeomMeasureFinal: the measure node of the finalized geometry: its
// selection; the measured values are unknown to the stand-in: zero, in arrays of the sequence's dimension.
package com.zentaria.model.dbimodel;

public class GeomMeasureFinal extends ModelEntity {
	private final MeshSelection selection = new MeshSelection("selection", this);

	public GeomMeasureFinal(PrimitiveModelEntity container) {
		super("measurefinal", container);
	}

	public MeshSelection selection() { return selection; }
	public MeshSelection getSelection() { return selection; }
	/** The entity counts per dimension (0 to sdim) of the finalized geometry: none known. */
	public int[] getNEntities() { return new int[((GeomSequence) container).getSDim() + 1]; }
	public double getVolume() { return 0; }
	public double getBoundaryVolume() { return 0; }
	public double[] getBoundingBox() { return new double[0]; }
	/** The number of vertices the selection picks. */
	public int getNumSelectedVtx() { return selection.entities(0).length; }
	public double[] getVtxCoord() { return new double[((GeomSequence) container).getSDim()]; }
	/** The distance and its components. */
	public double[] getVtxDistance() { return new double[((GeomSequence) container).getSDim() + 1]; }
}
