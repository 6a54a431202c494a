/*
 * Keeps the ribbon tabs, menus and actions of one desktop window in step with the current geometry
 * sequence and mesh sequence. GUI events arrive through handleGuiEvent, and model node events from
 * the subscribed sequences arrive through handleEvent, which routes them to the list or attribute
 * handler. refresh moves the geometry subscriptions from the old current geometry sequence to the
 * new one, and onCurrentMeshChanged does the same for mesh sequences; both then recompute tab
 * visibility and enabled states. Between calls the object keeps the tracked geometry sequence, the
 * work-plane flag, a cached emptiness flag and the lists of tabs, menus and actions switched off
 * on entering work-plane mode, which restoreHiddenMenus switches back on. Registered enablers and
 * sequence actions are told about geometry changes from updateMenuEnabledState and
 * notifySequenceActions.
 */
package com.zentaria.guigeommesh;

import com.zentaria.geommesh.geom.GeomOperationID;
import com.zentaria.geommesh.mesh.MeshOperationID;
import com.zentaria.guigeommesh.draw.actions.AbstractDrawAction;
import com.zentaria.guigeommesh.geom.actions.GeomSequenceAction2;
import com.zentaria.guigeommesh.geom.actions.GeomSequenceEnabler;
import com.zentaria.guigeommesh.mesh.actions.MeshActionEnabler;
import com.zentaria.guigeommesh.mesh.actions.MeshBuildAction;
import com.zentaria.guigeommesh.mesh.actions.MeshClearAction;
import com.zentaria.guigeommesh.mesh.actions.MeshSequenceAction;
import com.zentaria.guigeommesh.mesh.gui.MeshOperationGui;
import com.zentaria.guigraphics.events.GuiEvent;
import com.zentaria.guigraphics.events.IGuiEventListener;
import com.zentaria.guimph.GuiRefreshable;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.MphMenuManager;
import com.zentaria.guimph.actions.FileAction;
import com.zentaria.guimph.actions.MphContextAction;
import com.zentaria.guimph.actions.ViewAction;
import com.zentaria.guimph.guimodel.GuiModel;
import com.zentaria.model.data.events.IEventHandler;
import com.zentaria.model.data.events.NAMED_EVENT;
import com.zentaria.model.data.events.NODE_EVENT_TYPES;
import com.zentaria.model.data.events.NodeEvent;
import com.zentaria.model.dbimodel.GeomFeatureList;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.model.dbimodel.GeomSubsequence;
import com.zentaria.model.dbimodel.MESH_TYPES;
import com.zentaria.model.dbimodel.MODEL_NODE_TYPES;
import com.zentaria.model.dbimodel.MeshFeatureList;
import com.zentaria.model.dbimodel.MeshSequence;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.dbimodel.ModelEntityList;
import com.zentaria.model.dbimodel.ModelNode;
import com.zentaria.model.dbimodel.PrimitiveModelEntity;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.edit.util.GuiInfo;
import com.zentaria.model.savepoint.interfaces.IGeomSequence;
import com.zentaria.model.util.EventManagerWrapper;
import com.zentaria.model.util.EventWrapper;
import com.zentaria.model.util.MetaModelUtil;
import com.zentaria.model.util.ModelType;
import com.zentaria.systemutils.SystemUtil;
import com.zentaria.util.license.LicenseCheck;
import com.zentaria.util.methods.ArrayUtil;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsAction;
import com.zentaria.widgets.actions.CsActionInfo;
import com.zentaria.widgets.actions.CsActionManager;
import com.zentaria.widgets.menus.CsMenu;
import com.zentaria.widgets.menus.CsMenuAction;
import com.zentaria.widgets.menus.CsMenuItem;
import com.zentaria.widgets.menus.CsMenuManager;
import com.zentaria.widgets.menus.CsMenuSection;
import com.zentaria.widgets.menus.CsMenuWithAction;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;

public class GeomMeshMenuUpdater implements IGuiEventListener, GuiRefreshable, IEventHandler {
    /**
     * Geometry tabs indexed by space dimension minus one (index 0 is 1D, 2 is 3D), filled in the
     * static block; loops over it run i from 0 to 2.
     */
    private static final MphMenuManager.Tab[] SDIM_TABS;
    /**
     * Mesh tabs with the same indexing as SDIM_TABS, so MESH_TABS[sDim - 1] is the tab for a mesh
     * of that dimension.
     */
    private static final MphMenuManager.Tab[] MESH_TABS;
    private final MphDesktopWindow window;
    /**
     * Enablers told the tracked geometry sequence and its emptiness on every
     * updateMenuEnabledState call; being a set, adding the same enabler twice keeps one entry.
     */
    private final Set<GeomSequenceEnabler> geomActions = new HashSet();
    /**
     * Geometry sequence whose attribute and feature-list events this object is subscribed to; it
     * is swapped only inside refresh, which removes the old handlers before adding new ones.
     */
    private GeomSequence geomSequence = null;
    /**
     * True while the tracked geometry sequence is a work plane; a change of this flag in refresh
     * is what hides or restores the non-mesh tabs.
     */
    private boolean workPlaneMode;
    /**
     * Emptiness of the tracked sequence as last computed by updateMenuEnabledState; event handlers
     * compare against it so a "current" change only triggers a menu update when emptiness flips.
     */
    private boolean geomEmpty = true;
    private final Set<GeomSequenceAction2> sequenceActions = new HashSet();
    /**
     * Tabs, menu paths and action tags switched off by hideNonMeshTabs; restoreHiddenMenus
     * switches them back on and empties all three lists.
     */
    ArrayList<MphMenuManager.Tab> hiddenTabs = new ArrayList();
    ArrayList<String> disabledMenuPaths = new ArrayList();
    ArrayList<String> disabledActionTags = new ArrayList();

    /**
     * Only stores the window; GUI event registration happens later in attachWindow.
     */
    public GeomMeshMenuUpdater(MphDesktopWindow window) {
        this.window = window;
    }

    /**
     * Resets the tracked geometry state before restoring menus, so restoreHiddenMenus runs with
     * dimension 0 and among the component tabs only the 0D one can come back; afterwards it
     * listens for GUI events on the given window unless its model is an application model.
     */
    public void attachWindow(MphDesktopWindow window) {
        this.geomSequence = null;
        this.workPlaneMode = false;
        this.geomEmpty = true;
        this.restoreHiddenMenus();
        if (window.getModel().getModelType() != ModelType.APPLICATION_MODEL) {
            window.getGuiEventManager().addListener(this);
        }

    }

    public void addGeomActionHandler(GeomSequenceEnabler ga) {
        this.geomActions.add(ga);
    }

    public void addSequenceAction(GeomSequenceAction2 a) {
        this.sequenceActions.add(a);
    }

