// Plain stand-in for the host program's type TagPair: a column tag and a row tag.
package com.zentaria.util.classes;

public class TagPair {

	private String first;
	private String second;

	public void setTags(String first, String second) {
		this.first = first;
		this.second = second;
	}

	@Override
	public String toString() {
		return first + "," + second;
	}
}
