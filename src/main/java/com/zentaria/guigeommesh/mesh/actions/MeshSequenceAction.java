/*
 * Runs one of four operations, chosen by TYPE, on the MeshSequence in context: open its statistics
 * view, write a statistics summary to the log, open the export view, or disconnect it from the
 * adaptation study and reopen the default view. The view cases discard the current feature view,
 * show a new one with a matching ContextInfo type and focus its first field. The ribbon statistics
 * case changes the quality measure and the statistics selection for its measurement and restores
 * them under set conditions. Only the disconnect operation can be undone.
 */
package com.zentaria.guigeommesh.mesh.actions;

import com.zentaria.gui.views.FeatureViewInfo;
import com.zentaria.guigraphics.selection.SelectionManager;
import com.zentaria.guigraphics.selection.SelectionModel;
import com.zentaria.guimph.FeatureViewManager;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.actions.MphContextAction;
import com.zentaria.model.dbimodel.MeshSequence;
import com.zentaria.model.dbimodel.MeshStatistics;
import com.zentaria.model.edit.util.ContextInfo;
import com.zentaria.model.edit.util.IFeatureDataProvider;
import com.zentaria.util.classes.UndoType;
import com.zentaria.util.methods.FlLocale;
import com.zentaria.util.methods.IntArrays;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsAction;

import java.util.Arrays;
import java.util.Locale;

public class MeshSequenceAction extends MphContextAction {

    /**
     * Each constant holds a display key and an icon stem; the action id and tag are the lowercase
     * constant name. Example: MESH_EXPORT gives "mesh_export" and the icon file "mesh_export.png".
     */
    public static enum TYPE {
        MESH_STATISTICS("Statistics", "statistics"),
        MESH_RIBBON_STATISTICS("StatisticsRibbon", "statistics"),
        MESH_EXPORT("Export[verb]", "export"),
        MESH_DISCONNECT_STUDY("Disconnect_from_study_and_edit", "disconnect_from_study");

        private TYPE(String name, String icon) {
            this.name = name;
            this.icon = icon;
        }

        public String getDisplayName() {
            return name;
        }

        public String getIconFile() {
            return "mesh_" + icon + ".png";
        }

        public String getActionId() {
            return name().toLowerCase(Locale.ENGLISH);
        }

        public String getTag() {
            return getActionId();
        }

        private String name;
        private String icon;

    };

    private final TYPE type;

    public MeshSequenceAction(TYPE type) {
        super(type.getActionId(), CsAction.ActionType.BUTTON, type.getDisplayName(),
                new CsIcon(type.getIconFile()), type.getDisplayName(), new KeyboardAccelerator[]{});
        this.type = type;
        // Fixed to MESH_SEQUENCE, so doAction can cast the context object to MeshSequence.
        setContextType(ContextType.MESH_SEQUENCE);
    }

