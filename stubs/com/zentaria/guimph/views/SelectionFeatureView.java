// Plain stand-in for the host program's type SelectionFeatureView: the settings view of a selection feature.
package com.zentaria.guimph.views;

import com.zentaria.gui.views.viewfeatures.ViewFeature;

public class SelectionFeatureView extends FeatureSelectionView {
	public SelectionFeatureView(String tag, ViewFeature[] features) {
		super(tag, features);
	}
}
