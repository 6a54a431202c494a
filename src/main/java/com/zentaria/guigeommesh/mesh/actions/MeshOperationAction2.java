/*
 * Adds one mesh operation feature to the current mesh sequence, builds it at once when the current
 * selection suits it, and keeps the button's enabled state in step with the selection dimension.
 * The listener registered in initialize records the current mesh's space dimension, then reads the
 * dimensionEnabled table whenever the geometry selection dimension changes. doAction reads the
 * selection dimension and, for imported meshes, decides whether the geometry counts as built. It
 * then picks a parent feature or the sequence, creates the feature and fills its selections per
 * operation. Finally it either focuses the new feature or hands it to buildAndCheckFeature.
 * Auto-switching the geometry to CAD is off for all of doAction and is restored in a finally
 * block.
 */
package com.zentaria.guigeommesh.mesh.actions;

import com.zentaria.geommesh.mesh.MeshCopyGeneral;
import com.zentaria.geommesh.mesh.MeshOperationID;
import com.zentaria.gui.DesktopWindow;
import com.zentaria.guigraphics.GuiModel;
import com.zentaria.guigraphics.events.GuiEvent;
import com.zentaria.guigraphics.events.IGuiEventListener;
import com.zentaria.guigraphics.selection.SelectionManager;
import com.zentaria.guigraphics.selection.SelectionMode;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.actions.MphContextAction;
import com.zentaria.guimph.progress.ProgressType;
import com.zentaria.guimph.util.GeomAutoSwitchGuard;
import com.zentaria.model.dbimodel.FEATURE_STATUS;
import com.zentaria.model.dbimodel.MESH_TYPES;
import com.zentaria.model.dbimodel.MeshFeature;
import com.zentaria.model.dbimodel.MeshFeatureList;
import com.zentaria.model.dbimodel.MeshSelection;
import com.zentaria.model.dbimodel.MeshSequence;
import com.zentaria.model.dbimodel.MeshStatistics;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.dbimodel.Selection;
import com.zentaria.model.savepoint.interfaces.IGeomSequence;
import com.zentaria.systemutils.SystemUtil;
import com.zentaria.util.classes.UndoType;
import com.zentaria.util.exceptions.FlException;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsAction;

import java.util.ArrayList;
import java.util.Locale;

public class MeshOperationAction2 extends MphContextAction {
   /**
    * Operation this button adds; it fixes the tag, label, icon and help keys, and selects the
    * branch taken in doAction, isApplicable and getPreferredSize.
    */
   private final MeshOperationID.ID operationId;
   /**
    * Space dimension of the current mesh sequence as last reported by a CURRENTMESHCHANGED event;
    * -1 until such an event arrives, or when it carries no mesh sequence.
    */
   private int meshDimension = -1;
   // Indexed by [space dimension - 1][selection dimension]
   private final boolean[][] dimensionEnabled = new boolean[][]{new boolean[2], new boolean[3], new boolean[4]};

   /**
    * Variant whose tag carries an extra suffix: feature type "Ab" with suffix "Attrib" gives the
    * tag mesh_ab_attrib. The dimensionEnabled table stays all false here, so whenever the listener
    * fires with matching dimensions it disables this action.
    */
   public MeshOperationAction2(MeshOperationID.ID operationId, String suffix) {
      // The lower-cased suffix ends up in the tag that isValidForTag searches for "_attrib".
      super("mesh_" + operationId.getFeatureType().toLowerCase(Locale.ENGLISH) + "_" + suffix.toLowerCase(Locale.ENGLISH), CsAction.ActionType.BUTTON, operationId.getLabel(), new CsIcon(operationId.getIconName()), operationId.getLabel());
      this.operationId = operationId;
      this.setContextType(MphContextAction.ContextType.MESH_SEQUENCE);
   }

