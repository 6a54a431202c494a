// Plain stand-in for the host program's type ImageWidget: an image shown in a form (not loaded).
package com.zentaria.propwidgets;

import com.zentaria.widgets.CsWidget;

public class ImageWidget extends CsWidget {
	public ImageWidget(String tag) {
		super(tag);
	}
}
