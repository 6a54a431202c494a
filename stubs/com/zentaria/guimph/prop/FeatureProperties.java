// Plain stand-in for the host program's type FeatureProperties: the properties of a feature a form is shown for.
package com.zentaria.guimph.prop;

import com.zentaria.gui.DesktopWindow;
import com.zentaria.nativeutil.properties.PropSet;

public class FeatureProperties extends ModelPropertySource implements FeaturePropWrapper, FeatureDlgTransferable {
	public FeatureProperties(DesktopWindow desktop, Object feature, PropSet props) {
		super(desktop, feature, props);
	}

	public Object getFeature() {
		return getEntity();
	}
}
