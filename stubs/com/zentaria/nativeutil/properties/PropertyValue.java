// Plain stand-in for the host program's type PropertyValue: the value of one property, read through its property.
package com.zentaria.nativeutil.properties;

public class PropertyValue {
	private final Property property;

	public PropertyValue(Property property) {
		this.property = property;
	}

	public Property getProperty() {
		return property;
	}

	public String getString() {
		return property.getString();
	}
}
