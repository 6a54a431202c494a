/*
 * Acts either as one toggle mouse-mode member of an `ActionGroup` or as that group's shared
 * button, which it recognizes by a tag equal to the group's button name. Selecting a member
 * mirrors its state onto the shared button, copies its text, icon and tooltip there for checkable
 * groups, and records its index as the group's selection. Deselecting in a toggle group restores
 * the default index and appearance. While selected, a member listens to the model context and
 * cleans up when no `GeomSequence` leads it. `setIndex` and `setGroup` must be called before use.
 */
package com.zentaria.guigeommesh.draw.actions;

import com.zentaria.gui.DesktopWindow;
import com.zentaria.guigeommesh.GeomMeshMenuUpdater;
import com.zentaria.guigeommesh.geom.actions.GeomSequenceEnabler;
import com.zentaria.guigraphics.selection.SelectionMode;
import com.zentaria.guigraphics.selection.SelectionUtil;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.renderer.MouseModeAction;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.model.edit.util.GuiInfo;
import com.zentaria.renderer.server.mouse.MouseActionKey;
import com.zentaria.renderer.server.mouse.MouseBehaviorType;
import com.zentaria.systemutils.SystemUtil;
import com.zentaria.util.classes.UndoType;
import com.zentaria.util.methods.FlLocale;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.ICsModelContext;
import com.zentaria.widgets.actions.CsAction;
import com.zentaria.widgets.actions.CsActionInfo;
import com.zentaria.widgets.actions.CsActionManager;
import com.zentaria.widgets.events.CsModelContextEvent;
import com.zentaria.widgets.events.ICsModelContextListener;

