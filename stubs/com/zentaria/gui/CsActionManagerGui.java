// Plain stand-in for the host program's type CsActionManagerGui: an action manager that knows its
// desktop window, hands it to each desktop action added, and asks the registered contributors
// for actions it does not hold (keeping those that let themselves be cached).
package com.zentaria.gui;

import com.zentaria.guimph.MphAbstractActionContributor;
import com.zentaria.guimph.actions.MphContextAction;
import com.zentaria.widgets.actions.CsAction;
import com.zentaria.widgets.actions.CsActionInfo;
import com.zentaria.widgets.actions.CsActionManager;

import java.util.ArrayList;
import java.util.List;

public class CsActionManagerGui extends CsActionManager {
	private final DesktopWindow desktop;
	private final List<MphAbstractActionContributor> contributors = new ArrayList<>();

	public CsActionManagerGui(DesktopWindow desktop) {
		this.desktop = desktop;
	}

	public DesktopWindow getDesktop() {
		return desktop;
	}

	public void addContributor(MphAbstractActionContributor contributor) {
		contributors.add(contributor);
	}

	@Override
	public void addAction(CsAction action) {
		super.addAction(action);
		if (action instanceof GuiDesktopAction) {
			((GuiDesktopAction) action).setDesktop(desktop);
		}
	}

	@Override
	public CsAction getAction(CsActionInfo info) {
		CsAction action = super.getAction(info);
		for (int i = 0; action == null && i < contributors.size(); i++) {
			action = contributors.get(i).getAction(info);
			if (action instanceof MphContextAction && !((MphContextAction) action).cacheAction()) {
				((GuiDesktopAction) action).setDesktop(desktop);
			} else if (action != null) {
				// The cache keeps one action per tag: an answer under a tag already cached gives the cached action.
				CsAction cached = super.getAction(new CsActionInfo(action.getTag()));
				if (cached != null) action = cached; else addAction(action);
			}
		}
		return action;
	}
}
