// Plain stand-in for the host program's type LinearGeomFeatureList: the features of a geometry sequence in build
// order, nested ones included.
package com.zentaria.model.util;

import com.zentaria.model.dbimodel.GeomFeature;
import java.util.List;

public class LinearGeomFeatureList {
	private final List<GeomFeature> features;

	public LinearGeomFeatureList(List<GeomFeature> features) {
		this.features = features;
	}

	/** The position of the feature with the tag; -1 for none. */
	public int index(String tag) {
		for (int i = 0; i < features.size(); i++)
			if (features.get(i).tag().equals(tag))
				return i;
		return -1;
	}
}
