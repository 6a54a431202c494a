// Plain stand-in for the host program's type UndoType: how an action's change is undone; the plug-in's
// actions name it, the stand-in keeps no undo history.
package com.zentaria.util.classes;

public enum UndoType {
	NONE, UNDOABLE, DEFAULT, MODEL, MODIFY, NORMAL, NOT_UNDOABLE, NO_UNDO, SELECTION, CLEAR_UNDO, a, c
}
