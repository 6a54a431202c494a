// Plain stand-in for the host program's type CsMenuAction: a menu, ribbon or toolbar item that
// runs the action its info names.
package com.zentaria.widgets.menus;

import com.zentaria.widgets.actions.CsActionInfo;

public class CsMenuAction extends CsMenuItem {
	private final CsActionInfo actionInfo;

	public CsMenuAction(CsActionInfo info) { super(info.getTag(), null, null); this.actionInfo = info; }

	public CsActionInfo getActionInfo() { return actionInfo; }
}
