// Plain stand-in for the host program's type DesktopAction: a desktop action of the main window;
// subclasses act in doAction. Before an undoable one runs (its undo type not NONE, NOT_UNDOABLE or NO_UNDO), the
// window keeps a copy for undo; one that clears undo (CLEAR_UNDO) drops the copies kept.
package com.zentaria.guimph.actions;

import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.util.classes.UndoType;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsAction;

public class DesktopAction extends com.zentaria.gui.DesktopAction {
	public DesktopAction(String tag, String text, CsIcon icon) {
		super(tag, text, icon);
	}

	public DesktopAction(String tag, CsAction.ActionType type, String text, CsIcon icon, String tooltip, CsAction.KeyboardAccelerator[] accelerators) {
		super(tag, type, text, icon, tooltip, accelerators);
	}

	@Override
	public void triggerAction() {
		UndoType undo = getUndoType();
		if (isEnabled() && undo != null && getDesktop() != null) {
			if (undo == UndoType.CLEAR_UNDO) getDesktop().clearUndoCopies();
			else if (!java.util.List.of(UndoType.NONE, UndoType.NOT_UNDOABLE, UndoType.NO_UNDO).contains(undo)) getDesktop().keepUndoCopy();
		}
		super.triggerAction();
	}

	@Override
	public MphDesktopWindow getDesktop() {
		return (MphDesktopWindow) super.getDesktop();
	}

	public MphDesktopWindow getDesktopWindow() {
		return getDesktop();
	}

	public MphDesktopWindow getMainWindow() {
		return getDesktop();
	}

	public MphDesktopWindow getMphDesktop() {
		return getDesktop();
	}

	public MphDesktopWindow getMphDesktopWindow() {
		return getDesktop();
	}

	public MphDesktopWindow getMphWindow() {
		return getDesktop();
	}

	public MphDesktopWindow getWindow() {
		return getDesktop();
	}

	public MphDesktopWindow getParentWindow() {
		return getDesktop();
	}

	public static GeomSequence getGeomSequence(MphDesktopWindow window) {
		Object sequence = window == null ? null : window.getGuiModel().getCurrentGeomSequence();
		return sequence instanceof GeomSequence ? (GeomSequence) sequence : null;
	}

	public static GeomSequence getSequence(MphDesktopWindow window) {
		return getGeomSequence(window);
	}

	public void resetSelection() {
		setSelected(false);
	}
}
