// Plain stand-in for the host program's type FeatureViewID: the kinds of feature settings views.
package com.zentaria.model.edit.util;

public enum FeatureViewID {
	GEOMFEATURE, GEOMEXPLICITSELECTION, GEOMNONEXPLICITSELECTION, CONSTRAINTFEATURE, GEOMEDITOBJECT
}
