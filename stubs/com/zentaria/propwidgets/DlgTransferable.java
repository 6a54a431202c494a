// Plain stand-in for the host program's type DlgTransferable: hands a form's widgets the properties they edit, by name.
package com.zentaria.propwidgets;

import com.zentaria.nativeutil.properties.Property;

public interface DlgTransferable {
	Property getProperty(String name);
}
