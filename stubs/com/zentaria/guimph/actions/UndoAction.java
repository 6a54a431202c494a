// Plain stand-in for the host program's type UndoAction: the undo action of the desktop.
package com.zentaria.guimph.actions;

public class UndoAction extends EditAction {
	public UndoAction() {
		super(EditAction.Type.UNDO);
	}
}
