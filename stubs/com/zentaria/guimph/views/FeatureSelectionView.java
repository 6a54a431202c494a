// Plain stand-in for the host program's type FeatureSelectionView: a settings view that keeps the selection
// refreshers registered with it.
package com.zentaria.guimph.views;

import com.zentaria.gui.views.FeatureViewInfo;
import com.zentaria.gui.views.viewfeatures.ViewFeature;

import java.util.ArrayList;
import java.util.List;

public class FeatureSelectionView extends FeatureViewInfo {
	private final List<IFeatureSelectionRefresher> refreshers = new ArrayList<>();

	public FeatureSelectionView(String tag, ViewFeature[] features) {
		super(tag, features);
	}

	public void registerFeatureSelectionRefresher(IFeatureSelectionRefresher refresher) {
		refreshers.add(refresher);
	}

	public void unregisterFeatureSelectionRefresher(IFeatureSelectionRefresher refresher) {
		refreshers.remove(refresher);
	}

	/** Shows the selection of the active refreshers. */
	public void refresherStateChanged() {
		for (IFeatureSelectionRefresher r : new ArrayList<>(refreshers)) if (r.isRefresherActive()) r.showFeatureSelection(false);
	}
}
