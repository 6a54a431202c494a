// Plain stand-in for the host program's type PropertyCheck: the allowed values, their descriptions and the unit of a property.
package com.zentaria.nativeutil.properties;

public class PropertyCheck {
	private String[] allowedValues = new String[0];
	private String[] descriptions = new String[0];
	private String unit;

	public PropertyCheck() {
	}

	public PropertyCheck(String[] allowedValues, String[] descriptions, String unit) {
		this.allowedValues = allowedValues != null ? allowedValues : new String[0];
		this.descriptions = descriptions != null ? descriptions : this.allowedValues;
		this.unit = unit;
	}

	public String[] getAllowedValues() {
		return allowedValues;
	}

	public String[] getDescriptions() {
		return descriptions;
	}

	public String getUnit() {
		return unit;
	}
}
