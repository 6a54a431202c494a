// Plain stand-in for the host program's type AppearanceFeatureGroup: a feature group whose selections may have a
// color (the stand-in draws nothing).
package com.zentaria.guimph.views;

import com.zentaria.gui.views.viewfeatures.FeatureGroup;
import com.zentaria.widgets.CsWidget;

public class AppearanceFeatureGroup extends FeatureGroup {
	public AppearanceFeatureGroup(String tag, String title, CsWidget widget, boolean expandable, boolean expanded) {
		super(tag, title, widget, expandable, expanded);
	}
}
