// Plain stand-in for the host program's type SelectionGroupFactory: the host's settings groups for
// the selection building blocks of a feature: a group per block with a widget per property.
package com.zentaria.guimph.selection;

import com.zentaria.gui.DesktopWindow;
import com.zentaria.gui.views.viewfeatures.FeatureGroup;
import com.zentaria.guimph.prop.PropWidgets;
import com.zentaria.model.dbimodel.GeomFeature;
import com.zentaria.model.properties.PropBlock;
import com.zentaria.propwidgets.PropPanel;

public class SelectionGroupFactory {
	public static FeatureGroup[] createGroups(DesktopWindow window, PropBlock[] blocks, GeomFeature feature) {
		FeatureGroup[] groups = new FeatureGroup[blocks.length];
		for (int i = 0; i < blocks.length; i++) {
			PropPanel panel = new PropPanel("blockpanel" + i);
			PropWidgets.addWidgets(window, panel, feature.getOperation().getPropSet(), blocks[i].getPropNames());
			groups[i] = new FeatureGroup("block" + i, blocks[i].getName(), panel);
		}
		return groups;
	}
}
