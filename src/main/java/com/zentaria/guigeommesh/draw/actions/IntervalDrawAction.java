/*
 * Sketch mouse action for drawing an interval; it binds the interval tag, label, icon and draw key
 * to the DrawInterval mouse behavior type.
 */
package com.zentaria.guigeommesh.draw.actions;

import com.zentaria.renderer.server.mouse.MouseBehaviorType;
import com.zentaria.widgets.CsIcon;

public class IntervalDrawAction extends SketchMouseAction {

	public static final String ACTION_TAG = "draw_interval";
	public static final String ICON_FILE = "interval.png";
	public static final String LABEL = "Interval";
	public static final String DRAW_KEY = "Draw_interval";
	
	public IntervalDrawAction() {
		super(IntervalDrawAction.ACTION_TAG, IntervalDrawAction.LABEL, new CsIcon(IntervalDrawAction.ICON_FILE), IntervalDrawAction.DRAW_KEY, MouseBehaviorType.DrawInterval);
	}

}
