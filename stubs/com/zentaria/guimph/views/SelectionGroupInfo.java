// Plain stand-in for the host program's type SelectionGroupInfo: the settings of a selection group: tag, entity
// level, selection filter, description, and whether it shows its list and active toggle.
package com.zentaria.guimph.views;

import com.zentaria.model.selections.ISelectionFilter;

public class SelectionGroupInfo implements ViewContext {
	private final String tag;
	private final int level;
	private final ISelectionFilter filter;
	private String description;
	private boolean selectionList;
	private boolean activeToggle;

	public SelectionGroupInfo(String tag, int level, ISelectionFilter filter) {
		this.tag = tag;
		this.level = level;
		this.filter = filter;
	}

	public String getTag() {
		return tag;
	}

	public int getLevel() {
		return level;
	}

	public String getDescription() {
		return description;
	}

	public SelectionGroupInfo setDescription(String description) {
		this.description = description;
		return this;
	}

	public void showSelectionList() {
		selectionList = true;
	}

	public void showActiveToggle() {
		activeToggle = true;
	}
}
