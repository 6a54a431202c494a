// Plain stand-in for the host program's type ModelNode: a component of the model; its geometry and meshes are the
// model's sequences made in it.
package com.zentaria.model.dbimodel;

public class ModelNode extends ModelEntity {
	public ModelNode(String tag) {
		super(tag, null);
	}

	/** The first geometry sequence of this component, or null. */
	public GeomSequence getGeom() {
		Model m = getModel();
		if (m != null) for (GeomSequence g : m.geom()) if (g.getParentModel() == this) return g;
		return null;
	}

	/** The component's label: its tag. */
	@Override
	public String label() {
		return tag;
	}

	public MODEL_NODE_TYPES getModelType() {
		return null;
	}

	/** The component this one was derived from; null for an ordinary component. */
	public ModelNode getDerivedFrom() {
		return null;
	}
}
