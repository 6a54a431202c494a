// Plain stand-in for the host program's second form of PropertySet: the same property set as
// com.zentaria.nativeutil.properties.PropertySet, of which it is a kind.
package com.zentaria.propwidgets;

public class PropertySet extends com.zentaria.nativeutil.properties.PropertySet {
}