   /**
    * Tags the action as mesh_ plus the lower-cased feature type and marks which selection
    * dimension enables it for each mesh space dimension; operations missing from the switch keep
    * an all-false table.
    */
   public MeshOperationAction2(MeshOperationID.ID operationId) {
      super("mesh_" + operationId.getFeatureType().toLowerCase(Locale.ENGLISH), CsAction.ActionType.BUTTON, operationId.getLabel(), new CsIcon(operationId.getIconName()), operationId.getLabel());
      this.operationId = operationId;
      switch(operationId) {
      case COPY_FACE:
         // Row 2 means a 3D mesh and column 2 a face selection, so face copy is enabled only for
         // faces picked in 3D.
         this.dimensionEnabled[2][2] = true;
         break;
      case COPY_EDGE:
         this.dimensionEnabled[1][1] = true;
         break;
      case BOUNDARY_LAYERS:
         this.dimensionEnabled[1][1] = true;
         this.dimensionEnabled[2][2] = true;
         break;
      case SCALE:
      case REFINE:
         // Enabled where the selection dimension equals the space dimension, for example [0][1]
         // for domains of a 1D mesh, matching the seldim == sdim test in isApplicable.
         this.dimensionEnabled[0][1] = true;
         this.dimensionEnabled[1][2] = true;
         this.dimensionEnabled[2][3] = true;
         break;
      case CONVERT:
         // Convert is enabled for domains of a 2D mesh and for faces or domains of a 3D mesh.
         this.dimensionEnabled[1][2] = true;
         this.dimensionEnabled[2][2] = true;
         this.dimensionEnabled[2][3] = true;
      }

      // Both constructors set this context type, and doAction casts the context object to
      // MeshSequence.
      this.setContextType(MphContextAction.ContextType.MESH_SEQUENCE);
   }

   protected ProgressType getProgressType() {
      return ProgressType.MESH;
   }

   @Override
   public void initialize(final DesktopWindow desktopWindow) {
      // The listener is registered only when not running under .NET, so there this class never
      // updates the enabled state from selection changes.
      if (!SystemUtil.isDotNet()) {
         ((MphDesktopWindow)desktopWindow).getGuiEventManager().addListener(new IGuiEventListener() {
            @Override
            public void handleGuiEvent(GuiEvent event) {
               if (event.getType() == GuiEvent.Type.CURRENTMESHCHANGED) {
                  if (event.getMeshSequence() != null) {
                     MeshOperationAction2.this.meshDimension = event.getMeshSequence().getSDim();
                  } else {
                     MeshOperationAction2.this.meshDimension = -1;
                  }
               }

               if (event.getType() == GuiEvent.Type.GEOMSELECTIONDIMENSIONCHANGED) {
                  IGeomSequence selectedGeometrySequence = ((MphDesktopWindow)desktopWindow).getGuiModelInfo(((MphDesktopWindow)desktopWindow).getMainAxisTargetAxis()).getGeomSequence();
                  if (selectedGeometrySequence != null) {
                     int geometryDimension = selectedGeometrySequence.getSDim();
                     if (MeshOperationAction2.this.meshDimension == geometryDimension) {
                        // Only when the main-axis geometry has the same space dimension as the
                        // current mesh; the row is meshDimension - 1 and the column the new
                        // selection dimension, so a 3D mesh with edges selected reads [2][1].
                        MeshOperationAction2.this.setEnabled(MeshOperationAction2.this.dimensionEnabled[MeshOperationAction2.this.meshDimension - 1][event.getSelectionDimension().getDimension()]);
                     }
                  }
               }

            }
         });
      }

   }

   @Override
   public CsAction.ActionSize getPreferredSize() {
      // Reference, adapt and partition ask for a large ribbon button; every other operation keeps
      // the inherited size.
      switch(this.operationId) {
      case REFERENCE:
      case ADAPT:
      case PARTITION:
         return CsAction.ActionSize.LARGE;
      default:
         return super.getPreferredSize();
      }
   }

