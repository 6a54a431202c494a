// Plain stand-in for the host program's type AbstractSelection: a selection of a feature, named by its property:
// the entity dimension it selects at (-1: whole objects) and a named selection it refers to. A change is reported
// to its selection handlers and to the owning feature as a change of that property.
package com.zentaria.model.dbimodel;

public class AbstractSelection extends PrimitiveModelEntity {
	protected int dim = -1;
	protected String named = "";

	public AbstractSelection(String tag, PrimitiveModelEntity container) {
		super(tag, container);
	}

	/** Reports a change of this selection. */
	protected void changed() {
		fireSelection();
		if (container != null) container.fireProperty(tag, toString());
	}

	public int[] dimension() {
		return dim >= 0 ? new int[] { dim } : new int[0];
	}

	public int getDim() {
		return dim;
	}

	public String named() {
		return named;
	}

	public void named(String named) {
		this.named = named == null ? "" : named;
		changed();
	}

	public boolean isEmpty() {
		return named.isEmpty();
	}

	/** Takes the state of {@code src}. */
	void copyFrom(AbstractSelection src) {
		dim = src.dim;
		named = src.named;
	}

	/** The selection level: object, or domain, boundary, edge or point in the space dimension of its sequence. */
	public String level() {
		if (dim < 0) return "object";
		int sdim = sdim();
		return dim == sdim ? "domain" : dim == sdim - 1 ? "boundary" : dim == 1 ? "edge" : "point";
	}

	/** The space dimension of the sequence it belongs to, or -1. */
	protected int sdim() {
		int sdim = -1;
		for (PrimitiveModelEntity e = container; e != null && sdim < 0; e = e.container)
			sdim = e instanceof GeomSequence g ? g.getSDim() : e instanceof MeshSequence s ? s.getSDim() : -1;
		return sdim;
	}

	/** The level and what is selected, e.g. "boundary [1, 2]" or "object r1 c1". */
	@Override
	public String toString() {
		return (named.isEmpty() ? "" : "named " + named + " ") + level();
	}
}
