// Plain stand-in for the host program's type OverlaySymbol: a symbol drawn over the canvas at a place;
// without a renderer it is only kept.
package com.zentaria.graphics3d;

import com.zentaria.util.methods.CsColor;

public class OverlaySymbol {

	private double x;
	private double y;
	private CsColor color;
	private boolean useColor;

	public OverlaySymbol(double x, double y) {
		setLocation(x, y);
	}

	public void setLocation(double x, double y) {
		this.x = x;
		this.y = y;
	}

	public void setColor(CsColor color) {
		this.color = color;
	}

	public void setUseColor(boolean useColor) {
		this.useColor = useColor;
	}
}
