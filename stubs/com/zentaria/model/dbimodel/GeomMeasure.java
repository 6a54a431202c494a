// Plain stand-in for the host program's type GeomMeasure: the measure node of a geometry sequence: its selection;
// the measured values are unknown to the stand-in: empty. The host's node holds its settings with defaults; the
// stand-in's set starts empty, and a property the plug-in reads by name (getValidProperty) is made empty then and kept.
// Its selection widget's property, input_stat, is its selection: the objects named there are selected.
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

	@Override
	protected void fireProperty(String name, Object newValue) {
		if (name.equals("input_stat")) selection.set(java.util.Arrays.stream(props().property(name).getStringArray()).filter(n -> !n.isEmpty()).toArray(String[]::new));
		super.fireProperty(name, newValue);
	}

	public GeomObjectSelection selection() { return selection; }
	/** The entity counts per dimension of its sequence; none known without a kernel: zero. */
	public int[] getNEntities() { return new int[container instanceof GeomSequence s ? s.getSDim() + 1 : 0]; }
	public double getVolume() { return 0; }
	public double getBoundaryVolume() { return 0; }
	public double[] getBoundingBox() { return new double[0]; }
	public int getNumSelectedVtx() { return 0; }
	public double[] getVtxCoord() { return new double[0]; }
	public double[] getVtxDistance() { return new double[0]; }
}
