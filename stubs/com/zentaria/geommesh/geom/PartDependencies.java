// Plain stand-in for the host program's type PartDependencies: the parts a geometry sequence may not take an instance
// of: the sequence itself and the parts that hold an instance of one of those, at any depth.
package com.zentaria.geommesh.geom;

import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.model.dbimodel.GeomSubsequenceCallFeature;
import com.zentaria.model.dbimodel.PropFeatureList;
import java.util.Set;
import java.util.TreeSet;

public class PartDependencies {
	private final GeomSequence seq;

	public PartDependencies(GeomSequence seq) {
		this.seq = seq;
	}

	public Set<String> getDependentTags() {
		Set<String> tags = new TreeSet<>();
		tags.add(seq.tag());
		for (boolean grew = true; grew;) {
			grew = false;
			for (GeomSequence s : seq.getModel().geom()) {
				if (!tags.contains(s.tag()) && PropFeatureList.linear(s.feature()).stream()
						.anyMatch(f -> f instanceof GeomSubsequenceCallFeature && tags.contains(f.getString("part")))) {
					grew = tags.add(s.tag());
				}
			}
		}
		return tags;
	}
}
