// Plain stand-in for the host program's type OperationType: the kind of sequence an operation belongs to.
package com.zentaria.model.operations;

public enum OperationType {
	GEOMETRY, MESH
}
