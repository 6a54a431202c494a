// Plain stand-in for the host program's type EntityPropertyProvider: the properties of a model entity.
package com.zentaria.guimph.prop;

import com.zentaria.propwidgets.PropertyProvider;

public interface EntityPropertyProvider extends PropertyProvider {
	Object getEntity();
}
