// Plain stand-in for the host program's type SwitcherMenu: a ribbon switcher for the action under
// its tag; it keeps its model and display settings, lists what getItems gives and the items of its
// model when it opens, and makes the item the user chooses current.
package com.zentaria.guimph;

import com.zentaria.guimph.actions.QuickToolsMenuItemAction;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.model.dbimodel.MeshSequence;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.dbimodel.WorkPlaneFeature;
import com.zentaria.util.classes.LabeledNode;

import java.util.ArrayList;
import java.util.List;

public class SwitcherMenu {
	private final String actionTag;
	private final String keyPrefix;
	private SwitcherModel model;
	private boolean compact;
	private boolean showLabel;

	public SwitcherMenu(String actionTag, String keyPrefix) {
		this.actionTag = actionTag;
		this.keyPrefix = keyPrefix;
	}

	public void setModel(SwitcherModel model) {
		this.model = model;
	}

	public void setCompact(boolean compact) {
		this.compact = compact;
	}

	public void setShowLabel(boolean showLabel) {
		this.showLabel = showLabel;
	}

	/**
	 * The items the switcher lists when the user opens it: getItems of the model shown, then the items of its
	 * switcher model (the meshes not hidden, or the geometries' work planes), each by its key: the key prefix and
	 * the quick-tools key of the mesh or of the work plane's geometry.
	 */
	public List<LabeledNode<Object, String>> open(Model model) {
		List<LabeledNode<Object, String>> items = new ArrayList<>(getItems(model));
		if (this.model instanceof SwitcherModel.MeshSwitcherModel) {
			for (MeshSequence m : model.mesh())
				if (!m.isInvisibleInGui())
					items.add(new LabeledNode<>(m, keyPrefix + QuickToolsMenuItemAction.getMenuItemKey(QuickToolsMenuItemAction.TYPE.MESH, m.getTag())));
		} else if (this.model instanceof SwitcherModel.WorkplaneSwitcherModel) {
			for (GeomSequence g : model.geom())
				for (PropFeature f : g.feature())
					if (f instanceof WorkPlaneFeature wp)
						items.add(new LabeledNode<>(wp, keyPrefix + QuickToolsMenuItemAction.createTag(QuickToolsMenuItemAction.TYPE.WORKPLANE,
								wp.getSequence2D().getReferenceTag())));
		}
		return items;
	}

	/** Chooses the listed item of the key: a mesh becomes the current mesh, a work plane the last work plane; false for none. */
	public boolean choose(MphDesktopWindow desktop, String key) {
		for (LabeledNode<Object, String> item : open(desktop.getModel())) {
			if (!item.value.equals(key)) continue;
			if (item.label instanceof MeshSequence m) desktop.getGuiModel().setCurrentMeshSequence(m);
			else if (item.label instanceof WorkPlaneFeature wp) desktop.getGuiModel().setLastWorkPlane(wp);
			else continue;
			return true;
		}
		return false;
	}

	protected List<LabeledNode<Object, String>> getItems(Model model) {
		return new ArrayList<>();
	}
}
