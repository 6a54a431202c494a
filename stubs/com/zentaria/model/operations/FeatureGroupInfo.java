// Plain stand-in for the host program's type FeatureGroupInfo: one settings group of a feature: its name,
// the properties it shows, the shared ones, and whether it can be and is expanded.
package com.zentaria.model.operations;

public class FeatureGroupInfo {
	private final String groupName;
	private final boolean expandable, expanded;
	private final String[] itemNames;

	public FeatureGroupInfo(String groupName, boolean expandable, boolean expanded, String[] itemNames) {
		this.groupName = groupName;
		this.expandable = expandable;
		this.expanded = expanded;
		this.itemNames = itemNames;
	}

	public String getGroupName() {
		return groupName;
	}

	public String[] getItemNames() {
		return itemNames;
	}

	public String[] getSharedPropNames() {
		return new String[0];
	}

	public boolean isExpandable() {
		return expandable;
	}

	public boolean isExpanded() {
		return expanded;
	}
}
