/*
 * Menu button that lists meshes, in one variant per dimension or for all meshes, and keeps its
 * selected item in step with the current mesh. initialize registers a GUI listener for
 * current-mesh changes and, outside application models, queued model handlers for rename and
 * removal on the mesh list. dispose removes the same three registrations. Every path ends in
 * updateSelectedItem with a key made from the type's prefix and the mesh tag.
 */
package com.zentaria.guigeommesh.mesh.actions;

import com.zentaria.gui.DesktopWindow;
import com.zentaria.guigraphics.events.GuiEvent;
import com.zentaria.guigraphics.events.IGuiEventListener;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.actions.ListMenuButtonAction;
import com.zentaria.guimph.actions.QuickToolsMenuItemAction;
import com.zentaria.model.data.events.IEventHandler;
import com.zentaria.model.data.events.NAMED_EVENT;
import com.zentaria.model.data.events.NODE_EVENT_TYPES;
import com.zentaria.model.data.events.NodeEvent;
import com.zentaria.model.dbimodel.MeshSequence;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.dbimodel.ModelEntityList;
import com.zentaria.model.dbimodel.PrimitiveModelEntity;
import com.zentaria.model.util.EventManagerWrapper;
import com.zentaria.model.util.EventWrapper;
import com.zentaria.model.util.MetaModelUtil;
import com.zentaria.model.util.ModelType;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsAction;

import java.util.Iterator;
import java.util.Locale;

public class MeshMenuBtnAction extends ListMenuButtonAction implements IEventHandler {

    private final Type type;
    /**
     * Kept so that dispose can remove this exact listener instance.
     */
    private IGuiEventListener currentMeshListener;

    public static enum Type {
        /**
         * The number is the sDim, and 4 marks the all-mesh variant. Example: MESHBTN2 gives the
         * action name "meshbtn2_2" and the key prefix "mesh_2_".
         */
        MESHBTN1(1), MESHBTN2(2), MESHBTN3(3), MESHALL(4);
        private int sDim;

        private Type(int sDim) {
            this.sDim = sDim;
        }

        public String getActionName() {
            return name().toLowerCase(Locale.ENGLISH) + "_" + sDim;
        }

        public String getKeyPrefix() {
            return "mesh_" + sDim + "_";
        }
    }

    /**
     * Maps 1 to 4 onto the constants; any other value throws a RuntimeException.
     */
    public static Type fromSdim(int sDim) {
        switch (sDim) {
        case 1:
            return Type.MESHBTN1;
        case 2:
            return Type.MESHBTN2;
        case 3:
            return Type.MESHBTN3;
        case 4:
            return Type.MESHALL;
        default:
            throw new RuntimeException("Illegal sdim");
        }
    }

    public MeshMenuBtnAction(Type type) {
        super(type.getActionName(), new CsIcon("mesh.png"),
                "Select_mesh", new CsAction.KeyboardAccelerator[]{});
        this.type = type;
    }

    public void initialize(final DesktopWindow desktop) {
        ((MphDesktopWindow) desktop).getGuiEventManager().addListener(currentMeshListener = new IGuiEventListener() {
            public void handleGuiEvent(GuiEvent event) {
                // Only current-mesh-change events are handled, and only when the desktop model is
                // not an application model.
                if (event.getType() == GuiEvent.Type.CURRENTMESHCHANGED
                        && ((MphDesktopWindow) desktop).getModel().getModelType() != ModelType.APPLICATION_MODEL) {
                    MeshSequence sequence = event.getMeshSequence();
                    updateForSequence(sequence);
                }
            }
        });
        Model model = getMphDesktopWindow().getModel();
        if (model.getModelType() != ModelType.APPLICATION_MODEL) {
            EventManagerWrapper wrapper = new EventManagerWrapper(model);
            // Both handlers are named ("meshRenamed", "meshRemoved") and bound to the active
            // model's mesh list; events reach handleEvent on this object.
            wrapper.addAllChildrenNamedQueuedEventHandler(
                    (ModelEntityList) getActiveModel().mesh(), "meshRenamed", this,
                    NAMED_EVENT.RENAME, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT);

            wrapper.addListQueuedEventHandler(
                    (ModelEntityList) getActiveModel().mesh(), "meshRemoved", this,
                    NODE_EVENT_TYPES.REMOVECHILD, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT);
        }
    }

