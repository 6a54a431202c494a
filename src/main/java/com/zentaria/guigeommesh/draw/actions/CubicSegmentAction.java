/*
 * Defines the mouse-mode action that draws a cubic curve segment. It passes fixed id, label, icon
 * file and tooltip key, with `DrawCurveType.CUBIC` and the given controller, to
 * `DrawCurveSegmentAction`, and requests a large action size.
 */
package com.zentaria.guigeommesh.draw.actions;

import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsAction;

public class CubicSegmentAction extends DrawCurveSegmentAction {


    public static final String ID = "draw_cubic_segment";
    public static final String LABEL = "Cubic";
    public static final String ICON_FILE = "bezier.png";      
    public static final String TOOLTIP_KEY = "Draw_cubic";
    
    public CubicSegmentAction(DrawCurveMouseController controller) {
        super(ID, LABEL, new CsIcon(ICON_FILE), TOOLTIP_KEY,
                DrawCurveType.CUBIC, controller);
    }
    
    public CsAction.ActionSize getPreferredSize() {
        return CsAction.ActionSize.LARGE;
    }
   
}
