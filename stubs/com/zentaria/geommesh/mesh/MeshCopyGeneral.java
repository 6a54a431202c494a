// Plain stand-in for the host program's type MeshCopyGeneral: the general mesh copy operation.
package com.zentaria.geommesh.mesh;

public class MeshCopyGeneral extends MeshOperation {
	public MeshCopyGeneral(String id) {
		super(id);
	}

	/** The tag of the host's mesh copy action. */
	public static String getActionID() {
		return "meshcopygeneral";
	}

	/** Whether the operation is a copy operation, which takes a source and a destination selection. */
	public static boolean isCopyOperationWithSelection(String opId, int sdim) {
		MeshOperationID.ID id = MeshOperationID.ID.fromName(opId);
		return id == MeshOperationID.ID.COPY || id == MeshOperationID.ID.COPY_DOMAIN || id == MeshOperationID.ID.COPY_FACE
				|| id == MeshOperationID.ID.COPY_EDGE;
	}
}
