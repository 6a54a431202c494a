// Plain stand-in for the host program's type GeomDefeature: a defeaturing node of a geometry sequence.
package com.zentaria.model.dbimodel;

public class GeomDefeature extends GeomFeature {
	public GeomDefeature(String tag, String operationId) {
		super(tag, operationId);
	}
}
