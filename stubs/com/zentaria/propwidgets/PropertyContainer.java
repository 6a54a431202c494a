// Plain stand-in for the host program's type PropertyContainer: the properties a settings form is shown for.
package com.zentaria.propwidgets;

public interface PropertyContainer {
}
