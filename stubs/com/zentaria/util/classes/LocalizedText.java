// Plain stand-in for the host program's type LocalizedText: text made of keys, each shown as itself.
package com.zentaria.util.classes;

public class LocalizedText {

	private String text = "";

	public void setParts(String first, String second) {
		text = first + " " + second;
	}

	@Override
	public String toString() {
		return text;
	}
}