public class GroupMemberAction
	extends MouseModeAction
	implements GeomSequenceEnabler,
	ICsModelContextListener 
{
    /**
     * Position in the group's items, matching the index used for name, text and icon lookups.
     */
    private int index;
    private ActionGroup group;

    /**
     * Default members reactivate themselves after a completed mouse behavior and can become the
     * group's current action.
     */
    private boolean defaultAction = false;
        
    public GroupMemberAction(
            String name,
            String text,
            CsIcon icon,
            String tooltip,
            MouseBehaviorType behavior,
            boolean isDefault
    ) {
        // Every instance is a toggle keyed by its mouse behavior and has no keyboard accelerators.
        super(new MouseActionKey(behavior), name, CsAction.ActionType.TOGGLE, text, icon, tooltip,
                new CsAction.KeyboardAccelerator[0]);
        this.defaultAction = isDefault;
    }

    MouseBehaviorType getMouseBehaviorType2() {
        return this.getMouseActionKey().getMouseBehavior().getMouseBehaviorType();
    }

    public void setIndex(int index) {
        this.index = index; 
    }
    
    public boolean isDefaultAction() {
        return defaultAction;
    }
    
    public void setGroup(ActionGroup group) {
        this.group = group;
    }
    
    // True for the group's shared button action.
    private boolean isDefaultTag() {
        // Throws `NullPointerException` if no group has been set.
        return this.getTag().equals(this.group.getButtonName());
    }
     
    protected boolean isCurrentIndex() {
        if (this.index == this.group.getSelectedIndex()) {
            return true;
        }
        return false;
    }
    
    private void triggerSelected() {        
        // Looks up the member registered under the selected item's name, for example index 2 gives
        // `getItemName(2)`, and fires it as if clicked.
        this.getWindow().getActionManager().
            getAction(
                    new CsActionInfo(this.group.getItemName(this.group.getSelectedIndex()))).
            triggerActionAndUpdateSelect();
    }
   
    private void updateState() {
        // Mirrors this action's selection onto both the shared button and the action registered
        // under this item's name, without propagating state updates.
        CsActionManager actionManager = this.getWindow().getActionManager();
        boolean isSelected = this.isSelected();
        CsAction parentAction = actionManager.getAction(new CsActionInfo(group.getButtonName()));
        parentAction.setSelected(isSelected, false, true);
        actionManager.getAction(new CsActionInfo( this.group.getItemName(index) )).
            setSelected(isSelected, false, true);
        if (isSelected) {
            this.group.setSelectedIndex( this.index );
                
                if (this.group.isCheckable()) {
                    if (this.group.showsText()) {
                        parentAction.setText(this.group.getItemText(this.index));
                    }
                    if (this.group.showsIcon()) {
                        parentAction.setIcon(this.group.getItemIcon(this.index));
                    }
                    if (this.group.showsTooltip()) {
                        parentAction.setToolTip(this.group.getItemTooltip(this.index), true);
                        parentAction.updateEnhancedToolTip(
                                FlLocale.getString(
                                        this.group.getItemTooltip(this.index), true, true),
                                this.group.getItemIcon(this.index),
                                "tooltiptext_" + this.group.getItemName(this.index),
                                this.group.getItemName(this.index));

                     }
                }
        } else if (this.group.isToggle()) {
            // In a toggle group, losing selection returns the group to its configured default
            // index and appearance.
            int index = this.group.getDefaultIndex();
            this.group.setSelectedIndex(index);
            if (this.group.isCheckable()) {
                if (this.group.showsText()) {
                    parentAction.setText(this.group.getText());
                }
                if (this.group.showsIcon()) {
                    parentAction.setIcon(this.group.getIcon());
                }
                if (this.group.showsTooltip()) {
                    parentAction.setToolTip(this.group.getToolTip(), true);
                    parentAction.updateEnhancedToolTip(
                            FlLocale.getString(
                                this.group.getText(), true, true),
                                this.group.getIcon(),
                                "tooltiptext_" + this.group.getButtonName(),
                                this.group.getButtonName());
                }
            }
        }
    }

    protected final void doAction() {
        // The shared button does no work itself; it forwards to the selected member and skips
        // listener and `performAction` handling.
        if (this.isDefaultTag()) {
            this.triggerSelected();
            return;
        }
        // State is synchronized before `performAction`, so subclasses see the group already
        // pointing at this item.
        this.updateState();
        ICsModelContext context = this.getWindow().getModelContext();
        if (this.isSelected()) {
            context.addContextListener(this);
        } else {
            context.removeContextListener(this);
        }
        try {
            this.performAction();
        } catch (Exception e) {
            // On failure `cleanup` deactivates, reverting the shared button and removing the
            // listener, before the exception propagates.
            this.cleanup();
            throw e;
        }
    }

    /**
     * Subclass hook; the base version does nothing.
     */
    protected void performAction() {}

    public void cleanup() {
        this.deactivate();
    }

    @Override
    public void deactivate() {
        super.deactivate();
        // After the base deactivation, the group and shared button are resynchronized and context
        // events are no longer handled.
        this.updateState();
        this.getWindow().getModelContext().removeContextListener(this);
    }
    
    @Override
    public void setSelected(boolean selected, boolean updateState, boolean isDirectMouseClick) {
        // True only on a selected-to-unselected transition.
        boolean poppedUp = false;
        if (this.isSelected() && !selected) {
            poppedUp = true;
        }
    
        // A popped-up default member at the group's selected index is remembered so
        // `reselectCurrent` can reactivate it.
        if (poppedUp && this.isCurrentIndex() && this.defaultAction) {
            this.group.setCurrentAction(this);            
        }
        
        // When a member rather than the shared button pops up, the shared button is unselected too
        // and, for toggle groups, reset to defaults.
        if (poppedUp && this.isCurrentIndex() && !this.isDefaultTag()) {
            CsAction parentAction = this.getWindow().getActionManager().getAction(new CsActionInfo(group.getButtonName()));
            parentAction.setSelected(false);            
            
            if (this.group.isToggle()) {
                int index = this.group.getDefaultIndex();
                this.group.setSelectedIndex(index);
                if (this.group.isCheckable()) {
                    if (this.group.showsText()) {
                        parentAction.setText(this.group.getText());
                    }
                    if (this.group.showsIcon()) {
                        parentAction.setIcon(this.group.getIcon());
                    }
                    if (this.group.showsTooltip()) {
                        parentAction.setToolTip(this.group.getToolTip());
                        parentAction.updateEnhancedToolTip(
                            FlLocale.getString(
                                this.group.getText(), true, true),
                                this.group.getIcon(),
                                "tooltiptext_" + this.group.getButtonName(),
                                this.group.getButtonName());
                    }
                }
            }
        }
        // Called last so that `isSelected` above still reports the state from before this call.
        super.setSelected(selected, updateState, isDirectMouseClick);
    }
    
    public void modelContextChanged(CsModelContextEvent event) {
        // Only the first object is checked; an empty event or a non-`GeomSequence` head ends this
        // action.
        if ( event.getObjects().isEmpty() ||
             !(event.getObjects().get(0) instanceof GeomSequence) ) {
            this.cleanup();
        }
    }
    
    public UndoType getUndoType() {
        return UndoType.NONE;
    }
    
    @Override
    protected void initialize(DesktopWindow window) {
        super.initialize(window);
        ((GeomMeshMenuUpdater)((MphDesktopWindow)window).getGeomMeshActionUpdater()).
        	addGeomActionHandler(this);
    }
    
    @Override
    public void updateEnabled(GeomSequence sequence, boolean updateFeatureTree) {
        // A null sequence, or one not editable in the GUI, disables the action.
        this.setEnabled(sequence != null && sequence.isEditableInGui());
    }

    boolean hasOtherSelected() {
        CsActionManager actionManager = this.getWindow().getActionManager();
        // Only item actions are checked, not the shared button, and this member's own index is
        // skipped.
        String[] names = this.group.getItemNames();
        for (int i = 0; i < names.length; ++i) {
            if (i == this.index) {
                continue;
            }
            CsAction action = actionManager.getAction(new CsActionInfo(names[i]));
            if (action.isSelected()) {
                return true;
            }
        }
        return false;
    }
    
    @Override
    public void mouseBehaviorAborted() {
        // Aborting unselects this action first, which may record it as current through
        // `setSelected`.
        this.setSelected(false);
        
        // A default member remembers itself only when it is not the selected item and some other
        // member is selected; otherwise the group forgets its current action.
        if (!this.isCurrentIndex() && this.hasOtherSelected()) {
            if (this.defaultAction) {
                this.group.setCurrentAction(this);                
            }
        } else {
            this.group.setCurrentAction(null);      
        } 
        this.getWindow().getModelContext().removeContextListener(this);
    }
    
    @Override
    public void mouseBehaviorCompleted() {
        this.completeBehavior();
    }
    
    protected void completeBehavior() {
        // Default members re-arm themselves, while others let the group reactivate its remembered
        // default when `reselectOnRepeat` is set.
        if (this.defaultAction) {
            this.activate();
        } else {
            this.group.reselectCurrent();
        }
    }
    
    public void activate() {
        // The order is select, synchronize, then run; `doAction` synchronizes again and registers
        // the context listener.
        this.setSelected(true);
        this.updateState();
        this.doAction();
    }

    public CsAction.TooltipMode getTooltipMode() {
        return CsAction.TooltipMode.ENHANCED;
    }
    
    public static void activateSelectionMode(MphDesktopWindow window) {
        // In sketch mode the GUI view switches to DRAWSKETCH and selection becomes SKETCH;
        // otherwise only the selection mode changes, to DRAW.
        SelectionUtil selection = window.getSelectionManager(window.getMainAxisTargetAxis()).getSelectionUtil();
        if (SystemUtil.isGeomSketch()) {
            window.getGuiModel().setGuiView(GuiInfo.GuiViewType.DRAWSKETCH);
            selection.setSelectionMode(SelectionMode.SKETCH);
        } else {
            selection.setSelectionMode(SelectionMode.DRAW);
        }
    }

}
