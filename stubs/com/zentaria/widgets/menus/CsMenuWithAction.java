// Plain stand-in for the host program's type CsMenuWithAction: a menu whose own button runs the
// action its info names.
package com.zentaria.widgets.menus;

import com.zentaria.widgets.actions.CsActionInfo;

public class CsMenuWithAction extends CsRibbonAndMainMenuManager.CsRibbonMenu {
	private final CsActionInfo actionInfo;

	public CsMenuWithAction(String tag, String label, CsActionInfo info) { super(tag, label, null); this.actionInfo = info; }

	public CsActionInfo getActionInfo() { return actionInfo; }
}
