// Plain stand-in for the host program's type GeomDefeature: a defeaturing node of a geometry sequence, whose
// operation's delete applies it.
package com.zentaria.model.dbimodel;

public class GeomDefeature extends GeomFeature {
	public GeomDefeature(String tag, String operationId) {
		super(tag, operationId);
	}

	/** Applies the defeaturing: a feature of its operation after the sequence's current one, with the selections this node took, built and current. */
	public GeomFeature apply() {
		GeomSequence seq = getSequence();
		GeomFeature f = seq.create(seq.uniquetag(getOperation().getShortName()), getOperationID());
		selections.forEach((name, s) -> f.selection(name).copyFrom(s));
		seq.run(f.tag());
		seq.setCurrent(f.tag());
		return f;
	}
}
