// Plain stand-in for the host program's type PropWidgetFactory: adds a panel's property widgets (see PropWidgets).
package com.zentaria.guimph.prop;

import com.zentaria.gui.DesktopWindow;
import com.zentaria.nativeutil.properties.PropSet;
import com.zentaria.propwidgets.PropPanel;

public class PropWidgetFactory {
	public static void addProperties(DesktopWindow dw, PropPanel panel, PropSet ps, String[] names) {
		PropWidgets.addWidgets(dw, panel, ps, names);
	}

	public static void addPropertyList(DesktopWindow dw, PropPanel panel, PropSet ps, String[] names, boolean oneColumn) {
		PropWidgets.addWidgets(dw, panel, ps, names);
	}
}
