// Plain stand-in for the host program's type GeomInfo: entity information of a geometry; unknown to the stand-in, so
// empty.
package com.zentaria.model.dbimodel;

public class GeomInfo {
	private final int sdim;

	public GeomInfo(int sdim) {
		this.sdim = sdim;
	}

	public int[] getNEntities() {
		return new int[sdim + 1];
	}

	public int getNEdges() {
		return 0;
	}

	public double[][] getVertexCoord() {
		return new double[0][];
	}

	public int getEdgeMfdDeg(int edge) {
		return 0;
	}

	public boolean[] getEntityLinear(int dim) {
		return new boolean[0];
	}
}
