// Plain stand-in for the host program's type GeomObjectSelectionFeatureList: the named selections of a geometry
// sequence (cumulative selections) or the output selections of a feature.
package com.zentaria.model.dbimodel;

public class GeomObjectSelectionFeatureList extends ModelEntityList<GeomObjectSelectionFeature> {
	public GeomObjectSelectionFeatureList(String tag, PrimitiveModelEntity container) {
		super(tag, container);
	}

	/** A new selection node (a CumulativeSelection for that operation) at the end. */
	public GeomObjectSelectionFeature create(String tag, String operationId) {
		return add("CumulativeSelection".equals(operationId) ? new CumulativeSelection(tag, operationId) : new GeomObjectSelectionFeature(tag, operationId), size());
	}

	/** Removes the cumulative selections that no feature contributes to; the stand-in tracks no contributions, so all. */
	public void deleteUnusedCumulativeSelections() {
		for (String t : tags()) if (get(t) instanceof CumulativeSelection) remove(t);
	}
}
