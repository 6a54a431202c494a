// Plain stand-in for the host program's type PropertySet: the property set of a feature or sequence (see PropSet).
package com.zentaria.nativeutil.properties;

public class PropertySet extends PropSet {
}
