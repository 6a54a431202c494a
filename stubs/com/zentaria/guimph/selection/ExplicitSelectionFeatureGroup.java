// Plain stand-in for the host program's type ExplicitSelectionFeatureGroup: a settings form group
// holding an explicit selection.
package com.zentaria.guimph.selection;

import com.zentaria.gui.views.viewfeatures.FeatureGroup;
import com.zentaria.widgets.CsWidget;

public class ExplicitSelectionFeatureGroup extends FeatureGroup {
	public ExplicitSelectionFeatureGroup(String tag, String title, CsWidget widget, boolean expandable, boolean expanded) {
		super(tag, title, widget, expandable, expanded);
	}
}
