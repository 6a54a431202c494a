/*
 * Adds a mesh operation feature to a mesh sequence or a mesh feature. doAction may first rebuild
 * an imported sequence, then creates the feature with a unique tag based on the operation's short
 * name. It fills the feature's selections from the current graphics selection in one of three
 * ways: the whole pre-selection, the first selection property, or, for copy operations, a split
 * into source and destination. Group and modify operations get extra setup, and the new feature
 * becomes the focused context.
 */
package com.zentaria.guigeommesh.mesh.actions;

import com.zentaria.geommesh.mesh.MeshCopyGeneral;
import com.zentaria.geommesh.mesh.MeshOperationID;
import com.zentaria.guigraphics.selection.SelectionManager;
import com.zentaria.guigraphics.selection.SelectionMode;
import com.zentaria.guigraphics.selection.SelectionUtil;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.MphMenuManager;
import com.zentaria.guimph.actions.MphContextAction;
import com.zentaria.guimph.actions.OperationContextAction;
import com.zentaria.guimph.progress.ProgressType;
import com.zentaria.guimph.util.GeomAutoSwitchGuard;
import com.zentaria.model.dbimodel.MESH_TYPES;
import com.zentaria.model.dbimodel.MeshFeature;
import com.zentaria.model.dbimodel.MeshFeatureList;
import com.zentaria.model.dbimodel.MeshSequence;
import com.zentaria.model.dbimodel.MeshStatistics;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.dbimodel.Selection;
import com.zentaria.model.edit.operations.IGuiMeshOperation;
import com.zentaria.model.edit.operations.IGuiOperation;
import com.zentaria.model.operations.IMeshOperation;
import com.zentaria.model.operations.IOperation;
import com.zentaria.nativeutil.properties.Property;
import com.zentaria.systemutils.SystemUtil;
import com.zentaria.util.classes.UndoType;

import java.util.ArrayList;

public class MeshOperationAction extends OperationContextAction {
    /**
     * Passed to create and compared against the group, modify and copy operation ids.
     */
    private final String operationId;
    /**
     * Base string for the new feature's unique tag.
     */
    private final String shortName;

    public MeshOperationAction(IOperation operation, IGuiOperation guiOperation) {
        this("mesh_", operation, guiOperation);
    }

    public MeshOperationAction(IOperation operation, IGuiMeshOperation guiOperation, int level) {
        // The level goes into the prefix and picks the icon, so level 2 gives the prefix mesh2_.
        super("mesh" + level + "_", operation, operation.getDescription(), guiOperation.getIcon(level));
        this.operationId = operation.getID();
        this.shortName = ((IMeshOperation) operation).getShortName();
    }

    protected MeshOperationAction(String prefix, IOperation operation, IGuiOperation guiOperation) {
        super(prefix, operation, guiOperation);
        this.operationId = operation.getID();
        this.shortName = ((IMeshOperation) operation).getShortName();
    }

    public String getPrefix() {
        return "mesh";
    }

    protected void applyEntitySelection(MeshFeature feature, String id, int dim, int[] entityIds) {
    }

    /**
     * A menu context starting with the mesh, advanced mesh or mesh edit tab id followed by @
     * targets the active sequence. Any other or null context uses the selected tree node.
     */
    protected void updateContextType() {
        String menuContext = this.getMenuContext();
        if (menuContext != null && (menuContext.startsWith(MphMenuManager.Tab.MESH.getId() + "@") || menuContext.startsWith(MphMenuManager.Tab.MESH_ADVANCED.getId() + "@") || menuContext.startsWith(MphMenuManager.Tab.MESH_EDIT.getId() + "@"))) {
            this.setContextType(MphContextAction.ContextType.ACTIVE_SEQUENCE);
        } else {
            this.setContextType(MphContextAction.ContextType.SELECTED_NODE);
        }

    }

    protected MeshFeatureList getFeatureList() {
        Object modelItem = this.getContextObject();
        // The context must be a MeshSequence or a MeshFeature; the returned list is where the new
        // tag is made unique.
        return modelItem instanceof MeshSequence ? ((MeshSequence) modelItem).feature() : ((MeshFeature) modelItem).feature();
    }

