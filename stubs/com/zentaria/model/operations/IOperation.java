// Plain stand-in for the host program's type IOperation: an operation of a geometry or mesh sequence:
// its id (the operation name), description and property set.
package com.zentaria.model.operations;

import com.zentaria.nativeutil.properties.PropertySet;

public interface IOperation {
	String getID();

	String getDescription();

	PropertySet getPropSet();
}
