// Plain stand-in for the host program's type LocalGeomObjectSelection: a feature's own selection of geometry objects.
package com.zentaria.model.dbimodel;

public class LocalGeomObjectSelection extends GeomObjectSelection {
	public LocalGeomObjectSelection(String tag, PrimitiveModelEntity container) {
		super(tag, container);
	}
}
