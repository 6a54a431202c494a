/*
 * A toggle that runs a sketch fillet mouse behavior. Selecting it resets the selection and brings
 * the sequence up to date. startFillet then forces object-level selection outside geometry-sketch
 * mode, switches to selection mode, watches the model context, disables edit actions and installs
 * the behavior. Deselecting, completing or aborting calls stopFillet, which removes the behavior,
 * restores the edit actions and stops watching. A context change to a non-feature object turns the
 * toggle off. The action is enabled only for non-empty, GUI-editable 2D sequences.
 */
package com.zentaria.guigeommesh.draw.actions;

import com.zentaria.gui.DesktopWindow;
import com.zentaria.guigeommesh.GeomMeshMenuUpdater;
import com.zentaria.guigeommesh.geom.actions.GeomSequenceEnabler;
import com.zentaria.guigraphics.selection.SelectionLevel;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.actions.DuplicateAction;
import com.zentaria.guimph.actions.EditAction;
import com.zentaria.guimph.actions.ModelEntityAction;
import com.zentaria.guimph.prop.CommandStack;
import com.zentaria.guimph.renderer.MouseAction;
import com.zentaria.model.dbimodel.GeomFeature;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.renderer.interfaces.IMouseActionGuiHandler;
import com.zentaria.renderer.server.mouse.MouseActionKey;
import com.zentaria.renderer.server.mouse.MouseBehaviorType;
import com.zentaria.systemutils.SystemUtil;
import com.zentaria.util.classes.UndoType;
import com.zentaria.util.exceptions.FlException;
import com.zentaria.widgets.CsClipBoard;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsActionInfo;
import com.zentaria.widgets.actions.CsActionManager;
import com.zentaria.widgets.events.CsModelContextEvent;
import com.zentaria.widgets.events.ICsModelContextListener;

/**
 * Action for the Fillet operation in 2D sketches.
 */
public class SketchFilletAction extends MouseAction implements GeomSequenceEnabler {

    public static final String SKETCH_FILLET_NAME = "sketch_fillet";
    public static final String FILLET_ICON = "fillet.png";
    public static final String FILLET_LABEL = "Fillet";
    public static final String FILLET_HELP_KEY = "Sketch_fillet";

    // Context change listener; will turn off the action
    private FeatureContextWatcher contextListener = new FeatureContextWatcher();

    public SketchFilletAction(MouseBehaviorType fMBType) {
        // The mouse behavior type comes from the caller; the tag, label, icon and help key are the
        // constants above.
        super(new MouseActionKey(fMBType), SKETCH_FILLET_NAME, ActionType.TOGGLE, FILLET_LABEL, new CsIcon(
                FILLET_ICON), FILLET_HELP_KEY, new KeyboardAccelerator[0]);
    }

    protected void initialize(DesktopWindow pWindow) {
        super.initialize(pWindow);
        ((GeomMeshMenuUpdater) ((MphDesktopWindow) pWindow).getGeomMeshActionUpdater()).addGeomActionHandler(this);
    }

    protected void doAction() {
        if (this.isSelected()) {
            MphDesktopWindow wnd = this.getMphWindow();
            // Clears any selection in progress before the sequence is run.
            wnd.getSelectionManager(wnd.getMainAxisTargetAxis()).getSelectionState().reset();
            GeomSequence seq = this.getGeomSequence(wnd);
            if (seq == null) {  // Safeguard
                this.resetSelection();
            } else {
                // On failure the toggle is reset and the exception rethrown, so neither the GUI
                // update nor startFillet happens.
                try {
                    seq.runCurrentOrPreFinIfNeeded();
                } catch (FlException e) {
                    resetSelection();
                    throw e;
                }
                // The GUI shows the updated sequence before the fillet behavior starts.
                wnd.getGuiUpdateManager().updateGeomSequence(seq);
                startFillet();
            }
        } else {
            stopFillet();
        }
    }

    public UndoType getUndoType() {
        return UndoType.NONE;
    }

    @Override
    public void mouseBehaviorAborted() {
        super.mouseBehaviorAborted();
        // Both ways a behavior can end call stopFillet after the base handling, so the edit
        // actions come back and the listener is removed however the fillet ends.
        stopFillet();
    }

