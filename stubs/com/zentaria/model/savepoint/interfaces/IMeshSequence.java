// Plain stand-in for the host program's type IMeshSequence: the read side of a mesh sequence.
package com.zentaria.model.savepoint.interfaces;

public interface IMeshSequence {
	IGeomSequence getGeom();
}
