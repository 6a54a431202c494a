// Plain stand-in for the host program's type as, declared as it stands.
package com.zentaria.guimph.actions;

import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsAction;

public class as extends DesktopAction {
	public static class f {
		public static Object a(Object o) {
			return o;
		}
	}

	private final Object group;
	private boolean interruptActivity = true;

	public as(String tag, Object group, CsAction.ActionType type, String text, CsIcon icon, int accelerator) {
		super(tag, type, text, icon, text, new CsAction.KeyboardAccelerator[0]);
		this.group = group;
	}

	public void setInterruptActivity(boolean interruptActivity) {
		this.interruptActivity = interruptActivity;
	}
}
