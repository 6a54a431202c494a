// Plain stand-in for the host program's type MeshList: the mesh sequences of a model.
package com.zentaria.model.dbimodel;

public class MeshList extends ModelEntityList<MeshSequence> {
	public MeshList(PrimitiveModelEntity container) {
		super("mesh", container);
	}

	/** A new mesh sequence on geometry {@code geomTag}, in that geometry's component. */
	public MeshSequence create(String tag, String geomTag) {
		Model m = getModel();
		GeomSequence g = m != null ? m.geom(geomTag) : null;
		return add(new MeshSequence(tag, geomTag, g != null ? g.getParentModel() : null), size());
	}

	private boolean[] toolbarState;

	/** Whether the toolbar state differs from the one given last time (kept for the next call). */
	public boolean forceGUIToolbarUpdate(boolean[] state) {
		boolean changed = !java.util.Arrays.equals(state, toolbarState);
		toolbarState = state.clone();
		return changed;
	}

	/** Clears the mesh of every sequence. */
	public void clearMeshes() {
		for (MeshSequence s : this) s.clearMesh();
	}
}
