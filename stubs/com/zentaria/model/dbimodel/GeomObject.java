// Plain stand-in for the host program's type GeomObject: a geometry object made by a feature. The stand-in has no
// geometry kernel: its entity counts and adjacency are empty.
package com.zentaria.model.dbimodel;

public class GeomObject extends ModelEntity {
	private final GeomFeature feature;
	private final int sdim;

	public GeomObject(String tag, GeomFeature feature, int sdim) {
		super(tag, null);
		this.feature = feature;
		this.sdim = sdim;
	}

	public GeomFeature getFeature() {
		return feature;
	}

	public String getLabel() {
		return label().isEmpty() ? tag : label();
	}

	public int getSDim() {
		return sdim;
	}

	public String getType() {
		return "";
	}

	/** Its information, knowing the entities that its sequence's measure selects on it. */
	public GeomInfo info() {
		GeomObjectSelection measured = feature != null && feature.getSequence() != null ? feature.getSequence().measure().selection() : null;
		return measured == null ? new GeomInfo(sdim) : new GeomInfo(sdim, measured.getDim(), measured.getEntities(this));
	}

	public int[] getNEntities() {
		return new int[sdim + 1];
	}

	public int getNEdges() {
		return 0;
	}

	public int getNVertices() {
		return 0;
	}

	public int[][] getAdj(int fromDim, int toDim) {
		return new int[0][];
	}

	/** Whether the object is there: its feature is built. */
	public boolean exists() {
		return feature != null && feature.isBuilt();
	}

	public boolean isActiveFlag() {
		return true;
	}

	public boolean hasCadRep() {
		return false;
	}

	public GeomSequence.Geom getGeom() {
		return new GeomSequence.Geom();
	}

	/** The kernel object behind this object. */
	public GeomObject getGeomnative() {
		return this;
	}

	/** The object in the geometry. */
	public GeomObject getRepInGeom() {
		return this;
	}

	/** The object as drawn in the sketch. */
	public GeomObject getRepInSketch() {
		return this;
	}
}
