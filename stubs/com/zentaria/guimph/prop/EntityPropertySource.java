// Plain stand-in for the host program's type EntityPropertySource: the properties of a model entity.
package com.zentaria.guimph.prop;

import com.zentaria.propwidgets.PropertySource;

public interface EntityPropertySource extends PropertySource {
	Object getEntity();
}
