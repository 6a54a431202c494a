// Plain stand-in for the host program's type CommandStack: runs model commands (no undo is kept) and keeps its
// undo/redo listeners.
package com.zentaria.guimph.prop;

import com.zentaria.model.data.IUndoRedoStackListener;

import java.util.ArrayList;
import java.util.List;

public class CommandStack {
	private final List<IUndoRedoStackListener> listeners = new ArrayList<>();

	public void execute(ModelCommand command) {
		command.perform();
	}

	public boolean canUndo() {
		return false;
	}

	public boolean canRedo() {
		return false;
	}

	public void clearRedo() {
	}

	public void addUndoRedoListener(IUndoRedoStackListener listener) {
		listeners.add(listener);
	}

	public void removeUndoRedoListener(IUndoRedoStackListener listener) {
		listeners.remove(listener);
	}
}
