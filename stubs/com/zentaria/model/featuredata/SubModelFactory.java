// Plain stand-in for the host program's type SubModelFactory: makes the grouping nodes of the model tree.
package com.zentaria.model.featuredata;

import com.zentaria.model.dbimodel.ModelNode;

public class SubModelFactory {
	private static final SubModelFactory INSTANCE = new SubModelFactory();

	public static SubModelFactory instance() {
		return INSTANCE;
	}

	/** The Meshes node of component {@code node}. */
	public SubMeshListFeatureData createSubMeshListFeatureData(IModelDesktopDataModel model, ModelNode node) {
		return new SubMeshListFeatureData(node);
	}
}
