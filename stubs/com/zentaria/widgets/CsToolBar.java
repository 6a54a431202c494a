// Plain stand-in for the host program's type CsToolBar: a toolbar widget holding actions.
package com.zentaria.widgets;

import com.zentaria.widgets.actions.CsAction;

public class CsToolBar extends CsWidget {
	public enum Orientation { VERTICAL }

	private final CsAction[] actions;

	public CsToolBar(String tag, CsAction[] actions, Orientation orientation) { super(tag); this.actions = actions; }
}
