// Plain stand-in for the host program's type IGeomSequence: the read side of a geometry sequence.
package com.zentaria.model.savepoint.interfaces;

import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.model.dbimodel.PrimitiveModelEntity;

public interface IGeomSequence {
	String tag();

	int getSDim();

	int getDim();

	boolean isDefinedByMesh();

	int[] getNEntitiesMesh();

	PrimitiveModelEntity getContainer();

	GeomSequence getMainGeometryOrSubsequence();
}
