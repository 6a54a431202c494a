// Plain stand-in for the host program's type WidgetGroup: a group of property widgets.
package com.zentaria.propwidgets;

import java.util.Collection;

public interface WidgetGroup {
	Collection<TaggedWidget> getWidgets();
}