    protected void doAction() {
        FeatureViewManager fvm = getMphDesktop().getFeatureViewManager();
        MeshSequence sequence = (MeshSequence)getContextObject();
        IFeatureDataProvider fp = getMphDesktop().getDesktopDataModel().getFeatureDataProvider(sequence);
        switch (type) {
            case MESH_STATISTICS:
                fvm.discardView();
                // The statistics selection is prepared before the view opens, so the view starts
                // with it.
                prepareSelection(sequence.stat(), sequence.stat().selection());
                fvm.updateSelectionOnShowView(sequence.stat());
                // Selection-handler updates are suppressed while the view is built; the finally
                // block turns them back on even if showNewView throws.
                getMphDesktop().getSelectionManager(getMphDesktop().getMainAxisTargetAxis()).getSelectionHandler().setUpdateSuppressed(true);
                try {
                    fvm.showNewView(
                            new ContextInfo(sequence,
                            ContextInfo.Type.MESH_STATISTICS,
                            getMphDesktop(), getMphDesktop().getDesktopDataModel()), fp);
                    
                    FeatureViewInfo featureViewInfo = fvm.getCurrentView();
                    if (featureViewInfo != null) {
                        featureViewInfo.setFocusToFirst();
                    }
                } finally {
                    getMphDesktop().getSelectionManager(getMphDesktop().getMainAxisTargetAxis()).getSelectionHandler().setUpdateSuppressed(false);
                }
                break;
            case MESH_RIBBON_STATISTICS:
                // This is a version of the statistics action intended to be called from the
                // Ribbon. If the selection is empty, the Geometry entity level is set to mesh level
                // and all entities are selected.
                // Mesh size information is written to the log.
                MphDesktopWindow w = getMphDesktop();
                // Get the Geometry entity level.
                int gDim = w.getGuiModelInfo(w.getMainAxisTargetAxis()).getEntityDim();
                // Get the selection manager.
                SelectionManager sm = (SelectionManager)w.getSelectionManager(w.getMainAxisTargetAxis());
                // Get the selection model.
                SelectionModel selectionModel = sm.getSelectionModel();
                // Without a selection model the selection is empty, which later means select-all;
                // the indices are shifted by IntArrays.offset with 1 before any comparison with
                // the statistics selection.
                int[] gIdxs = selectionModel != null ? selectionModel.getSelection(gDim) : new int[0];
                gIdxs = IntArrays.offset(gIdxs, 1);

                MeshSequence meshSequence = (MeshSequence)getContextObject();
                int spaceDim = meshSequence.getSDim();
                MeshStatistics meshStatistics = meshSequence.stat();
                // Save the current quality measure.
                String savedQualityMeasure =  meshStatistics.getQualityMeasure();
                // Check if user explicitly chose a quality measure in statistics dialog.
                boolean alreadyForced = meshStatistics.hasQualityMeasureBeenForced();
                // To minimize changes to the meshStatistics, we change the quality measure here only if necessary.
                if (!"skewness".equals(savedQualityMeasure)) {
                    // The log always reports skewness; the measure is only set when it differs, to
                    // keep changes to the statistics small.
                    meshStatistics.setQualityMeasure("skewness");
                }
                // Save the current statistics selection in case we have to modify it.
                int[] selDim = meshStatistics.selection().dimension();
                // The old entity list is saved only when exactly one dimension is selected;
                // otherwise it is empty.
                int[] gIdxsOld = selDim.length == 1 ? meshStatistics.selection().entities(selDim[0]) : new int[0];
                String s = null;
                // An empty mesh skips all selection changes and logs only the empty-mesh message
                // key.
                if (meshStatistics.isEmpty()) {
                    // Do nothing if the mesh is empty.
                    s = "The_mesh_is_empty";
                } else {
                    // If we have some entities use them.
                    boolean selectAll = gIdxs.length == 0;
                    String entityText = null;
                    if (selectAll) {
                        meshStatistics.selection().allGeom();
                        entityText = "Mesh";
                    } else {
                        int[] gDims = meshStatistics.selection().dimension();
                        // Dimension and entities are changed only when they differ from the
                        // current statistics selection.
                        if (!(gDims.length == 1 && gDims[0] == gDim)) {
                            meshStatistics.selection().geom(gDim);
                        }
                        if (!Arrays.equals(meshStatistics.selection().entities(gDim), gIdxs)) {
                            meshStatistics.selection().set(gIdxs);
                        }
                        boolean singleEntity = gIdxs.length == 1;
                        // "all" means the selection size equals the geometry's entity count at
                        // that dimension.
                        boolean all = gIdxs.length == meshSequence.getGeom().getNEntities()[gDim];
                        
                        // Builds a message key with '#'-separated arguments. Example: a single
                        // face 3 in a 3D model gives "Mesh_on_X_Y#" plus the localized "face" and
                        // "#3".
                        entityText = "Mesh_on_" + (singleEntity? "X_Y#" : all ? "all_X#" : "selected_X#");
                        // The top dimension is called domain unless the space is 1D, where gDim 1
                        // counts as an edge; otherwise 2 is face, 1 is edge and anything else is
                        // point. A plural "s" is added for more than one entity.
                        String gDimKey = gDim == spaceDim && spaceDim != 1 ? "domain" : 
                                            (gDim == 2 ? "face" :(gDim == 1 ? "edge" : "point"));
                        if (!singleEntity) {
                            gDimKey += "s";
                        }
                        
                        String gDimText = FlLocale.getString(gDimKey);
                        entityText += gDimText;
                        
                        if (singleEntity) {
                            entityText += "#" + gIdxs[0];
                        }
                    }
                    
                    // Write quality info for a whole 2D or 3D mesh or for a selection of faces or domains.
                    boolean showQual = (selectAll && spaceDim > 1) || gDim > 1;
                    
                    // Without elements, fall back to lower dimensions.
                    int sum = meshStatistics.getNumElem();
                    // For select-all with no elements, lower dimensions are tried in turn, each
                    // fully selected, until elements appear or dim reaches 0. Example: a 3D space
                    // with no volume elements but face elements stops at dim 2 and keeps quality;
                    // stopping at 1 or 0 drops it.
                    if (sum == 0 && selectAll) {
                        int dim = spaceDim;
                        while (sum == 0 && dim > 0) {
                            --dim;
                            meshStatistics.selection().geom(dim).all();
                            sum = meshStatistics.getNumElem();
                        }
                        // No quality info for edge or point elements.
                        if (dim < 2) {
                            showQual = false;
                        }
                    }
                    // The singular key is used for exactly one element; zero and other counts use
                    // the plural key, with the count as the last argument.
                    s = sum == 1 ? "X_consists_of_1_element_Y#" + FlLocale.getString(entityText) :
                                "X_consists_of_Y_elements_Z#" + FlLocale.getString(entityText) + "#" + sum;
                    
                    if (showQual) {
                        String qualityString = FlLocale.getString("Minimum_quality_X_average_quality_Y#"
                                + meshStatistics.getMinQuality() + "#" + meshStatistics.getMeanQuality());
                        s += "#" + qualityString;
                    } else {
                        // The trailing '#' gives the message an empty quality argument, so it has
                        // the same shape as the quality case.
                        s += "#";
                    }
                }
                // Send the entity size info to the log.
                w.appendLogMessage(s);
                // Restore the current quality measure if necessary.
                if (alreadyForced && !"skewness".equals(savedQualityMeasure)) {
                    meshStatistics.setQualityMeasure(savedQualityMeasure);
                }
                // Only when the statistics GUI is showing is the selection put back, by dimension
                // and entities, to match what the view expects.
                if (meshStatistics.getGUIShown()) {
                    // If we modify the statistics selection, restore it if not compatible with current view.
                    int[] selDimNew = meshStatistics.selection().dimension();
                    if (meshStatistics.selection().isAllgeom() && selDim.length != selDimNew.length) {
                        meshStatistics.selection().allGeom();
                    } else if (selDim[0] != selDimNew[0]) {
                        meshStatistics.selection().geom(selDim[0]);
                        meshStatistics.selection().set(gIdxsOld);
                    } else if (!Arrays.equals(gIdxsOld, gIdxs)) {
                        meshStatistics.selection().set(gIdxsOld);
                    }
                }
                
                break;
            case MESH_EXPORT:
                fvm.discardView();
                fvm.showNewView(
                        new ContextInfo(sequence,
                        ContextInfo.Type.MESH_EXPORT,
                        getMphDesktop(), getMphDesktop().getDesktopDataModel()), fp);
                
                FeatureViewInfo featureViewInfo = fvm.getCurrentView();
                if (featureViewInfo != null) {
                    featureViewInfo.setFocusToFirst();
                }
                break;
            case MESH_DISCONNECT_STUDY:
                // After the study link is changed, the default view is reopened for the same
                // sequence.
                sequence.adaptationStudyFeature("");
                fvm.discardView();
                fvm.showNewView(
                        new ContextInfo(sequence,
                        ContextInfo.Type.DEFAULT,
                        getMphDesktop(), getMphDesktop().getDesktopDataModel()), fp);

                FeatureViewInfo fvi = fvm.getCurrentView();
                if (fvi != null){
                    fvi.setFocusToFirst();
                }

                break;
            default:
                throw new RuntimeException("Unkown type");
        }
    }

    @Override
    public UndoType getActionUndoType() {
        // Disconnecting changes the model and is undoable; the other types only open views or
        // write to the log.
        if (type == TYPE.MESH_DISCONNECT_STUDY) {
            return UndoType.UNDOABLE;
        }else {
            return UndoType.NO_UNDO;
        }
    }

    @Override
    public ActionSize getPreferredSize() {
        if (type.equals(TYPE.MESH_EXPORT)) {
            return ActionSize.LARGE;
        }
        return ActionSize.SMALL;
    }

    @Override
    public TooltipMode getTooltipMode() {
        // Both statistics variants and export set an explicit mode; any other type falls back to
        // the superclass.
        switch (type) {
            case MESH_STATISTICS:
            case MESH_DISCONNECT_STUDY:
                return TooltipMode.ENHANCED;
            case MESH_RIBBON_STATISTICS:
            case MESH_EXPORT:
                return TooltipMode.SIMPLE;
            default:
                return super.getTooltipMode();
        }
    }

}
