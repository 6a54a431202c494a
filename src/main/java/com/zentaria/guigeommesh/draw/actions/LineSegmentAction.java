/*
 * Curve-drawing action for straight lines. It passes the line tag, label, icon and draw key with
 * the LINEAR curve type, and shares the given mouse controller with the other curve actions.
 */
package com.zentaria.guigeommesh.draw.actions;

import com.zentaria.widgets.CsIcon;

public class LineSegmentAction extends DrawCurveSegmentAction {

	public static final String ACTION_TAG = "draw_line_segment";
	public static final String ICON_FILE = "line.png";
	public static final String LABEL = "Line";
	public static final String DRAW_KEY = "Draw_line";
	
	public LineSegmentAction(DrawCurveMouseController mouseController) {
		super(LineSegmentAction.ACTION_TAG, LineSegmentAction.LABEL, new CsIcon(LineSegmentAction.ICON_FILE), LineSegmentAction.DRAW_KEY, DrawCurveType.LINEAR, mouseController);
	}

}
