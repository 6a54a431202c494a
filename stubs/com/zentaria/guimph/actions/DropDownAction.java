// Plain stand-in for the host program's type DropDownAction: an action with a drop-down list; it
// keeps the selected item key and whether the list is built on demand.
package com.zentaria.guimph.actions;

import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsAction;

public class DropDownAction extends DesktopAction {
	private boolean dynamic;
	private String selection;
	private boolean emptyDisabled;

	public DropDownAction(String tag, CsIcon icon, String text, CsAction.KeyboardAccelerator[] accelerators) {
		super(tag, CsAction.ActionType.BUTTON, text, icon, text, accelerators);
	}

	public void setDynamic(boolean dynamic) {
		this.dynamic = dynamic;
	}

	public void setSelection(String key, boolean disableWhenEmpty) {
		this.selection = key;
		this.emptyDisabled = disableWhenEmpty;
	}

	public String getSelection() {
		return selection;
	}
}
