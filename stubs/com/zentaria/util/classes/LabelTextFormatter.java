// Plain stand-in for the host program's type LabelTextFormatter: a label's text is the key itself.
package com.zentaria.util.classes;

public class LabelTextFormatter {

	public String format(String key) {
		return key;
	}
}
