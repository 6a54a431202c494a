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

	/** Removes the cumulative selections that no feature of the sequence contributes to (names in a "...contributeto..." property). */
	public void deleteUnusedCumulativeSelections() {
		java.util.Set<String> used = new java.util.HashSet<>();
		if (container instanceof GeomSequence s) for (PropFeature f : PropFeatureList.linear(s.feature()))
			for (com.zentaria.nativeutil.properties.Property p : f.props().getAllProperties()) if (p.getName().contains("contributeto")) used.add(p.valueString());
		for (String t : tags()) if (get(t) instanceof CumulativeSelection && !used.contains(t)) remove(t);
	}
}