   protected void doAction() {
      MphDesktopWindow mdw = this.getMphDesktopWindow();
      GuiModel guiModel = mdw.getGuiModelInfo(mdw.getMainAxisTargetAxis());
      int seldim;
      // In draw or sketch view the dimension comes from the sketch selection, otherwise from the
      // view's selection dimension; a negative value makes isApplicable return false.
      if (guiModel.getViewMode().isDrawOrSketch()) {
         seldim = guiModel.getSketchSelection().getDimension();
      } else {
         seldim = guiModel.getSelectionDimension();
      }

      SelectionManager guiDocSelMgr = mdw.getSelectionManager(mdw.getMainAxisTargetAxis());
      MeshSequence meshSequence = (MeshSequence)this.getContextObject();
      // Nothing happens unless the geometry check passes; from here on auto-switching to CAD stays
      // off until the finally block.
      if (GeomAutoSwitchGuard.checkGeometry(this.getMphDesktopWindow(), meshSequence.getGeom())) {
         boolean geomWasBuilt;
         try {
            meshSequence.getGeom().setAllowAutoSwitchToCad(false);
            int sdim = meshSequence.getSDim();
            MeshFeatureList feap = meshSequence.feature();
            // Non-imported sequences always count as built; only imported ones recompute the flag
            // below.
            geomWasBuilt = true;
            if (meshSequence.getType() == MESH_TYPES.IMPORTED) {
               String tag = meshSequence.current();
               String finalizeTag = meshSequence.getFinalizeFeature() != null ? meshSequence.getFinalizeFeature().tag() : null;
               boolean currentFeatureIsFinalize = finalizeTag != null && finalizeTag.equals(tag);
               // With the finalize feature current the geometry counts as unbuilt, so the cases
               // that test geomWasBuilt copy no selection.
               if (currentFeatureIsFinalize) {
                  geomWasBuilt = false;
               } else {
                  int lastActiveFeatureIndex;
                  // Walks back from the current feature to the nearest active one. With features 0
                  // to 3, current at 3 and features 2 and 3 inactive, the index stops at 1 and
                  // that feature's built state decides. With no active feature it reaches -1 and
                  // the flag is false.
                  for(lastActiveFeatureIndex = feap.index(tag); lastActiveFeatureIndex >= 0 && !((PropFeature)feap.get(lastActiveFeatureIndex)).isActive(); --lastActiveFeatureIndex) {
                  }

                  geomWasBuilt = lastActiveFeatureIndex >= 0 && ((MeshFeature)feap.get(lastActiveFeatureIndex)).isBuilt();
               }

               // geomWasBuilt is computed before this call, so it reflects the state from before
               // any rebuild.
               MeshOperationAction.rebuildIfNeeded(meshSequence, mdw);
            }

            boolean requireBuild;
            if (meshSequence.getType() == MESH_TYPES.IMPORTED) {
               // Import and reference need no build. Any other operation on an imported mesh
               // throws FlException unless the sequence is built up to its current feature, which
               // stops the action before a feature is created.
               requireBuild = this.operationId != MeshOperationID.ID.IMPORT && this.operationId != MeshOperationID.ID.REFERENCE;
               if (requireBuild && !meshSequence.isBuiltUntil(meshSequence.current())) {
                  throw new FlException("You_must_build_the_current_feature");
               }

               // A further rebuild runs when the current tag equals the converted operation's tag
               // prefix or when no build is required.
               if (meshSequence.current().equals(MeshOperationID.ID.CONVERTED.getTagPrefix()) || !requireBuild) {
                  MeshOperationAction.rebuildIfNeeded(meshSequence, this.getMphDesktopWindow());
               }
            }

            // Starts true only for meshing operations; the switch below may override it, and the
            // final value chooses between building the new feature at once and just focusing it.
            boolean selChanged = this.operationId.getOperationType() == MeshOperationID.OperationType.MESHING;
            // A false result from clearGeometryForImport ends the action with no feature created;
            // the finally block still restores auto-switching.
            if (this.operationId == MeshOperationID.ID.IMPORT && !ImportClearAction.clearGeometryForImport(meshSequence, this.getMphDesktopWindow())) {
               return;
            }

            Object objCurrentContext = null;
            Object objCurrent = mdw.getModelContext().getContext();
            if (objCurrent instanceof MeshFeature) {
               objCurrentContext = (MeshFeature)objCurrent;
            }

            // A current feature that is no longer in the model, or belongs to another sequence, is
            // ignored so the new feature goes on the sequence itself.
            if (objCurrentContext != null && (!((MeshFeature)objCurrentContext).isInModel() || ((MeshFeature)objCurrentContext).getSequence() != meshSequence)) {
               objCurrentContext = null;
            } else if (objCurrentContext != null) {
               // Walk up to the nearest parent feature that accepts this operation as a sub-feature
               while(!this.hasAllowedSubOperation((MeshFeature)objCurrentContext, this.operationId) && ((MeshFeature)objCurrentContext).getContainer().getContainer() instanceof MeshFeature) {
                  // Each step climbs two container levels, from a feature through its list to the
                  // enclosing feature. The loop ends at a feature that accepts the operation or at
                  // the top level, which isValidForTag then tests again.
                  objCurrentContext = (MeshFeature)((MeshFeature)objCurrentContext).getContainer().getContainer();
               }
            }

            boolean createOnCurrent = false;
            MeshFeature newFeat;
            // Nesting under the context feature sets createOnCurrent, which later skips the
            // immediate build and only focuses the new feature.
            if (objCurrentContext != null && this.isValidForTag(feap, ((MeshFeature)objCurrentContext).getTag(), this.operationId)) {
               // The unique tag is drawn from the parent feature's own sub-feature list, not from
               // the sequence list.
               newFeat = ((MeshFeature)objCurrentContext).create(((MeshFeature)objCurrentContext).getFeature().uniquetag(this.operationId.getTagPrefix()), this.operationId.getFeatureType());
               createOnCurrent = true;
            } else {
               newFeat = meshSequence.create(feap.uniquetag(this.operationId.getTagPrefix()), this.operationId.getFeatureType());
            }

            switch(this.operationId) {
            case IMPORT:
            case DELETE_ENTITIES:
            case JOIN_ENTITIES:
            case CREATE_DOMAINS:
            case COLLAPSE_ENTITIES:
            case REFERENCE:
               // These operations are never built at once; the current selection is copied only
               // when it is applicable and the geometry counts as built.
               selChanged = false;
               if (!this.isApplicable(seldim, sdim) || !geomWasBuilt) {
                  break;
               }

               applyCurrentSelection(newFeat, newFeat.selection());
               break;
            case SWEPT:
               // Faces picked: they become the source faces, and the domains adjacent to them form
               // the main selection. Source face 4 adjacent to domains 1 and 2 selects both, and
               // the build runs only if at least one domain results.
               if (seldim == 2) {
                  applyCurrentSelection(newFeat, newFeat.selection("sourceface"));
                  selChanged = newFeat.selection("sourceface").entities(seldim).length > 0;
                  if (selChanged) {
                     this.addAdjacentEntities(meshSequence, newFeat.selection("sourceface").entities(seldim), seldim, newFeat.selection(), 3, false);
                     selChanged = newFeat.selection().entities(seldim + 1).length > 0;
                  }

                  if (selChanged) {
                     guiDocSelMgr.getFeatureSelection().show(newFeat, SelectionMode.FEATURE);
                  }
               } else if (seldim == 3) {
                  applyCurrentSelection(newFeat, newFeat.selection());
                  selChanged = newFeat.selection().entities(seldim).length > 0;
               } else {
                  selChanged = false;
               }
               break;
            case COPY_DOMAIN:
            case COPY_FACE:
            case COPY_EDGE:
            case COPY:
               // The copy is filled only when the selection dimension fits and the feature type
               // accepts a selection at this space dimension; otherwise it is just focused.
               if (!this.isApplicable(seldim, sdim)) {
                  selChanged = false;
                  break;
               }

               if (!MeshCopyGeneral.isCopyOperationWithSelection(this.operationId.getFeatureType(), sdim)) {
                  selChanged = false;
                  break;
               }

               if (geomWasBuilt) {
                  applyCurrentSelection(newFeat, newFeat.selection("source"));
               }

               // Meshed entities become the source, unmeshed ones the destination
               int[] sourceIndices = newFeat.selection("source").entities(seldim);
               // Each source entity is tested alone by pointing the statistics selection at it,
               // and zero elements marks it unmeshed. Sources {1, 2, 3} where only 2 holds
               // elements give source {2} and destination {1, 3}.
               MeshStatistics statistics = meshSequence.stat();
               ArrayList<Integer> elementlessIndices = new ArrayList<>();
               ArrayList<Integer> realSourceIndices = new ArrayList<>();

               for (int src : sourceIndices) {
                  statistics.selection().geom(seldim).set(new int[]{src});
                  if (statistics.getNumElem() == 0) {
                     elementlessIndices.add(src);
                  } else {
                     realSourceIndices.add(src);
                  }
               }

               int realSize = realSourceIndices.size();
               int emptySize = elementlessIndices.size();
               // The build runs only when at least one meshed and one unmeshed entity were found.
               if (realSize <= 0 || emptySize <= 0) {
                  selChanged = false;
               }

               Selection linkedSel = newFeat.selection("source").geom(seldim);
               // The source selection is emptied and refilled with the meshed entities only; the
               // destination only receives additions, so anything already in it stays.
               linkedSel.set(new int[0]);

               for(int i = 0; i < realSize; ++i) {
                  linkedSel.add(new int[]{(Integer)realSourceIndices.get(i)});
               }

               linkedSel = newFeat.selection("destination").geom(seldim);

               for(int i = 0; i < emptySize; ++i) {
                  linkedSel.add(new int[]{(Integer)elementlessIndices.get(i)});
               }
               break;
            case BOUNDARY_LAYERS:
               // The boundary layer properties sub-feature is created first, whatever the
               // selection dimension.
               MeshFeature subFeat = newFeat.create(newFeat.feature().uniquetag(MeshOperationID.ID.BOUNDARY_LAYER_PROPERTIES.getTagPrefix()), MeshOperationID.ID.BOUNDARY_LAYER_PROPERTIES.getFeatureType());
               // Boundaries picked: they go to the sub-feature, and the adjacent domains that
               // already hold mesh elements become the parent's selection. In 3D, domains next to
               // the picked faces but without elements are left out.
               if (seldim == sdim - 1) {
                  applyCurrentSelection(subFeat, subFeat.selection());
                  selChanged = subFeat.selection().entities(seldim).length > 0;
                  if (selChanged) {
                     this.addAdjacentEntities(meshSequence, subFeat.selection().entities(seldim), seldim, newFeat.selection(), sdim, true);
                     selChanged = newFeat.selection().entities(sdim).length != 0;
                  }

                  if (selChanged) {
                     guiDocSelMgr.getFeatureSelection().show(newFeat, SelectionMode.FEATURE);
                  }
               } else if (seldim == sdim) {
                  // Domains picked: the domain selection is emptied and refilled from the current
                  // selection; if that yields nothing, all geometry is selected and the feature is
                  // only focused.
                  newFeat.selection().geom(sdim).set(new int[0]);
                  applyCurrentSelection(newFeat, newFeat.selection());
                  selChanged = newFeat.selection().entities(seldim).length > 0;
                  if (!selChanged) {
                     newFeat.selection().allGeom();
                  }
               } else {
                  selChanged = false;
               }
               break;
            case REFINE:
               if (this.isApplicable(seldim, sdim)) {
                  applyCurrentSelection(newFeat, newFeat.selection());
                  selChanged = newFeat.selection().entities(seldim).length > 0;
                  break;
               }

               selChanged = false;
               break;
            case SCALE:
               // Scale is never built at once; it takes the current selection only when the
               // selection dimension fits.
               selChanged = false;
               if (this.isApplicable(seldim, sdim)) {
                  applyCurrentSelection(newFeat, newFeat.selection());
               }
               break;
            case CONVERT:
               if (this.isApplicable(seldim, sdim)) {
                  applyCurrentSelection(newFeat, newFeat.selection());
                  selChanged = newFeat.selection().entities(seldim).length > 0;
                  break;
               }

               selChanged = false;
               break;
            case CORNER_REFINEMENT:
               // Domains picked go into the main selection, with selChanged left at its initial
               // value. Boundaries picked go to the boundary selection, and all adjacent domains,
               // meshed or not, go to the main selection. Any other dimension leaves the feature
               // empty.
               if (seldim == sdim) {
                  applyCurrentSelection(newFeat, newFeat.selection());
                  break;
               } else if (seldim != sdim - 1) {
                  break;
               }

               applyCurrentSelection(newFeat, newFeat.selection("boundary"));
               this.addAdjacentEntities(meshSequence, newFeat.selection("boundary").entities(seldim), seldim, newFeat.selection(), sdim, false);
               selChanged = newFeat.selection().entities(sdim).length != 0;
               if (selChanged) {
                  guiDocSelMgr.getFeatureSelection().show(newFeat, SelectionMode.FEATURE);
               }
               break;
            default:
               if (this.isApplicable(seldim, sdim)) {
                  // The selection is copied only when the geometry counts as built. If it does
                  // not, selChanged keeps its initial value. Otherwise the build runs only for
                  // meshing or editing operations with a non-empty selection.
                  if (geomWasBuilt) {
                     applyCurrentSelection(newFeat, newFeat.selection());
                     selChanged = newFeat.selection().entities(seldim).length > 0 && (this.operationId.getOperationType() == MeshOperationID.OperationType.MESHING || this.operationId.getOperationType() == MeshOperationID.OperationType.EDITING);
                  }
                  break;
               }

               selChanged = false;
            }

            // Without a usable selection, or when nested under an existing feature, the new
            // feature is only made current and focused; otherwise it is run and checked at once.
            if (!selChanged || createOnCurrent) {
               mdw.getModelContext().setContextAndSetFocus(newFeat);
               return;
            }

            buildAndCheckFeature(this.getMphDesktopWindow(), meshSequence, newFeat);
            return;
         } finally {
            // Runs on every exit from the try block, including the early returns and a thrown
            // FlException.
            meshSequence.getGeom().setAllowAutoSwitchToCad(true);
         }
      }
   }

