// Plain stand-in for the host program's type PropCardPanel: a panel of cards, one shown, for the values of a
// property: the card (tagged property + value + "panel") of the value selectCard names, else of the property's value;
// a panel above it finds it by that property's name too (PropPanel.getWidget).
package com.zentaria.propwidgets;

import com.zentaria.nativeutil.properties.Property;
import com.zentaria.widgets.CsWidget;

public class PropCardPanel extends PropPanel {
	/** The property whose values the cards are for. */
	final Property values;
	private String selected;

	/** The cards follow this property's value until selectCard names one. */
	public PropCardPanel(String tag, Property values) {
		super(tag);
		this.values = values;
	}

	public void selectCard(String name) {
		selected = name;
	}

	/** Whether the card is the one shown. */
	public boolean shows(CsWidget card) {
		return (values.getName() + (selected != null ? selected : values.getString()) + "panel").equals(card.getTag());
	}
}
