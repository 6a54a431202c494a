// Plain stand-in for the host program's type GeomInfo: entity information of a geometry; unknown to the stand-in, so
// empty, but for the entities that its measure selects (their linear flags, false: not known to be linear).
package com.zentaria.model.dbimodel;

import java.util.Arrays;

public class GeomInfo {
	private final int sdim;
	private final int measuredDim;
	private final int[] measured;

	public GeomInfo(int sdim) {
		this(sdim, -1, new int[0]);
	}

	/** The information of a geometry whose measure selects the entities {@code measured} (numbered from 1) of dimension {@code measuredDim}. */
	public GeomInfo(int sdim, int measuredDim, int[] measured) {
		this.sdim = sdim;
		this.measuredDim = measuredDim;
		this.measured = measured;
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

	/** A flag for each entity of the dimension up to the highest measured one. */
	public boolean[] getEntityLinear(int dim) {
		return new boolean[dim == measuredDim ? Arrays.stream(measured).max().orElse(0) : 0];
	}
}
