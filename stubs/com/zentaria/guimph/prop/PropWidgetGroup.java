// Plain stand-in for the host program's type PropWidgetGroup: adds property widgets to its panel, row by row.
package com.zentaria.guimph.prop;

import com.zentaria.gui.DesktopWindow;
import com.zentaria.nativeutil.properties.PropSet;
import com.zentaria.nativeutil.properties.Property;
import com.zentaria.propwidgets.PropPanel;
import com.zentaria.propwidgets.PropertyWidget;
import com.zentaria.widgets.CsLayoutGroup;

public class PropWidgetGroup {
	private final PropPanel panel;
	private int row;
	private boolean colored;

	public PropWidgetGroup(DesktopWindow dw, PropPanel panel, boolean b1, boolean b2, CsLayoutGroup layoutGroup) {
		this.panel = panel;
	}

	private <T extends PropertyWidget> T add(T widget, Property p) {
		widget.setProperty(p);
		panel.add(widget, 0, row++);
		return widget;
	}

	public void addProperty(Property p) {
		if (p != null) add(PropWidgets.createWidget(p), p);
	}

	public void addProperty(Property p, PropSet ps) {
		addProperty(p);
	}

	public void addProperty(Property p, boolean b1, boolean b2) {
		addProperty(p);
	}

	/**
	 * An export's file type: its field, and the file name field (and what to export and the compatibility, when the set
	 * holds them) of the same set that the host builds with it.
	 */
	public void addPropertyWidget(Property p, PropSet ps) {
		addProperty(p);
		addProperty(ps.getValidProperty("filename"));
		addProperty(ps.getProperty("radio"));
		addProperty(ps.getProperty("compat"));
	}

	public void populate(Property p, PropSet ps) {
		addPropertyWidget(p, ps);
	}

	public GeomSelectionWidget addSelection(Property p, boolean b1, boolean b2) {
		return add(new GeomSelectionWidget(p.getName()), p);
	}

	public GeomSelectionWidget createPropertyWidget(Property p, boolean b1, boolean b2) {
		return addSelection(p, b1, b2);
	}

	public int getRow() {
		return row;
	}

	public void nextRow() {
		row++;
	}

	public void setColored() {
		colored = true;
	}
}
