// Plain stand-in for the host program's type LabelAssociation: a column label and a row label.
package com.zentaria.util.classes;

public class LabelAssociation {

	private String first;
	private String second;

	public void setLabels(String first, String second) {
		this.first = first;
		this.second = second;
	}

	@Override
	public String toString() {
		return first + "," + second;
	}
}
