// Plain stand-in for the host program's type GeomObjectSelFeatureWidget: the selection list of a geometry object
// selection property.
package com.zentaria.guimph.prop;

public class GeomObjectSelFeatureWidget extends GeomSelectionWidget {
	public GeomObjectSelFeatureWidget(String tag) {
		super(tag);
	}

	/** Shows the property's selection in the graphics; the stand-in has no graphics. */
	public void setGuiSelection() {
	}
}
