// Plain stand-in for the host program's type EntityPropertyContainer: the properties of a model entity.
package com.zentaria.guimph.prop;

import com.zentaria.propwidgets.PropertyContainer;

public interface EntityPropertyContainer extends PropertyContainer {
	Object getEntity();
}
