// Plain stand-in for the host program's type GeomSelectionWidget: the selection list of a selection property; keeps
// whether its selection is the active one (focused: one at a time) and its sync actions.
package com.zentaria.guimph.prop;

import com.zentaria.propwidgets.PropertyWidget;

public class GeomSelectionWidget extends PropertyWidget {
	private static GeomSelectionWidget active;
	private SyncAction[] syncActions = new SyncAction[0];

	public GeomSelectionWidget(String tag) {
		super(tag);
	}

	public void requestFocus() {
		active = this;
	}

	public boolean isSelectionActive() {
		return active == this;
	}

	public void deactivateSelection() {
		if (active == this) active = null;
	}

	public void clearAllFocus() {
		active = null;
	}

	public void setSyncActions(SyncAction[] actions) {
		syncActions = actions;
		for (SyncAction a : actions) a.selection = this;
	}
}
