// Plain stand-in for the host program's type SelectionGroupBuilder: builds the settings of a selection group.
package com.zentaria.guimph.views;

import com.zentaria.model.selections.ISelectionFilter;

public class SelectionGroupBuilder extends SelectionGroupInfo {
	public SelectionGroupBuilder(String tag, int level, ISelectionFilter filter) {
		super(tag, level, filter);
	}

	@Override
	public SelectionGroupBuilder setDescription(String description) {
		super.setDescription(description);
		return this;
	}

	/** Applies the settings: the group shows its list and active toggle. */
	public void apply() {
		showSelectionList();
		showActiveToggle();
	}
}
