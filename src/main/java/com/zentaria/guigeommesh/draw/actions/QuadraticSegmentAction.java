/*
 * Curve-drawing action for quadratic segments using the QUADRATIC curve type, whose operation and
 * grouping depend on geom sketch mode.
 */
package com.zentaria.guigeommesh.draw.actions;

import com.zentaria.util.classes.UndoType;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsAction;

public class QuadraticSegmentAction extends DrawCurveSegmentAction {

    public static final String ACTION_TAG = "draw_quadratic_segment";
    public static final String ICON_FILE = "arc.png";
    public static final String LABEL = "Quadratic";
    public static final String DRAW_KEY = "Draw_quadratic";
    
    public QuadraticSegmentAction(DrawCurveMouseController mouseController) {
        super(QuadraticSegmentAction.ACTION_TAG, QuadraticSegmentAction.LABEL, new CsIcon(QuadraticSegmentAction.ICON_FILE),
                QuadraticSegmentAction.DRAW_KEY, DrawCurveType.QUADRATIC, mouseController);
    }
    
    /**
     * Always requests a small button. The undo type below repeats the base class's NONE, so
     * toggling this tool is not recorded for undo.
     */
    @Override
    public CsAction.ActionSize getPreferredSize() {
    	return CsAction.ActionSize.SMALL;
    }
    
    @Override
    public UndoType getUndoType() {
        return UndoType.NONE;
    }
    
}
