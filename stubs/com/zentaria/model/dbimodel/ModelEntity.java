// Plain stand-in for the host program's type ModelEntity: a model-tree node with a label and a property set; a
// property set through it or through its set is reported to the property handlers.
package com.zentaria.model.dbimodel;

import com.zentaria.nativeutil.properties.Property;
import com.zentaria.nativeutil.properties.PropertySet;

public class ModelEntity extends PrimitiveModelEntity {
	private String label = "";
	private PropertySet props;

	public ModelEntity(String tag, PrimitiveModelEntity container) {
		super(tag, container);
	}

	/** The property set of this entity (hooked to its property events on first use). */
	protected PropertySet props() {
		if (props == null) {
			props = createProps();
			props.setListener(p -> fireProperty(p.getName(), p.valueString()));
		}
		return props;
	}

	protected PropertySet createProps() {
		return new com.zentaria.propwidgets.PropertySet();
	}

	public PropertySet createPropSet() {
		return props();
	}

	public String label() {
		return label;
	}

	/** The label with the tag, or the tag alone while there is no label. */
	public String displayString() {
		return label.isEmpty() ? tag : label + " (" + tag + ")";
	}

	public String getDisplayString() {
		return displayString();
	}

	public boolean hasProperty(String name) {
		return props().hasProperty(name);
	}

	private Property prop(String name) {
		return props().property(name);
	}

	public void set(String name, String v) { prop(name).set(v); }
	public void set(String name, String[] v) { prop(name).set(v); }
	public void set(String name, String[][] v) { prop(name).set(v); }
	public void set(String name, boolean v) { prop(name).set(v); }
	public void set(String name, boolean[] v) { prop(name).set(v); }
	public void set(String name, int v) { prop(name).set(v); }
	public void set(String name, int[] v) { prop(name).set(v); }
	public void set(String name, double v) { prop(name).set(v); }
	public void set(String name, double[] v) { prop(name).set(v); }
	public void set(String name, double[][] v) { prop(name).set(v); }

	private Property get(String name) {
		Property p = props().getProperty(name);
		return p != null ? p : new Property(name);
	}

	public String getString(String name) { return get(name).getString(); }
	public String[] getStringArray(String name) { return get(name).getStringArray(); }
	public String[][] getStringMatrix(String name) { return get(name).getStringMatrix(); }
	public boolean getBoolean(String name) { return get(name).getBoolean(); }
	public boolean[] getBooleanArray(String name) { return get(name).getBooleanArray(); }
	public int getInt(String name) { return get(name).getInt(); }
	public double getDouble(String name) { return get(name).getDouble(); }
	public double[][] getDoubleMatrix(String name) { return get(name).getDoubleMatrix(); }
}
