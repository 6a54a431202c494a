// Plain stand-in for the host program's type DrawObject: a geometry object as drawn: its feature and label; its
// entity shapes are unknown to the stand-in: empty.
package com.zentaria.model.dbimodel;

public class DrawObject {
	private final GeomFeature feature;
	private final String label;

	public DrawObject(GeomFeature feature, String label) {
		this.feature = feature;
		this.label = label;
	}

	public GeomFeature getFeature() { return feature; }
	/** The model object drawn: the feature that makes it. */
	public GeomFeature getModelObject() { return feature; }
	public String getLabel() { return label; }
	public boolean[] getEntityLinear(int dim) { return new boolean[0]; }
	public boolean[] isEdgeCircular() { return new boolean[0]; }
}
