// Plain stand-in for the host program's type GeomObjectSelectionFeature: a named selection node of a geometry
// (cumulative or output selection): its dimension and kind.
package com.zentaria.model.dbimodel;

import java.util.ArrayList;
import java.util.List;

public class GeomObjectSelectionFeature extends GeomFeature {
	public GeomObjectSelectionFeature(String tag, String operationId) {
		super(tag, operationId);
	}

	public int getDim() {
		return selection("selection").getDim();
	}

	public SEL_TYPES getSelType() {
		return getDim() < 0 ? SEL_TYPES.OBJECTDIM : SEL_TYPES.ENTITYDIM;
	}

	public List<GeomObject> getGeomObjects() {
		return new ArrayList<>();
	}
}