    private void updateForSequence(MeshSequence sequence) {
        // The key stays null for a null sequence or one hidden in the GUI.
        String key = null;
        if (sequence != null && !sequence.isInvisibleInGui()) {
            key = type.getKeyPrefix()
                    + QuickToolsMenuItemAction.getMenuItemKey(QuickToolsMenuItemAction.TYPE.MESH, sequence.getTag());
        }

        boolean deselect = !hasVisibleMesh(getMphDesktopWindow().getModel());
        // The second argument is true for MESHALL when no mesh is visible, and true for the
        // per-dimension buttons when there is no sequence. Example: MESHBTN1 with a hidden
        // sequence passes a null key and false.
        updateSelectedItem(key, (type.sDim == 4 && deselect) || (type.sDim != 4 && sequence == null));
    }

    private boolean hasVisibleMesh(Model model) {
        // Returns true at the first mesh not hidden in the GUI; an empty mesh list gives false.
        Iterator iterator = model.mesh().iterator();
        while (iterator.hasNext()) {
            if (!((MeshSequence) iterator.next()).isInvisibleInGui()) {
                return true;
            }
        }
        return false;
    }

    public PrimitiveModelEntity getOwner() {
        return null;
    }

    public void handleEvent(NodeEvent event) {
        handleMeshEvent(new EventWrapper(event));
    }

    private void handleMeshEvent(EventWrapper wrapper) {
        // On removal, the button is re-evaluated against the mesh currently shown on the main
        // axis; for other events the object is cast to MeshSequence, and hidden meshes are
        // ignored.
        if (wrapper.getEventType() == NODE_EVENT_TYPES.REMOVECHILD) {
            MphDesktopWindow w = getMphDesktopWindow();
            updateForSequence(w.getGuiModelInfo(w.getMainAxisTargetAxis()).getMeshSequence());
        } else {
            MeshSequence sequence = (MeshSequence) wrapper.getObject();
            if (!sequence.isInvisibleInGui()) {
                String key = type.getKeyPrefix()
                        + QuickToolsMenuItemAction.getMenuItemKey(QuickToolsMenuItemAction.TYPE.MESH, sequence.getTag());
                boolean visible = hasVisibleMesh(sequence.getModel());
                updateSelectedItem(key, type.sDim == 4 && !visible);
            }
        }
    }

    public void dispose() {
        Model model = getMphDesktopWindow().getModel();
        // These calls mirror the registrations in initialize, with the same list, names, event
        // types and event info, so the handlers match.
        new EventManagerWrapper(model)
                .removeAllChildrenNamedQueuedEventHandler(
                        (ModelEntityList) getActiveModel().mesh(), "meshRenamed", this,
                        NAMED_EVENT.RENAME, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT);
        new EventManagerWrapper(model)
                .removeListQueuedEventHandler(
                        (ModelEntityList) getActiveModel().mesh(), "meshRemoved", this,
                        NODE_EVENT_TYPES.REMOVECHILD, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT);
        // The GUI listener is removed before the superclass dispose runs.
        getMphDesktopWindow().getGuiEventManager().removeListener(currentMeshListener);
        super.dispose();
    }

    public String getTopicResourceKey() {
        return "mesh/select_mesh";
    }

    public String getRibbonHelpKey() {
        return "meshlist";
    }

    public CsAction.TooltipMode getTooltipMode() {
        // Only the all-mesh button gets the enhanced tooltip.
        switch (this.type) {
            case MESHALL:
                return CsAction.TooltipMode.ENHANCED;
            default:
                return CsAction.TooltipMode.SIMPLE;
        }
    }

    @Override
    public String getEnhancedTooltipKey() {
        return "tooltiptext_mesh_select_mesh";
    }

}
