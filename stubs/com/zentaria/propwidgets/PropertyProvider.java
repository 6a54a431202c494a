// Plain stand-in for the host program's type PropertyProvider: the properties a settings form is shown for.
package com.zentaria.propwidgets;

public interface PropertyProvider {
}
