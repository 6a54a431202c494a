// Plain stand-in for the host program's type IFeatureViewManager: shows and discards the settings
// view of a model entity.
package com.zentaria.guimph;

import com.zentaria.gui.views.FeatureViewInfo;
import com.zentaria.model.edit.util.ContextInfo;
import com.zentaria.model.edit.util.IFeatureDataProvider;

public interface IFeatureViewManager {
	void showNewView(ContextInfo context, IFeatureDataProvider provider);

	FeatureViewInfo getCurrentView();

	void discardView();
}
