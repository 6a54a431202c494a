// Plain stand-in for the host program's type GeomMeasure: the measure node of a geometry sequence: its selection;
// the measured values are unknown to the stand-in: zero, in arrays of the sequence's dimension. The host's node holds its settings with defaults; the
// stand-in's set starts empty, and a property the plug-in reads by name (getValidProperty) is made empty then and kept.
package com.zentaria.model.dbimodel;

import com.zentaria.nativeutil.properties.Property;
import com.zentaria.nativeutil.properties.PropertySet;

public class GeomMeasure extends ModelEntity {
	private final GeomObjectSelection selection = new GeomObjectSelection("selection", this);

	public GeomMeasure(PrimitiveModelEntity container) {
		super("measure", container);
	}

	@Override
	protected PropertySet createProps() {
		return new com.zentaria.propwidgets.PropertySet() {
			@Override
			public Property getValidProperty(String name) {
				Property p = getFromAllProperty(name);
				return p != null ? p : add(new Property(name));
			}
		};
	}

	public GeomObjectSelection selection() { return selection; }
	public int[] getNEntities() { return new int[sdim() + 1]; }
	public double getVolume() { return 0; }
	public double getBoundaryVolume() { return 0; }
	public double[] getBoundingBox() { return new double[0]; }
	/** The number of vertices the selection picks. */
	public int getNumSelectedVtx() {
		int n = 0;
		for (String o : selection.objects()) n += selection.entities(o, 0).length;
		return n;
	}
	public double[] getVtxCoord() { return new double[sdim()]; }
	/** The distance and its components. */
	public double[] getVtxDistance() { return new double[sdim() + 1]; }

	private int sdim() {
		return ((GeomSequence) container).getSDim();
	}
}
