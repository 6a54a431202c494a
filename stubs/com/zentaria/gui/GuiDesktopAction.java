// Plain stand-in for the host program's type GuiDesktopAction: an action that knows its desktop
// window; it is initialized with the window when the window's action manager takes it, and runs
// doPerformAction when triggered.
package com.zentaria.gui;

import com.zentaria.guimph.progress.ProgressType;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsAction;

public class GuiDesktopAction extends CsAction {
	private DesktopWindow desktop;

	public GuiDesktopAction(String tag, CsAction.ActionType type, String text, CsIcon icon, String tooltip, CsAction.KeyboardAccelerator[] accelerators) {
		super(tag, type, text, icon, tooltip, accelerators);
	}

	public void setDesktop(DesktopWindow desktop) {
		this.desktop = desktop;
		initialize(desktop);
	}

	protected void initialize(DesktopWindow window) {
	}

	public DesktopWindow getDesktop() {
		return desktop;
	}

	@Override
	protected void performAction() {
		doPerformAction();
	}

	protected void doPerformAction() {
	}

	protected ProgressType getProgressType() {
		return ProgressType.NONE;
	}
}
