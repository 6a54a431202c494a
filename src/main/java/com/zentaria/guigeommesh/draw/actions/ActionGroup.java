/*
 * Manages a set of related mouse-mode actions shown as one ribbon control. `registerActions`
 * records each item's name, icon, text and tooltip, registers every member with the action
 * manager, and adds an extra shared button action at the settings' default index. `addToRibbon`
 * places that button as a menu, or a lone item, in a ribbon section. Both methods fill empty text,
 * icon and tooltip in the shared settings object from the default item's descriptor. Member
 * actions update the selected index and current action as they are selected, popped up or aborted.
 */
package com.zentaria.guigeommesh.draw.actions;

import com.zentaria.renderer.server.mouse.MouseBehaviorType;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsActionInfo;
import com.zentaria.widgets.actions.CsActionManager;
import com.zentaria.widgets.menus.CsRibbonAndMainMenuManager;

public class ActionGroup {
    /**
     * The -1 never survives construction, because the constructor copies `settings.index` straight
     * in.
     */
    private int selectedIndex = -1;
    /**
     * Parallel to the actions passed to `registerActions`, and null until that call, so every item
     * getter before it throws `NullPointerException`.
     */
    private ActionItem[] items = null;
    /**
     * The default member last popped up while it was the selected item; `reselectCurrent`
     * reactivates it.
     */
    private GroupMemberAction currentAction = null;
    private ActionSettings settings;

    public ActionGroup(ActionSettings settings) {
        this.settings = settings;
        this.selectedIndex = settings.index;
    }
    
    public int getSettingsIndex() {
    	return settings.index;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selected) {
        selectedIndex = selected;
    }

    public String[] getItemNames() {
        String[] names = new String[this.items.length];
        for (int i = 0; i < this.items.length; ++i) {
            names[i] = this.items[i].getName();
        }
        return names;
    }

    public String getItemName(int i) {
        return this.items[i].getName();
    }

    public void registerActions(CsActionManager manager,
    		GroupMemberAction[] actions,
    		ActionDescriptor[] descriptors) {

        // `descriptors` must be at least as long as `actions`; item `i` pairs `actions[i]` with
        // `descriptors[i]`.
        this.items = new ActionItem[actions.length];
        
        for (int i = 0; i < actions.length; ++i) {

            GroupMemberAction action     = actions[i];
            ActionDescriptor descriptor = descriptors[i];
            
            String name   = descriptor.getName();
            String text   = descriptor.getText();
            String icon   = descriptor.getIconName();
            String tip    = descriptor.getTooltip();
            MouseBehaviorType behaviorType = descriptor.getBehaviorType();
            boolean defaultAction          = descriptor.isDefault();
            
            items[i] = new ActionItem(name, icon, text, tip);
            
            // The index and group must be set before the action is used, since nearly every
            // `GroupMemberAction` method dereferences its group.
            action.setIndex(i);
            action.setGroup(this);

            manager.addAction(action);
            
            // The group's default item also gets the shared button action.
            if (i == settings.index) {
            	// A null or empty value falls back to the default item's descriptor, so explicitly
            	// configured text, icon and tooltip win.
            	if (settings.text == null || settings.text.equals("")) {
            		settings.text = text;
            	}
            	if (settings.iconName == null || settings.iconName.equals("")) {
            		settings.iconName = icon;
            	}
            	if (settings.tooltip == null || settings.tooltip.equals("")) {
            		settings.tooltip = tip;
            	}                	
                // The shared button is named `name + suffix`, so a group named "curves" with the
                // default suffix gives "curves_button_dummy". `GroupMemberAction.isDefaultTag`
                // recognizes the button by this tag and forwards it to the selected item.
                GroupMemberAction defaultAction2 = 
                	new GroupMemberAction(
                        settings.getButtonName(),
                        settings.text, new CsIcon(settings.iconName),
                        settings.tooltip,
                        behaviorType, defaultAction
                    );                
                defaultAction2.setIndex(i);
                defaultAction2.setGroup(this);
                manager.addAction(defaultAction2);
            }
        }
    }

    public void addToRibbon(CsRibbonAndMainMenuManager.CsRibbonSection section,
            ActionDescriptor[] descriptors) {

    	// The same fallback as in `registerActions` is repeated so the ribbon gets usable text
    	// even if this runs first; `descriptors[settings.index]` must exist.
    	if (settings.text == null || settings.text.equals("")) {
    		settings.text = descriptors[settings.index].getText();
    	}
    	if (settings.iconName == null || settings.iconName.equals("")) {
    		settings.iconName = descriptors[settings.index].getIconName();
    	}
    	if (settings.tooltip == null || settings.tooltip.equals("")) {
    		settings.tooltip = descriptors[settings.index].getTooltip();
    	}

        // With several descriptors the shared button heads a menu. With index 0, three descriptors
        // and `includedInMenu` false, the menu lists only items 1 and 2.
        if (descriptors.length > 1) {
            CsRibbonAndMainMenuManager.CsRibbonMenu menu =
                    section.addMenu(
                            settings.name,
                            settings.text,
                            new CsActionInfo(settings.getButtonName()));
            for (int i = 0; i < descriptors.length; ++i) {
                if (settings.includedInMenu || ((i != settings.index))) {
                    menu.addItem(new CsActionInfo(descriptors[i].getName()));
                }
            }
        } else if (descriptors.length == 1) {
            // A single descriptor becomes a plain section item without the shared button, and an
            // empty array adds nothing.
            section.addItem(new CsActionInfo(descriptors[0].getName()));
        }
    }

    public CsIcon getItemIcon(int i) {
        // A new icon object is built from the stored name on each call.
        return new CsIcon(this.items[i].getIconName());
    }

    public String getItemText(int i) {
        return this.items[i].getText();
    }

    public String getItemTooltip(int i) {
        return this.items[i].getTooltip();
    }

    public CsIcon getIcon() {
        return new CsIcon(settings.iconName);
    }

    public String getText() {
        return settings.text;
    }

    public String getToolTip() {
        return settings.tooltip;
    }

    public boolean isCheckable() {
        return settings.checkable;
    }

    public boolean showsText() {
        return settings.showsText;
    }

    public boolean showsIcon() {
        return settings.showsIcon;
    }

    public boolean showsTooltip() {
        return settings.showsTooltip;
    }

    public int getDefaultIndex() {
        return settings.index;
    }

    public boolean isToggle() {
        return settings.toggle;
    }
    
    public void setCurrentAction(GroupMemberAction action) {
        currentAction = action;
    }
    
    public void reselectCurrent() {
        // Runs only when `reselectOnRepeat` is set, and only for a remembered default action;
        // `GroupMemberAction.completeBehavior` calls it for non-default members.
        if (settings.reselectOnRepeat) {
            if (currentAction != null && currentAction.isDefaultAction()) {
                currentAction.activate();
            }
        }
    }
    
    public GroupMemberAction getCurrentAction() {
        return currentAction;
    }
    
    public String getButtonName() {
        return settings.getButtonName();
    }

}
