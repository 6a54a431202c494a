// Plain stand-in for the host program's type MESH_TYPES: how a mesh sequence is made.
package com.zentaria.model.dbimodel;

public enum MESH_TYPES {
	AUTOMATIC, MANUAL, IMPORTED, ADAPTED
}
