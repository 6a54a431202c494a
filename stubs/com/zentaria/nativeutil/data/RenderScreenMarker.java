// Plain stand-in for the host program's type RenderScreenMarker: a marker at the given coordinates.
package com.zentaria.nativeutil.data;

import java.util.Arrays;

public class RenderScreenMarker {

	public enum ScreenMarkerType {
		GENERIC
	}

	private final String text;

	public RenderScreenMarker(double[] coords, int n, ScreenMarkerType type, RenderDataEvent.TargetType targetType, int sdim) {
		text = type + " " + targetType + " " + Arrays.toString(coords);
	}

	@Override
	public String toString() {
		return text;
	}
}
