// Plain stand-in for the host program's type SingleSelectionFeatureGroup: a group with the selection widget of each
// named property, bound when the group is shown.
package com.zentaria.guimph.views;

import com.zentaria.gui.views.viewfeatures.FeatureGroup;
import com.zentaria.guimph.prop.GeomSelectionWidget;
import com.zentaria.propwidgets.PropPanel;

public class SingleSelectionFeatureGroup extends FeatureGroup {
	public SingleSelectionFeatureGroup(String tag, String title, String[] props, String[] kinds, boolean b1, boolean b2,
			boolean b3) {
		super(tag, title, panel(tag, props));
	}

	private static PropPanel panel(String tag, String[] props) {
		PropPanel panel = new PropPanel(tag + "_panel");
		for (String p : props) panel.add(new GeomSelectionWidget(p), 0, panel.getChildWidgets().size());
		return panel;
	}
}
