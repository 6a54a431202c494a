// Plain stand-in for the host program's type DrawTopo: which topology of a drawn object is meant.
package com.zentaria.model.util;

public enum DrawTopo {
	GEOM, SKETCH
}