    /**
     * Dispatches on the GUI event type; types not listed are ignored.
     */
    @Override
    public void handleGuiEvent(GuiEvent event) {
        MeshSequence seq;
        CsAction meshAction;
        switch (event.getType()) {
            case ACTIVE_LICENCES_CHANGED:
                this.updateMenuEnabledState();
                break;
            case GUIVIEWCHANGED:
                // Only 2D and 3D mesh sequences shown in the main axis matter: the mesh rendering
                // action is shown in the MESH view and hidden in the MESHGEOM view, and the
                // toolbar is refreshed only when the visibility actually changes.
                seq = this.window.getGuiModelInfo(this.window.getMainAxisTargetAxis()).getMeshSequence();
                if (seq != null && seq.getSDim() >= 2) {
                    meshAction = this.window.getActionManager().getAction(ViewAction.Type.MESH_RENDERING.getTag());
                    if (event.getGuiView() == GuiInfo.GuiViewType.MESH && !meshAction.isVisible()) {
                        meshAction.setVisible(true);
                        this.window.getMainAxis().refreshToolbar();
                    } else if (event.getGuiView() == GuiInfo.GuiViewType.MESHGEOM && meshAction.isVisible()) {
                        meshAction.setVisible(false);
                        this.window.getMainAxis().refreshToolbar();
                    }
                }
                break;
            case CURRENTGEOMCHANGED:
                // refresh runs first so the tracked geometry sequence and its subscriptions are
                // current before the sequence actions are notified.
                this.refresh();
                this.notifySequenceActions();
                break;
            case CURRENTMESHCHANGED:
                this.onCurrentMeshChanged(event.getMeshSequence(), event.getOldMeshSequence());
                break;
            case CURRENTMODELNODECHANGED:
                // Mesh tabs follow the new model node; when that node has no current geometry
                // sequence the geometry tabs are reset to their no-selection state too.
                this.onMeshSequenceChanged(event.getMeshSequence());
                if (MphContextAction.getCurrentGeomSequence(this.window) == null) {
                    this.updateNoSelectionMenus();
                }
                break;
            case CURRENTWORKPLANECHANGED:
                this.updateMenuEnabledState();
                break;
            // Draw and geometry rebuilds share the same handling through fall-through.
            case DRAWREBUILT:
            case GEOMETRYREBUILT:
                this.notifySequenceActions();
                break;
            case MESHREBUILT:
                seq = this.window.getGuiModelInfo(this.window.getMainAxisTargetAxis()).getMeshSequence();
                // A rebuild of a mesh sequence other than the one shown in the main axis is
                // ignored.
                if (seq == event.getMeshSequence()) {
                    MeshActionEnabler.refreshActions(seq);
                    this.updateClearActions();
                }
                break;
            default:
                break;
        }

    }

    /**
     * Returns null, so this handler reports no owning model entity.
     */
    public PrimitiveModelEntity getOwner() {
        return null;
    }

    /**
     * List events come from the feature-list subscriptions made in refresh and
     * onCurrentMeshChanged; every other event goes to the attribute handler.
     */
    public void handleEvent(NodeEvent event) {
        EventWrapper w = new EventWrapper(event);
        if (event.isListEvent()) {
            this.handleListEvent(w);
        } else {
            this.handleAttributeEvent(w);
        }

    }

    /**
     * Any event whose object is not a GeomSequence is cast to MeshSequence, which holds as long as
     * subscriptions are only made on geometry and mesh sequences as in refresh and
     * onCurrentMeshChanged.
     */
    private void handleAttributeEvent(EventWrapper w) {
        MeshSequence mseq = this.window.getGuiModelInfo(this.window.getMainAxisTargetAxis()).getMeshSequence();
        if (w.getObject() instanceof GeomSequence) {
            GeomSequence seq = (GeomSequence)w.getObject();
            // When useConstrDim is switched off, every registered enabler that is a draw action is
            // cleaned up; other enablers are left alone.
            if ("useConstrDim".equals(w.getAttributeName()) && !(Boolean)w.getNewValue()) {
                Iterator iterator = this.geomActions.iterator();

                while(iterator.hasNext()) {
                    GeomSequenceEnabler gae = (GeomSequenceEnabler)iterator.next();
                    if (gae instanceof AbstractDrawAction) {
                        ((AbstractDrawAction)gae).cleanup();
                    }
                }
            }

            // For the tracked sequence, any attribute other than "current" updates the menus,
            // while "current" does so only when emptiness changes; for example geomEmpty true and
            // a new current feature making the sequence non-empty triggers the update.
            if (seq == this.geomSequence && (!"current".equals(w.getAttributeName()) || isSequenceEmpty(seq) != this.geomEmpty) && seq.isInModel()) {
                this.updateMenuEnabledState();
            }

            // A geometry sequence with fewer than three features also refreshes the actions of the
            // main-axis mesh sequence.
            if (mseq != null && seq.isInModel() && seq.feature().size() < 3) {
                this.updateMeshActions(mseq, false, false);
            }
        } else {
            MeshSequence mSeq = (MeshSequence)w.getObject();
            // A mesh sequence no longer in the model is treated as null, so the actions fall back
            // to their no-sequence state.
            if (!mSeq.isInModel()) {
                mSeq = null;
            }

            // isBuild is true for current-feature changes and for the named "updateMesh" events
            // registered in onCurrentMeshChanged; it makes updateMeshActions skip its final
            // MeshOperationGui.disableMenus pass.
            if (mSeq == null || mseq == mSeq) {
                boolean updateActions = "currentFeature".equals(w.getAttributeName()) || "updateMesh".equals(w.getTag());
                this.updateMeshActions(mSeq, false, updateActions);
            }
        }

    }

    /**
     * Handles the featureRemoved and meshFeatureRemoved list subscriptions.
     */
    private void handleListEvent(EventWrapper w) {
        MeshSequence mseq;
        if (w.getList() instanceof GeomFeatureList) {
            GeomSequence gseq = ((GeomFeatureList)w.getList()).getSequence();
            // Same emptiness check as for attribute events: menus are recomputed only when the
            // removal changes whether the tracked sequence is empty.
            if (gseq == this.geomSequence && isSequenceEmpty(gseq) != this.geomEmpty) {
                this.updateMenuEnabledState();
            }

            mseq = this.window.getGuiModelInfo(this.window.getMainAxisTargetAxis()).getMeshSequence();
            // Geometry with fewer than three features refreshes the main-axis mesh actions, as in
            // the attribute handler.
            if (mseq != null && gseq != null && gseq.feature().size() < 3) {
                this.updateMeshActions(mseq, false, false);
            }
        } else if (w.getList() instanceof MeshFeatureList) {
            mseq = ((MeshFeatureList)w.getList()).getSequence();
            // Mesh feature removals update actions for the list's own sequence, whether or not it
            // is the one shown in the main axis.
            this.updateMeshActions(mseq, false, false);
        }

    }

