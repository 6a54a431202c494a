/*
 * Keeps the work plane picker drop-down in step with the current geometry sequence and the last
 * used work plane. initialize installs a GUI listener that reacts when the current geometry or the
 * last work plane changes. On a geometry change it moves rename, add and remove handlers from the
 * previous sequence's feature list to the new one. Those model events come back through
 * handleEvent, which reacts only to WorkPlaneFeature objects. Every path ends in updateWorkPlane,
 * which sets the picker's selection, or null, through setSelection. Both listener branches do
 * nothing for application models.
 */
package com.zentaria.guigeommesh.geom.actions;

import com.zentaria.gui.DesktopWindow;
import com.zentaria.guigraphics.events.GuiEvent;
import com.zentaria.guigraphics.events.IGuiEventListener;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.actions.DropDownAction;
import com.zentaria.guimph.actions.QuickToolsMenuItemAction;
import com.zentaria.model.data.events.IEventHandler;
import com.zentaria.model.data.events.NAMED_EVENT;
import com.zentaria.model.data.events.NODE_EVENT_TYPES;
import com.zentaria.model.data.events.NodeEvent;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.model.dbimodel.ModelEntityList;
import com.zentaria.model.dbimodel.PrimitiveModelEntity;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.dbimodel.WorkPlaneFeature;
import com.zentaria.model.savepoint.interfaces.IGeomSequence;
import com.zentaria.model.util.EventManagerWrapper;
import com.zentaria.model.util.EventWrapper;
import com.zentaria.model.util.MetaModelUtil;
import com.zentaria.model.util.ModelType;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsAction;

/**
 * Action used for the work plane picker drop down box.
 */
public class WorkPlaneSwitcherAction extends DropDownAction implements IEventHandler {

    public static final String ACTION_NAME = "geomworkplaneswitcher";
    /**
     * Put in front of the quick-tools work plane tag to form the picker item id that
     * updateWorkPlane selects.
     */
    public static final String WORKPLANE_PREFIX = "workplane_";

    /**
     * Constructor
     */
    public WorkPlaneSwitcherAction() {
        super(ACTION_NAME, new CsIcon("workplane.png"), "Select_work_plane", new CsAction.KeyboardAccelerator[0]);
        setDynamic(true);
    }

    /**
     * Initialize.
     *
     * @param window The GUI window.
     */
    @Override
    public void initialize(DesktopWindow window) {
        final MphDesktopWindow wnd = (MphDesktopWindow) window;
        IGuiEventListener grapicsListener = new IGuiEventListener() {

            @Override
            public void handleGuiEvent(GuiEvent event) {
                switch (event.getType()) {

                    // The current geometry sequence changed: move the feature-list handlers to the
                    // new sequence, then update the picker.
                    case CURRENTGEOMCHANGED: {
                        if (((MphDesktopWindow) window).getModel().getModelType() == ModelType.APPLICATION_MODEL) {
                            break;
                        }
                        IGeomSequence geomSeqWrapper0 = event.getGeomSequence();
                        if (geomSeqWrapper0 != null && (geomSeqWrapper0 instanceof GeomSequence)) {
                            // add to workplaneAdded/Removed a combo update
                            GeomSequence geomSeqDb0 = (GeomSequence) geomSeqWrapper0;
                            // Handlers are attached only when the new sequence is not itself a
                            // work plane.
                            if (!geomSeqDb0.isWorkPlane()) {
                                EventManagerWrapper eventManager = new EventManagerWrapper(geomSeqDb0);
                                // The three handlers route to handleEvent. They cover renames of
                                // any child feature, children added once initialized, and removed
                                // children.
                                eventManager.addAllChildrenNamedQueuedEventHandler((ModelEntityList) geomSeqDb0.feature(), "workplaneRenamed", WorkPlaneSwitcherAction.this, NAMED_EVENT.RENAME, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT);
                                eventManager.addNamedEventHandler(geomSeqDb0.feature(), "workplaneAdded", WorkPlaneSwitcherAction.this, NAMED_EVENT.ADDCHILD_INITIALIZED, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT, new String[0]);
                                eventManager.addListEventHandler((ModelEntityList) geomSeqDb0.feature(), "workplaneRemoved", WorkPlaneSwitcherAction.this, NODE_EVENT_TYPES.REMOVECHILD, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT);
                            }
                        }
                        IGeomSequence geomSeqWrapper1 = event.getPreviousGeomSequence();
                        if (geomSeqWrapper1 != null && (geomSeqWrapper1 instanceof GeomSequence)) {
                            // remove the combo update from the previous sequence
                            GeomSequence geomSeqDb1 = (GeomSequence) geomSeqWrapper1;
                            // The detach uses the same names and arguments as the attach, so a
                            // non-work-plane sequence keeps these handlers only while it is
                            // current.
                            if (!geomSeqDb1.isWorkPlane()) {
                                EventManagerWrapper eventManager = new EventManagerWrapper(geomSeqDb1);
                                eventManager.removeAllChildrenNamedQueuedEventHandler((ModelEntityList) geomSeqDb1.feature(), "workplaneRenamed", WorkPlaneSwitcherAction.this, NAMED_EVENT.RENAME, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT);
                                eventManager.removeNamedEventHandler(geomSeqDb1.feature(), "workplaneAdded", WorkPlaneSwitcherAction.this, NAMED_EVENT.ADDCHILD_INITIALIZED, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT, new String[0]);
                                eventManager.removeListEventHandler((ModelEntityList) geomSeqDb1.feature(), "workplaneRemoved", WorkPlaneSwitcherAction.this, NODE_EVENT_TYPES.REMOVECHILD, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT);
                            }
                        }
                        // Uses the window's last work plane together with the newly current
                        // sequence.
                        WorkPlaneFeature currentWpl = wnd.getGuiModel().getLastWorkPlane();
                        updateWorkPlane(currentWpl, geomSeqWrapper0);
                        break;
                    }
                    case LASTWORKPLANECHANGED: {
                        if (((MphDesktopWindow) window).getModel().getModelType() == ModelType.APPLICATION_MODEL) {
                            break;
                        }
                        // The last work plane changed, so the current sequence is taken from the
                        // GUI model info of the main axis target axis.
                        IGeomSequence current = ((MphDesktopWindow) window).getGuiModelInfo(((MphDesktopWindow) window).getMainAxisTargetAxis()).getCurrentGeomSequence();
                        updateWorkPlane(event.getWorkPlane(), current);
                        break;
                    }
                }
            }
        };
        wnd.getGuiEventManager().addListener(grapicsListener);
    }

