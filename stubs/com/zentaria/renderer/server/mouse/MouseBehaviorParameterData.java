// Plain stand-in for the host program's type MouseBehaviorParameterData: named parameters (numbers,
// flags and number arrays) set by an action or by a gesture; a name never set reads as 0, false or an
// empty array.
package com.zentaria.renderer.server.mouse;

import java.util.LinkedHashMap;
import java.util.Map;

public class MouseBehaviorParameterData extends MouseBehaviorData {

	private final Map<String, Object> values = new LinkedHashMap<String, Object>();

	public void set(String name, int value) {
		values.put(name, value);
	}

	public void set(String name, double value) {
		values.put(name, value);
	}

	public void setDoubleArray(String name, double[] value) {
		values.put(name, value);
	}

	public void setIntArray(String name, int[] value) {
		values.put(name, value);
	}

	public int getInt(String name) {
		Object v = values.get(name);
		return v instanceof Number ? ((Number) v).intValue() : 0;
	}

	public double getDouble(String name) {
		Object v = values.get(name);
		return v instanceof Number ? ((Number) v).doubleValue() : 0;
	}

	public boolean getBoolean(String name) {
		return Boolean.TRUE.equals(values.get(name));
	}

	public double[] getDoubleArray(String name) {
		Object v = values.get(name);
		return v instanceof double[] ? (double[]) v : new double[0];
	}

	public int getDoubleArraySize(String name) {
		return getDoubleArray(name).length;
	}

	public double getDoubleArrayValue(String name, int i) {
		return getDoubleArray(name)[i];
	}

	public int[] getIntArray(String name) {
		Object v = values.get(name);
		return v instanceof int[] ? (int[]) v : new int[0];
	}

	public int getIntArrayValue(String name, int i) {
		return getIntArray(name)[i];
	}

	@Override
	public String toString() {
		StringBuilder b = new StringBuilder();
		for (Map.Entry<String, Object> e : values.entrySet()) {
			Object v = e.getValue();
			b.append(b.length() == 0 ? "" : " ").append(e.getKey()).append('=').append(v instanceof double[]
					? java.util.Arrays.toString((double[]) v) : v instanceof int[] ? java.util.Arrays.toString((int[]) v) : v);
		}
		return b.toString();
	}
}
