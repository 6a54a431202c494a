// Plain stand-in for the host program's type IFeatureSelectionRefresher: shows a feature's selection when asked.
package com.zentaria.guimph.views;

public interface IFeatureSelectionRefresher {
	boolean isRefresherActive();

	int getNumberOfHandledActiveSelections();

	void showFeatureSelection(boolean ignorePreviousSelection);
}
