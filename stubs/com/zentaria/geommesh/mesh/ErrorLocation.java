// Plain stand-in for the host program's type ErrorLocation: where a build error lies.
package com.zentaria.geommesh.mesh;

public class ErrorLocation {
	public double[] coordinates;
}