   /**
    * Decides whether the new feature may go under the feature tagged objCurrentTag. For corner
    * refinement, local size, distribution and predefined size the answer depends only on this
    * action's tag containing "_attrib". Size never nests. Any other operation nests when feap
    * holds the tag and that feature's operation lists this feature type as an allowed
    * sub-operation.
    */
   private boolean isValidForTag(MeshFeatureList feap, String objCurrentTag, MeshOperationID.ID op) {
      if (!op.equals(MeshOperationID.ID.CORNER_REFINEMENT) && !op.equals(MeshOperationID.ID.LOCAL_SIZE) && !op.equals(MeshOperationID.ID.DISTRIBUTION) && !op.equals(MeshOperationID.ID.PREDEFINED_SIZE)) {
         if (op.equals(MeshOperationID.ID.SIZE)) {
            return false;
         } else if (!feap.hasTag(objCurrentTag)) {
            return false;
         } else {
            for (String opStr : ((MeshFeature)feap.get(objCurrentTag)).getOperation().getAllowedSubOperations()) {
               if (opStr.equals(op.getFeatureType())) {
                  return true;
               }
            }

            return false;
         }
      } else {
         return this.getTag().contains("_attrib");
      }
   }

   /**
    * Matches the operation's feature type against the allowed sub-operation names of mf by exact
    * string equality; doAction uses it to decide how far up the feature tree to climb.
    */
   private boolean hasAllowedSubOperation(MeshFeature mf, MeshOperationID.ID op) {
      for (String opStr : mf.getOperation().getAllowedSubOperations()) {
         if (opStr.equals(op.getFeatureType())) {
            return true;
         }
      }

      return false;
   }

