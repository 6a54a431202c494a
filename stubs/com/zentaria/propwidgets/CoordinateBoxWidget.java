// Plain stand-in for the host program's type CoordinateBoxWidget: a box of coordinate fields; its members are
// kept as the panel's widgets.
package com.zentaria.propwidgets;

import com.zentaria.widgets.CsWidget;

public class CoordinateBoxWidget extends PropPanel {
	public CoordinateBoxWidget(String tag) {
		super(tag);
	}

	public void addMember(CsWidget member, boolean resize) {
		add(member, 0, getChildWidgets().size());
	}
}
