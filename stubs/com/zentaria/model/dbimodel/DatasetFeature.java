// Plain stand-in for the host program's type DatasetFeature: a results dataset.
package com.zentaria.model.dbimodel;

public class DatasetFeature extends PropFeature {
	public DatasetFeature(String tag, String operationId) {
		super(tag, operationId);
	}
}
