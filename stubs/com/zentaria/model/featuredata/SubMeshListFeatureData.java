// Plain stand-in for the host program's type SubMeshListFeatureData: the Meshes node of a component: its mesh
// sequences on the component's geometry.
package com.zentaria.model.featuredata;

import com.zentaria.gui.WindowType;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.model.dbimodel.MeshSequence;
import com.zentaria.model.dbimodel.ModelNode;
import java.util.ArrayList;
import java.util.List;

public class SubMeshListFeatureData {
	private final ModelNode node;

	public SubMeshListFeatureData(ModelNode node) {
		this.node = node;
	}

	public GeomSequence getGeomSequence() {
		return node != null ? node.getGeom() : null;
	}

	/** The mesh sequences of the component. */
	public List<Object> getChildren(Object filter, IModelDesktopDataModel model, WindowType type) {
		List<Object> l = new ArrayList<>();
		if (node != null && node.getModel() != null) for (MeshSequence s : node.getModel().mesh()) if (s.getParentModel() == node) l.add(s);
		return l;
	}
}
