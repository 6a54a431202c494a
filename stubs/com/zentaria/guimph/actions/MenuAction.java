// Plain stand-in for the host program's type MenuAction: a button with a menu of action tags; it
// keeps the selected item and, when triggered, triggers the action registered under it.
package com.zentaria.guimph.actions;

import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsAction;

public class MenuAction extends DesktopAction {
	private String selectedItem;

	public MenuAction(String tag, CsIcon icon, String text, CsAction.KeyboardAccelerator[] accelerators) {
		super(tag, CsAction.ActionType.BUTTON, text, icon, text, accelerators);
	}

	public String getSelectedItem() {
		return selectedItem;
	}

	public void setSelectedItem(String tag) {
		selectedItem = tag;
	}

	@Override
	protected void doAction() {
		CsAction action = selectedItem == null ? null : getDesktop().getActionManager().getAction(selectedItem);
		if (action != null) {
			action.triggerAction();
		}
	}
}
