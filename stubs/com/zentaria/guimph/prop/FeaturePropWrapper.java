// Plain stand-in for the host program's type FeaturePropWrapper: the properties of a feature.
package com.zentaria.guimph.prop;

import com.zentaria.propwidgets.PropWrapper;

public interface FeaturePropWrapper extends PropWrapper {
	Object getFeature();
}
