// Plain stand-in for the host program's type ZoomAction: the zoom push actions; without a renderer
// they change no view.
package com.zentaria.guimph.actions;

import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsActionManager;

import java.util.Locale;

public class ZoomAction extends DesktopAction {
	public enum Type {
		ZOOM_EXTENTS;

		public String getTag() {
			return name().toLowerCase(Locale.ENGLISH);
		}
	}

	protected ZoomAction(String tag, Type type) {
		super(tag, type.name(), new CsIcon(type.getTag() + ".png"));
	}

	public static ZoomAction create(Type type, CsActionManager manager) {
		return new ZoomAction(type.getTag(), type);
	}
}
