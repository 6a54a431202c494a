/*
 * Curve-drawing action for polygons, passing the polygon tag, label, icon and draw key with the
 * POLYGON curve type and the shared mouse controller.
 */
package com.zentaria.guigeommesh.draw.actions;

import com.zentaria.widgets.CsIcon;

public class PolygonAction extends DrawCurveSegmentAction {

	public static final String ACTION_TAG = "draw_polygon";
	public static final String ICON_FILE = "polygon.png";
	public static final String LABEL = "Polygon";
	public static final String DRAW_KEY = "Draw_polygon";
	
	public PolygonAction(DrawCurveMouseController mouseController) {
		super(PolygonAction.ACTION_TAG, PolygonAction.LABEL, new CsIcon(PolygonAction.ICON_FILE), PolygonAction.DRAW_KEY, DrawCurveType.POLYGON, mouseController);
		
	}

}