   // Adds the entities of dimension adjdim adjacent to origIndices; with checkempty only those already holding mesh elements
   private void addAdjacentEntities(MeshSequence meshSequence, int[] origIndices, int dim, MeshSelection newfeatselection, int adjdim, boolean checkempty) {
      Selection destset = newfeatselection.geom(adjdim);
      // Row tag of adj lists the neighbours of dimension adjdim for entity tag of dimension dim.
      // With adj[4] = {1, 2}, face 4 adds domains 1 and 2. A neighbour shared by several origin
      // entities is passed to add once for each of them.
      int[][] adj = meshSequence.getGeom().getAdj(dim, adjdim);
      MeshStatistics statistics = null;
      // Statistics are fetched only when filtering; each neighbour is then tested alone, and those
      // with no elements are skipped.
      if (checkempty) {
         statistics = meshSequence.stat();
      }

      for (int tag : origIndices) {
         for (int neighbor : adj[tag]) {
            boolean keep = !checkempty;
            if (checkempty) {
               statistics.selection().geom(adjdim).set(new int[]{neighbor});
               keep = statistics.getNumElem() > 0;
            }

            if (keep) {
               destset.add(new int[]{neighbor});
            }
         }
      }

   }

   /**
    * Says whether selection dimension seldim fits the operation in a mesh of space dimension sdim.
    * A negative seldim is always rejected; adapt, size and local size accept any other value, and
    * unlisted operations are rejected. In 3D, copy accepts 1 to 3 and corner refinement accepts 2
    * and 3.
    */
   boolean isApplicable(int seldim, int sdim) {
      if (seldim < 0) {
         return false;
      } else {
         switch(this.operationId) {
         case DELETE_ENTITIES:
         case JOIN_ENTITIES:
         case COLLAPSE_ENTITIES:
         case PARTITION:
            if (seldim > 0) {
               return true;
            }
            break;
         case CREATE_DOMAINS:
            if (sdim == 3 && seldim > 0) {
               return true;
            }
            break;
         case CREATE_FACES:
            if (sdim == 3 && seldim == 2) {
               return true;
            }
            break;
         case IGNORE_EDGES:
            if (sdim == 3 && seldim == 1) {
               return true;
            }
            break;
         case IGNORE_FACES:
            if (sdim == 3 && seldim == 2) {
               return true;
            }
            break;
         case ADAPT:
            return true;
         case FREE_TET:
            if (seldim == 3) {
               return true;
            }
            break;
         case FREE_TRI:
         case FREE_QUAD:
         case MAPPED:
            if (seldim == 2) {
               return true;
            }
            break;
         case EDGE:
            if (seldim == 1) {
               return true;
            }
            break;
         case COPY_DOMAIN:
            if (seldim == sdim && seldim > 1) {
               return true;
            }
            break;
         case COPY_FACE:
            if (seldim == 2) {
               return true;
            }
            break;
         case COPY_EDGE:
            if (seldim == 1) {
               return true;
            }
            break;
         case COPY:
            if (seldim > 0 && seldim <= sdim) {
               return true;
            }
            break;
         case BOUNDARY_LAYER_PROPERTIES:
            if (seldim == sdim - 1) {
               return true;
            }
            break;
         case REFINE:
            if (seldim == sdim && seldim > 0) {
               return true;
            }
            break;
         case SCALE:
            if (seldim == sdim && seldim > 0) {
               return true;
            }
            break;
         case CONVERT:
            if (seldim > 1) {
               return true;
            }
            break;
         case SIZE:
            return true;
         case DISTRIBUTION:
            if (seldim == 3 || seldim == 1) {
               return true;
            }
            break;
         case CORNER_REFINEMENT:
            if (seldim >= sdim - 1) {
               return true;
            }
            break;
         case LOCAL_SIZE:
            return true;
         default:
            return false;
         }

         return false;
      }
   }

