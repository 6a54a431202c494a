// Plain stand-in for the host program's type MODEL_NODE_TYPES: kinds of component nodes.
package com.zentaria.model.dbimodel;

public enum MODEL_NODE_TYPES {
	MESH_PART
}
