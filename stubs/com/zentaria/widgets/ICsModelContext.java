// Plain stand-in for the host program's type ICsModelContext: the model context (current node and
// selected objects), which tells its listeners when it changes.
package com.zentaria.widgets;

import com.zentaria.widgets.events.ICsModelContextListener;

public interface ICsModelContext {
	void addContextListener(ICsModelContextListener listener);
	void removeContextListener(ICsModelContextListener listener);
}
