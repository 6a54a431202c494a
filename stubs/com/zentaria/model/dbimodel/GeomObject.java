// Plain stand-in for the host program's type GeomObject: a geometry object made by a feature. The stand-in has no
// geometry kernel: its entity counts and adjacency are empty, but for a Point feature's object: one vertex and no edge.
package com.zentaria.model.dbimodel;

import java.util.ArrayList;
import java.util.List;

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

	/**
	 * Its information, knowing the entities that its sequence's measure selects on it, and as many entities of a
	 * dimension as the highest entity number that the selections of the sequence's features and its measure name on it.
	 */
	public GeomInfo info() {
		GeomSequence seq = feature != null ? feature.getSequence() : null;
		GeomObjectSelection measured = seq != null ? seq.measure().selection() : null;
		int[] counts = new int[sdim + 1];
		List<AbstractSelection> named = new ArrayList<>();
		if (seq != null) for (PropFeature f : PropFeatureList.linear(seq.feature())) named.addAll(f.getSelections().values());
		if (measured != null) named.add(measured);
		for (AbstractSelection s : named) {
			if (s instanceof GeomObjectSelection g && g.getDim() >= 0 && g.getDim() <= sdim) {
				for (int e : g.getEntities(this)) counts[g.getDim()] = Math.max(counts[g.getDim()], e);
			}
		}
		return measured == null ? new GeomInfo(sdim, -1, new int[0], counts) : new GeomInfo(sdim, measured.getDim(), measured.getEntities(this), counts);
	}

	public int[] getNEntities() {
		return new int[sdim + 1];
	}

	public int getNEdges() {
		return 0;
	}

	/** One for a Point feature's object, which has one vertex by its type; else unknown (0). */
	public int getNVertices() {
		return feature != null && "Point".equals(feature.getOperationID()) ? 1 : 0;
	}

	/** Rows by one-based entity number: a Point feature's vertex, with no edge next to it. */
	public int[][] getAdj(int fromDim, int toDim) {
		return new int[fromDim == 0 ? getNVertices() + 1 : 0][0];
	}

	/** Whether the object is there: its feature is in its sequence and built. */
	public boolean exists() {
		return feature != null && feature.isBuilt() && feature.getSequence() != null
				&& PropFeatureList.linear(feature.getSequence().feature()).contains(feature);
	}

	public boolean isActiveFlag() {
		return true;
	}

	public boolean hasCadRep() {
		return false;
	}

	public GeomSequence.Geom getGeom() {
		return new GeomSequence.Geom(feature != null ? feature.getSequence() : null);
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
