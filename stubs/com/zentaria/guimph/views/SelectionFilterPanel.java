// Plain stand-in for the host program's type SelectionFilterPanel: the settings of a domain selection group with
// its filter in a space of sdim dimensions.
package com.zentaria.guimph.views;

import com.zentaria.model.selections.ISelectionFilter;

public class SelectionFilterPanel extends SelectionGroupInfo {
	public SelectionFilterPanel(String tag, int sdim, ISelectionFilter filter) {
		super(tag, sdim, filter);
	}
}
