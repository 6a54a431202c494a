// Plain stand-in for the host program's type GoToViewBtnAction: go-to-view push actions, one per
// view; without a renderer they change no view.
package com.zentaria.guimph.actions;

import com.zentaria.widgets.CsIcon;

import java.util.Locale;

public class GoToViewBtnAction extends DesktopAction {
	public enum Type {
		XY_VIEW(2), YZ_VIEW(3), ZX_VIEW(3);

		private final int sdim;

		Type(int sdim) {
			this.sdim = sdim;
		}

		public int getSdim() {
			return sdim;
		}

		public String getTag() {
			return "goto_" + name().toLowerCase(Locale.ENGLISH);
		}
	}

	public GoToViewBtnAction(Type type) {
		super(type.getTag(), type.name(), new CsIcon(type.getTag() + ".png"));
	}
}