    /**
     * Does the full swap when the current geometry sequence changes and also on every call while
     * there is none, so the no-selection menus are reapplied each time.
     */
    @Override
    public void refresh() {
        GeomSequence newGeom = MphContextAction.getCurrentGeomSequence(this.window);
        if (newGeom != this.geomSequence || newGeom == null) {
            Model m = this.window.getModel();
            // Handlers are removed only while the old sequence is still in the model; the handler
            // names and attribute names must match the ones added at the end of this method.
            if (this.geomSequence != null && this.geomSequence.isInModel()) {
                EventManagerWrapper eventManager = new EventManagerWrapper(m);
                eventManager.removeListQueuedEventHandler((ModelEntityList)this.geomSequence.feature(), "featureRemoved", this, NODE_EVENT_TYPES.REMOVECHILD, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT);
                eventManager.removeAttributeQueuedEventHandler(this.geomSequence, "geomCurrent", this, "current", MetaModelUtil.META_EVENT_INFO.READ_PERMANENT);
                eventManager.removeAttributeQueuedEventHandler(this.geomSequence, "geomrep", this, "geomrep", MetaModelUtil.META_EVENT_INFO.READ_PERMANENT);
                eventManager.removeAttributeQueuedEventHandler(this.geomSequence, "useConstrDim", this, "useConstrDim", MetaModelUtil.META_EVENT_INFO.READ_PERMANENT);
                eventManager.removeAttributeQueuedEventHandler(this.geomSequence, "sequenceType", this, "sequenceType", MetaModelUtil.META_EVENT_INFO.READ_PERMANENT);
            }

            boolean oldWorkPlaneMode = this.workPlaneMode;
            this.geomSequence = newGeom;
            // A null current sequence always means no work-plane mode.
            this.workPlaneMode = newGeom != null && newGeom.isWorkPlane();
            boolean desktop = "DESKTOP".equals(SystemUtil.getClientType());
            if (this.workPlaneMode != oldWorkPlaneMode) {
                // Entering work-plane mode hides the non-mesh tabs only for the desktop client
                // type; other clients keep their tabs and rely on updateMenuVisibility.
                if (this.workPlaneMode) {
                    if (desktop) {
                        this.hideNonMeshTabs();
                    }
                } else {
                    // Leaving work-plane mode restores the menus, then recomputes the build action
                    // and mesh tabs for the main-axis mesh; the old mesh argument is null, so
                    // nothing is unsubscribed there.
                    this.restoreHiddenMenus();
                    MeshSequence ms = this.window.getGuiModelInfo(this.window.getMainAxisTargetAxis()).getMeshSequence();
                    this.updateBuildAction(ms);
                    this.onMeshSequenceChanged(ms);
                    this.onCurrentMeshChanged(ms, (MeshSequence)null);
                }
            }

            // Visibility first, then enabled state, which also refreshes the geomEmpty cache
            // before the new sequence is subscribed.
            this.updateMenuVisibility();
            this.updateMenuEnabledState();
            if (newGeom != null) {
                // Subscribes the new sequence with the same names used for removal above, so the
                // next swap can remove exactly these handlers.
                EventManagerWrapper eventManager = new EventManagerWrapper(m);
                eventManager.addAttributeQueuedEventHandler(newGeom, "geomCurrent", this, "current", MetaModelUtil.META_EVENT_INFO.READ_PERMANENT);
                eventManager.addAttributeQueuedEventHandler(newGeom, "geomrep", this, "geomrep", MetaModelUtil.META_EVENT_INFO.READ_PERMANENT);
                eventManager.addAttributeQueuedEventHandler(newGeom, "useConstrDim", this, "useConstrDim", MetaModelUtil.META_EVENT_INFO.READ_PERMANENT);
                eventManager.addAttributeQueuedEventHandler(newGeom, "sequenceType", this, "sequenceType", MetaModelUtil.META_EVENT_INFO.READ_PERMANENT);
                eventManager.addListQueuedEventHandler((ModelEntityList)newGeom.feature(), "featureRemoved", this, NODE_EVENT_TYPES.REMOVECHILD, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT);
            }
        }

    }

    /**
     * The work-plane tab is shown only in work-plane mode; without a current geometry sequence the
     * no-selection rules apply, and otherwise the geometry tabs follow the sequence's dimension.
     */
    public void updateMenuVisibility() {
        GeomSequence seq = MphContextAction.getCurrentGeomSequence(this.window);
        boolean desktop = "DESKTOP".equals(SystemUtil.getClientType());
        MphMenuManager menuManager = (MphMenuManager)this.window.getMenuManager();
        menuManager.setVisible(MphMenuManager.Tab.WORK_PLANE.getTag(), this.workPlaneMode);
        // The sketch tab is touched only when the system setting or the license enables it.
        boolean geomTabInFile = SystemUtil.isGeomSketchTab() || LicenseCheck.isSketchTabEnabled();
        ModelType modelType = this.window.getModel().getModelType();
        if (seq == null) {
            this.updateNoSelectionMenus();
        } else if (!this.workPlaneMode) {
            ModelNode parent = seq.getParentModel();
            // Geometry inside a mesh part hides and disables all three geometry tabs and the
            // sketch tab.
            if (parent != null && parent.getModelType() == MODEL_NODE_TYPES.MESH_PART) {
                for(int i = 0; i < 3; ++i) {
                    menuManager.getMenu(SDIM_TABS[i].getTag()).setVisible(false);
                    menuManager.getMenu(SDIM_TABS[i].getTag()).setEnabled(false);
                }

                if (geomTabInFile) {
                    menuManager.getMenu(MphMenuManager.Tab.SKETCH.getTag()).setVisible(false);
                }
            } else {
                for(int i = 0; i < 3; ++i) {
                    // Only the tab for the sequence's dimension is shown and enabled, and only if
                    // available for this model type and perspective; for dimension 2, i = 1 picks
                    // GEOMETRY_2D while the 1D and 3D tabs are hidden.
                    boolean visible = seq.getSDim() == i + 1 && SDIM_TABS[i].isAvailable(modelType, this.window.getPerspectiveManager().getActivePerspective());
                    menuManager.getMenu(SDIM_TABS[i].getTag()).setVisible(visible);
                    menuManager.getMenu(SDIM_TABS[i].getTag()).setEnabled(visible);
                }

                if (geomTabInFile) {
                    // The sketch tab is offered only for 2D geometry.
                    menuManager.getMenu(MphMenuManager.Tab.SKETCH.getTag()).setVisible(seq.getSDim() == 2 && MphMenuManager.Tab.SKETCH.isAvailable(modelType, this.window.getPerspectiveManager().getActivePerspective()));
                }
            }
        } else {
            // In work-plane mode the desktop client hides all geometry tabs, since work-plane
            // editing uses the work-plane tab.
            if (desktop) {
                for(int i = 0; i < 3; ++i) {
                    menuManager.getMenu(SDIM_TABS[i].getTag()).setVisible(false);
                    menuManager.getMenu(SDIM_TABS[i].getTag()).setEnabled(false);
                }
            } else {
                for(int i = 0; i < 3; ++i) {
                    // Other clients keep only the 3D geometry tab visible, if available, but
                    // disabled.
                    boolean visible = i == 2 && SDIM_TABS[i].isAvailable(modelType, this.window.getPerspectiveManager().getActivePerspective());
                    menuManager.getMenu(SDIM_TABS[i].getTag()).setVisible(visible);
                    menuManager.getMenu(SDIM_TABS[i].getTag()).setEnabled(false);
                }
            }

            if (geomTabInFile) {
                // In work-plane mode the sketch tab is shown whenever it is available, regardless
                // of dimension.
                menuManager.getMenu(MphMenuManager.Tab.SKETCH.getTag()).setVisible(MphMenuManager.Tab.SKETCH.isAvailable(modelType, this.window.getPerspectiveManager().getActivePerspective()));
            }
        }

    }

