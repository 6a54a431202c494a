// Plain stand-in for the host program's type PropWidgetProperty: a property as a form widget edits it.
package com.zentaria.propwidgets;

import com.zentaria.nativeutil.properties.PropAnnotationInfo;

public interface PropWidgetProperty {
	PropAnnotationInfo getAnnotations();

	int[] getIntArray();

	void set(int[] value);
}
