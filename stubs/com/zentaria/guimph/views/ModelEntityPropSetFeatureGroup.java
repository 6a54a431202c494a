// Plain stand-in for the host program's type ModelEntityPropSetFeatureGroup: the group of one property group of a
// model entity's property set.
package com.zentaria.guimph.views;

import com.zentaria.gui.views.viewfeatures.FeatureGroup;
import com.zentaria.widgets.CsWidget;

public class ModelEntityPropSetFeatureGroup extends FeatureGroup {
	public ModelEntityPropSetFeatureGroup(String group, String setName, String title, CsWidget widget) {
		super(group, title, widget);
	}
}
