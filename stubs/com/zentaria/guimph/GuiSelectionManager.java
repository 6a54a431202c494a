// Plain stand-in for the host program's type GuiSelectionManager: the selection manager of one
// axis of the desktop window, with the axis's pick manager; its selection clears as the manager
// does, and its selection handler keeps whether updates are suppressed.
package com.zentaria.guimph;

import com.zentaria.guigraphics.selection.SelectionManager;

public class GuiSelectionManager extends SelectionManager {
	public class Selection {
		public void clear() {
			clearSelection();
		}
	}

	public static class SelectionHandler {
		private boolean updateSuppressed;

		public void setUpdateSuppressed(boolean updateSuppressed) {
			this.updateSuppressed = updateSuppressed;
		}
	}

	private final PickManager pickManager = new PickManager();
	private final Selection selection = new Selection();
	private final SelectionHandler selectionHandler = new SelectionHandler();

	public void clearSelection() {
		clearSelection(true);
	}

	public PickManager getPickManager() {
		return pickManager;
	}

	public Selection getSelection() {
		return selection;
	}

	public SelectionHandler getSelectionHandler() {
		return selectionHandler;
	}
}
