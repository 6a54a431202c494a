// Plain stand-in for the host program's type ErrorCoordinates: the location of a mesh error and the render
// target it belongs to.
package com.zentaria.geommesh.mesh;

public class ErrorCoordinates extends ErrorLocation {
	public double x, y;
	public int targetId;
}