    /**
     * Updates the work plane picker for the given work plane and geometry
     * sequence.
     */
    private void updateWorkPlane(WorkPlaneFeature workPlaneFeatureDb, IGeomSequence currentGeomSeq) {
        boolean disable = false;
        GeomSequence geomDb = null;
        if (currentGeomSeq != null) {
            // Reduces the given sequence to its main geometry or subsequence before it is compared
            // with the work plane's own sequence.
            geomDb = currentGeomSeq.getMainGeometryOrSubsequence();
        }
        GeomSequence currentGeomSeqDb = geomDb;
        // No work plane, or one that belongs to another sequence, means nothing is selected. Only
        // the second setSelection argument varies then.
        if (workPlaneFeatureDb == null
                || workPlaneFeatureDb.getSequence() != currentGeomSeqDb) {

            // Three conditions must all hold: the sequence is 3D, it is either not a subsequence
            // or not loaded, and it holds at least one WorkPlaneFeature. Then the second argument
            // becomes false. For example, a 3D main geometry containing a work plane while the
            // last plane lies elsewhere gives setSelection(null, false). A 2D sequence gives
            // setSelection(null, true).
            if (currentGeomSeqDb != null
                    && currentGeomSeqDb.getSDim() == 3
                    && (!currentGeomSeqDb.isSubsequence() || !currentGeomSeqDb.loaded())) {
                for (PropFeature pf : currentGeomSeqDb.feature()) {
                    if (pf instanceof WorkPlaneFeature) {
                        disable = true;
                        break;
                    }
                }
            }
            setSelection(null, !disable);
        } else {
            // The item id is built from the reference tag of the plane's 2D sequence, so a renamed
            // plane maps to an id built from its current tag.
            String workPlaneTag = QuickToolsMenuItemAction.createTag(QuickToolsMenuItemAction.TYPE.WORKPLANE, workPlaneFeatureDb.getSequence2D().getReferenceTag());
            setSelection(WORKPLANE_PREFIX + workPlaneTag, false);
        }
    }

    /**
     * Recomputes the selection from the window's last work plane and its current sequence, just as
     * the LASTWORKPLANECHANGED branch does.
     */
    private void refreshWorkPlane() {
        IGeomSequence current = getMphDesktopWindow().getGuiModelInfo(getMphDesktopWindow().getMainAxisTargetAxis()).getCurrentGeomSequence();
        updateWorkPlane(getMphDesktopWindow().getGuiModel().getLastWorkPlane(), current);
    }

    @Override
    public PrimitiveModelEntity getOwner() {
        return null;
    }

    @Override
    public void handleEvent(NodeEvent ne) {
        EventWrapper ew = new EventWrapper(ne);
        handleWrapperEvent(ew);
    }

    private void handleWrapperEvent(EventWrapper ew) {
        // Events about features other than work planes are ignored.
        if (!(ew.getObject() instanceof WorkPlaneFeature)) {
            return;
        }
        WorkPlaneFeature wpf = (WorkPlaneFeature) ew.getObject();
        switch (ew.getEventType()) {
            case NAMED:
                // A rename selects the renamed plane itself, but only while it is still in the
                // model. Any other named event, such as a plane being added, falls back to a full
                // refresh.
                if (ew.getNamedEvent() == NAMED_EVENT.RENAME) {
                    IGeomSequence current = getMphDesktopWindow().getGuiModelInfo(getMphDesktopWindow().getMainAxisTargetAxis()).getCurrentGeomSequence();
                    if (wpf.isInModel()) {
                        updateWorkPlane(wpf, current);
                    }
                } else {
                    refreshWorkPlane();
                }
                break;
            // Removing a feature list child that is a work plane also refreshes the picker, since
            // the removed plane may have been the selected one.
            case REMOVECHILD:
                refreshWorkPlane();
                break;
        }
    }

    @Override
    public String getTopicResourceKey() {
        return "geom/select_workplane";
    }

    @Override
    public String getRibbonHelpKey() {
        return "geom_workplane";
    }
}
