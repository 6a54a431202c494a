// Plain stand-in for the host program's type GeomInfo: entity information of a geometry; unknown to the stand-in, so
// empty, but for the entities that its measure selects (their linear flags, false: not known to be linear) and the
// entity counts it is given (no coordinates, manifold degree 0).
package com.zentaria.model.dbimodel;

import java.util.Arrays;

public class GeomInfo {
	private final int sdim;
	private final int measuredDim;
	private final int[] measured;
	private final int[] counts;

	public GeomInfo(int sdim) {
		this(sdim, -1, new int[0]);
	}

	public GeomInfo(int sdim, int measuredDim, int[] measured) {
		this(sdim, measuredDim, measured, new int[sdim + 1]);
	}

	/**
	 * The information of a geometry whose measure selects the entities {@code measured} (numbered from 1) of dimension
	 * {@code measuredDim}, with {@code counts} entities per dimension.
	 */
	public GeomInfo(int sdim, int measuredDim, int[] measured, int[] counts) {
		this.sdim = sdim;
		this.measuredDim = measuredDim;
		this.measured = measured;
		this.counts = counts;
	}

	public int[] getNEntities() {
		return counts.clone();
	}

	public int getNEdges() {
		return 0;
	}

	/** A row per coordinate, with no vertex's coordinates known. */
	public double[][] getVertexCoord() {
		return new double[sdim][0];
	}

	public int getEdgeMfdDeg(int edge) {
		return 0;
	}

	/** A flag for each entity of the dimension up to the highest measured one. */
	public boolean[] getEntityLinear(int dim) {
		return new boolean[dim == measuredDim ? Arrays.stream(measured).max().orElse(0) : 0];
	}
}
