// Plain stand-in for the host program's type CsToolBarManager: toolbars, each a top-level menu
// under its id, keeping the actions, menus and separators placed on it in order.
package com.zentaria.widgets.menus;

import com.zentaria.widgets.CsToolBar;
import com.zentaria.widgets.actions.CsAction;

public class CsToolBarManager extends CsMenuManager {
	public CsMenu addToolBar(String id) { return addMenu(id, id, null); }

	// A toolbar widget holding the given actions.
	public static CsToolBar createToolbar(String tag, CsAction[] actions, CsToolBar.Orientation orientation) {
		return new CsToolBar(tag, actions, orientation);
	}
}
