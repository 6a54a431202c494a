// Plain stand-in for the host program's type ViewFeature: one part of a settings view, with its content panel.
package com.zentaria.gui.views.viewfeatures;

import com.zentaria.propwidgets.PropPanel;

public interface ViewFeature {
	PropPanel getContentPanel();
}
