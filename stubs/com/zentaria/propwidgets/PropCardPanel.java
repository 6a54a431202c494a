// Plain stand-in for the host program's type PropCardPanel: a panel of cards, one shown (selectCard).
package com.zentaria.propwidgets;

public class PropCardPanel extends PropPanel {
	private String selected;

	public PropCardPanel(String tag) {
		super(tag);
	}

	public void selectCard(String name) {
		selected = name;
	}
}
