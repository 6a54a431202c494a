// Plain stand-in for the host program's type ContributeToSelectionWidget: a ContributeToWidget whose selection
// table can be set later.
package com.zentaria.guimph.prop;

import com.zentaria.propwidgets.TablePropertyWidget;

public class ContributeToSelectionWidget extends ContributeToWidget {
	public ContributeToSelectionWidget(String tag, String label, TablePropertyWidget selectionWidget, int level, String prefix) {
		super(tag, label, selectionWidget, level, prefix);
	}

	public void setSelectionWidget(TablePropertyWidget widget) {
		selectionWidget = widget;
	}
}
