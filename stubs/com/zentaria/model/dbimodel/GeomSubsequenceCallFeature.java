// Plain stand-in for the host program's type GeomSubsequenceCallFeature: a feature that calls a geometry part.
package com.zentaria.model.dbimodel;

public class GeomSubsequenceCallFeature extends GeomFeature {
	public GeomSubsequenceCallFeature(String tag, String operationId) {
		super(tag, operationId);
	}
}
