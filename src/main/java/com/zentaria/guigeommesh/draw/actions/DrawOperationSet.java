/*
 * Turns operation descriptors into draw actions and hands them to an ActionGroup for registration
 * and ribbon placement. A CgidOperationDescriptor becomes a CgidDrawAction keyed by the DrawCGID
 * mapped from its operation id. A plain descriptor becomes a flex constraint or dimension handler,
 * chosen by comparing its tag with the tags from DrawCGID.ConstraintDimensionType. Each action
 * stays at the same index as its descriptor.
 */
package com.zentaria.guigeommesh.draw.actions;

import com.zentaria.geommesh.geom.GeomOperationID;
import com.zentaria.renderer.server.mouse.MouseBehaviorType;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsActionManager;
import com.zentaria.widgets.menus.CsRibbonAndMainMenuManager;

public class DrawOperationSet {
    private ActionGroup registrar = null;
    private ActionDescriptor[] specs = null;

    public DrawOperationSet(ActionSettings settings, ActionDescriptor[] descriptors) {
        this.registrar = new ActionGroup(settings);
        this.specs = descriptors;
    }

    public void addActions(CsActionManager manager) {
        AbstractDrawAction[] actions = new AbstractDrawAction[this.specs.length];

        for (int i = 0; i < this.specs.length; ++i) {
            // The subclass test comes first because a CgidOperationDescriptor carries an operation
            // id that plain descriptors lack.
            if (this.specs[i] instanceof CgidOperationDescriptor) {
                CgidOperationDescriptor descriptor = (CgidOperationDescriptor) this.specs[i];
                GeomOperationID.ID opId = descriptor.getOperationId();
                boolean toggle = descriptor.isToggle();
                DrawCGID cgid = DrawCGID.fromOpId(opId);
                // Only the toggle flag and the mapped DrawCGID reach this action; the descriptor's
                // tag, text and icon are not passed.
                actions[i] = new CgidDrawAction(toggle, cgid);
            } else {
                String tag = this.specs[i].getTag();
                String iconName = this.specs[i].getIconName();
                String text = this.specs[i].getText();
                String tooltip = this.specs[i].getTooltip();
                MouseBehaviorType type = this.specs[i].getMouseBehaviorType();
                boolean toggle = this.specs[i].isToggle();
                // equals is called on getTag(), so a plain descriptor must return a non-null tag
                // here.
                if (this.specs[i].getTag().equals(DrawCGID.ConstraintDimensionType.CONSTRAINT.getTag())) {
                    actions[i] = new FlexDrawAction.FlexConstraintHandler(tag, text, new CsIcon(iconName), tooltip, type, toggle);
                } else if (this.specs[i].getTag().equals(DrawCGID.ConstraintDimensionType.DIMENSION.getTag())) {
                    actions[i] = new FlexDrawAction.FlexDimensionHandler(tag, text, new CsIcon(iconName), tooltip, type, toggle);
                }
            }
        }

        // The descriptors go in alongside the actions so the group can pair them by index.
        this.registrar.registerActions(manager, actions, this.specs);
    }

    public void addToSection(CsRibbonAndMainMenuManager.CsRibbonSection section) {
        this.registrar.addToRibbon(section, this.specs);
    }
}
