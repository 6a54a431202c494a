// Plain stand-in for the host program's type ModelEntityPropSet: the settings of a model entity as a property set
// with named property groups, each with the properties it shows.
package com.zentaria.model.properties;

import java.util.LinkedHashMap;
import java.util.Map;

public class ModelEntityPropSet extends com.zentaria.propwidgets.PropertySet {
	private final String name;
	private final Map<String, String[]> groups = new LinkedHashMap<>();

	public ModelEntityPropSet(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/** Adds a group of these properties, each made empty when the set lacks it. */
	public void addGroup(String group, String... props) {
		groups.put(group, props);
		for (String p : props) property(p);
	}

	public String[] getPropertyGroups() {
		return groups.keySet().toArray(new String[0]);
	}

	public String[] getGroupProperties(String group) {
		return groups.getOrDefault(group, new String[0]);
	}

	public String getGroupDescription(String group) {
		return group;
	}

	public boolean getOneColumn(String group) {
		return true;
	}
}
