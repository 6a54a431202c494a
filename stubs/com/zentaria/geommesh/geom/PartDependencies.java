// Plain stand-in for the host program's type PartDependencies: the parts a geometry sequence depends on; the
// stand-in keeps no part links, so there are none.
package com.zentaria.geommesh.geom;

import com.zentaria.model.dbimodel.GeomSequence;
import java.util.Set;
import java.util.TreeSet;

public class PartDependencies {
	public PartDependencies(GeomSequence seq) {
	}

	public Set<String> getDependentTags() {
		return new TreeSet<>();
	}
}