   /**
    * True for free tetrahedral, swept, free triangular, free quad, mapped and edge operations,
    * false for all others.
    */
   boolean isFeatureOperation() {
      switch(this.operationId) {
      case FREE_TET:
      case SWEPT:
      case FREE_TRI:
      case FREE_QUAD:
      case MAPPED:
      case EDGE:
         return true;
      default:
         return false;
      }
   }

   /**
    * Runs the sequence's current feature, then keeps, reveals or removes feat according to the
    * outcome. Problem flags are collected before the run and passed to logProblemMessages
    * afterwards. Under .NET the feature is only made current and is never removed here.
    */
   static void buildAndCheckFeature(MphDesktopWindow window, MeshSequence meshSequence, MeshFeature feat) {
      boolean[] problemFlags = MeshBuildAction.collectProblemFlags(meshSequence);
      if (SystemUtil.isDotNet()) {
         meshSequence.runCurrent();
         window.getModelContext().setContext(feat);
         MeshBuildAction.logProblemMessages(window, meshSequence, problemFlags);
      } else {
         String tag = null;
         boolean b_cancel = false;

         try {
            try {
               // Only cancellation is recorded; any other FlException is caught here, and the
               // feature is judged afterwards by its build status.
               meshSequence.runCurrent();
            } catch (FlException e) {
               if (e.isCancelException()) {
                  b_cancel = true;
               }
            }
         } finally {
            // A cancelled or failed feature is removed again; a warning shows the feature
            tag = feat.tag();
            if (b_cancel) {
               meshSequence.feature().remove(tag);
            } else {
               // An error status removes the feature just as a cancel does; a warning makes it
               // current and reveals it in the model tree; any other status leaves it unchanged.
               FEATURE_STATUS fFeatStatus = meshSequence.feature(tag).getBuildStatus();
               if (fFeatStatus == FEATURE_STATUS.WARNING) {
                  window.getModelContext().setContext(feat);
                  window.getModelTree().showNode(feat);
               } else if (fFeatStatus == FEATURE_STATUS.ERROR) {
                  meshSequence.feature().remove(tag);
               }
            }

         }

         // Logged whatever the build outcome, including after a cancel.
         MeshBuildAction.logProblemMessages(window, meshSequence, problemFlags);
      }
   }

   public boolean isToggleable() {
      return false;
   }

   protected UndoType getUndoType() {
      return UndoType.MODEL;
   }

   /**
    * Help topic key built from the lower-cased feature type, so feature type "Ab" gives mesh/ab.
    */
   public String getTopicResourceKey() {
      return "mesh/" + this.operationId.getFeatureType().toLowerCase(Locale.ENGLISH);
   }

   /**
    * Same as the topic key but with an underscore, so feature type "Ab" gives mesh_ab, which
    * equals the tag of the constructor without a suffix.
    */
   public String getRibbonHelpKey() {
      return "mesh_" + this.operationId.getFeatureType().toLowerCase(Locale.ENGLISH);
   }
}
