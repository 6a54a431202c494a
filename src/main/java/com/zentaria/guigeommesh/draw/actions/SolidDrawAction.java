/*
 * A toggle for solid drawing that starts selected and does nothing when triggered. Its enabled
 * state follows the geometry sequence through GeomSequenceAction2. Its ribbon help key is the tag
 * with "ribbon_" prefixed.
 */
package com.zentaria.guigeommesh.draw.actions;

import com.zentaria.util.classes.UndoType;
import com.zentaria.widgets.CsIcon;

public class SolidDrawAction extends GeomSequenceAction2 {
    public static final String SOLID_DRAW_NAME = "solid_draw";
    public static final String SOLID_ICON = "draw_solid.png";
    public static final String SOLID_LABEL = "Solid[geometric]";

    public SolidDrawAction() {
        super(SOLID_DRAW_NAME, ActionType.TOGGLE, SOLID_LABEL, new CsIcon(SOLID_ICON), null);
        // Starts selected.
        this.setSelected(true);
    }

    @Override
    protected void doAction() {
    }

    @Override
    public UndoType getUndoType() {
        return UndoType.NONE;
    }

    @Override
    public ActionSize getPreferredSize() {
        return ActionSize.LARGE;
    }

    @Override
    public String getRibbonHelpKey() {
        // For this action, the key is "ribbon_solid_draw".
        return "ribbon_" + getTag();
    }
}
