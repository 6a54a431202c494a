/*
 * Turns mouse events from a sketch drawing view into edits on a geometry sequence.
 * dispatchMouseBehavior sends each event by its data type to one of three static handlers:
 * applying draw-edit updates, handling parameter actions such as double-click and rebuild
 * requests, and measuring or deleting picked lines, points and constraint symbols. Several
 * handlers first check that the sequence is built up to its current-or-pre-finalize feature and
 * ask the user to rebuild when it is not. Deletion runs in a fixed order: constraint symbols, then
 * points, then lines, then pruning of constraints left with nothing to act on.
 */
package com.zentaria.guigeommesh;

import com.zentaria.geommesh.geom.GeomConstraint;
import com.zentaria.geommesh.geom.GeomOperationID;
import com.zentaria.geommesh.geom.GeometryOperation;
import com.zentaria.gui.views.FeatureViewInfo;
import com.zentaria.gui.views.QuestionView;
import com.zentaria.gui.views.viewfeatures.FeatureGroup;
import com.zentaria.gui.views.viewfeatures.ViewFeature;
import com.zentaria.guigeommesh.draw.actions.DrawCGID;
import com.zentaria.guigeommesh.geom.actions.GeomDeleteAction;
import com.zentaria.guigeommesh.geom.actions.GeomMeasureAction;
import com.zentaria.guigraphics.GroupRegistry;
import com.zentaria.guigraphics.GuiModelInfo;
import com.zentaria.guigraphics.renderer.SceneGraphManager;
import com.zentaria.guigraphics.selection.SelectionLevel;
import com.zentaria.guimph.GuiSelectionManager;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.actions.MphContextAction;
import com.zentaria.guimph.mouse.MouseInteractive;
import com.zentaria.model.dbimodel.GeomFeature;
import com.zentaria.model.dbimodel.GeomFeatureList;
import com.zentaria.model.dbimodel.GeomObject;
import com.zentaria.model.dbimodel.GeomObjectSelection;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.model.edit.util.GuiInfo;
import com.zentaria.model.operations.IGeomOperation;
import com.zentaria.model.operations.OperationManager;
import com.zentaria.model.operations.OperationType;
import com.zentaria.nativeutil.data.DrawEditContext;
import com.zentaria.nativeutil.data.DrawEditManagerUpdateData;
import com.zentaria.nativeutil.data.RenderDataEvent;
import com.zentaria.propwidgets.PropPanel;
import com.zentaria.renderer.server.graphics3d.SceneGraphObjectEnums;
import com.zentaria.renderer.server.mouse.MouseActionDrawData;
import com.zentaria.renderer.server.mouse.MouseBehaviorData;
import com.zentaria.renderer.server.mouse.MouseBehaviorParameterData;
import com.zentaria.renderer.server.mouse.MouseBehaviorPickedObjectsData;
import com.zentaria.renderer.server.mouse.MouseBehaviorPickedObjectsDataJNI;
import com.zentaria.renderer.server.mouse.MouseBehaviorType;
import com.zentaria.systemutils.SystemUtil;
import com.zentaria.util.classes.IntPair;
import com.zentaria.util.classes.LabeledNode;
import com.zentaria.util.logger.FlLogger;
import com.zentaria.widgets.CsWidget;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class MouseInteractiveDrawSketch extends MouseInteractive
{

    /**
     * Action kinds carried in parameter data. handleParameterAction looks them up by ordinal
     * through values(), so the order of the constants must match the integer the event sender
     * writes under "actionType". Reordering or inserting constants would remap incoming actions.
     */
    public enum MouseBehaviorParameterActionType
    {
        DoubleClickAction, RightClickAction, DeleteEntities, Fillet, Measure, HandleNeedsRebuild;
    }





    /**
     * Chooses a handler by the runtime class of the event data. Data matching none of the three
     * types is ignored.
     */
    public void dispatchMouseBehavior(MouseBehaviorData mouseBehaviorData) {
        if (mouseBehaviorData instanceof MouseActionDrawData) {
            applyDrawAction(this.getDesktopWindow(), this.getTargetAxis(), (MouseActionDrawData) mouseBehaviorData);
        } else if (mouseBehaviorData instanceof MouseBehaviorParameterData) {
            handleParameterAction(this.getDesktopWindow(), this.getTargetAxis(), (MouseBehaviorParameterData) mouseBehaviorData);
        } else if (mouseBehaviorData instanceof MouseBehaviorPickedObjectsData) {
            handlePickedObjects(this.getDesktopWindow(), this.getTargetAxis(), (MouseBehaviorPickedObjectsData) mouseBehaviorData);
        }

    }

    /**
     * Applies one draw-edit update from the sketch engine. A selection update only changes which
     * entities are selected, and only in a DRAWSKETCH view. Any other update is applied to the
     * geometry sequence and may create new constraint features, one per draw type that maps to an
     * operation ID. The method returns early when the update carries no data.
     */
    public static void applyDrawAction(MphDesktopWindow guiWindow, String targetAxis, MouseActionDrawData mouseActionData) {
        DrawEditManagerUpdateData drawData = mouseActionData.getDrawEditManagerUpdateData();
        if (drawData != null) {
            GuiModelInfo modelInfo = guiWindow.getGuiModelInfo(targetAxis);
            GeomSequence geometry = (GeomSequence)modelInfo.getModelEntity();
            GuiSelectionManager selectionManager = guiWindow.getSelectionManager(targetAxis);
            DrawEditContext guiEditContext = modelInfo.getDrawEditContext();
            // Selection updates skip the geometry model and feature creation entirely.
            if (drawData.isSelectionUpdate()) {
                if (modelInfo.getViewType() == GuiInfo.GuiViewType.DRAWSKETCH) {
                    SceneGraphManager sceneGraphManager = guiWindow.getMainAxis().getSceneGraphManager();
                    // The render lock is held while selection changes fire, and the finally block
                    // always releases it.
                    sceneGraphManager.getRenderLock().setLocked(true);

                    try {
                        int dim = drawData.getDimension();
                        int action = drawData.getAction();
                        int[] addedEntities = drawData.getAddedEntities();
                        int[] removedEntities = drawData.getRemovedEntities();
                        // The last entity gets the final flag in updateEntitySelection. Removed
                        // entities take priority: with added [3, 5] and removed [8], lastEntity is
                        // 8; with added [3, 5] and removed [], it is 5; with both empty it stays
                        // -1, so nothing is flagged.
                        int lastEntity = -1;
                        if (removedEntities.length > 0) {
                            lastEntity = removedEntities[removedEntities.length - 1];
                        } else if (addedEntities.length > 0) {
                            lastEntity = addedEntities[addedEntities.length - 1];
                        }

                        int[] entities = addedEntities;
                        int entityCount = addedEntities.length;

                        int index;
                        int entity;
                        for(index = 0; index < entityCount; ++index) {
                            entity = entities[index];
                            // The fourth argument is false for added entities and true for removed
                            // ones. A selection-changed event is fired after each entity, not once
                            // per batch.
                            selectionManager.updateEntitySelection(dim, action, entity, false, entity == lastEntity);
                            selectionManager.fireSelectionChanged(false, true, true);
                        }

                        entities = removedEntities;
                        entityCount = removedEntities.length;

                        for(index = 0; index < entityCount; ++index) {
                            entity = entities[index];
                            selectionManager.updateEntitySelection(dim, action, entity, true, entity == lastEntity);
                            selectionManager.fireSelectionChanged(false, true, true);
                        }
                    } finally {
                        // The DRAW_EDIT_UPDATE event is fired in the finally block, so the
                        // renderer gets it even if a selection update throws.
                        RenderDataEvent updateEvent = new RenderDataEvent(drawData, RenderDataEvent.EventType.DRAW_EDIT_UPDATE);
                        updateEvent.setTargetAxis(targetAxis);
                        guiWindow.getRenderingDataEventManager().fireRenderingEvent(updateEvent);
                        sceneGraphManager.getRenderLock().setLocked(false);
                    }
                }
            } else {
                try {
                    // The sketch is marked blocked while the update is applied. The finally block
                    // clears that mark and refreshes the built status, including on the early
                    // return below.
                    geometry.setSketchBlockedStatus(true);
                    // When the sequence rejects the update, nothing more is done. No feature is
                    // created, nothing is rerun, and the window is not marked dirty.
                    if (!geometry.applyDrawEditManagerUpdateData(guiEditContext, drawData)) {
                        return;
                    }

                    IGeomOperation op = null;
                    String opTag = null;
                    int cgTypeCount = drawData.getDrawTypeCount();

                    // Each draw type in the update is mapped through DrawCGID to a geometry
                    // operation. Types with no operation ID create no feature. When several
                    // features are created, opTag ends up holding only the tag of the last one.
                    for(int i = 0; i < cgTypeCount; ++i) {
                        MouseBehaviorType drawType = MouseBehaviorType.valueOf(drawData.getDrawType(i));
                        GeomOperationID.ID opID = DrawCGID.fromMouseBehaviorType(drawType).getOpId();
                        if (opID != null) {
                            op = (IGeomOperation)OperationManager.create(OperationType.GEOMETRY, opID.toString());
                            // uniquetag derives a tag from the operation's short name that is not
                            // already used in the sequence.
                            opTag = geometry.uniquetag(op.getShortName());

                            try {
                                GeomFeature newFeature = geometry.create(opTag, op.getID());
                                GeomConstraint geomOp = (GeomConstraint)newFeature.getOperation();
                                // The index i tells the new constraint which draw-type entry of
                                // the update to read its data from.
                                geomOp.initializeFromCGHandler(i);
                            } catch (RuntimeException e) {
                                // If initialization fails, the half-made feature is removed from
                                // the feature list before the exception is rethrown, so a failed
                                // draw leaves no stray feature.
                                GeomFeatureList featureList = geometry.feature();
                                if (featureList.index(opTag) >= 0) {
                                    featureList.remove(opTag);
                                }

                                throw e;
                            }
                        }
                    }

                    // A newly created feature becomes the feature selection and the model context,
                    // and the sequence runs up to it. If no feature was created, the sequence is
                    // rerun to its current-or-pre-finalize feature, and its build number and tree
                    // node are refreshed instead.
                    if (opTag != null) {
                        selectionManager.getFeatureSelection().setSelection(opTag, selectionManager.getFeatureSelection().getSelection());
                        guiWindow.getModelContext().setContext(geometry.feature(opTag));
                        geometry.run(opTag);
                    } else {
                        geometry.run(geometry.getCurrentOrPreFin());
                        geometry.updateBuildNumber();
                        guiWindow.getModelTree().updateNode(geometry);
                    }

                    guiWindow.setDirty(true);
                } finally {
                    geometry.setSketchBlockedStatus(false);
                    geometry.updateSketchBuiltStatus();
                }
            }

        }
    }

    /**
     * Reads the action type by ordinal from the event's integer parameter "actionType". The switch
     * handles three of the action types. Object and part IDs are read from the same parameter data
     * under "objectId" and "partId".
     */
    public static void handleParameterAction(MphDesktopWindow guiWindow, String targetAxis, MouseBehaviorParameterData parameterData) {
        MouseBehaviorParameterActionType actionType = MouseBehaviorParameterActionType.values()[parameterData.getInt("actionType")];
        switch(actionType) {
            case HandleNeedsRebuild:
                GeomSequence geomseq = (GeomSequence)guiWindow.getGuiModelInfo(targetAxis).getModelEntity();
                // The model tree is refreshed only when the user chose to rebuild.
                if (promptGeometryRebuild(geomseq, guiWindow, false)) {
                    guiWindow.getModelTree().updateNode(geomseq);
                }
                break;
            case DoubleClickAction:
                changeModelContext(guiWindow, targetAxis, parameterData.getInt("objectId"), parameterData.getBoolean("isCgSymbol"));
                break;
            case RightClickAction:
                handlePartAction(guiWindow, targetAxis, parameterData.getInt("objectId"), parameterData.getInt("partId"), parameterData.getBoolean("isCgSymbol"));
        }

    }

    /**
     * Asks the user whether to rebuild the geometry. On OK it runs the sequence to its
     * current-or-pre-finalize feature and returns true; otherwise it returns false and changes
     * nothing. With partRebuild the dialog names the finalize feature, meaning the action only
     * works on objects before it; without partRebuild it only says a rebuild is needed.
     */
    public static boolean promptGeometryRebuild(GeomSequence geomseq, MphDesktopWindow guiWindow, boolean partRebuild) {
        QuestionView.Answer answer;
        QuestionView.Answer[] buttons;
        // On macOS clients Cancel is listed before Rebuild; on other platforms Rebuild comes
        // first. In both cases OK stays the default answer and CANCEL the cancel answer.
        if (SystemUtil.isMacOSXClient()) {
            buttons = new QuestionView.Answer[]{QuestionView.Answer.CANCEL.withLabel("Cancel"), QuestionView.Answer.OK.withLabel("Rebuild")};
        } else {
            buttons = new QuestionView.Answer[]{QuestionView.Answer.OK.withLabel("Rebuild"), QuestionView.Answer.CANCEL.withLabel("Cancel")};
        }

        String reason = partRebuild ? "This_action_is_only_supported_for_objects_preceding_X#" + geomseq.getFinalizeFeature().getDisplayString() : "This_action_requires_that_the_geometry_is_rebuilt";
        answer = guiWindow.getViewManager().showQuestionDialog(QuestionView.Type.QUESTION.withDefault(QuestionView.Answer.OK).withCancel(QuestionView.Answer.CANCEL).withAnswers(buttons), "Geometry_needs_rebuild", reason);
        if (answer == QuestionView.Answer.OK) {
            geomseq.run(geomseq.getCurrentOrPreFin());
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns true when the sketch may be edited right now. Outside geometry-sketch mode it only
     * calls checkBuilt. In sketch mode it returns false whenever it has to ask the user, even if
     * the user then rebuilds, so the caller stops the current action.
     */
    public static boolean ensureSketchBuilt(GeomSequence geomseq, MphDesktopWindow guiWindow, boolean force) {
        if (!SystemUtil.isGeomSketch()) {
            geomseq.checkBuilt();
            return true;
        } else {
            String future = geomseq.getCurrentOrPreFin();
            // The target state has not been built, so a full rebuild is offered.
            if (!geomseq.isBuiltState(future)) {
                promptGeometryRebuild(geomseq, guiWindow, false);
                return false;
            } else if (!future.equals(geomseq.current())) {
                if (force) {
                    geomseq.run(future);
                    return true;
                } else {
                    promptGeometryRebuild(geomseq, guiWindow, true);
                    return false;
                }
            } else {
                return true;
            }
        }
    }

    /**
     * Handles a set of picked scene objects in one of two modes. In measure mode it logs a
     * measurement of the picked edges and points. In delete mode it removes picked constraint
     * symbols, points and lines from the sketch. In both modes, picks are grouped by scene object,
     * and each sketch entity ID is turned into geometry entity indices through the owning
     * feature's operation.
     */
    public static void handlePickedObjects(MphDesktopWindow guiWindow, String targetAxis, MouseBehaviorPickedObjectsData pickedObjects) {
        if (pickedObjects.getSelectionAction().equals(MouseBehaviorPickedObjectsDataJNI.SelectionActionJNI.MeasureSelection)) {
            GeomSequence geomseq = MphContextAction.getGeomSequence(guiWindow);
            // Measuring needs the sequence to be at its current-or-pre-finalize feature. If it is
            // not, the user is offered a partial rebuild and the measurement is dropped, even when
            // the rebuild runs.
            if (!geomseq.getCurrentOrPreFin().equals(geomseq.current())) {
                if (promptGeometryRebuild(geomseq, guiWindow, true)) {
                    guiWindow.getModelTree().updateNode(geomseq);
                }

                return;
            }

            // TreeMaps keep the object IDs, and later the tags, in sorted order, so both passes
            // over a keySet return the same order.
            Map<Integer, List<Integer>> selectedLinesMap = new TreeMap<>();
            Map<Integer, List<Integer>> selectedPointsMap = new TreeMap<>();
            int numberOfPickedObjects = pickedObjects.getNumberOfPickedObjects();

            for(int pickIndex = 0; pickIndex < numberOfPickedObjects; ++pickIndex) {
                SceneGraphObjectEnums.PickedPartType partType = pickedObjects.getPartType(pickIndex);
                int groupTag = pickedObjects.getObjectId(pickIndex);
                int partId = pickedObjects.getPartId(pickIndex);
                if (partType == SceneGraphObjectEnums.PickedPartType.Line) {
                    if (selectedLinesMap.keySet().contains(groupTag)) {
                        selectedLinesMap.get(groupTag).add(partId);
                    } else {
                        ArrayList<Integer> groupPartIds = new ArrayList<>();
                        groupPartIds.add(partId);
                        selectedLinesMap.put(groupTag, groupPartIds);
                    }
                } else if (partType == SceneGraphObjectEnums.PickedPartType.Point) {
                    if (selectedPointsMap.keySet().contains(groupTag)) {
                        selectedPointsMap.get(groupTag).add(partId);
                    } else {
                        ArrayList<Integer> groupPartIds = new ArrayList<>();
                        groupPartIds.add(partId);
                        selectedPointsMap.put(groupTag, groupPartIds);
                    }
                }
            }

            // The group registry maps a scene object ID to its graphics group, and from there to
            // the geometry object the group represents.
            GroupRegistry groupRegistry = guiWindow.getSelectionManager(targetAxis).getGroupRegistry();
            Map<String, List<Integer>> selectedLinesGeomIndexMap = new TreeMap<>();
            Iterator<Integer> groupTags = selectedLinesMap.keySet().iterator();

            List<Integer> geomIndices;
            int i;
            while(groupTags.hasNext()) {
                Integer groupTag = groupTags.next();
                GeomObject geomObj = groupRegistry.getGroup(groupTag).getObject().getRepInGeom();
                GeomFeature geomFeature = geomObj.getFeature();
                geomIndices = new ArrayList<>();
                Iterator<Integer> partIds = selectedLinesMap.get(groupTag).iterator();

                while(partIds.hasNext()) {
                    i = partIds.next().intValue();
                    // Sketch dimension 1 means line entities. One sketch entity can map to several
                    // geometry indices. Each index is stored plus one, so a returned 0 is recorded
                    // as 1.
                    int[] entityGeomIndices = geomFeature.getOperation().sketchEntityToGeom(1, i);
                    int count = entityGeomIndices.length;

                    for(int j = 0; j < count; ++j) {
                        int geomIndex = entityGeomIndices[j];
                        geomIndices.add(geomIndex + 1);
                    }
                }

                selectedLinesGeomIndexMap.put(geomObj.tag(), geomIndices);
            }

            Map<String, List<Integer>> selectedPointsGeomIndexMap = new TreeMap<>();
            groupTags = selectedPointsMap.keySet().iterator();

            while(groupTags.hasNext()) {
                Integer groupTag = groupTags.next();
                GeomObject geomObj = groupRegistry.getGroup(groupTag).getObject().getRepInGeom();
                GeomFeature geomFeature = geomObj.getFeature();
                geomIndices = new ArrayList<>();
                Iterator<Integer> partIds = selectedPointsMap.get(groupTag).iterator();

                while(partIds.hasNext()) {
                    i = partIds.next().intValue();
                    // Dimension 0 means point entities, offset by one in the same way as lines.
                    int[] entityGeomIndices = geomFeature.getOperation().sketchEntityToGeom(0, i);
                    int count = entityGeomIndices.length;

                    for(int j = 0; j < count; ++j) {
                        int geomIndex = entityGeomIndices[j];
                        geomIndices.add(geomIndex + 1);
                    }
                }

                selectedPointsGeomIndexMap.put(geomObj.tag(), geomIndices);
            }

            if (selectedLinesGeomIndexMap.size() > 0) {
                // The tag array and the index arrays are both built by walking the same TreeMap
                // keySet, so lineIndices[k] holds the edges of the k-th tag passed to
                // logSelectionMeasure.
                int[][] lineIndices = new int[selectedLinesGeomIndexMap.size()][];
                i = 0;

                for(Iterator<String> tags = selectedLinesGeomIndexMap.keySet().iterator(); tags.hasNext(); ++i) {
                    String tag = tags.next();
                    lineIndices[i] = selectedLinesGeomIndexMap.get(tag).stream().mapToInt(Integer::intValue).toArray();
                }

                GeomMeasureAction.logSelectionMeasure(guiWindow, (String[])selectedLinesGeomIndexMap.keySet().toArray(new String[0]), lineIndices, SelectionLevel.EDGE);
            }

            if (selectedPointsGeomIndexMap.size() > 0) {
                int[][] pointIndices = new int[selectedPointsGeomIndexMap.size()][];
                i = 0;

                for(Iterator<String> tags = selectedPointsGeomIndexMap.keySet().iterator(); tags.hasNext(); ++i) {
                    String tag = tags.next();
                    pointIndices[i] = selectedPointsGeomIndexMap.get(tag).stream().mapToInt(Integer::intValue).toArray();
                }

                GeomMeasureAction.logSelectionMeasure(guiWindow, (String[])selectedPointsGeomIndexMap.keySet().toArray(new String[0]), pointIndices, SelectionLevel.POINT);
            }
        } else if (pickedObjects.getSelectionAction().equals(MouseBehaviorPickedObjectsDataJNI.SelectionActionJNI.DeleteSelection)) {
            GuiModelInfo modelInfo = guiWindow.getGuiModelInfo(targetAxis);
            GeomSequence geomseq = (GeomSequence)modelInfo.getModelEntity();
            // Deletion forces the sequence to its current-or-pre-finalize feature when that state
            // is already built. If it is not built, the user is prompted and the deletion is
            // abandoned.
            if (!ensureSketchBuilt(geomseq, guiWindow, true)) {
                guiWindow.getModelTree().updateNode(geomseq);
                return;
            }

            Map<Integer, List<Integer>> selectedLinesMap = new TreeMap<>();
            Map<Integer, List<Integer>> selectedPointsMap = new TreeMap<>();
            // Constraint symbol picks are kept as (feature ID, constraint index) pairs, not
            // grouped per object.
            List<IntPair> selectedCGMap = new ArrayList<>();
            int numberOfPickedObjects = pickedObjects.getNumberOfPickedObjects();

            for(int pickIndex = 0; pickIndex < numberOfPickedObjects; ++pickIndex) {
                SceneGraphObjectEnums.PickedPartType partType = pickedObjects.getPartType(pickIndex);
                int objectId = pickedObjects.getObjectId(pickIndex);
                int partId = pickedObjects.getPartId(pickIndex);
                if (partType == SceneGraphObjectEnums.PickedPartType.Line) {
                    if (selectedLinesMap.keySet().contains(objectId)) {
                        selectedLinesMap.get(objectId).add(partId);
                    } else {
                        ArrayList<Integer> groupPartIds = new ArrayList<>();
                        groupPartIds.add(partId);
                        selectedLinesMap.put(objectId, groupPartIds);
                    }
                } else if (partType == SceneGraphObjectEnums.PickedPartType.Point) {
                    if (selectedPointsMap.keySet().contains(objectId)) {
                        selectedPointsMap.get(objectId).add(partId);
                    } else {
                        ArrayList<Integer> groupPartIds = new ArrayList<>();
                        groupPartIds.add(partId);
                        selectedPointsMap.put(objectId, groupPartIds);
                    }
                } else if (partType == SceneGraphObjectEnums.PickedPartType.CGSymbol) {
                    selectedCGMap.add(new IntPair(objectId, partId));
                }
            }

            GeomFeatureList featureList = geomseq.feature();
            List<LabeledNode<String, Integer>> constraintRemovals = new ArrayList<>();

            int i;
            // Only symbols whose feature is still in the sequence's feature list are queued for
            // removal.
            for(i = 0; i < selectedCGMap.size(); ++i) {
                GeomFeature cgFeature = geomseq.getGeomFeature(((IntPair)selectedCGMap.get(i)).first);
                if (featureList.index(cgFeature.tag()) >= 0) {
                    constraintRemovals.add(new LabeledNode(cgFeature.tag(), ((IntPair)selectedCGMap.get(i)).second));
                }
            }

            if (!constraintRemovals.isEmpty()) {
                for(i = 0; i < constraintRemovals.size(); ++i) {
                    String featureTag = (String)((LabeledNode)constraintRemovals.get(i)).label;
                    int constraintIndex = ((Integer)((LabeledNode)constraintRemovals.get(i)).value).intValue();
                    // Removes a single constraint from the feature. When removeFeatureConstraint
                    // returns false, the whole constraint feature is dropped from the list
                    // instead.
                    boolean removed = ((GeomFeature)featureList.get(featureTag)).getOperation().removeFeatureConstraint(constraintIndex);
                    if (!removed) {
                        featureList.remove(featureTag);
                    }
                }

                // The sequence is rerun once, after all constraint removals, and only if there
                // were any.
                geomseq.runCurrent();
            }

            GroupRegistry groupRegistry = guiWindow.getSelectionManager(targetAxis).getGroupRegistry();
            Map<String, List<Integer>> selectedLinesGeomIndexMap = new TreeMap<>();
            // Direct deletion edits the picked objects in place; otherwise a delete feature is
            // added to the sequence. Direct deletion is used only if no picked object comes from a
            // feature that is non-primitive, is not a constraint, keeps its inputs, and is not an
            // array, copy, mirror or move.
            boolean useDirectDelete = true;
            Iterator<Integer> groupTags = selectedLinesMap.keySet().iterator();

            Integer groupTag;
            while(groupTags.hasNext()) {
                groupTag = groupTags.next();
                GeomObject geomObj = groupRegistry.getGroup(groupTag).getObject().getRepInGeom();
                GeomFeature geomFeature = geomObj.getFeature();
                IGeomOperation op = geomFeature.getOperation();
                if (!op.isPrimitive() && !op.isConstraintFeature() && op.keepsInputs() && isDeletableFeature(geomFeature)) {
                    useDirectDelete = false;
                }

                ArrayList<Integer> lineGeomIndices = new ArrayList<>();
                Iterator<Integer> partIds = selectedLinesMap.get(groupTag).iterator();

                while(partIds.hasNext()) {
                    int partId = partIds.next().intValue();
                    int[] entityGeomIndices = geomFeature.getOperation().sketchEntityToGeom(1, partId);
                    int count = entityGeomIndices.length;

                    for(int j = 0; j < count; ++j) {
                        int geomIndex = entityGeomIndices[j];
                        lineGeomIndices.add(geomIndex + 1);
                    }
                }

                selectedLinesGeomIndexMap.put(geomObj.tag(), lineGeomIndices);
            }

            Map<String, List<Integer>> selectedPointsGeomIndexMap = new TreeMap<>();
            groupTags = selectedPointsMap.keySet().iterator();

            while(groupTags.hasNext()) {
                groupTag = groupTags.next();
                GeomObject geomObj = groupRegistry.getGroup(groupTag).getObject().getRepInGeom();
                GeomFeature geomFeature = geomObj.getFeature();
                IGeomOperation op = geomFeature.getOperation();
                if (!op.isPrimitive() && !op.isConstraintFeature() && op.keepsInputs() && isDeletableFeature(geomFeature)) {
                    useDirectDelete = false;
                }

                // Adjacency from dimension 0 to 1 is indexed by the one-based geometry index built
                // below.
                int[][] adjacency = geomObj.getAdj(0, 1);
                ArrayList<Integer> pointGeomIndices = new ArrayList<>();
                Iterator<Integer> partIds = selectedPointsMap.get(groupTag).iterator();

                while(partIds.hasNext()) {
                    int partId = partIds.next().intValue();
                    int[] entityGeomIndices = geomFeature.getOperation().sketchEntityToGeom(0, partId);
                    int count = entityGeomIndices.length;

                    for(int j = 0; j < count; ++j) {
                        int geomIndex = entityGeomIndices[j];
                        // The index is made one-based before it is checked against the adjacency
                        // array, matching the indices used for lines.
                        ++geomIndex;
                        // only points without adjacent edges
                        if (geomIndex < adjacency.length && adjacency[geomIndex].length == 0) {
                            pointGeomIndices.add(geomIndex);
                        }
                    }
                }

                // Objects whose picked points all touch an edge are left out, so they cause no
                // point deletion.
                if (pointGeomIndices.size() > 0) {
                    selectedPointsGeomIndexMap.put(geomObj.tag(), pointGeomIndices);
                }
            }

            GeomFeature pointDeleteFeature = null;
            if (!selectedPointsGeomIndexMap.isEmpty()) {
                if (useDirectDelete) {
                    pointDeleteFeature = GeomDeleteAction.deleteSelection(geomseq, SelectionLevel.POINT, selectedPointsGeomIndexMap);
                } else {
                    pointDeleteFeature = GeomDeleteAction.createDeleteFeature(geomseq, SelectionLevel.POINT, selectedPointsGeomIndexMap);
                }

                // After each deletion, constraint features from the start of the sequence up to
                // the current feature are pruned if they no longer refer to anything, and the
                // sequence is rerun.
                removeRedundantConstraints(geomseq, 0, geomseq.feature().index(geomseq.current()));
                geomseq.runCurrent();
            }

            GeomFeature lineDeleteFeature = null;
            if (!selectedLinesGeomIndexMap.isEmpty()) {
                // Deleting points first gives the edited objects new tags. Inputs and output tags
                // of the point-delete feature are matched by position j, so a line entry keyed by
                // input tag j is moved to output tag j before the lines are deleted.
                if (pointDeleteFeature != null) {
                    GeomObjectSelection inputSelection = pointDeleteFeature.selection("input");
                    String[] objectTags = pointDeleteFeature.objectTags();
                    List inputObjects = inputSelection.getGeomObjects();

                    for(int j = 0; j < inputObjects.size(); ++j) {
                        String inputTag = ((GeomObject)inputObjects.get(j)).tag();
                        if (selectedLinesGeomIndexMap.containsKey(inputTag)) {
                            selectedLinesGeomIndexMap.put(objectTags[j], selectedLinesGeomIndexMap.get(inputTag));
                            selectedLinesGeomIndexMap.remove(inputTag);
                        }
                    }
                }

                if (useDirectDelete) {
                    lineDeleteFeature = GeomDeleteAction.deleteSelection(geomseq, SelectionLevel.EDGE, selectedLinesGeomIndexMap);
                } else {
                    lineDeleteFeature = GeomDeleteAction.createDeleteFeature(geomseq, SelectionLevel.EDGE, selectedLinesGeomIndexMap);
                }

                removeRedundantConstraints(geomseq, 0, geomseq.feature().index(geomseq.current()));
                geomseq.runCurrent();
            }

            // Constraint features after the current one are pruned too, but only when some point
            // or line was actually deleted. This is skipped if the current feature is not in the
            // list.
            if (!selectedPointsGeomIndexMap.isEmpty() || !selectedLinesGeomIndexMap.isEmpty()) {
                int currentIndex = geomseq.feature().index(geomseq.current());
                if (currentIndex != -1) {
                    removeRedundantConstraints(geomseq, currentIndex + 1, geomseq.feature().size() - 1);
                }
            }

            guiWindow.getModelTree().refresh();
            // The model context moves to the line-delete feature if there is one, otherwise to the
            // point-delete feature. If neither was made, it moves to the sequence itself, and only
            // when the context selection is empty.
            if (pointDeleteFeature == null && lineDeleteFeature == null) {
                if (guiWindow.getModelContext().getSelection().isEmpty()) {
                    guiWindow.getModelContext().setContext(geomseq);
                }
            } else if (lineDeleteFeature != null) {
                guiWindow.getModelContext().setContext(lineDeleteFeature);
            } else {
                guiWindow.getModelContext().setContext(pointDeleteFeature);
            }
        }

    }

    /**
     * Array, copy, mirror and move features return false. Any other operation ID returns true. A
     * false result lets the picked object keep direct deletion even when its feature keeps its
     * inputs.
     */
    private static boolean isDeletableFeature(GeomFeature feature) {
        GeomOperationID.OperationKey opID = GeomOperationID.ID.fromOperationId(feature.getOperationID());
        switch((GeomOperationID.ID) opID) {
            case ARRAY:
            case COPY:
            case MIRROR:
            case MOVE:
                return false;
            default:
                return true;
        }
    }

    /**
     * Removes every redundant constraint feature between the two positions, both ends included.
     * Tags are gathered first and removed afterwards, so removing a feature does not shift the
     * positions still to be scanned. When index2 is below index1, nothing happens.
     */
    private static void removeRedundantConstraints(GeomSequence geomseq, int index1, int index2) {
        GeomFeatureList featureList = geomseq.feature();
        ArrayList<String> rmFeat = new ArrayList<>();

        for(int i = index1; i <= index2; ++i) {
            GeomFeature feature = (GeomFeature)featureList.get(i);
            if (feature.getOperation().isConstraintFeature() && isRedundantConstraint(feature)) {
                rmFeat.add(feature.tag());
            }
        }

        Iterator<String> tags = rmFeat.iterator();

        while(tags.hasNext()) {
            String tag = tags.next();
            featureList.remove(tag);
        }

    }

    /**
     * Decides redundancy from the feature's active selection properties. Any selection pointing at
     * an invalid object makes it non-redundant. Concentric and Parallel constraints are redundant
     * only when every selection is empty. Other constraints are redundant as soon as a selection
     * is found empty before any invalid one. For example, with a non-empty selection followed by
     * an empty one, a Parallel constraint is kept while any other kind is removed.
     */
    private static boolean isRedundantConstraint(GeomFeature feature) {
        String[] selPropNames = feature.getActiveSelPropNames();
        String opID = feature.getOperationID();
        String[] names = selPropNames;
        int nameCount = selPropNames.length;

        for(int i = 0; i < nameCount; ++i) {
            String selPropName = names[i];
            GeomObjectSelection selection = feature.selection(selPropName);
            if (selection.selectsInvalidObject()) {
                return false;
            }

            if (isConcentricOrParallel(opID)) {
                if (!selection.isEmpty()) {
                    return false;
                }
            } else if (selection.isEmpty()) {
                return true;
            }
        }

        // Reached only when no selection was invalid and, for Concentric or Parallel, none was
        // non-empty. An empty property list therefore makes those two redundant and keeps all
        // others.
        if (isConcentricOrParallel(opID)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Compares the raw operation ID string, so only exact "Concentric" and "Parallel" match.
     */
    private static boolean isConcentricOrParallel(String opID) {
        return opID.equals("Concentric") || opID.equals("Parallel");
    }

    /**
     * Makes the double-clicked object's feature the model context. For a constraint symbol with an
     * editable dimension, it also expands the visible feature groups of the current feature view
     * whose property panels contain the symbol's coupling widget, and reveals that widget. Any
     * runtime failure is logged at debug level, and the context may be left unchanged.
     */
    public static void changeModelContext(MphDesktopWindow guiWindow, String targetAxis, int objectId, boolean isCgSymbol) {
        GuiModelInfo modelInfo = guiWindow.getGuiModelInfo(targetAxis);
        GeomSequence geometry = (GeomSequence)modelInfo.getModelEntity();

        try {
            GeomFeature feature;
            if (isCgSymbol) {
                // For constraint symbols, objectId is a feature ID in the sequence. For other
                // objects it is a graphics group ID that is resolved through the group registry.
                feature = geometry.getGeomFeature(objectId);
                guiWindow.getModelContext().setContext(feature);
                if (feature.getOperation().hasEditableDimensionSymbol()) {
                    GeometryOperation geomOp = (GeometryOperation)feature.getOperation();
                    FeatureViewInfo viewInfo = guiWindow.getFeatureViewManager().getCurrentView();
                    // With no open feature view, the context has already changed and only the
                    // widget reveal is skipped.
                    if (viewInfo == null) {
                        return;
                    }

                    ViewFeature[] features = viewInfo.getFeatures();
                    int featureCount = features.length;

                    for(int i = 0; i < featureCount; ++i) {
                        ViewFeature feat = features[i];
                        Iterator widgets;
                        if (feat instanceof FeatureGroup) {
                            FeatureGroup group = (FeatureGroup) feat;
                            if (group.isVisible()) {
                                widgets = feat.getContentPanel().getChildWidgets().iterator();

                                while(widgets.hasNext()) {
                                    CsWidget widget = (CsWidget)widgets.next();
                                    if (widget instanceof PropPanel) {
                                        PropPanel panel = (PropPanel)widget;
                                        Iterator children = panel.getChildWidgets().iterator();

                                        while(children.hasNext()) {
                                            CsWidget widget2 = (CsWidget)children.next();
                                            String tag = widget2.getTag();
                                            // Every matching widget found in any visible group is
                                            // revealed; the search does not stop at the first
                                            // match.
                                            if (tag.equals(geomOp.getSymbolCouplingPanelName())) {
                                                group.setExpanded(true);
                                                widget2.reveal();
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                feature = guiWindow.getSelectionManager(targetAxis).getGroupRegistry().getGroup(objectId).getFeature();
                guiWindow.getModelContext().setContext(feature);
            }
        } catch (RuntimeException e) {
            FlLogger.d("Failed to change the context to " + objectId + ", " + isCgSymbol);
        }

    }

    private static void handlePartAction(MphDesktopWindow guiWindow, String targetAxis, int objectId, int partId, boolean isCgSymbol) {
    }
}
