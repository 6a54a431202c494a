// Plain stand-in for the host program's type SelectionLevel: what a click in the canvas selects, whole
// objects or entities of one dimension (points 0, edges 1, faces 2, domains 3).
package com.zentaria.guigraphics.selection;

public enum SelectionLevel {
	OBJECT(-1), ENTITY(-1), POINT(0), VERTEX(0), EDGE(1), FACE(2), DOMAIN(3);

	private final int dim;

	SelectionLevel(int dim) {
		this.dim = dim;
	}

	public int getDim() {
		return dim;
	}

	public int getDimension() {
		return dim;
	}

	public int getValue() {
		return dim;
	}

	public boolean isDim(int d) {
		return dim == d;
	}

	public boolean isEdge() {
		return dim == 1;
	}

	public boolean isEdgeLevel() {
		return dim == 1;
	}

	public boolean isEntityLevel() {
		return this != OBJECT;
	}

	/** The level of entities of dimension dim; OBJECT for -1. */
	public static SelectionLevel fromDimension(int dim) {
		switch (dim) {
		case 0:
			return POINT;
		case 1:
			return EDGE;
		case 2:
			return FACE;
		case 3:
			return DOMAIN;
		default:
			return OBJECT;
		}
	}

	public static SelectionLevel fromDim(int dim) {
		return fromDimension(dim);
	}
}
