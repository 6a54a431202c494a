/*
 * Base toggle action for drawing one kind of curve segment with the mouse. Switching it on clears
 * the selection, makes sure the current sequence has run and refreshes the GUI. activate then sets
 * the selection mode, disables edit actions, listens for context changes and asks the shared
 * DrawCurveMouseController to start drawing. Switching off, or any context change, undoes this
 * through deactivate. DrawCurveType supplies the id sent to the mouse behavior and decides which
 * types may be grouped.
 */
package com.zentaria.guigeommesh.draw.actions;

import com.zentaria.geommesh.geom.GeomOperationID;
import com.zentaria.gui.DesktopWindow;
import com.zentaria.guigeommesh.GeomMeshMenuUpdater;
import com.zentaria.guigeommesh.geom.actions.GeomSequenceEnabler;
import com.zentaria.guigraphics.selection.SelectionLevel;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.renderer.MouseBehaviorAction;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.renderer.server.mouse.MouseActionKey;
import com.zentaria.renderer.server.mouse.MouseBehaviorType;
import com.zentaria.systemutils.SystemUtil;
import com.zentaria.util.classes.UndoType;
import com.zentaria.util.exceptions.FlException;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsAction;
import com.zentaria.widgets.events.CsModelContextEvent;
import com.zentaria.widgets.events.ICsModelContextListener;

public abstract class DrawCurveSegmentAction extends MouseBehaviorAction implements GeomSequenceEnabler {

    /**
     * Each constant carries a tag, a unique id used by fromId and as the curvetype parameter, the
     * operation it builds, and whether it can be grouped. QUADRATIC and CUBIC read
     * SystemUtil.isGeomSketch() once, when the enum is initialized. In that mode they build their
     * own segment operations and are not groupable; otherwise they build CURVE_SEGMENT like LINEAR
     * and are groupable.
     */
    public static enum DrawCurveType {
        POLYGON("polygon", 1, GeomOperationID.ID.POLYGON, true),
        CIRCLEARC("circlearc", 2, GeomOperationID.ID.CIRCULAR_ARC, false),
        CIRCLEARC3P("circlearc3p", 3, GeomOperationID.ID.CIRCULAR_ARC, false),
        CIRCLEARCTANGENT("circlearctangent", 4, GeomOperationID.ID.CIRCULAR_ARC, false),
        LINEAR("linear", 5, GeomOperationID.ID.CURVE_SEGMENT, true),
        QUADRATIC("quadratic", 6, SystemUtil.isGeomSketch() ? GeomOperationID.ID.QUADRATIC_SEGMENT : GeomOperationID.ID.CURVE_SEGMENT, !SystemUtil.isGeomSketch()),
        CUBIC("cubic", 7, SystemUtil.isGeomSketch() ? GeomOperationID.ID.CUBIC_SEGMENT : GeomOperationID.ID.CURVE_SEGMENT, !SystemUtil.isGeomSketch()),
        SPLINE("spline", 8, GeomOperationID.ID.SPLINE, true),
        INTERPOLATIONPOINTS("interpolationcurvepoints", 9, GeomOperationID.ID.INTERPOLATION_CURVE, true),
        INTERPOLATIONSTARTTANGENTOTHER("interpolationcurvestarttangentother", 10, GeomOperationID.ID.INTERPOLATION_CURVE, false);

        private String tag;
        private int id;
        private GeomOperationID.ID operationId;
        private boolean groupable;

        private DrawCurveType(String tag, int id, GeomOperationID.ID operationId, boolean groupable) {
            this.tag = tag;
            this.id = id;
            this.operationId = operationId;
            this.groupable = groupable;
        }

        public int getId() {
            return id;
        }

        public String getTag() {
            return tag;
        }
        
        /**
         * Both types must be groupable and build the same operation. LINEAR with POLYGON gives
         * false (CURVE_SEGMENT versus POLYGON). LINEAR with QUADRATIC gives true only outside geom
         * sketch mode, where both use CURVE_SEGMENT. The circle arc types are never compatible.
         */
        public boolean isGroupCompatibleWith(DrawCurveType type) {
        	return groupable && type.groupable && operationId == type.operationId;
        }
        
