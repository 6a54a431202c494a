// Plain stand-in for the host program's type EntityMap: a mesh mapping operation between source and destination
// entities.
package com.zentaria.geommesh.map;

import com.zentaria.geommesh.mesh.MeshOperation;
import com.zentaria.model.dbimodel.MeshFeature;

public class EntityMap extends MeshOperation {
	public EntityMap(String id) {
		super(id);
	}

	/** Swaps the feature's source and destination selections; the stand-in keeps them as they are. */
	public void switchSelections(MeshFeature feature) {
	}
}
