// Plain stand-in for the host program's type GeomMeasure: the measure node of a geometry sequence: its selection;
// the measured values are unknown to the stand-in: zero, in arrays of the sequence's dimension, but for the
// coordinates of picked drawn points. The host's node holds its settings with defaults; the stand-in's set starts
// empty, and a property the plug-in reads by name (getValidProperty) is made empty then and kept.
// Its selection widget's property, input_stat, is its selection: what is typed there is selected (see
// GeomObjectSelection.type).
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
		if (name.equals("input_stat")) selection.type(String.join(" ", props().property(name).getStringArray()));
		super.fireProperty(name, newValue);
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
	/** The picked vertices' average coordinates: known where each is a drawn point's, 0 otherwise. */
	public double[] getVtxCoord() {
		double[] c = new double[sdim()];
		double[][] known = knownVertices();
		for (double[] v : known) for (int i = 0; i < c.length; i++) c[i] += v[i] / known.length;
		return c;
	}
	/** The distance of two picked vertices and its components: known where both are drawn points, 0 otherwise. */
	public double[] getVtxDistance() {
		double[] d = new double[sdim() + 1];
		double[][] known = knownVertices();
		for (int i = 0; known.length == 2 && i < sdim(); i++) {
			d[i + 1] = known[1][i] - known[0][i];
			d[0] = Math.hypot(d[0], d[i + 1]);
		}
		return d;
	}

	/** The coordinates (p) of the picked vertices when each is the vertex of a drawn point; none otherwise. */
	private double[][] knownVertices() {
		java.util.List<double[]> known = new java.util.ArrayList<>();
		for (String o : selection.objects()) {
			GeomFeature f = ((GeomSequence) container).getFeatureOfObject(o);
			if (f == null || !"Point".equals(f.getOperationID()) || !java.util.Arrays.equals(selection.entities(o, 0), new int[] { 1 })
					|| f.getDoubleMatrix("p").length == 0) return new double[0][];
			known.add(f.getDoubleMatrix("p")[0]);
		}
		return known.toArray(new double[0][]);
	}

	private int sdim() {
		return ((GeomSequence) container).getSDim();
	}
}
