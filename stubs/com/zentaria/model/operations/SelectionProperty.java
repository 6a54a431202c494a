// Plain stand-in for the host program's type SelectionProperty: a property that holds a selection.
package com.zentaria.model.operations;

import com.zentaria.model.selections.ISelectionFilter;
import com.zentaria.nativeutil.properties.Property;

public class SelectionProperty extends Property {
	public SelectionProperty(String name) {
		super(name, Property.PropertyType.SELECTION);
	}

	/** Which entities the selection may hold; null: any. */
	public ISelectionFilter getSelectionFilter() {
		return null;
	}

	public String getDescription() {
		return getName();
	}
}