        public GeomOperationID.ID getOperationId() {
        	return operationId;
        }

        /**
         * Linear scan over the constants; an id with no match throws IllegalArgumentException
         * rather than returning null.
         */
        public static DrawCurveType fromId(int id) {
            for (DrawCurveType type : DrawCurveType.values())
                if (type.getId() == id) return type;

            throw new IllegalArgumentException("Unknown DrawCurveType with id:" + id);
        }

    }

    private final DrawCurveType curveType;

    private DrawCurveMouseController mouseController;

    protected DrawCurveSegmentAction(String name, String text, CsIcon icon, String tooltip, DrawCurveType curveType, DrawCurveMouseController mouseController) {
        super(new MouseActionKey(MouseBehaviorType.DrawCurve), name, CsAction.ActionType.TOGGLE, text, icon, tooltip);
        this.curveType = curveType;
        this.mouseController = mouseController;
    }

    public MphDesktopWindow getWindow() {
        return getMphWindow();
    }

    public DrawCurveType getCurveType() {
        return curveType;
    }

    /**
     * A null sequence or a failure while running it calls revertSelection before leaving, and the
     * FlException is rethrown after that. activate is reached only when both checks pass.
     */
    @Override
    protected void doAction() {
        if (isSelected()) {
        	MphDesktopWindow window = getMphWindow();
        	window.getSelectionManager(window.getMainAxisTargetAxis()).getSelection().clear();

            com.zentaria.model.dbimodel.GeomSequence sequence = getSequence(window);
            if (sequence == null) {
                revertSelection();
                return;
            }
            try {
                sequence.runCurrentOrPreFinIfNeeded();
            } catch (FlException e) {
            	revertSelection();
                throw e;
            }

            window.getGuiUpdateManager().updateForSequence(sequence);
            
            activate();
        }
        else {
            deactivate();
        }
    }

    @Override
    public UndoType getUndoType() {
        return UndoType.NONE;
    }

    /**
     * The draw selection level is forced to ENTITY only outside geom sketch mode. The sequence
     * handed to the controller is the current entity of the canvas's target axis.
     */
    protected void activate() {
    	MphDesktopWindow window = getMphWindow();
        if (!SystemUtil.isGeomSketch()) {
            window.getGuiModel().setDrawSelectionLevel(SelectionLevel.ENTITY);
        }
        GroupMemberAction.activateSelectionMode(window);
        window.getModelContext().addContextListener(contextListener);
        EditModeAction.disableEditActions(window);
        GeomSequence sequence = (GeomSequence) getMphWindow().getGuiModelInfo(getCanvas3d().getTargetAxis()).getCurrentEntity();
        mouseController.startBehavior(this, sequence);
    }

    public void deactivate() {
        mouseController.stopBehavior(this);
        MphDesktopWindow window = getMphWindow();
        EditModeAction.enableEditActions(window);
        window.getModelContext().removeContextListener(contextListener);
    }

    /**
     * Runs when the mouse behavior finishes or is aborted. Detaching the listener here keeps a
     * later context change from calling deactivate on an ended action.
     */
    @Override
    public void endMouseAction() {
        super.endMouseAction();
        getMphWindow().getModelContext().removeContextListener(contextListener);
    }

    @Override
    protected void initialize(DesktopWindow window) {
        super.initialize(window);
        ((GeomMeshMenuUpdater) ((MphDesktopWindow) window).getGeomMeshActionUpdater()).addGeomActionHandler(this);
    }

    /**
     * Enablement depends only on the sequence being non-null and editable in the GUI; the enabled
     * argument is not consulted.
     */
    @Override
    public void updateEnabled(GeomSequence sequence, boolean enabled) {
        setEnabled(sequence != null && sequence.isEditableInGui());
    }

    public DrawCurveMouseController getMouseController() {
        return mouseController;
    }

    /**
     * A single listener instance is kept so that the add in activate and the removes in deactivate
     * and endMouseAction refer to the same object.
     */
    private ModelContextListener contextListener = new ModelContextListener();

    private class ModelContextListener implements ICsModelContextListener {

        @Override
        public void modelContextChanged(CsModelContextEvent event) {
            deactivate();
        }
    }

}