    @Override
    public void mouseBehaviorCompleted() {
        super.mouseBehaviorCompleted();
        stopFillet();
    }

    public ActionSize getPreferredSize() {
        return ActionSize.LARGE;
    }

    @Override
    public TooltipMode getTooltipMode() {
        return TooltipMode.EXTENDED;
    }

    // Launch the fillet operation
    protected void startFillet() {
        MphDesktopWindow wnd = this.getMphWindow();
        // Set the draw selection level by force
        if (!SystemUtil.isGeomSketch()) {
            wnd.getGuiModel().setDrawSelectionLevel(SelectionLevel.OBJECT);
        }
        // Selection mode is switched on before the context listener is added and the behavior is
        // installed.
        GroupMemberAction.activateSelectionMode(wnd);
        wnd.getModelContext().addContextListener(contextListener);
        // Undo, redo, copy, paste, duplicate and delete are turned off while the fillet runs.
        disableEditActions(wnd);
        IMouseActionGuiHandler hdl = this.getMouseActionGuiHandler();
        // The behavior is installed only when none is present, so a repeated start does not
        // install it twice.
        if (hdl.isMouseBehaviorRemoved())
            hdl.installMouseBehavior();
    }

    // Kill the fillet operation
    protected void stopFillet() {
        MphDesktopWindow wnd = this.getMphWindow();
        IMouseActionGuiHandler hdl = this.getMouseActionGuiHandler();
        // Mirrors the check in startFillet, so stopping twice calls removeMouseBehavior only once.
        if (!hdl.isMouseBehaviorRemoved())
            hdl.removeMouseBehavior();
        // The edit actions come back in their computed states rather than all enabled.
        restoreEditActions(wnd);
        wnd.getModelContext().removeContextListener(contextListener);
    }

    /**
     * Inner class listening to context changes. If the new context is not a
     * GeomFeature, turn the fillet off.
     */
    private class FeatureContextWatcher implements ICsModelContextListener {

        @Override
        public void modelContextChanged(CsModelContextEvent pEvent) {
            // An empty context list leaves the fillet running; only a first context object that is
            // not a GeomFeature stops it. Because the toggle is cleared first, doAction takes its
            // stopFillet branch, which also removes this listener.
            if (!pEvent.getContextObjects().isEmpty() && !(pEvent.getContextObjects().get(0) instanceof GeomFeature)) {
                setSelected(false);
                doAction();  // Disables the action
            }
        }
    }

    @Override
    public void updateEnabled(GeomSequence pGseq, boolean pIsModified) {
        // Only works for 2D sequences.
        setEnabled(pGseq != null && pGseq.getSDim() == 2 && pGseq.isEditableInGui() && !pGseq.isEmptySequence());
    }

    /**
     * Static and keyed on the window, so these helpers need no action instance.
     */
    public static void disableEditActions(MphDesktopWindow wnd) {
        CsActionManager actionMgr = wnd.getActionManager();
        actionMgr.getAction(new CsActionInfo(EditAction.Type.UNDO.getId())).setEnabled(false);
        actionMgr.getAction(new CsActionInfo(EditAction.Type.REDO.getId())).setEnabled(false);
        actionMgr.getAction(new CsActionInfo(DuplicateAction.Type.COPY.getId())).setEnabled(false);
        actionMgr.getAction(new CsActionInfo(DuplicateAction.Type.PASTE.getId())).setEnabled(false);
        actionMgr.getAction(new CsActionInfo(DuplicateAction.Type.DUPLICATE.getId())).setEnabled(false);
        actionMgr.getAction(new CsActionInfo(ModelEntityAction.Type.DELETE.getId())).setEnabled(false);
    }

    public static void restoreEditActions(MphDesktopWindow wnd) {
        CsActionManager actionMgr = wnd.getActionManager();
        CommandStack cmdmgr = wnd.getCommandStack();
        // Undo and redo follow the command stack, and copy, paste and duplicate follow the
        // clipboard contents.
        actionMgr.getAction(new CsActionInfo(EditAction.Type.UNDO.getId())).setEnabled(cmdmgr.canUndo());
        actionMgr.getAction(new CsActionInfo(EditAction.Type.REDO.getId())).setEnabled(cmdmgr.canRedo());
        DuplicateAction.updateActions(wnd, CsClipBoard.getInstance().getContents());
    }
}
