// Plain stand-in for the host program's type PropWidgetContainer: a container of property widgets.
package com.zentaria.propwidgets;

import java.util.Collection;

public interface PropWidgetContainer {
	Collection<TaggedWidget> getPropWidgets();
}
