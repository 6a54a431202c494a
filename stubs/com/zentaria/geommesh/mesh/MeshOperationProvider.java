// Plain stand-in for the host program's type MeshOperationProvider: looks up mesh operation ids by name.
package com.zentaria.geommesh.mesh;

import com.zentaria.model.dbimodel.MeshFeature;
import com.zentaria.model.dbimodel.MeshSequence;

public class MeshOperationProvider {
	/** The id of a mesh operation name; null for none. */
	public static MeshOperationID.ID getOperationID(String type) {
		return MeshOperationID.ID.fromName(type);
	}

	/** The operations a mesh sequence's context menu offers: every mesh operation, by name. */
	public static String[] getGUIOperations(MeshSequence seq, MeshFeature sel) {
		MeshOperationID.ID[] ids = MeshOperationID.ID.values();
		String[] ops = new String[ids.length];
		for (int i = 0; i < ids.length; i++)
			ops[i] = ids[i].getOperationName();
		return ops;
	}
}
