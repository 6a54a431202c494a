// Plain stand-in for the host program's type DrawSketchCanvasAction: the sketch view's selection
// filter toggles and its clear-selection action, which empties the main axis selection.
package com.zentaria.guimph.actions;

import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsAction;

import java.util.Locale;

public class DrawSketchCanvasAction extends DesktopAction {
	public enum Type {
		SELECT_OBJECTS, SELECT_CURVES, SELECT_POINTS, SELECT_CONSTRAINTS, CLEAR_SELECTION;

		public String getTag() {
			return "sketch_" + name().toLowerCase(Locale.ENGLISH);
		}

		public String getIcon() {
			return getTag() + ".png";
		}
	}

	private final Type type;

	public DrawSketchCanvasAction(Type type) {
		super(type.getTag(), type == Type.CLEAR_SELECTION ? CsAction.ActionType.BUTTON : CsAction.ActionType.TOGGLE, type.name(), new CsIcon(type.getIcon()),
				type.name(), new CsAction.KeyboardAccelerator[0]);
		this.type = type;
	}

	@Override
	protected void doAction() {
		if (type == Type.CLEAR_SELECTION) {
			getDesktop().getSelectionManager(getDesktop().getMainAxisTargetAxis()).clearSelection(true);
		}
	}
}
