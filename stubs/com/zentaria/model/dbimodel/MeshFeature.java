// Plain stand-in for the host program's type MeshFeature: a feature of a mesh sequence (see PropFeature); its
// selections are mesh selections, the default one named "selection", made at the level the operation gives them.
package com.zentaria.model.dbimodel;

import com.zentaria.geommesh.mesh.MeshOperation;
import com.zentaria.geommesh.mesh.MeshOperationID;
import com.zentaria.model.operations.IMeshOperation;
import com.zentaria.model.operations.OperationType;
import java.util.ArrayList;
import java.util.List;

public class MeshFeature extends PropFeature {
	public MeshFeature(String tag, String operationId) {
		super(tag, operationId);
	}

	@Override
	protected OperationType operationType() {
		return OperationType.MESH;
	}

	/** The operation, which knows this feature as its own. */
	@Override
	public IMeshOperation getOperation() {
		IMeshOperation op = (IMeshOperation) super.getOperation();
		if (op instanceof MeshOperation m) m.setFeature(this);
		return op;
	}

	@Override
	protected MeshFeatureList newFeatureList() {
		return new MeshFeatureList("feature", this);
	}

	@Override
	public MeshFeatureList feature() {
		return (MeshFeatureList) super.feature();
	}

	@Override
	public MeshFeatureList getFeature() {
		return feature();
	}

	@Override
	public MeshFeature create(String tag, String operationId) {
		return feature().create(tag, operationId);
	}

	/**
	 * A new selection, at the level its operation gives it: a Swept's source and target faces, a domain, face or
	 * edge copy's source and destination, select at the copy's entity level (a general copy's at the level its
	 * dimension names), a corner refinement's boundaries at the boundary level, a map's edges and points at the edge
	 * and point level, and a generator's or boundary layer's main selection at the level the mesh ribbon's operation
	 * takes; others start at the object level, the main selection (a general copy's source and destination) taking
	 * picks only at the levels the mesh ribbon applies them at for that operation (a distribution: edges, or domains
	 * in 3D; a corner refinement: domains, its boundaries going to its boundary selection).
	 */
	@Override
	protected AbstractSelection newSelection(String name) {
		MeshSelection s = new MeshSelection(name, this);
		MeshOperationID.ID op = MeshOperationID.ID.fromName(getOperationID());
		MeshSequence seq = getSequence();
		int sdim = seq != null ? seq.getSDim() : -1;
		boolean pair = name.equals("source") || name.equals("destination");
		boolean main = name.equals("selection");
		int dim = op == MeshOperationID.ID.SWEPT && (name.equals("sourceface") || name.equals("targetface")) ? 2
				: op == MeshOperationID.ID.COPY_DOMAIN && pair && seq != null ? seq.getSDim()
				: op == MeshOperationID.ID.COPY_FACE && pair ? 2 : op == MeshOperationID.ID.COPY_EDGE && pair ? 1
				: op == MeshOperationID.ID.COPY && pair && !getString("dimension").isEmpty() ? getInt("dimension")
				: op == MeshOperationID.ID.CORNER_REFINEMENT && name.equals("boundary") && seq != null ? seq.getSDim() - 1
				: name.matches("(src|dst)edge") ? 1 : name.matches("(src|dst)point\\d") ? 0
				: main && (op == MeshOperationID.ID.FREE_TRI || op == MeshOperationID.ID.FREE_QUAD || op == MeshOperationID.ID.MAPPED) ? 2
				: main && (op == MeshOperationID.ID.FREE_TET || op == MeshOperationID.ID.SWEPT) ? 3 : main && op == MeshOperationID.ID.EDGE ? 1
				: main && op == MeshOperationID.ID.BOUNDARY_LAYERS ? sdim
				: main && op == MeshOperationID.ID.BOUNDARY_LAYER_PROPERTIES ? sdim - 1 : -1;
		if (dim >= 0) s.geom(dim);
		else if (op != null && (main || pair && op == MeshOperationID.ID.COPY)) s.levels(switch (op) {
			case REFINE, SCALE -> d -> d == sdim;
			case CONVERT -> d -> d > 1;
			case DISTRIBUTION -> d -> d == 1 || d == 3;
			case CORNER_REFINEMENT -> d -> d == sdim;
			case DELETE_ENTITIES, JOIN_ENTITIES, COLLAPSE_ENTITIES, PARTITION, COPY -> d -> d > 0;
			case CREATE_DOMAINS -> d -> sdim == 3 && d > 0;
			case CREATE_FACES, IGNORE_FACES -> d -> sdim == 3 && d == 2;
			case IGNORE_EDGES -> d -> sdim == 3 && d == 1;
			default -> d -> true;
		});
		return s;
	}

	/** A general copy's source and destination follow the level its dimension names. */
	@Override
	protected void fireProperty(String name, Object newValue) {
		if (name.equals("dimension") && MeshOperationID.ID.fromName(getOperationID()) == MeshOperationID.ID.COPY) {
			selection("source").geom(getInt("dimension"));
			selection("destination").geom(getInt("dimension"));
		}
		super.fireProperty(name, newValue);
	}

	@Override
	public MeshSelection selection(String name) {
		return (MeshSelection) super.selection(name);
	}

	public MeshSelection selection() {
		return selection("selection");
	}

	public MeshSequence getSequence() {
		return (MeshSequence) sequenceEntity();
	}

	/** The model entity whose tag property {@code name} holds (a mesh or geometry sequence), or null. */
	public ModelEntity getPropertyReference(String name) {
		Model m = getModel();
		String t = getString(name);
		if (m == null) return null;
		return m.mesh().hasTag(t) ? m.mesh(t) : m.geom(t);
	}

	/** The selection sub-features of this feature. */
	public List<MeshSelectionFeature> getMeshSelections() {
		List<MeshSelectionFeature> l = new ArrayList<>();
		for (PropFeature f : feature()) if (f instanceof MeshSelectionFeature s) l.add(s);
		return l;
	}

	/** Expands a reference into the features it refers to; the stand-in copies none. */
	public void expand() {
	}

	public void importData() {
	}
}
