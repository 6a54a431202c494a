// Plain stand-in for the host program's type CumulativeSelection: a cumulative selection of a geometry sequence.
package com.zentaria.model.dbimodel;

public class CumulativeSelection extends GeomObjectSelectionFeature {
	public CumulativeSelection(String tag, String operationId) {
		super(tag, operationId);
	}
}
