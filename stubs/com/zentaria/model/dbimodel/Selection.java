// Plain stand-in for the host program's type Selection: entity numbers of one dimension, or all entities.
package com.zentaria.model.dbimodel;

import java.util.Arrays;
import java.util.stream.IntStream;

public class Selection extends AbstractSelection {
	protected int[] entities = new int[0];
	protected boolean allGeom;
	/** The whole geometry is selected: every entity of every dimension. */
	protected boolean everyDim;

	public Selection(String tag, PrimitiveModelEntity container) {
		super(tag, container);
	}

	public void set(int[] entities) {
		this.entities = entities.clone();
		allGeom = false;
		everyDim = false;
		changed();
	}

	public void add(int[] more) {
		entities = IntStream.concat(Arrays.stream(entities), Arrays.stream(more)).distinct().toArray();
		allGeom = false;
		changed();
	}

	/** Selects every entity of the dimension. */
	public void all() {
		entities = new int[0];
		allGeom = true;
		changed();
	}

	/** Selects the whole geometry: every dimension (0 to the space dimension) is selected, at no level of its own. */
	public void allGeom() {
		dim = -1;
		everyDim = true;
		all();
	}

	@Override
	public int[] dimension() {
		return everyDim ? IntStream.rangeClosed(0, sdim()).toArray() : super.dimension();
	}

	public int[] entities(int dim) {
		return dim == this.dim ? entities.clone() : new int[0];
	}

	public boolean isAllgeom() {
		return allGeom;
	}

	@Override
	public boolean isEmpty() {
		return super.isEmpty() && entities.length == 0 && !allGeom;
	}

	@Override
	void copyFrom(AbstractSelection src) {
		super.copyFrom(src);
		if (src instanceof Selection s) {
			entities = s.entities.clone();
			allGeom = s.allGeom;
			everyDim = s.everyDim;
		}
	}

	@Override
	public String toString() {
		return super.toString() + (allGeom ? " all" : " " + Arrays.toString(entities));
	}
}