    // Hides all tabs outside the kept set and disables home-tab menus and actions outside the allowed sections,
    // remembering them so that restoreHiddenMenus can undo it.
    private void hideNonMeshTabs() {
        CsMenuManager menuManager = this.window.getMenuManager();
        // Tabs in this list stay as they are; every other tab is hidden if it is currently
        // visible.
        MphMenuManager.Tab[] visibleTabs = new MphMenuManager.Tab[]{MphMenuManager.Tab.HOME, MphMenuManager.Tab.DEFINITIONS, MphMenuManager.Tab.GEOMETRY_1D, MphMenuManager.Tab.GEOMETRY_2D, MphMenuManager.Tab.GEOMETRY_3D, MphMenuManager.Tab.SKETCH, MphMenuManager.Tab.VIEW};
        for(MphMenuManager.Tab tab : MphMenuManager.Tab.values()) {
            if (!ArrayUtil.contains(visibleTabs, tab)) {
                String tabStr = tab.getTag();
                // Only tabs that were visible are recorded, so restoring never shows a tab that
                // was already hidden.
                if (menuManager.getMenu(tabStr).isVisible()) {
                    this.hiddenTabs.add(tab);
                    menuManager.setVisible(tabStr, false);
                }
            }
        }

        String homeTabStr = MphMenuManager.Tab.HOME.getTag();
        // Home-tab sections with these tags are left alone; because allowedActions is empty, every
        // enabled action in the other sections is disabled.
        String[] allowedSections = new String[]{"application", "geometry", "layout", "windows"};
        String[] allowedMenus = new String[]{"group", "func"};
        String[] allowedActions = new String[0];
        for(CsMenuItem sectionItem : menuManager.getMenu(homeTabStr).getMenuItems()) {
            // Each top-level item of the home tab is cast to a section, so the home tab must hold
            // only sections.
            CsMenuSection sect = (CsMenuSection)sectionItem;
            if (!ArrayUtil.contains(allowedSections, sect.getTag())) {
                for(CsMenuItem mi : sect.getMenuItems()) {
                    // Plain submenus are handled here; menus that carry their own action are
                    // handled as actions below.
                    if (mi instanceof CsMenu && !(mi instanceof CsMenuWithAction)) {
                        CsMenu menu = (CsMenu)mi;
                        if (menu.isEnabled()) {
                            String tag = menu.getTag();
                            if (tag != null && !ArrayUtil.contains(allowedMenus, tag)) {
                                menu.setEnabled(false);
                                // Recorded as "<home tag>@<section tag>.<menu tag>", the path form
                                // restoreHiddenMenus passes back to setEnabled.
                                this.disabledMenuPaths.add(homeTabStr + "@" + sect.getTag() + "." + tag);
                            }
                        }
                    } else {
                        CsAction action = null;
                        if (mi instanceof CsMenuWithAction) {
                            action = this.window.getActionManager().getAction(((CsMenuWithAction)mi).getActionInfo());
                        } else if (mi instanceof CsMenuAction) {
                            action = this.window.getActionManager().getAction(((CsMenuAction)mi).getActionInfo());
                        }

                        // Only actions that are currently enabled are disabled and recorded, so
                        // restoring re-enables only what this method switched off.
                        if (action != null && action.isEnabled()) {
                            String tag = action.getTag();
                            if (tag != null && !ArrayUtil.contains(allowedActions, tag)) {
                                action.setEnabled(false);
                                this.disabledActionTags.add(tag);
                            }
                        }
                    }
                }
            }
        }

    }

    public void restoreHiddenMenus() {
        // Dimension 0 when no geometry sequence is tracked, which matches only the 0D component
        // tab.
        int sdim = this.geomSequence != null ? this.geomSequence.getSDim() : 0;
        // Tabs at index 0..3 belong to one space dimension and only come back for that dimension.
        MphMenuManager.Tab[] sdimTabs = new MphMenuManager.Tab[]{MphMenuManager.Tab.COMPONENT_0D, MphMenuManager.Tab.COMPONENT_1D, MphMenuManager.Tab.COMPONENT_2D, MphMenuManager.Tab.COMPONENT_3D};
        CsMenuManager menuManager = this.window.getMenuManager();

        for(MphMenuManager.Tab t : this.hiddenTabs) {
            int index = ArrayUtil.indexOf(sdimTabs, t);
            // Tabs not in sdimTabs always come back; a component tab comes back only for its
            // dimension, e.g. with dimension 2 COMPONENT_2D is shown again but COMPONENT_3D stays
            // hidden.
            if (index == -1 || index == sdim) {
                menuManager.setVisible(t.getTag(), true);
            }
        }

        // Cleared whatever was restored, so a component tab skipped above is not retried later.
        this.hiddenTabs.clear();

        for(String str : this.disabledMenuPaths) {
            menuManager.setEnabled(str, true);
        }

        this.disabledMenuPaths.clear();
        CsActionManager actionManager = this.window.getActionManager();
        String buildAll = MeshBuildAction.TYPE.BUILD_ALL_DESKTOPTOOLBAR.getTag();
        Iterator iterator = this.disabledActionTags.iterator();

        while(iterator.hasNext()) {
            String action = (String)iterator.next();
            // The desktop toolbar build-all action is left out here; updateBuildAction sets it
            // from work-plane mode and the presence of a mesh.
            if (!action.equals(buildAll)) {
               actionManager.setEnabledAction(action, true);
            }
        }

        this.disabledActionTags.clear();
    }

    /**
     * A null sequence or one without a current feature counts as empty, as does a sequence
     * reporting itself empty.
     */
    private static boolean isSequenceEmpty(GeomSequence seq) {
        return seq == null || seq.getCurrent() == null || seq.isEmptySequence();
    }

