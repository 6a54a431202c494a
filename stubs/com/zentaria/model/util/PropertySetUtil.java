// Plain stand-in for the host program's type PropertySetUtil: sets a feature property.
package com.zentaria.model.util;

import com.zentaria.model.dbimodel.PropFeature;

public class PropertySetUtil {
	public static void set(PropFeature feature, String name, String[] values) {
		feature.set(name, values);
	}
}
