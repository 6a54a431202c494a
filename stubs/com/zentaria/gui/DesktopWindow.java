// Plain stand-in for the host program's type DesktopWindow: a window with its model, action
// manager, menu manager and view manager; a window without axes has no target axis, selection
// manager or feature view manager.
package com.zentaria.gui;

import com.zentaria.guigraphics.selection.SelectionManager;
import com.zentaria.guimph.FeatureViewManager;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.widgets.menus.CsMenuManager;

public class DesktopWindow {
	private Model model;
	protected final CsActionManagerGui actionManager = new CsActionManagerGui(this);
	protected CsMenuManager menuManager;
	protected final ViewManager viewManager = new ViewManager();

	public Model getModel() {
		return model;
	}

	public void setModel(Model model) {
		this.model = model;
	}

	public String getMainAxisTargetAxis() {
		return null;
	}

	public SelectionManager getSelectionManager(String axis) {
		return null;
	}

	public FeatureViewManager getFeatureViewManager() {
		return null;
	}

	public CsActionManagerGui getActionManager() {
		return actionManager;
	}

	public CsMenuManager getMenuManager() {
		return menuManager;
	}

	public ViewManager getViewManager() {
		return viewManager;
	}
}
