// Plain stand-in for the host program's type CsCanvas3d: a canvas that keeps the overlay objects
// placed on it; nothing is rendered.
package com.zentaria.widgets;

import java.util.ArrayList;
import java.util.List;

public class CsCanvas3d {
	private final List<Object> overlays = new ArrayList<>();

	public CsCanvas3d r() { return this; }
	public void addOverlayObject(Object o) { overlays.add(o); }
	public void removeOverlayObject(Object o) { overlays.remove(o); }
	public void render() {}
}
