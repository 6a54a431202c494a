// Plain stand-in for the host program's type DomainSelectionWidget: the settings of a domain selection group in a
// space of sdim dimensions.
package com.zentaria.guimph.views;

import com.zentaria.model.selections.ISelectionFilter;

public class DomainSelectionWidget extends SelectionGroupInfo {
	public DomainSelectionWidget(String tag, int sdim, ISelectionFilter filter) {
		super(tag, sdim, filter);
	}
}
