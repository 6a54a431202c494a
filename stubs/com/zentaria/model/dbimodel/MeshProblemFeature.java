// Plain stand-in for the host program's type MeshProblemFeature: an error or warning of a mesh feature's build.
package com.zentaria.model.dbimodel;

public class MeshProblemFeature extends MeshFeature {
	public MeshProblemFeature(String tag, String operationId) {
		super(tag, operationId);
	}
}
