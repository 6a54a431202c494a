// Plain stand-in for the host program's type PropLayoutBuilder: adds labels and property widgets to its panel,
// row by row.
package com.zentaria.guimph.prop;

import com.zentaria.gui.DesktopWindow;
import com.zentaria.nativeutil.properties.PropSet;
import com.zentaria.nativeutil.properties.Property;
import com.zentaria.propwidgets.PropPanel;
import com.zentaria.widgets.CsLabel;
import com.zentaria.widgets.CsLayoutGroup;

public class PropLayoutBuilder {
	private final PropPanel panel;
	private int row;

	public PropLayoutBuilder(DesktopWindow dw, PropPanel panel, boolean b1, boolean b2, String[] materials, CsLayoutGroup layoutGroup) {
		this.panel = panel;
	}

	public void addLabel(String text, int span) {
		panel.add(new CsLabel(text), 0, row++);
	}

	public void addProperty(Property p, PropSet ps, int span) {
		if (p != null) panel.add(PropWidgets.createWidget(p), 0, row++);
	}

	public void addPropertyRow(Property p, PropSet ps) {
		addProperty(p, ps, 1);
	}

	public int getRow() {
		return row;
	}
}
