// Plain stand-in for the host program's type MeshSelection: a local selection that may also name a mesh, and that
// takes picks at the levels its feature's operation allows.
package com.zentaria.model.dbimodel;

import com.zentaria.model.selections.ISelectionFilter;
import java.util.function.IntPredicate;

public class MeshSelection extends LocalSelection {
	private String mesh = "";
	private IntPredicate levels = dim -> true;

	public MeshSelection(String tag, PrimitiveModelEntity container) {
		super(tag, container);
	}

	public String mesh() {
		return mesh;
	}

	public void mesh(String mesh) {
		this.mesh = mesh == null ? "" : mesh;
		changed();
	}

	/** The levels it takes a pick at while it has no level of its own. */
	public void levels(IntPredicate levels) {
		this.levels = levels;
	}

	/** Whether a pick at the level (0 points ... 3 domains) may go into it: its own level, or one it takes while it has none. */
	public boolean takes(int dim) {
		return getDim() < 0 ? levels.test(dim) : getDim() == dim;
	}

	/** The filter of selectable entities; the stand-in has none. */
	public ISelectionFilter getSelectionFilter() {
		return null;
	}
}
