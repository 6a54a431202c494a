/*
 * Sketch mouse action for drawing points with the DrawPoint behavior; it can be tied to a numbered
 * button that sets its preferred size.
 */
package com.zentaria.guigeommesh.draw.actions;

import com.zentaria.renderer.server.mouse.MouseBehaviorType;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsAction;

public class PointAction extends SketchMouseAction {

	public static final String ACTION_TAG = "draw_point";
	public static final String ICON_FILE = "point.png";
	public static final String LABEL = "Point";
	public static final String DRAW_KEY = "Draw_point";
	
	private CsAction.ActionSize preferredSize = CsAction.ActionSize.SMALL;
	
	public PointAction() {
		super(PointAction.ACTION_TAG, PointAction.LABEL, new CsIcon(PointAction.ICON_FILE), PointAction.DRAW_KEY, MouseBehaviorType.DrawPoint);
	}
	
	/**
	 * The button index is appended to the tag, so index 2 gives draw_point2. Only index 1 asks for
	 * a LARGE button; every other index and the no-argument constructor keep SMALL.
	 */
	public PointAction(int buttonIndex) {
		super(PointAction.ACTION_TAG + buttonIndex, PointAction.LABEL, new CsIcon(PointAction.ICON_FILE), PointAction.DRAW_KEY, MouseBehaviorType.DrawPoint);
		if (buttonIndex == 1) preferredSize = CsAction.ActionSize.LARGE;
	}
	
	public CsAction.ActionSize getPreferredSize() {
		return preferredSize;
	}

}
