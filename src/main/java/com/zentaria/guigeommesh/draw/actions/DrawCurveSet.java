/*
 * Turns curve descriptors into EditModeAction instances, one per descriptor in the same order. An
 * ActionGroup built from the settings then registers them with the action manager and places them
 * in a ribbon section. Both addActions and addToSection read the same descriptor array.
 */
package com.zentaria.guigeommesh.draw.actions;

import com.zentaria.renderer.server.mouse.MouseBehaviorType;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsActionManager;
import com.zentaria.widgets.menus.CsRibbonAndMainMenuManager;

public class DrawCurveSet {
    private ActionGroup registrar = null;
    private CurveDrawDescriptor[] specs = null;

    public DrawCurveSet(ActionSettings settings, CurveDrawDescriptor[] descriptors) {
        this.registrar = new ActionGroup(settings);
        this.specs = descriptors;
    }

    public void addActions(CsActionManager manager, DrawCurveMouseController controller) {
        // actions[i] is built from specs[i], and registerActions receives both arrays side by
        // side.
        GroupMemberAction[] actions = new GroupMemberAction[this.specs.length];

        for (int i = 0; i < this.specs.length; ++i) {
            String tag = this.specs[i].getTag();
            String iconName = this.specs[i].getIconName();
            String text = this.specs[i].getText();
            String tooltip = this.specs[i].getTooltip();
            MouseBehaviorType type = this.specs[i].getMouseBehaviorType();
            boolean toggle = this.specs[i].isToggle();
            int drawType = this.specs[i].getDrawType();
            // Every action built here shares the one controller passed in.
            actions[i] = new EditModeAction(tag, text, new CsIcon(iconName), tooltip, type, toggle, drawType, controller);
        }

        this.registrar.registerActions(manager, actions, this.specs);
    }

    public void addToSection(CsRibbonAndMainMenuManager.CsRibbonSection section) {
        this.registrar.addToRibbon(section, this.specs);
    }
}
