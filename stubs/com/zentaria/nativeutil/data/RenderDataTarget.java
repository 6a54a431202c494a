// Plain stand-in for the host program's type RenderDataTarget: what a render event points at, an
// entity id or a place (x, y and a radius).
package com.zentaria.nativeutil.data;

import java.util.Arrays;

public class RenderDataTarget {

	private final String text;

	public RenderDataTarget(int id) {
		text = "id " + id;
	}

	public RenderDataTarget(int id, RenderDataEvent.TargetType targetType) {
		text = targetType + " id " + id;
	}

	public RenderDataTarget(double x, double dx, double y, double dy, double r) {
		text = "at " + Arrays.toString(new double[] { x, dx, y, dy, r });
	}

	public RenderDataTarget(double x, double dx, double y, double dy, double r, RenderDataEvent.TargetType targetType) {
		text = targetType + " at " + Arrays.toString(new double[] { x, dx, y, dy, r });
	}

	@Override
	public String toString() {
		return text;
	}
}
