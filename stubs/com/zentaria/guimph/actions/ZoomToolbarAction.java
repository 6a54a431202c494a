// Plain stand-in for the host program's type ZoomToolbarAction: a zoom action of the desktop
// toolbar.
package com.zentaria.guimph.actions;

public class ZoomToolbarAction extends ZoomAction {
	public ZoomToolbarAction(ZoomAction.Type type) {
		super("toolbar_" + type.getTag(), type);
	}
}
