// Plain stand-in for the host program's type ICsModelContextListener: told when the model context
// changes.
package com.zentaria.widgets.events;

public interface ICsModelContextListener {
	void modelContextChanged(CsModelContextEvent event);
}
