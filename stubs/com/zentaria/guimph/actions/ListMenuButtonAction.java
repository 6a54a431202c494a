// Plain stand-in for the host program's type ListMenuButtonAction: a drop-down button listing
// model items; it keeps the selected item key.
package com.zentaria.guimph.actions;

import com.zentaria.model.dbimodel.Model;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsAction;

public class ListMenuButtonAction extends DropDownAction {
	public ListMenuButtonAction(String tag, CsIcon icon, String text, CsAction.KeyboardAccelerator[] accelerators) {
		super(tag, icon, text, accelerators);
	}

	public Model getActiveModel() {
		return getDesktop().getModel();
	}

	public void updateSelectedItem(String key, boolean deselect) {
		setSelection(deselect ? null : key, deselect);
	}

	public void dispose() {
	}
}
