// Plain stand-in for the host program's type PropCardPanel: a panel of cards, one shown (selectCard), for the values of
// a property; a panel above it finds it by that property's name too (PropPanel.getWidget).
package com.zentaria.propwidgets;

public class PropCardPanel extends PropPanel {
	/** The property whose values the cards are for. */
	final String property;
	private String selected;

	public PropCardPanel(String tag, String property) {
		super(tag);
		this.property = property;
	}

	public void selectCard(String name) {
		selected = name;
	}
}
