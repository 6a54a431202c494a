// Plain stand-in for the host program's type GeomFeatureList: the features of a geometry sequence or feature.
package com.zentaria.model.dbimodel;

import com.zentaria.geommesh.geom.GeomOperationID;
import com.zentaria.model.operations.IOperation;
import com.zentaria.model.operations.OperationManager;
import com.zentaria.model.operations.OperationType;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

public class GeomFeatureList extends PropFeatureList {
	public GeomFeatureList(String tag, PrimitiveModelEntity container) {
		super(tag, container, GeomFeatureList::newFeature);
	}

	/** A new feature of the class that fits the operation: a work plane, a problem (an error or warning id), or else a plain one. */
	static GeomFeature newFeature(String tag, String operationId) {
		GeomOperationID.ID id = GeomOperationID.ID.fromTag(operationId);
		if (id != null && (EnumSet.range(GeomOperationID.ID.coneid, GeomOperationID.ID.collapsefaces).contains(id)
				|| EnumSet.range(GeomOperationID.ID.PROBLEM_ERROR_1, GeomOperationID.ID.PROBLEM_WARNING_5).contains(id)))
			return new GeomProblemFeature(tag, operationId);
		return id == GeomOperationID.ID.WORK_PLANE ? new WorkPlaneFeature(tag, operationId) : new GeomFeature(tag, operationId);
	}

	@Override
	public GeomFeature create(String tag, String operationId) {
		return (GeomFeature) super.create(tag, operationId);
	}

	public GeomSequence getSequence() {
		return (GeomSequence) sequence();
	}

	/** Adds a composite curve feature of the curves {@code objectNames}; returns its tag. */
	public String compositeCurves(String[] objectNames) {
		String t = uniquetag(GeomOperationID.ID.compositecurve.getTagPrefix());
		create(t, GeomOperationID.ID.compositecurve.toString()).selection("input").set(objectNames);
		return t;
	}

	/** The operations features of this list can run: every geometry operation. */
	public List<IOperation> getOperations() {
		List<IOperation> ops = new ArrayList<>();
		for (GeomOperationID.ID id : GeomOperationID.ID.values()) {
			IOperation op = OperationManager.create(OperationType.GEOMETRY, id.toString());
			if (op != null) ops.add(op);
		}
		return ops;
	}
}
