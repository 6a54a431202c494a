// Plain stand-in for the host program's type SelectionGroupFactory: the host's settings groups for
// the selection building blocks of a feature; the stand-in builds none.
package com.zentaria.guimph.selection;

import com.zentaria.gui.DesktopWindow;
import com.zentaria.gui.views.viewfeatures.FeatureGroup;
import com.zentaria.model.dbimodel.GeomFeature;
import com.zentaria.model.properties.PropBlock;

public class SelectionGroupFactory {
	public static FeatureGroup[] createGroups(DesktopWindow window, PropBlock[] blocks, GeomFeature feature) {
		return new FeatureGroup[0];
	}
}
