// Plain stand-in for the host program's type MeshCoordinate: a point where a geometry build error lies, and the entity it is on.
package com.zentaria.geommesh.mesh;

public class MeshCoordinate extends ErrorLocation {
	public double x, y;
	public int entity;
}