    protected void doAction() {
        Object modelItem = this.getContextObject();
        boolean shouldApplySelection = true;
        if (modelItem instanceof MeshSequence) {
            MeshSequence meshSequence = (MeshSequence) modelItem;
            // If the user declines to modify the geometry, no feature is created.
            if (!GeomAutoSwitchGuard.confirmModify(this.getDesktopWindow(), meshSequence.getGeom())) {
                return;
            }

            try {
                meshSequence.getGeom().setAllowAutoSwitchToCad(false);
                if (meshSequence.getType() == MESH_TYPES.IMPORTED) {
                    String currentNode = meshSequence.current();
                    String finStr = meshSequence.getFinalizeFeature() != null ? meshSequence.getFinalizeFeature().tag() : null;
                    // On the finalize feature the selection is skipped. Otherwise the loop walks
                    // back to the nearest active feature. Example: current index 3 inactive and
                    // index 2 active and built means the selection is applied. If no feature is
                    // active, the index reaches -1 and it is not applied.
                    boolean finish = finStr != null && finStr.equals(currentNode);
                    if (finish) {
                        shouldApplySelection = false;
                    } else {
                        MeshFeatureList meshFeatureList = meshSequence.feature();
                        int cIndex = meshFeatureList.index(currentNode);

                        while (cIndex >= 0 && !((PropFeature) meshFeatureList.get(cIndex)).isActive()) {
                            --cIndex;
                        }

                        shouldApplySelection = cIndex >= 0 && ((MeshFeature) meshFeatureList.get(cIndex)).isBuilt();
                    }

                    // The decision above is taken before this rebuild, so it reflects the built
                    // state as it was before the run.
                    rebuildIfNeeded(meshSequence, getDesktopWindow());
                }
            } finally {
                meshSequence.getGeom().setAllowAutoSwitchToCad(true);
            }
        }

        MeshFeatureList featureList = this.getFeatureList();
        MeshFeature newFeature;
        if (modelItem instanceof MeshSequence) {
            newFeature = ((MeshSequence) modelItem).create(featureList.uniquetag(this.shortName), this.operationId);
        } else {
            newFeature = ((MeshFeature) modelItem).create(featureList.uniquetag(this.shortName), this.operationId);
        }

        if (shouldApplySelection) {
            // Pre-selection operations take the current selection directly. Operations that are
            // not copies put it into the first SELECTION-typed property only.
            if (newFeature.getOperation().applyPreSelection()) {
                this.applyCurrentSelection(newFeature, newFeature.selection());
            } else if (!MeshCopyGeneral.isCopyOperationWithSelection(this.operationId, featureList.getSequence().getSDim())) {
                Property[] props;
                int propCount = (props = newFeature.getOperation().getPropSet().getAllProperties()).length;

                for (int propIndex = 0; propIndex < propCount; ++propIndex) {
                    Property prop = props[propIndex];
                    if (prop.getType() == Property.PropertyType.SELECTION) {
                        this.applyCurrentSelection(newFeature, newFeature.selection(prop.getName()));
                        break;
                    }
                }
            } else {
                MeshSequence meshSequence = featureList.getSequence();
                MphDesktopWindow mainWindow = getDesktopWindow();
                int selectedDim = mainWindow.getGuiModelInfo(mainWindow.getMainAxisTargetAxis()).getSelectionDim();
                // If the selected dimension does not fit the copy type, the whole selection goes
                // to source unsplit.
                if (this.isSelectionValid(selectedDim, meshSequence.getSDim())) {
                    this.applyCurrentSelection(newFeature, newFeature.selection("source"));
                    int[] selectedIds = newFeature.selection("source").entities(selectedDim);
                    MeshStatistics meshStat = meshSequence.stat();
                    ArrayList<Integer> meshedIds = new ArrayList<>();
                    ArrayList<Integer> notMeshIds = new ArrayList<>();
                    int[] ids;
                    int idCount = (ids = selectedIds).length;

                    // Meshed entities go to the source, unmeshed ones to the destination
                    for (int idIndex = 0; idIndex < idCount; ++idIndex) {
                        int i = ids[idIndex];
                        // The statistics selection is pointed at one entity at a time, and zero
                        // elements marks it unmeshed. Example: selected faces {1,2,3}, with only 2
                        // meshed, give source {2} and destination {1,3}.
                        meshStat.selection().geom(selectedDim).set(new int[]{i});
                        if (meshStat.getNumElem() == 0) {
                            notMeshIds.add(i);
                        } else {
                            meshedIds.add(i);
                        }
                    }

                    int meshedIdsCount = meshedIds.size();
                    int notMeshIdsCount = notMeshIds.size();
                    Selection sel = newFeature.selection("source").geom(selectedDim);
                    // Source is emptied and refilled with only the meshed ids, in their original
                    // order.
                    sel.set(new int[0]);

                    for (int i1 = 0; i1 < meshedIdsCount; ++i1) {
                        sel.add(new int[]{(Integer) meshedIds.get(i1)});
                    }

                    // Destination is added to without being reset first.
                    Selection destinationSel = newFeature.selection("destination").geom(selectedDim);

                    for (int i1 = 0; i1 < notMeshIdsCount; ++i1) {
                        destinationSel.add(new int[]{(Integer) notMeshIds.get(i1)});
                    }
                } else {
                    this.applyCurrentSelection(newFeature, newFeature.selection("source"));
                }
            }
        } else if (newFeature.hasSelection() && !SelectionUtil.isSelectionLocked()) {
            // Reached when the selection is not applied. A feature with a selection becomes the
            // active selection target, unless selection is locked.
            MphDesktopWindow mainWindow = getDesktopWindow();
            SelectionManager selectionManager = (SelectionManager) mainWindow.getSelectionManager(mainWindow.getMainAxisTargetAxis());
            selectionManager.getSelectionController().activate(newFeature, SelectionMode.DEFAULT);
        }

        // A group starts with one group item child, and its tree node is expanded.
        if (this.operationId.equals(MeshOperationID.ID.GROUP.getId())) {
            newFeature.create(MeshOperationID.ID.GROUP_ITEM.getDefaultTag(), MeshOperationID.ID.GROUP_ITEM.getId());
            this.getDesktopWindow().getModelTree().expandNode(newFeature);
        }

        if (this.operationId.equals(MeshOperationID.ID.MODIFY.getId())) {
            // The method is set to modify only for space dimension 2 or 3; lower dimensions keep
            // their default.
            boolean rebuild = featureList.getSequence().getSDim() >= 2;
            if (rebuild) {
                newFeature.set("method", "modify");
            }
        }

        this.getDesktopWindow().getModelContext().setContextAndSetFocus(newFeature);
    }

