// Plain stand-in for the host program's type SelectionUtil: one selection tool's state, its mode (from
// the initial mode it is made with), its selection mode (NORMAL at first) and flags; reset goes back to
// the initial modes. Whether a selection is being made is one flag for all tools.
package com.zentaria.guigraphics.selection;

public class SelectionUtil {

	private static boolean selecting;

	private final SelectionMode initialMode;
	private SelectionMode mode;
	private SelectionMode selectionMode = SelectionMode.NORMAL;
	private boolean updating;
	private boolean highlightMode;

	public SelectionUtil(SelectionMode initialMode) {
		this.initialMode = initialMode;
		this.mode = initialMode;
	}

	public static boolean isSelecting() {
		return selecting;
	}

	public void setSelecting(boolean selecting) {
		SelectionUtil.selecting = selecting;
	}

	public static boolean isSelectionLocked() {
		return false;
	}

	public SelectionMode getMode() {
		return mode;
	}

	public void setMode(SelectionMode mode) {
		this.mode = mode;
	}

	public SelectionMode getSelectionMode() {
		return selectionMode;
	}

	public void setSelectionMode(SelectionMode selectionMode) {
		this.selectionMode = selectionMode;
	}

	/** True while the tool is in another mode than its initial one. */
	public boolean isActive() {
		return mode != initialMode;
	}

	public void reset() {
		mode = initialMode;
		selectionMode = SelectionMode.NORMAL;
	}

	public void setUpdating(boolean updating) {
		this.updating = updating;
	}

	public void setHighlightMode(boolean highlightMode) {
		this.highlightMode = highlightMode;
	}
}
