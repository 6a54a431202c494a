// Plain stand-in for the host program's type EntityMap: a mesh mapping operation between source and destination
// entities.
package com.zentaria.geommesh.map;

import com.zentaria.geommesh.mesh.MeshOperation;
import com.zentaria.geommesh.mesh.MeshOperationID;
import com.zentaria.model.dbimodel.MeshFeature;
import com.zentaria.model.dbimodel.MeshSelection;

public class EntityMap extends MeshOperation {
	public EntityMap(String id) {
		super(id);
	}

	/** Swaps the feature's source and destination selections of one suffix (srcedge and dstedge, srcpoint1 and dstpoint1). */
	public void switchSelections(MeshFeature feature) {
		for (String name : selections(MeshOperationID.ID.fromName(getID()))) {
			if (!name.startsWith("src")) continue;
			MeshSelection src = feature.selection(name), dst = feature.selection("dst" + name.substring(3));
			int[] entities = src.entities(src.getDim());
			String named = src.named();
			src.set(dst.entities(dst.getDim()));
			src.named(dst.named());
			dst.set(entities);
			dst.named(named);
		}
	}
}
