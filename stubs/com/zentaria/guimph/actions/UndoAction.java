// Plain stand-in for the host program's type UndoAction: the undo action of the desktop: the window puts back the
// copy it kept before the last undoable action.
package com.zentaria.guimph.actions;

public class UndoAction extends EditAction {
	public UndoAction() {
		super(EditAction.Type.UNDO);
	}

	@Override
	protected void doAction() {
		getDesktop().undo();
	}
}
