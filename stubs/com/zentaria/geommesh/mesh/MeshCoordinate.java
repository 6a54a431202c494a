// Plain stand-in for the host program's type MeshCoordinate: a point where a geometry build error lies.
package com.zentaria.geommesh.mesh;

public class MeshCoordinate extends ErrorLocation {
	public double x, y;
}