    /**
     * Refreshes the geomEmpty cache first, then hands the tracked sequence, possibly null, and the
     * flag to every enabler before setting the menu states.
     */
    public void updateMenuEnabledState() {
        this.geomEmpty = isSequenceEmpty(this.geomSequence);

        for(GeomSequenceEnabler ga : this.geomActions) {
            ga.updateEnabled(this.geomSequence, this.geomEmpty);
        }

        // A subsequence counts only once loaded; an unloaded one gets the same menus as a full
        // sequence.
        boolean isSubSequence = this.geomSequence instanceof GeomSubsequence && this.geomSequence.loaded();
        CsMenuManager menuManager = this.window.getMenuManager();
        String add_menu_path;
        if (LicenseCheck.isCadMenuLicensed()) {
            // The CAD repair menu in the home tab's geometry section is enabled only for a 3D,
            // non-subsequence, non-mesh-part sequence with a CAD license and geometry
            // representation "cadps"; Locale.ENGLISH keeps the lowercased tag independent of the
            // user's locale.
            add_menu_path = MphMenuManager.Tab.HOME.getTag() + "@geometry." + GeomOperationID.GUI_GROUP.CAD_REPAIR.getTag(3).toLowerCase(Locale.ENGLISH);
            boolean enable_geometry_menu_item = this.geomSequence != null && !(this.geomSequence instanceof GeomSubsequence) && this.geomSequence.getSDim() == 3 && !this.geomSequence.isMeshPart() && LicenseCheck.isCadLicensed() && this.geomSequence.geomRep().equals("cadps");
            menuManager.setEnabled(add_menu_path, enable_geometry_menu_item);
        }

        if (this.geomSequence != null) {
            int sdim = this.geomSequence.getSDim();
            add_menu_path = null;
            // Picks the tab whose menus are adjusted below; 2D uses the work-plane tab while in
            // work-plane mode.
            switch(sdim) {
                case 1:
                    add_menu_path = MphMenuManager.Tab.GEOMETRY_1D.getTag();
                    break;
                case 2:
                    if (this.workPlaneMode) {
                        add_menu_path = MphMenuManager.Tab.WORK_PLANE.getTag();
                    } else {
                        add_menu_path = MphMenuManager.Tab.GEOMETRY_2D.getTag();
                    }
                    break;
                case 3:
                    add_menu_path = MphMenuManager.Tab.GEOMETRY_3D.getTag();
            }

            if (sdim == 3) {
                // CAD cleanup needs a non-empty, non-subsequence 3D "cadps" sequence and a CAD
                // license.
                CsMenu menu = menuManager.getMenu(add_menu_path + "@cleanup.cad");
                if (menu != null) {
                    menu.setEnabled(!this.geomEmpty && !isSubSequence && this.geomSequence.geomRep().equals("cadps") && LicenseCheck.isCadLicensed());
                }
            }

            // Virtual operations are left untouched for 1D and in work-plane mode, and otherwise
            // require a non-empty non-subsequence with finalize support.
            if (sdim > 1 && !this.workPlaneMode) {
                CsMenu menu = menuManager.getMenu(add_menu_path + "@cleanup.virtualoperations");
                if (menu != null) {
                    menu.setEnabled(!this.geomEmpty && !isSubSequence && this.geomSequence.isHasFinalize());
                }
            }

            // Primitives, parts, programming and colors depend only on the sequence not being a
            // subsequence; the other menus below also need a non-empty sequence.
            CsMenu mitem = menuManager.getMenu(add_menu_path + "@primitives.primitives");
            if (mitem != null) {
                mitem.setEnabled(!isSubSequence);
            }

            mitem = menuManager.getMenu(add_menu_path + "@operations.booleans");
            if (mitem != null) {
                mitem.setEnabled(!this.geomEmpty && !isSubSequence);
            }

            mitem = menuManager.getMenu(add_menu_path + "@operations." + GeomOperationID.GUI_GROUP.TRANSFORMS.getTag(sdim).toLowerCase(Locale.ENGLISH));
            if (mitem != null) {
                mitem.setEnabled(!this.geomEmpty && !isSubSequence);
            }

            mitem = menuManager.getMenu(add_menu_path + "@operations." + GeomOperationID.GUI_GROUP.CONVERSIONS.getTag(sdim).toLowerCase(Locale.ENGLISH));
            if (mitem != null) {
                mitem.setEnabled(!this.geomEmpty && !isSubSequence);
            }

            mitem = menuManager.getMenu(add_menu_path + "@other.parts");
            if (mitem != null) {
                mitem.setEnabled(!isSubSequence);
            }

            mitem = menuManager.getMenu(add_menu_path + "@other.programming");
            if (mitem != null) {
                mitem.setEnabled(!isSubSequence);
            }

            mitem = menuManager.getMenu(add_menu_path + "@other.selections");
            if (mitem != null) {
                mitem.setEnabled(!this.geomEmpty && !isSubSequence);
            }

            mitem = menuManager.getMenu(add_menu_path + "@other.colors");
            if (mitem != null) {
                mitem.setEnabled(!isSubSequence);
            }

        }
    }

    /**
     * Uses the main-axis geometry sequence, not the tracked one; an implementation that is not a
     * GeomSequence is passed on as null.
     */
    private void notifySequenceActions() {
        IGeomSequence seq = this.window.getGuiModelInfo(this.window.getMainAxisTargetAxis()).getGeomSequence();
        GeomSequence gs = seq instanceof GeomSequence ? (GeomSequence)seq : null;

        for(GeomSequenceAction2 gsa : this.sequenceActions) {
            gsa.applyToSequence(gs);
        }

    }

    /**
     * With no current model node the 3D geometry tab is shown disabled, if available, and the 1D
     * and 2D tabs are hidden; with a node but no geometry sequence all three are hidden.
     */
    private void updateNoSelectionMenus() {
        ModelNode mn = this.window.getGuiModel().getCurrentModelNode();
        MphMenuManager mm = (MphMenuManager)this.window.getMenuManager();
        ModelType modelType = this.window.getModel().getModelType();
        if (mn == null) {
            boolean visible = SDIM_TABS[2].isAvailable(modelType, this.window.getPerspectiveManager().getActivePerspective());
            mm.getMenu(SDIM_TABS[2].getTag()).setVisible(visible);
            mm.getMenu(SDIM_TABS[2].getTag()).setEnabled(false);

            for(int i = 0; i < 2; ++i) {
                mm.getMenu(SDIM_TABS[i].getTag()).setVisible(false);
                mm.getMenu(SDIM_TABS[i].getTag()).setEnabled(false);
            }
        } else {
            for(int i = 0; i < 3; ++i) {
                mm.getMenu(SDIM_TABS[i].getTag()).setVisible(false);
                mm.getMenu(SDIM_TABS[i].getTag()).setEnabled(false);
            }
        }

        // The sketch tab is hidden whenever it is managed at all.
        if (SystemUtil.isGeomSketchTab() || LicenseCheck.isSketchTabEnabled()) {
            mm.getMenu(MphMenuManager.Tab.SKETCH.getTag()).setVisible(false);
        }

    }

    private void onMeshSequenceChanged(MeshSequence selectedMesh) {
        GeomSequence currentGeomSeq = MphContextAction.getCurrentGeomSequence(this.window);
        // In work-plane mode mesh tab visibility is left alone.
        if (currentGeomSeq == null || !currentGeomSeq.isWorkPlane()) {
            this.updateMeshMenuVisibility(selectedMesh);
        }

    }

