// Plain stand-in for the host program's type GeomFeatureList: the features of a geometry sequence or feature.
package com.zentaria.model.dbimodel;

import com.zentaria.geommesh.geom.GeomOperationID;
import com.zentaria.model.operations.IOperation;
import com.zentaria.model.operations.OperationManager;
import com.zentaria.model.operations.OperationType;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;

public class GeomFeatureList extends PropFeatureList {
	public GeomFeatureList(String tag, PrimitiveModelEntity container) {
		super(tag, container, GeomFeatureList::newFeature);
	}

	/** A new feature of the class that fits the operation: a work plane, a part instance (a call of a part), a problem (an error or warning id), or else a plain one. */
	static GeomFeature newFeature(String tag, String operationId) {
		GeomOperationID.ID id = GeomOperationID.ID.fromTag(operationId);
		if (id != null && (EnumSet.range(GeomOperationID.ID.coneid, GeomOperationID.ID.collapsefaces).contains(id)
				|| EnumSet.range(GeomOperationID.ID.PROBLEM_ERROR_1, GeomOperationID.ID.PROBLEM_WARNING_5).contains(id)))
			return new GeomProblemFeature(tag, operationId);
		if (id == GeomOperationID.ID.PART_INSTANCE)
			return new GeomSubsequenceCallFeature(tag, operationId);
		return id == GeomOperationID.ID.WORK_PLANE ? new WorkPlaneFeature(tag, operationId) : new GeomFeature(tag, operationId);
	}

	@Override
	public GeomFeature create(String tag, String operationId) {
		return (GeomFeature) super.create(tag, operationId);
	}

	public GeomSequence getSequence() {
		return (GeomSequence) sequence();
	}

	/** Removes every feature but the Finalize feature, which every geometry keeps. */
	@Override
	public void clear() {
		for (String t : tags()) if (!"Finalize".equals(get(t).getOperationID())) remove(t);
		PropFeatureList.Sequence s = sequence();
		if (s != null && s.feature() == this) rebuilt(s);
	}

	/** Adds a composite curve feature of the curves {@code objectNames}; returns its tag. */
	public String compositeCurves(String[] objectNames) {
		String t = uniquetag(GeomOperationID.ID.compositecurve.getTagPrefix());
		create(t, GeomOperationID.ID.compositecurve.toString()).selection("input").set(objectNames);
		return t;
	}

	/**
	 * The space dimensions of the operations that the geometry tabs place in some dimensions only (rotate and
	 * mirror not in 1D, the drawn curves in 2D); the others are offered in every one.
	 */
	private static final Map<GeomOperationID.ID, List<Integer>> DIMS = new EnumMap<>(GeomOperationID.ID.class);

	static {
		for (GeomOperationID.ID id : List.of(GeomOperationID.ID.interval)) DIMS.put(id, List.of(1));
		for (GeomOperationID.ID id : List.of(GeomOperationID.ID.CIRCLE, GeomOperationID.ID.ELLIPSE, GeomOperationID.ID.RECTANGLE,
				GeomOperationID.ID.SQUARE, GeomOperationID.ID.SKETCH_REGION, GeomOperationID.ID.FILLET, GeomOperationID.ID.CHAMFER,
				GeomOperationID.ID.TANGENT, GeomOperationID.ID.EDIT_OBJECT, GeomOperationID.ID.SPLINE, GeomOperationID.ID.CIRCULAR_ARC,
				GeomOperationID.ID.QUADRATIC_SEGMENT, GeomOperationID.ID.CUBIC_SEGMENT)) DIMS.put(id, List.of(2));
		for (GeomOperationID.ID id : List.of(GeomOperationID.ID.POLYGON, GeomOperationID.ID.BEZIER_POLYGON, GeomOperationID.ID.INTERPOLATION_CURVE,
				GeomOperationID.ID.PARAMETRIC_CURVE, GeomOperationID.ID.CURVE, GeomOperationID.ID.SKETCH_CURVE, GeomOperationID.ID.SKETCH_SHAPE,
				GeomOperationID.ID.PARTITION_DOMAINS, GeomOperationID.ID.PARTITION_EDGES, GeomOperationID.ID.rotate, GeomOperationID.ID.MIRROR)) DIMS.put(id, List.of(2, 3));
		for (GeomOperationID.ID id : List.of(GeomOperationID.ID.BLOCK, GeomOperationID.ID.CONE, GeomOperationID.ID.CYLINDER, GeomOperationID.ID.SPHERE,
				GeomOperationID.ID.TORUS, GeomOperationID.ID.HELIX, GeomOperationID.ID.ECCENTRIC_CONE, GeomOperationID.ID.ELLIPSOID,
				GeomOperationID.ID.HEXAHEDRON, GeomOperationID.ID.PYRAMID, GeomOperationID.ID.PARAMETRIC_SURFACE, GeomOperationID.ID.TETRAHEDRON,
				GeomOperationID.ID.WORK_PLANE, GeomOperationID.ID.EXTRUDE, GeomOperationID.ID.REVOLVE, GeomOperationID.ID.SWEEP, GeomOperationID.ID.LOFT,
				GeomOperationID.ID.PARTITION_FACES, GeomOperationID.ID.CAD_FILLET, GeomOperationID.ID.CAD_CHAMFER, GeomOperationID.ID.REMOVE_DETAILS))
			DIMS.put(id, List.of(3));
	}

	/** The operations features of this list can run: the geometry operations of its sequence's dimension. */
	public List<IOperation> getOperations() {
		List<IOperation> ops = new ArrayList<>();
		GeomSequence seq = getSequence();
		for (GeomOperationID.ID id : GeomOperationID.ID.values()) {
			if (seq != null && DIMS.containsKey(id) && !DIMS.get(id).contains(seq.getSDim())) continue;
			IOperation op = OperationManager.create(OperationType.GEOMETRY, id.toString());
			if (op != null) ops.add(op);
		}
		return ops;
	}
}
