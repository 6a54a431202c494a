// Plain stand-in for the host program's type GeomSelectionWidget: the selection list of a selection property; keeps
// whether its selection is active (focused) and its sync actions.
package com.zentaria.guimph.prop;

import com.zentaria.propwidgets.PropertyWidget;

public class GeomSelectionWidget extends PropertyWidget {
	private boolean active;
	private SyncAction[] syncActions = new SyncAction[0];

	public GeomSelectionWidget(String tag) {
		super(tag);
	}

	public void requestFocus() {
		active = true;
	}

	public boolean isSelectionActive() {
		return active;
	}

	public void deactivateSelection() {
		active = false;
	}

	public void clearAllFocus() {
		active = false;
	}

	public void setSyncActions(SyncAction[] actions) {
		syncActions = actions;
		for (SyncAction a : actions) a.selection = this;
	}
}