    /**
     * Passing no selected mesh makes the tab for the current node's geometry dimension visible and
     * enabled.
     */
    public void refreshMeshMenus() {
        this.updateMeshMenuVisibility((MeshSequence)null);
    }

    private void updateMeshMenuVisibility(MeshSequence selectedMesh) {
        MphMenuManager mm = (MphMenuManager)this.window.getMenuManager();
        ModelType modelType = this.window.getModel().getModelType();
        // All three mesh tabs are hidden first, then at most one is shown again.
        mm.setVisible(MESH_TABS[0], modelType, false);
        mm.setVisible(MESH_TABS[1], modelType, false);
        mm.setVisible(MESH_TABS[2], modelType, false);
        ModelNode mn = this.window.getGuiModel().getCurrentModelNode();
        // No model node shows the 3D mesh tab disabled; a node with geometry and no selected mesh
        // shows its dimension's tab enabled, e.g. 2D geometry shows MESH_TABS[1]; with a mesh
        // selected all stay hidden here.
        if (mn == null) {
            mm.setVisible(MESH_TABS[2], modelType, true);
            mm.setEnabled(MESH_TABS[2].getTag(), false);
        } else if (mn.getGeom() != null && selectedMesh == null) {
            int sDim = mn.getGeom().getSDim();
            // Relies on the geometry dimension being 1 to 3 so that sDim - 1 indexes MESH_TABS.
            mm.setVisible(MESH_TABS[sDim - 1], modelType, true);
            mm.setEnabled(MESH_TABS[sDim - 1].getTag(), true);
        }

    }

    private void onCurrentMeshChanged(MeshSequence ms, MeshSequence oldMeshSeq) {
        MphMenuManager mm = (MphMenuManager)this.window.getMenuManager();
        Model model = this.window.getModel();
        ModelType modelType = model.getModelType();
        GuiModel guiModel = this.window.getGuiModel();
        GeomSequence currentGeomSeq = MphContextAction.getCurrentGeomSequence(this.window);
        if (currentGeomSeq == null || !currentGeomSeq.isWorkPlane()) {
            // Tabs indexed by dimension minus one, as in MESH_TABS.
            MphMenuManager.Tab[] tabs = new MphMenuManager.Tab[]{MphMenuManager.Tab.MESH_1D, MphMenuManager.Tab.MESH_2D, MphMenuManager.Tab.MESH_3D};
            // 4: node without geometry, 5: no current model node
            int sDim;
            if (ms == null) {
                // Example: no mesh and a node with 3D geometry give sDim 3, so MESH_3D is shown
                // and enabled.
                ModelNode mn = guiModel.getCurrentModelNode();
                if (mn == null) {
                    sDim = 5;
                } else if (mn.getGeom() != null) {
                    sDim = mn.getGeom().getSDim();
                } else {
                    sDim = 4;
                }
            } else {
                sDim = ms.getSDim();
            }

            // The build-all toolbar action needs a mesh sequence.
            this.window.getActionManager().getAction(MeshBuildAction.TYPE.BUILD_ALL_TOOLBAR.getTag()).setEnabled(ms != null);

            int i;
            boolean visible;
            for(i = 0; i < 3; ++i) {
                visible = sDim == i + 1;
                mm.setVisible(tabs[i], modelType, visible);
                if (visible) {
                    mm.setEnabled(tabs[i].getTag(), true);
                    // Without a mesh, the actions are set to their no-sequence state for the
                    // visible tab.
                    if (ms == null) {
                       this.updateMeshActions((MeshSequence)null, false, false);
                    }
                }
            }

            // Values 4 and 5 leave no tab visible from the loop; the 3D tab is disabled in both,
            // and for 5 it is shown anyway so the tab row is not empty of mesh tabs.
            if (sDim >= 4) {
                mm.setEnabled(tabs[2].getTag(), false);
                if (sDim == 5) {
                    mm.setVisible(tabs[2], modelType, true);
                }

                if (ms == null) {
                   this.updateMeshActions((MeshSequence)null, false, false);
                }
            }
        }

        // Subscription changes run even in work-plane mode, so events keep arriving for the
        // current mesh.
        EventManagerWrapper eventManager = new EventManagerWrapper(model);
        if (oldMeshSeq != null) {
            // The names here must match the ones added below, or the old sequence keeps calling
            // this handler.
            eventManager.removeAttributeQueuedEventHandler(oldMeshSeq, "adapstudy", this, "adapstudy", MetaModelUtil.META_EVENT_INFO.READ_PERMANENT);
            eventManager.removeListQueuedEventHandler((ModelEntityList)oldMeshSeq.feature(), "meshFeatureRemoved", this, NODE_EVENT_TYPES.REMOVECHILD, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT);
            eventManager.removeAttributeQueuedEventHandler(oldMeshSeq, "meshCurrent", this, "currentFeature", MetaModelUtil.META_EVENT_INFO.READ_PERMANENT);
            eventManager.removeNamedQueuedEventHandler(oldMeshSeq, "updateMesh", this, NAMED_EVENT.MESHNATIIVE_TOUCHED, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT, new String[0]);
            eventManager.removeNamedQueuedEventHandler(oldMeshSeq, "updateMesh", this, NAMED_EVENT.MESHNATIIVECURRENT_TOUCHED, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT, new String[0]);
        }

        if (ms != null) {
            // Both named mesh events use the tag "updateMesh", which handleAttributeEvent treats
            // as a build.
            eventManager.addAttributeQueuedEventHandler(ms, "adapstudy", this, "adapstudy", MetaModelUtil.META_EVENT_INFO.READ_PERMANENT);
            eventManager.addAttributeQueuedEventHandler(ms, "meshCurrent", this, "currentFeature", MetaModelUtil.META_EVENT_INFO.READ_PERMANENT);
            eventManager.addListQueuedEventHandler((ModelEntityList)ms.feature(), "meshFeatureRemoved", this, NODE_EVENT_TYPES.REMOVECHILD, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT);
            eventManager.addNamedQueuedEventHandler(ms, "updateMesh", this, NAMED_EVENT.MESHNATIIVE_TOUCHED, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT, new String[0]);
            eventManager.addNamedQueuedEventHandler(ms, "updateMesh", this, NAMED_EVENT.MESHNATIIVECURRENT_TOUCHED, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT, new String[0]);
            // onCreate is true so the update in updateMeshActions is never skipped for a newly
            // current mesh.
            updateMeshActions(ms, true, false);
        }

    }

    private static String actionName(MeshOperationID.ID meshAction) {
        return GeomMeshActionContributor.getMeshActionName(meshAction);
    }

    /**
     * Disabled in work-plane mode or without a mesh sequence.
     */
    private void updateBuildAction(MeshSequence ms) {
        this.window.getActionManager().setEnabledAction(MeshBuildAction.TYPE.BUILD_ALL_DESKTOPTOOLBAR.getTag(), !this.workPlaneMode && ms != null);
    }

