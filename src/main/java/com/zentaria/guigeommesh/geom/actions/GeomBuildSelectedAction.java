/*
 * Menu action bound to F7 that runs the menu's selected build item, and selects the
 * build-specified item first when none is chosen yet.
 */
package com.zentaria.guigeommesh.geom.actions;

import com.zentaria.guimph.actions.MenuAction;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsAction;

public class GeomBuildSelectedAction extends MenuAction {

    public static final String MENU_TAG = "geom_build_selected_menu";

    public GeomBuildSelectedAction() {
        super(MENU_TAG, new CsIcon("build_selected.png"), "Build_selected",
                new CsAction.KeyboardAccelerator[]{new CsAction.KeyboardAccelerator("F7")});
        setForceUseOfText(true);
    }

    /**
     * The hook is overridden with an empty body, so this action adds no work of its own at that
     * point.
     */
    protected void onActionHook() 
    {
    }

    @Override
    protected void doAction() 
    {
        // if no menu item is selected...
        if (getSelectedItem() == null) {
            // Setting the default before super.doAction lets the first F7 press run
            // build-specified instead of nothing.
            setSelectedItem(GeomBuildAction.TYPE.BUILD_SPECIFIED.getActionName()); // select the build-specified item
        }
        super.doAction();
    }
}
