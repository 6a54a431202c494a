// Plain stand-in for the host program's type FeatureViewManager: keeps the context and data
// provider of the view last asked for, the current settings view (set by whoever builds it) and
// the selection to show with it.
package com.zentaria.guimph;

import com.zentaria.gui.views.FeatureViewInfo;
import com.zentaria.model.edit.util.ContextInfo;
import com.zentaria.model.edit.util.IFeatureDataProvider;

public class FeatureViewManager implements IFeatureViewManager {
	private ContextInfo context;
	private IFeatureDataProvider provider;
	private FeatureViewInfo currentView;
	private Object selectionOnShow;

	@Override
	public void showNewView(ContextInfo context, IFeatureDataProvider provider) {
		this.context = context;
		this.provider = provider;
	}

	public ContextInfo getContext() {
		return context;
	}

	public void setCurrentView(FeatureViewInfo view) {
		currentView = view;
	}

	@Override
	public FeatureViewInfo getCurrentView() {
		return currentView;
	}

	@Override
	public void discardView() {
		currentView = null;
		context = null;
		provider = null;
	}

	public void updateSelectionOnShowView(Object selection) {
		selectionOnShow = selection;
	}

	/** The selection to show with the next view, whose input the host makes active (null: none). */
	public Object getSelectionOnShow() {
		return selectionOnShow;
	}
}
