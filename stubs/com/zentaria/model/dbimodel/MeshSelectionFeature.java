// Plain stand-in for the host program's type MeshSelectionFeature: a selection sub-feature of a mesh feature.
package com.zentaria.model.dbimodel;

public class MeshSelectionFeature extends MeshFeature {
	public MeshSelectionFeature(String tag, String operationId) {
		super(tag, operationId);
	}

	public int getDim() {
		return selection().getDim();
	}

	public int getDimTmp() {
		return getDim();
	}
}
