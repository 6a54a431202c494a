/*
 * Turns an array of action descriptors into drawing actions and hands them to a shared
 * ActionGroup. The ActionGroup registers them with the action manager and later places them in a
 * ribbon section. The descriptors array is kept so both steps use the same entries in the same
 * order.
 */
package com.zentaria.guigeommesh.draw.actions;

import com.zentaria.renderer.server.mouse.MouseBehaviorType;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsActionManager;
import com.zentaria.widgets.menus.CsRibbonAndMainMenuManager;

public class DrawActionGroup {

    private ActionGroup registry = null;
    
    private ActionDescriptor[] descriptors = null;

    public DrawActionGroup(ActionSettings actionSettings, ActionDescriptor[] descriptors) {
    	this.registry = new ActionGroup(actionSettings);
        this.descriptors = descriptors;
    } 
    
    public void addActions(CsActionManager actionManager) {
        // The actions array is index-aligned with descriptors, so entry i of each describes the
        // same tool when both are passed to registerActions.
        GroupMemberAction[] actions = new GroupMemberAction[descriptors.length];
        for (int i = 0; i < descriptors.length; i++) {
            String tag = descriptors[i].getTag();
            String iconFile = descriptors[i].getIconFile(); 
            String label = descriptors[i].getLabel();
            String drawKey = descriptors[i].getDrawKey();
            MouseBehaviorType type = descriptors[i].getMouseBehaviorType();
            boolean enableMenu = descriptors[i].isMenuEnabled();
            actions[i] = new SketchDrawAction(tag, label, new CsIcon(iconFile), drawKey, type, enableMenu);
        }
        registry.registerActions(actionManager, actions, descriptors);
    }
    
    public void addToSection(CsRibbonAndMainMenuManager.CsRibbonSection ribbonSection) {
        registry.addToRibbon(ribbonSection, descriptors);
    }
    
}
