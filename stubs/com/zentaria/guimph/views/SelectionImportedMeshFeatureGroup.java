// Plain stand-in for the host program's type SelectionImportedMeshFeatureGroup: the group of a selection property
// on an imported mesh, with its selection widget.
package com.zentaria.guimph.views;

import com.zentaria.gui.views.viewfeatures.FeatureGroup;
import com.zentaria.guimph.prop.GeomSelectionWidget;
import com.zentaria.nativeutil.properties.PropSet;
import com.zentaria.propwidgets.PropPanel;

public class SelectionImportedMeshFeatureGroup extends FeatureGroup {
	public SelectionImportedMeshFeatureGroup(SelectionGroupBuilder info, String prop, PropSet ps, String[] more) {
		super(info.getTag(), info.getDescription() != null ? info.getDescription() : prop, panel(prop, ps));
	}

	private static PropPanel panel(String prop, PropSet ps) {
		PropPanel panel = new PropPanel(prop + "_panel");
		GeomSelectionWidget w = new GeomSelectionWidget(prop);
		w.setProperty(ps.getFromAllProperty(prop));
		panel.add(w, 0, 0);
		return panel;
	}
}
