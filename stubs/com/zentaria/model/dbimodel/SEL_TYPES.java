// Plain stand-in for the host program's type SEL_TYPES: whether a selection node selects objects or entities.
package com.zentaria.model.dbimodel;

public enum SEL_TYPES {
	OBJECTDIM, ENTITYDIM
}
