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
	 * edge copy's source and destination, select at the copy's entity level, a corner refinement's boundaries at the
	 * boundary level; others start at the object level.
	 */
	@Override
	protected AbstractSelection newSelection(String name) {
		MeshSelection s = new MeshSelection(name, this);
		MeshOperationID.ID op = MeshOperationID.ID.fromName(getOperationID());
		MeshSequence seq = getSequence();
		boolean pair = name.equals("source") || name.equals("destination");
		int dim = op == MeshOperationID.ID.SWEPT && (name.equals("sourceface") || name.equals("targetface")) ? 2
				: op == MeshOperationID.ID.COPY_DOMAIN && pair && seq != null ? seq.getSDim()
				: op == MeshOperationID.ID.COPY_FACE && pair ? 2 : op == MeshOperationID.ID.COPY_EDGE && pair ? 1
				: op == MeshOperationID.ID.CORNER_REFINEMENT && name.equals("boundary") && seq != null ? seq.getSDim() - 1 : -1;
		if (dim >= 0) s.geom(dim);
		return s;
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