    /**
     * Derives enable flags from the mesh sequence, or from the no-sequence state when ms is null,
     * then sets each mesh action and menu in the dimension-specific tab.
     */
    private void updateMeshActions(MeshSequence ms, boolean onCreate, boolean isBuild) {
        boolean hasFinalize = ms != null && ms.getFinalizeFeature() != null;
        // Called on every invocation before the gate below, and its result alone can force the
        // full update.
        boolean enableDirty = MeshActionEnabler.refreshActions(ms);
        // Fewer than two features, or no sequence, counts as having no features.
        boolean noFeatures = ms == null || ms.feature().size() < 2;
        boolean geomEmpty = ms == null || ms.getGeom().isEmpty();
        boolean hasGeneratingFeature = false;
        // With no sequence the ribbon flag is true, as for an automatic mesh.
        boolean ribbon = ms != null ? ms.getType() == MESH_TYPES.AUTOMATIC : true;
        boolean lockedByMeshPart = ms != null && ms.isMeshPart();
        boolean isAdaptiveStudy = ms != null && ms.getAdapStudyFeature() != null;
        // Skip the update for longer unchanged sequences unless the model asks for it.
        if (ms == null || ms.getModel().mesh().forceGUIToolbarUpdate(new boolean[]{hasFinalize, ribbon, geomEmpty, isAdaptiveStudy}) || ms.feature().size() <= 2 || hasFinalize || onCreate || enableDirty) {
            // Example of a skipped update: a sequence with five features, no finalize feature, not
            // newly current, not dirty and not forced by the model.
            CsActionManager am = this.window.getActionManager();
            CsMenuManager mm = this.window.getMenuManager();
            am.getAction(MeshSequenceAction.TYPE.MESH_EXPORT.getTag()).setEnabled(MeshActionEnabler.isActionEnabled(MeshSequenceAction.TYPE.MESH_EXPORT.getTag()));
            am.getAction("create_geometry_from_mesh").setEnabled(MeshActionEnabler.isActionEnabled("create_geometry_from_mesh"));
            am.getAction("mesh_plot").setEnabled(MeshActionEnabler.isActionEnabled("mesh_plot"));
            // Clear actions are touched only for the main-axis sequence.
            if (ms == this.window.getGuiModelInfo(this.window.getMainAxisTargetAxis()).getMeshSequence()) {
                this.updateClearActions();
            }

            am.getAction("mesh_addmesh").setEnabled(!lockedByMeshPart);
            Iterator iterator;
            // Only finalized sequences are scanned for an import or reference feature; the first
            // match stops the scan.
            if (hasFinalize) {
                iterator = ms.feature().iterator();

                while(iterator.hasNext()) {
                    PropFeature feat = (PropFeature)iterator.next();
                    if (feat.getOperationID().equals(MeshOperationID.ID.IMPORT.getTag()) || feat.getOperationID().equals(MeshOperationID.ID.REFERENCE.getTag())) {
                        hasGeneratingFeature = true;
                        break;
                    }
                }
            }

            // enableGen: generating sequence without finalize; enableMod: generating, or finalized
            // with an import or reference feature; enableOther: finalized, at least two features
            // and such a feature.
            boolean enableGen = !hasFinalize && ms != null && ms.isGeneratingSequence();
            boolean enableMod = ms != null && (ms.isGeneratingSequence() || hasFinalize && hasGeneratingFeature);
            boolean enableOther = hasFinalize && !noFeatures && hasGeneratingFeature;
            // Computed before the loaded-mesh reset below, so a loaded mesh with a generating
            // feature still enables free tetrahedral in 3D.
            boolean enableGenAny = enableGen || hasGeneratingFeature;
            // Adapted meshes and adaptive studies switch off generating, modifying and other
            // operations.
            boolean meshLoaded = ms != null && (ms.getType() == MESH_TYPES.ADAPTED || isAdaptiveStudy);
            boolean deformed = ms != null && ms.getGeom() != null && ms.getGeom().isDeformed();
            if (meshLoaded) {
                enableGen = false;
                enableOther = false;
                enableMod = false;
            }

            // Without a mesh the dimension comes from the current node's geometry, else defaults
            // to 3; e.g. no mesh and 2D geometry give the 2D prefix.
            int sDim = ms != null ? ms.getSDim() : 3;
            if (ms == null) {
                GuiModel m = this.window.getGuiModel();
                if (m != null) {
                    ModelNode mn = m.getCurrentModelNode();
                    if (mn != null && mn.getGeom() != null) {
                        sDim = mn.getGeom().getSDim();
                    }
                }
            }

            String sDimPrefix = null;
            switch(sDim) {
                case 1:
                    sDimPrefix = MESH_TABS[0].getTag();
                    break;
                case 2:
                    sDimPrefix = MESH_TABS[1].getTag();
                    break;
                case 3:
                    sDimPrefix = MESH_TABS[2].getTag();
            }

            this.updateBuildAction(ms);
            // Editing the ribbon needs an automatic mesh whose geometry is present and not empty.
            boolean enableEditRibbon = ribbon && ms != null && ms.getGeom() != null && !ms.getGeom().isEmpty();
            am.getAction("mesh_edit_ribbon").setEnabled(enableEditRibbon);
            // Resetting the ribbon is the opposite case: a non-automatic, unfinalized, unloaded
            // mesh on non-empty geometry.
            am.getAction("mesh_reset_ribbon").setEnabled(!hasFinalize && !ribbon && !geomEmpty && ms != null && !meshLoaded);
            mm.getMenu(sDimPrefix + "@physicscontrolled." + MeshOperationID.ID.PHYSICS_CONTROLLED.getTag().toLowerCase(Locale.ENGLISH) + "_menu").setEnabled(enableEditRibbon);
            // Automatic or finalized meshes get their operation menus adjusted by MeshOperationGui
            // for this tab.
            if (ribbon || hasFinalize) {
                MeshOperationGui.disableMenus(am, mm, sDimPrefix);
            }

            if (sDim == 3) {
                mm.getMenu(sDimPrefix + "@generators.genbndmesh_menu").setEnabled(enableGen);
            }

            am.getAction(actionName(MeshOperationID.ID.FREE_TETRAHEDRAL)).setEnabled(enableGenAny && sDim == 3);
            am.getAction(actionName(MeshOperationID.ID.SWEPT)).setEnabled(enableGen && sDim == 3);
            am.getAction(actionName(MeshOperationID.ID.JOIN_ENTITIES)).setEnabled(enableOther && sDim == 3);
            am.getAction(actionName(MeshOperationID.ID.COLLAPSE_FACES)).setEnabled(enableOther && sDim == 3);
            am.getAction(actionName(MeshOperationID.ID.MERGE_ENTITIES)).setEnabled(enableOther && sDim == 3);
            am.getAction(actionName(MeshOperationID.ID.PARTITION_DOMAINS)).setEnabled(enableOther && sDim >= 2);
            // Reference is also enabled for a non-generating 2D or 3D sequence even when
            // enableOther is false.
            am.getAction(actionName(MeshOperationID.ID.REFERENCE)).setEnabled(enableOther && sDim >= 2 || ms != null && !ms.isGeneratingSequence() && sDim >= 2);
            am.getAction(actionName(MeshOperationID.ID.CREATE_VOLUME)).setEnabled(enableOther && sDim == 3);
            am.getAction(actionName(MeshOperationID.ID.FILL_HOLES)).setEnabled(enableOther && sDim == 3);
            am.getAction(actionName(MeshOperationID.ID.FREE_TRIANGULAR)).setEnabled(enableGen && sDim > 1);
            am.getAction(actionName(MeshOperationID.ID.FREE_QUAD)).setEnabled(enableGen && sDim > 1);
            am.getAction(actionName(MeshOperationID.ID.MAPPED)).setEnabled(enableGen && sDim > 1);
            am.getAction(actionName(MeshOperationID.ID.BOUNDARY_LAYERS)).setEnabled(enableGen && sDim > 1);
            if (sDim > 1) {
                // Size and distribution icons depend on dimension and are swapped only for 2D and
                // 3D.
                am.getAction(actionName(MeshOperationID.ID.SIZE)).setIcon(new CsIcon(MeshOperationID.ID.SIZE.getIconPath(sDim)));
                am.getAction(actionName(MeshOperationID.ID.DISTRIBUTION)).setIcon(new CsIcon(MeshOperationID.ID.DISTRIBUTION.getIconPath(sDim)));
            }

            am.getAction(actionName(MeshOperationID.ID.CREATE_VERTICES)).setEnabled(enableOther && sDim > 1);
            am.getAction(actionName(MeshOperationID.ID.PARTITION_BOUNDARIES)).setEnabled(enableOther && sDim > 1);
            am.getAction(actionName(MeshOperationID.ID.DELETE_ENTITIES)).setEnabled(enableOther && sDim > 1);
            if (SystemUtil.isDevelop()) {
                // The repair action exists only in develop mode and is set only if registered.
                CsActionInfo info = new CsActionInfo(actionName(MeshOperationID.ID.REPAIR));
                if (am.hasAction(info)) {
                    am.getAction(info).setEnabled(enableOther && sDim > 1);
                }
            }

            am.getAction(actionName(MeshOperationID.ID.CREATE_EDGES)).setEnabled(enableOther && sDim > 1);
            am.getAction(actionName(MeshOperationID.ID.DETECT_FACES)).setEnabled(enableOther && sDim > 1);
            am.getAction(actionName(MeshOperationID.ID.EDGE)).setEnabled(enableGen && sDim > 0);
            if (sDim >= 1) {
                // The modify menu is enabled if either flag holds; its size and mesh submenus
                // follow enableGen and its elements submenu follows enableMod.
                CsMenu opermodify = mm.getMenu(sDimPrefix + "@operations.opermodify_menu");
                opermodify.setEnabled(enableMod || enableGen);
                ((CsMenu)opermodify.getSubItem("size_submenu")).setEnabled(enableGen);
                ((CsMenu)opermodify.getSubItem("elements_submenu")).setEnabled(enableMod);
                ((CsMenu)opermodify.getSubItem("mesh_submenu")).setEnabled(enableGen);
            }

            am.getAction(actionName(MeshOperationID.ID.REFINE)).setEnabled(enableGen && sDim > 0);
            am.getAction(actionName(MeshOperationID.ID.SCALE)).setEnabled(enableGen && sDim > 0);
            am.getAction(actionName(MeshOperationID.ID.CONVERT)).setEnabled(enableGen && sDim > 0);
            am.getAction(actionName(MeshOperationID.ID.CORNER_REFINEMENT)).setEnabled(enableGen && sDim > 1);
            am.getAction(actionName(MeshOperationID.ID.SPLIT_ELEMENTS)).setEnabled(enableMod && sDim > 1);
            am.getAction(actionName(MeshOperationID.ID.DELETE_ELEMENTS)).setEnabled(enableMod && sDim > 0);
            am.getAction(actionName(MeshOperationID.ID.MERGE_ELEMENTS)).setEnabled(enableMod && sDim > 0);
            am.getAction(actionName(MeshOperationID.ID.COPY)).setEnabled(enableGen && sDim > 0);
            am.getAction(actionName(MeshOperationID.ID.SMOOTH)).setEnabled(enableGen && sDim > 0);
            mm.getMenu(sDimPrefix + "@operations.opercopy_menu").setEnabled(enableGen && sDim > 0);
            if (sDim > 1) {
                mm.getMenu(sDimPrefix + "@import.impprt_menu").setEnabled(enableOther);
            }

            if (sDim == 3) {
                mm.getMenu(sDimPrefix + "@import.create_entities_menu").setEnabled(enableOther || ms != null && !ms.isGeneratingSequence());
            }

            // Runs after all the settings above unless the update came from a build or
            // current-feature change.
            if (sDim >= 1 && !isBuild) {
               MeshOperationGui.disableMenus(am, mm, sDimPrefix);
            }

            // Import needs a mesh that is neither loaded nor on deformed geometry.
            am.getAction(actionName(MeshOperationID.ID.IMPORT)).setEnabled(ms != null && !meshLoaded && !deformed);
            am.getAction(MeshSequenceAction.TYPE.MESH_RIBBON_STATISTICS.getTag()).setEnabled(ms != null);
            am.getAction(MeshClearAction.TYPE.DELETE_SEQUENCE.getTag()).setEnabled(ms != null && !meshLoaded);
        }
    }

