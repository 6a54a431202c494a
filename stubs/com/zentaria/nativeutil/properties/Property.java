// Plain stand-in for the host program's type Property: a named value (scalar, array or matrix, kept as strings),
// its type, check and annotations; a change is reported to the property set that holds it.
package com.zentaria.nativeutil.properties;

import com.zentaria.propwidgets.PropWidgetProperty;
import java.util.Arrays;

public class Property implements PropWidgetProperty {
	public enum PropertyType { STRING, INT, DOUBLE, BOOLEAN, SELECTION }

	private final String name;
	private PropertyType type;
	private String[][] value;
	private int shape;
	private final PropertyCheck check = new PropertyCheck();
	private final PropAnnotationInfo annotations = new PropAnnotationInfo();
	PropSet owner;

	public Property(String name) {
		this(name, PropertyType.STRING);
	}

	public Property(String name, PropertyType type) {
		this.name = name;
		this.type = type;
	}

	public String getName() {
		return name;
	}

	/** The set that holds the property (null: none). */
	public PropSet getOwner() {
		return owner;
	}

	public PropertyType getType() {
		return type;
	}

	public PropertyCheck getCheck() {
		return check;
	}

	public PropAnnotationInfo getAnnotations() {
		return annotations;
	}

	public IAnnotation annotate() {
		return annotations;
	}

	public PropertyValue getValue() {
		return new PropertyValue(this);
	}

	private void store(String[][] v, int shape, PropertyType t) {
		this.value = v;
		this.shape = shape;
		if (type == PropertyType.STRING) type = t;
		if (owner != null) owner.changed(this);
	}

	public void set(String v) { store(new String[][] { { v } }, 0, PropertyType.STRING); }
	public void set(String[] v) { store(new String[][] { v.clone() }, 1, PropertyType.STRING); }
	public void set(String[][] v) { store(copy(v), 2, PropertyType.STRING); }
	public void set(boolean v) { store(new String[][] { { on(v) } }, 0, PropertyType.BOOLEAN); }
	public void set(int v) { store(new String[][] { { Integer.toString(v) } }, 0, PropertyType.INT); }
	public void set(int[] v) { store(new String[][] { Arrays.stream(v).mapToObj(Integer::toString).toArray(String[]::new) }, 1, PropertyType.INT); }
	public void set(double v) { store(new String[][] { { num(v) } }, 0, PropertyType.DOUBLE); }
	public void set(double[] v) { store(new String[][] { nums(v) }, 1, PropertyType.DOUBLE); }
	public void set(double[][] v) { store(Arrays.stream(v).map(Property::nums).toArray(String[][]::new), 2, PropertyType.DOUBLE); }

	public void set(boolean[] v) {
		String[] s = new String[v.length];
		for (int i = 0; i < v.length; i++) s[i] = on(v[i]);
		store(new String[][] { s }, 1, PropertyType.BOOLEAN);
	}

	/** Takes the value and type of {@code src}. */
	public void setFrom(Property src) {
		type = src.type;
		store(src.value == null ? null : copy(src.value), src.shape, src.type);
	}

	public String getString() {
		return value == null || value.length == 0 || value[0].length == 0 ? "" : value[0][0];
	}

	public String[] getStringArray() {
		if (value == null) return new String[0];
		return shape == 2 ? Arrays.stream(value).flatMap(Arrays::stream).toArray(String[]::new) : value[0].clone();
	}

	public String[][] getStringMatrix() {
		return value == null ? new String[0][] : copy(value);
	}

	public boolean getBoolean() {
		String s = getString();
		return s.equals("on") || s.equals("true");
	}

	public boolean[] getBooleanArray() {
		String[] s = getStringArray();
		boolean[] b = new boolean[s.length];
		for (int i = 0; i < s.length; i++) b[i] = s[i].equals("on") || s[i].equals("true");
		return b;
	}

	public int getInt() {
		return (int) getDouble();
	}

	public int[] getIntArray() {
		return Arrays.stream(getStringArray()).mapToInt(v -> (int) parse(v)).toArray();
	}

	public double getDouble() {
		return parse(getString());
	}

	private static double parse(String s) {
		try {
			return Double.parseDouble(s);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public double[][] getDoubleMatrix() {
		String[][] m = getStringMatrix();
		double[][] d = new double[m.length][];
		for (int i = 0; i < m.length; i++) {
			d[i] = new double[m[i].length];
			for (int j = 0; j < m[i].length; j++) d[i][j] = parse(m[i][j]);
		}
		return d;
	}

	/** The value as text: a scalar as it is, an array in brackets, a matrix as brackets of rows. */
	public String valueString() {
		if (value == null) return "";
		if (shape == 0) return getString();
		if (shape == 1) return Arrays.toString(value[0]);
		return Arrays.deepToString(value);
	}

	private static String on(boolean b) {
		return b ? "on" : "off";
	}

	private static String num(double d) {
		return d == Math.rint(d) && Math.abs(d) < 1e15 ? Long.toString((long) d) : Double.toString(d);
	}

	private static String[] nums(double[] v) {
		return Arrays.stream(v).mapToObj(Property::num).toArray(String[]::new);
	}

	private static String[][] copy(String[][] v) {
		return Arrays.stream(v).map(String[]::clone).toArray(String[][]::new);
	}
}
