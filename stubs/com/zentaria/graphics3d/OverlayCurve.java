// Plain stand-in for the host program's type OverlayCurve: a curve drawn over the canvas, its colours
// and marked points; without a renderer it is only kept.
package com.zentaria.graphics3d;

import com.zentaria.util.methods.CsColor;

import java.util.HashMap;
import java.util.Map;

public class OverlayCurve {

	public enum MarkingType {
		Selected
	}

	private CsColor color;
	private CsColor outlineColor;
	private boolean useColor;
	private final Map<Integer, MarkingType> markings = new HashMap<Integer, MarkingType>();

	public void setColor(CsColor color) {
		this.color = color;
	}

	public void setOutlineColor(CsColor color) {
		this.outlineColor = color;
	}

	public void setUseColor(boolean useColor) {
		this.useColor = useColor;
	}

	public void setPointMarking(int point, MarkingType type, boolean on) {
		if (on) {
			markings.put(point, type);
		} else {
			markings.remove(point);
		}
	}

	public void clearMarkings() {
		markings.clear();
	}
}