    /**
     * Does nothing when there is no current feature. A current feature other than Finalize is run
     * only if it is not built. When Finalize is current, the feature just before it is always run,
     * and nothing runs if Finalize is first.
     */
    public static void rebuildIfNeeded(MeshSequence meshSequence, MphDesktopWindow mainWindow) {
        MeshFeature curFeature = meshSequence.getCurrentFeature();
        if (curFeature != null) {
            String finishMeshTag;
            int finIndex;
            if (!curFeature.getOperationID().equals("Finalize")) {
                if (!curFeature.isBuilt()) {
                    meshSequence.run(meshSequence.current());
                }
            } else {
                finishMeshTag = curFeature.tag();
                finIndex = meshSequence.feature().index(finishMeshTag);
                if (finIndex - 1 >= 0) {
                    MeshFeature lastFeature = (MeshFeature) meshSequence.feature().get(finIndex - 1);
                    meshSequence.run(lastFeature.tag());
                }
            }
        }

    }

    public boolean isSelectionEnabled() {
        return false;
    }

    protected UndoType getActionUndoType() {
        // Because && binds tighter than ||, the tags mesh_Import and mesh_CreateVertices give
        // CLEAR_UNDO on any system. An import sequence gives CLEAR_UNDO only on a cluster.
        return SystemUtil.isCluster() && ((this.getContextObject() instanceof MeshSequence ? (MeshSequence) this.getContextObject() : ((MeshFeature) this.getContextObject()).getSequence()).isImportSequence() || this.getTag().equals("mesh_Import") || this.getTag().equals("mesh_CreateVertices")) ? UndoType.CLEAR_UNDO : UndoType.UNDOABLE;
    }

    /**
     * COPY_DOMAIN needs the selected dimension equal to the space dimension. COPY accepts 1 up to
     * the space dimension, in 2D or 3D only. COPY_FACE needs 2 and COPY_EDGE needs 1. Other ids
     * fail the assertion when assertions are enabled, and otherwise return false.
     */
    private boolean isSelectionValid(int selectedDim, int curSDim) {
        if (this.operationId.equals(MeshOperationID.ID.COPY_DOMAIN.getId())) {
            return selectedDim > 0 && selectedDim == curSDim;
        } else if (this.operationId.equals(MeshOperationID.ID.COPY.getId())) {
            return selectedDim > 0 && selectedDim <= curSDim && curSDim > 1;
        } else if (this.operationId.equals(MeshOperationID.ID.COPY_FACE.getId())) {
            return selectedDim == 2;
        } else if (this.operationId.equals(MeshOperationID.ID.COPY_EDGE.getId())) {
            return selectedDim == 1;
        } else {
            assert false;

            return false;
        }
    }

    protected ProgressType getProgressType() {
        return ProgressType.MODAL;
    }
}
