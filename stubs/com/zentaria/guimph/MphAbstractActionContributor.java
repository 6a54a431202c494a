// Plain stand-in for the host program's type MphAbstractActionContributor: the base of a plug-in's
// action contributor; the desktop calls its methods in the order the host does (see
// MphDesktopWindow.addActionContributor). The defaults contribute nothing.
package com.zentaria.guimph;

import com.zentaria.widgets.actions.CsAction;
import com.zentaria.widgets.actions.CsActionInfo;
import com.zentaria.widgets.actions.CsActionManager;
import com.zentaria.widgets.menus.CsRibbonAndMainMenuManager;

public abstract class MphAbstractActionContributor {
	public void addMainActions(CsActionManager manager) {
	}

	public void addActions(CsActionManager manager) {
	}

	public void addMainApplicationEditorActions(CsActionManager manager) {
	}

	public void addMenuItems(CsRibbonAndMainMenuManager manager, MphDesktopWindow desktop) {
	}

	public void addGraphicsToolBarItems(MphToolBarManager manager) {
	}

	public void initialize(MphDesktopWindow desktop) {
	}

	public CsAction getAction(CsActionInfo info) {
		return null;
	}
}
