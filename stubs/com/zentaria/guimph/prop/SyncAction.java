// Plain stand-in for the host program's type SyncAction: the button of a form's sync action, by tag.
package com.zentaria.guimph.prop;

import com.zentaria.widgets.CsWidget;

public class SyncAction extends CsWidget {
	public SyncAction(String tag) {
		super(tag);
	}
}
