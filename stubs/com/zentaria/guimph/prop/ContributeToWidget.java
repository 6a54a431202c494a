// Plain stand-in for the host program's type ContributeToWidget: the field of property tag that names the
// cumulative selection a selection table contributes to.
package com.zentaria.guimph.prop;

import com.zentaria.propwidgets.PropertyWidget;
import com.zentaria.propwidgets.TablePropertyWidget;

public class ContributeToWidget extends PropertyWidget {
	protected TablePropertyWidget selectionWidget;
	private final String label;

	public ContributeToWidget(String tag, String label, TablePropertyWidget selectionWidget, int level, String prefix) {
		super(tag);
		this.label = label;
		this.selectionWidget = selectionWidget;
	}

	@Override
	public String getLabelText() {
		return label;
	}
}