    /**
     * Each clear action is looked up and skipped if not registered; its enabled state comes from
     * MeshActionEnabler.
     */
    private void updateClearActions() {
        CsActionManager am = this.window.getActionManager();
        CsAction action = am.getAction(MeshClearAction.TYPE.CLEAR_MESH.getTag());
        if (action != null) {
            action.setEnabled(MeshActionEnabler.isActionEnabled(MeshClearAction.TYPE.CLEAR_MESH.getTag()));
        }

        action = am.getAction(MeshClearAction.TYPE.CLEAR_MESHES.getTag());
        if (action != null) {
            action.setEnabled(MeshActionEnabler.isActionEnabled(MeshClearAction.TYPE.CLEAR_MESHES.getTag()));
        }

        action = am.getAction(FileAction.Type.CLEAR_ALL_MESHES.getTag());
        if (action != null) {
            action.setEnabled(MeshActionEnabler.isActionEnabled(FileAction.Type.CLEAR_ALL_MESHES.getTag()));
        }

    }

    static {
        // Index i holds the tab for dimension i + 1 in both arrays.
        SDIM_TABS = new MphMenuManager.Tab[]{MphMenuManager.Tab.GEOMETRY_1D, MphMenuManager.Tab.GEOMETRY_2D, MphMenuManager.Tab.GEOMETRY_3D};
        MESH_TABS = new MphMenuManager.Tab[]{MphMenuManager.Tab.MESH_1D, MphMenuManager.Tab.MESH_2D, MphMenuManager.Tab.MESH_3D};
    }
}
