// Plain stand-in for the host program's type MeshFeatureList: the features of a mesh sequence or feature.
package com.zentaria.model.dbimodel;

import com.zentaria.geommesh.mesh.MeshOperationID;
import com.zentaria.model.operations.IOperation;
import com.zentaria.model.operations.OperationManager;
import com.zentaria.model.operations.OperationType;
import java.util.ArrayList;
import java.util.List;

public class MeshFeatureList extends PropFeatureList {
	public MeshFeatureList(String tag, PrimitiveModelEntity container) {
		super(tag, container, MeshFeature::new);
	}

	/** A new feature; a sequence that imports or references a mesh gets its Finalize feature after it. */
	@Override
	public MeshFeature create(String tag, String operationId) {
		boolean imported = operationId.equals(MeshOperationID.ID.IMPORT.getTag()) || operationId.equals(MeshOperationID.ID.REFERENCE.getTag());
		if (imported && getSequence() != null && getSequence().feature() == this && getSequence().getFinalizeFeature() == null) {
			createAfter("fin", "Finalize", size() > 0 ? items.get(size() - 1).tag() : "");
		}
		return (MeshFeature) super.create(tag, operationId);
	}

	public MeshSequence getSequence() {
		return (MeshSequence) sequence();
	}

	/** The operations features of this list can run: the parent's allowed sub-operations, or every mesh operation. */
	public List<IOperation> getOperations() {
		List<String> names = new ArrayList<>();
		if (container instanceof MeshFeature f && f.getOperation() != null) names.addAll(List.of(f.getOperation().getAllowedSubOperations()));
		else for (MeshOperationID.ID id : MeshOperationID.ID.values()) names.add(id.getOperationName());
		List<IOperation> ops = new ArrayList<>();
		for (String n : names) {
			IOperation op = OperationManager.create(OperationType.MESH, n);
			if (op != null) ops.add(op);
		}
		return ops;
	}
}
