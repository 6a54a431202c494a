/*
 * Measures the geometry or selection in the main view and writes localized result text to the
 * desktop window's log. doAction branches on the view type of the main axis. Draw view goes
 * through measureSelection and logSelectionMeasure, which fill the sequence's GeomMeasure
 * selection from the selection manager. Sketch view hands off to the view's sketch measure action.
 * Any other view goes through measureGeometry, which fills the MeshSelection of the final
 * measurement from the selection model. Both paths read back counts, coordinates, distances or
 * volumes, build the log line by chaining the describe helpers, and end with a rebuild warning
 * when a feature in range is not built.
 */
package com.zentaria.guigeommesh.geom.actions;

import com.zentaria.guigeommesh.geom.gui.GeomMeasureFeatureGroup;
import com.zentaria.guigeommesh.geom.gui.GeomMeshStatisticsFeatureGroup;
import com.zentaria.guigraphics.GuiModelInfo;
import com.zentaria.guigraphics.selection.SelectionLevel;
import com.zentaria.guigraphics.selection.SelectionManager;
import com.zentaria.guigraphics.selection.SelectionModel;
import com.zentaria.guigraphics.views.MainAxisView;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.actions.MphContextAction;
import com.zentaria.model.dbimodel.GeomFeature;
import com.zentaria.model.dbimodel.GeomFeatureList;
import com.zentaria.model.dbimodel.GeomMeasure;
import com.zentaria.model.dbimodel.GeomMeasureFinal;
import com.zentaria.model.dbimodel.GeomObject;
import com.zentaria.model.dbimodel.GeomObjectSelection;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.model.dbimodel.MeshSelection;
import com.zentaria.model.edit.util.GuiInfo;
import com.zentaria.nativeutil.preferences.Preferences;
import com.zentaria.renderer.server.canvas.DrawSketchActionType;
import com.zentaria.util.classes.UndoType;
import com.zentaria.util.exceptions.FlException;
import com.zentaria.util.license.LicenseCheck;
import com.zentaria.util.methods.ArrayUtil;
import com.zentaria.util.methods.FlLocale;
import com.zentaria.util.methods.FlNumberUtil;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsAction;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class GeomMeasureAction extends GeomSequenceAction2 {
   /**
    * Registered action names; the constructor passes the matching literal for the large or small
    * variant.
    */
   public static final String ACTION_NAME = "geommeasureaction";
   public static final String SMALL_ACTION_NAME = "geommeasureaction_small";
   /**
    * Set once by the constructor; only getPreferredSize reads it.
    */
   private boolean large = false;

   public GeomMeasureAction(boolean isLarge) {
      super(isLarge?"geommeasureaction":"geommeasureaction_small", CsAction.ActionType.BUTTON, "Measure", new CsIcon("geom_measurements.png"), "Measure");
      this.large = isLarge;
   }

    /**
     * The view type of the main axis target picks the path: selection measure in draw view, the
     * view's own measure action in sketch view, and final-geometry measure in any other view.
     */
    protected void doAction() {
        MphDesktopWindow mainWindow = getDesktopWindow();
        String targetAxis = mainWindow.getMainAxisTargetAxis();
        GuiInfo.GuiViewType viewType = mainWindow.getGuiModelInfo(targetAxis).getViewType();

        try {
            if (viewType == GuiInfo.GuiViewType.DRAW) {
                measureSelection();
            } else if (viewType == GuiInfo.GuiViewType.DRAWSKETCH) {
                ((MainAxisView)mainWindow.getMainAxisViewFromTargetAxis(targetAxis)).runDrawSketchAction(DrawSketchActionType.Measure);
            } else {
                measureGeometry();
            }
        } catch (FlException e) {
            // A cancel during measuring arrives as an FlException with this message, which ends
            // the action quietly; any other FlException is rethrown to the caller.
            if (!e.getMessage().equals("Cancel_button_clicked_while_measuring")) {
                throw e;
            }
        }

    }

    /**
     * Measures on the final geometry: takes the entity dimension and selection of the active view,
     * loads them into the final measurement's MeshSelection, then reads the results back and logs
     * them by dimension.
     */
    private void measureGeometry() {
        MphDesktopWindow mainWindow = getDesktopWindow();
        GeomSequence geomSeq = MphContextAction.getGeomSequence(mainWindow);
        if (geomSeq == null) {
            return;
        }

        String geomTagName = geomSeq.tag();
        int spatDim = geomSeq.getSDim();
        GeomMeasureFinal measureFinal = geomSeq.measureFinal();
        MeshSelection measSel = measureFinal.selection();
        GuiModelInfo guiInfo = mainWindow.getGuiModelInfo(mainWindow.getMainAxisTargetAxis());
        int dim = guiInfo.getEntityDim();
        SelectionModel selectionModel = mainWindow.getSelectionManager(mainWindow.getMainAxisTargetAxis()).getSelectionModel();
        int[] entityTags;
        // Without a selection model or with a dim of -1 the tag list stays empty, and the whole
        // geometry is measured below.
        if (selectionModel != null && dim != -1) {
            entityTags = selectionModel.getSelectedEntities(dim);
            if (entityTags.length == 0) {
                // Highlighted entities are used only when nothing is selected at that dimension.
                entityTags = selectionModel.getHighlightedEntities(dim);
            }

            // selection indices are zero-based, entity numbers start at 1
            entityTags = ArrayUtil.addToEach(entityTags, 1);
        } else {
            entityTags = new int[0];
        }

        // Zero here means nothing was picked, which switches both the selection and the log text
        // to the whole-geometry form.
        int nValidTags = entityTags.length;
        String meshName = "";
        // The mesh tag is used only in mesh view with a mesh present, and then only when either
        // the sequence is defined by a mesh that is not finalized, or the geometry entity counts
        // differ from the mesh entity counts; in every other case the empty name is used.
        if (guiInfo.getViewType() == GuiInfo.GuiViewType.MESH && guiInfo.getMesh() != null && (geomSeq.isDefinedByMesh() && !guiInfo.getMesh().isFinalized() || !Arrays.equals(geomSeq.getNEntities(), geomSeq.getNEntitiesMesh()))) {
            meshName = guiInfo.getMesh().tag();
        }

        // The mesh name on the selection is written only when it differs from the current one.
        if (!meshName.equals(measSel.mesh())) {
            measSel.mesh(meshName);
        }

        // Picked entities are set at their dimension; with none picked the whole geometry is
        // selected, and only entity counts are logged below.
        if (nValidTags > 0) {
            measSel.geom(geomTagName, dim).set(entityTags);
        } else {
            measSel.geom(geomTagName).allGeom();
        }

        String textStr;
        String unitStr;
        String text;
        if (nValidTags == 0) {
            // The "#" prefix opens the log line, and describeCounts appends one count per
            // dimension from highest to lowest.
            textStr = describeCounts(spatDim, measureFinal.getNEntities(), "#");
            // The representation note is added only for 3D sequences when a CAD license is
            // present.
            boolean writeGeometryReps = spatDim == 3 && LicenseCheck.hasCadLicense();
            if (writeGeometryReps) {
                boolean hasCAD = geomSeq.hasCadRep();
                String geomRepTag = hasCAD?"CAD_object":"ZENTARIA_object";
                textStr = textStr + "  " + FlLocale.getString("Geometry_representation") + ": " + FlLocale.getString(geomRepTag) + ".";
            }

            mainWindow.appendLogMessage(textStr);
        } else {
            // With unit systems off the unit is empty, and appendUnitExponent then drops the
            // bracketed unit from every value.
            unitStr = geomSeq.getConverter().useUnitSystems()?geomSeq.lengthUnit():"";
            // Entity numbers read back from the selection, one-based, in the order the selection
            // returns them; they are used for the labels below.
            int[] vertices = measSel.entities(dim);
            switch(dim) {
            case 0:
                // Zero vertices log nothing, one logs its coordinates, two log distance and
                // average coordinates, and three or more log only the average coordinates.
                switch(measureFinal.getNumSelectedVtx()) {
                case 0:
                    break;
                case 1:
                    double[] coord = measureFinal.getVtxCoord();
                    text = Integer.toString(vertices[0]);
                    mainWindow.appendLogMessage(describeVertexPoint(spatDim, coord, text, unitStr));
                    break;
                case 2:
                    double[] d = measureFinal.getVtxDistance();
                    String vertexStr1 = Integer.toString(vertices[0]);
                    String vertexStr2 = Integer.toString(vertices[1]);
                    String distStr = describeDistance(spatDim, d, vertexStr1, vertexStr2, unitStr);
                    textStr = distStr + " ";
                    textStr = textStr + describeAverageCoordinates(spatDim, measureFinal.getVtxCoord(), unitStr);
                    String finalStr;
                    finalStr = describeEntities(spatDim, dim, null, measSel, textStr);
                    mainWindow.appendLogMessage(finalStr);
                    break;
                default:
                    // describeAverageCoordinates adds no "#" of its own, unlike describeDistance,
                    // so the prefix is supplied here.
                    textStr = "#";
                    textStr = textStr + describeAverageCoordinates(spatDim, measureFinal.getVtxCoord(), unitStr);
                    textStr = describeEntities(spatDim, dim, null, measSel, textStr);
                    mainWindow.appendLogMessage(textStr);
                }
                break;
            case 1:
            case 2:
            case 3:
                double volume = measureFinal.getVolume();
                // Starts true only for edges and stays true only if every selected edge is linear;
                // it is passed on as the trailing-zeros flag, so lengths of straight edges get at
                // least 10 digits. Example: edges 2 and 5 with isLinear[1] and isLinear[4] both
                // true keep it true.
                boolean lengthsNeedTotal = dim == 1;
                if (dim == 1) {
                    boolean[] isLinear = geomSeq.info().getEntityLinear(1);
                    int j = 0;

                    while(j < vertices.length) {
                        // Entity numbers are one-based, hence the minus one; a number past the end
                        // of the linearity array counts as not linear and stops the scan.
                        if (vertices[j] <= isLinear.length && isLinear[vertices[j] - 1]) {
                            ++j;
                        } else {
                            lengthsNeedTotal = false;
                            break;
                        }
                    }
                }

                textStr = describeVolume(spatDim, dim, volume, unitStr, "", lengthsNeedTotal);
                // The boundary measure is added only when the entities have the full space
                // dimension and that dimension is above one, e.g. domains in 3D; its unit exponent
                // is one less than dim.
                if (spatDim == dim && spatDim > 1) {
                    double bndVolume = measureFinal.getBoundaryVolume();
                    textStr = describeBoundaryVolume(spatDim, dim, bndVolume, unitStr, textStr);
                }

                text = describeEntities(spatDim, dim, null, measSel, textStr);
                mainWindow.appendLogMessage(text);
            }
        }

        // true makes the check cover every feature in the sequence, since the final geometry is
        // measured.
        textStr = checkRebuildWarning(geomSeq, true);
        if (textStr.length() > 0) {
            mainWindow.appendLogMessage(textStr);
        }

    }

    /**
     * Draw-view measure: gathers either whole objects or entities from the selection manager at
     * the current selection level, falling back to highlighted items when nothing is selected, and
     * passes names and per-object entity arrays on for logging.
     */
    private void measureSelection() {
        MphDesktopWindow mainWindow = getDesktopWindow();
        SelectionManager selectionMgr = mainWindow.getSelectionManager(mainWindow.getMainAxisTargetAxis());
        SelectionLevel selLevel = mainWindow.getGuiModelInfo(mainWindow.getMainAxisTargetAxis()).getSelectionLevel();
        int entLevel = selLevel.getDim();
        String[] onames = new String[0];
        int[][] entities = new int[0][];
        GeomObjectSelection.SelectionInfo selInfo;
        int[] selList;
        // At object level only object names are collected; entities stays empty, so the objects
        // are selected whole.
        if (selLevel == SelectionLevel.OBJECT) {
            selList = selectionMgr.getSelectedObjects();
            if (selList.length == 0) {
                selList = selectionMgr.getHighlightedObjects();
            }

            onames = selectionMgr.getObjectNames(selList);
        } else {
            List selectables = selectionMgr.getSelectedEntities(entLevel);
            if (selectables.size() == 0) {
                selectables = selectionMgr.getHighlightedEntities(entLevel);
            }

            // When nothing is selected or highlighted, onames stays empty, which
            // logSelectionMeasure treats as measuring everything up to the current feature.
            if (selectables.size() > 0) {
                selInfo = selectionMgr.getSelectionInfo(selectables);
                onames = selInfo.onames;
                entities = selInfo.entities;
            }
        }

        logSelectionMeasure(mainWindow, onames, entities, selLevel);
    }

    /**
     * Loads the names and entity arrays into the GeomMeasure selection of the sequence, then logs
     * results for the selection level. Empty onames means all objects up to the current feature.
     * Names without entity arrays mean those objects whole. Otherwise each name is paired with its
     * entity array.
     */
    public static void logSelectionMeasure(MphDesktopWindow mainWindow, String[] onames, int[][] selections, SelectionLevel selLevel) {
        GeomSequence geomSeq = MphContextAction.getGeomSequence(mainWindow);
        if (geomSeq == null) {
            return;
        }

        int spatDim = geomSeq.getSDim();
        GeomMeasure gMeasure = geomSeq.measure();
        GeomObjectSelection gSelection = gMeasure.selection();
        int entLevel = selLevel.getDim();
        boolean measureAll = false;
        // A negative dimension marks a level without entities; the selection is re-initialized at
        // the entity level only when the dimension is 0 or more.
        if (entLevel >= 0) {
            gSelection.init(entLevel);
        }

        String textStr;
        if (onames.length == 0) {
            measureAll = true;
            String[] objectTags = getObjectTagsUpToCurrent(geomSeq);
            if (entLevel >= 0) {
                // Two or more tags use the array form of all and a single tag the single form;
                // with no current feature there are no tags, and nothing is added at entity level.
                if (objectTags.length > 1) {
                    gSelection.all(objectTags);
                } else if (objectTags.length == 1) {
                    gSelection.all(objectTags[0]);
                }
            } else {
                // At a level without entities, whole objects are selected by tag.
                gSelection.init().set(objectTags);
            }
        } else if (selections.length == 0) {
            gSelection.init().set(onames);
        } else {
            // Each name is paired with the entity array at the same index in selections.
            gSelection.setNiceLog(onames, selections);
        }

        // Object level logs entity counts, and only when the selection holds at least one object;
        // entity levels log measured values instead.
        if (selLevel == SelectionLevel.OBJECT) {
            List geomObjects = gSelection.getGeomObjects();
            if (geomObjects.size() > 0) {
                textStr = describeCounts(spatDim, gMeasure.getNEntities(), "#");
                boolean writeGeometryReps = spatDim == 3 && LicenseCheck.hasCadLicense();
                if (writeGeometryReps) {
                    // Each object is counted once, either as having a CAD representation or not,
                    // and only non-zero counts are written.
                    int zentariaCount = 0;
                    int cadCount = 0;
                    Iterator itr = geomObjects.iterator();

                    while(itr.hasNext()) {
                        GeomObject geomObj = (GeomObject)itr.next();
                        if (geomObj.hasCadRep()) {
                            ++cadCount;
                        } else {
                            ++zentariaCount;
                        }
                    }

                    if (zentariaCount > 0) {
                        textStr = textStr + "  " + FlLocale.getString("ZENTARIA_objects") + ": " + Integer.toString(zentariaCount) + ".";
                    }

                    if (cadCount > 0) {
                        textStr = textStr + "  " + FlLocale.getString("CAD_objects") + ": " + Integer.toString(cadCount) + ".";
                    }
                }

                mainWindow.appendLogMessage(textStr);
            }
        } else {
            String lengthUnitStr = geomSeq.getConverter().useUnitSystems()?geomSeq.lengthUnit():"";
            switch(entLevel) {
            case 0:
                textStr = describeVertexMeasure(spatDim, gMeasure, selLevel, measureAll, lengthUnitStr);
                // Empty text is not logged.
                if (!textStr.equals("")) {
                    mainWindow.appendLogMessage(textStr);
                }
                break;
            case 1:
            case 2:
            case 3:
                textStr = describeEntityMeasure(spatDim, gMeasure, selLevel, measureAll, lengthUnitStr);
                mainWindow.appendLogMessage(textStr);
            }
        }

        // false limits the check to features up to the current one, matching the objects measured
        // here.
        textStr = checkRebuildWarning(geomSeq, false);
        if (textStr.length() > 0) {
            mainWindow.appendLogMessage(textStr);
        }

    }

    /**
     * Builds the vertex log text. With measureAll it gives only the vertex count. Otherwise the
     * number of selected vertices picks coordinates, distance, or average coordinates, with each
     * vertex labeled as its number followed by the object label in parentheses.
     */
    private static String describeVertexMeasure(int spatDim, GeomMeasure gMeasure, SelectionLevel selLevel, boolean measureAll, String lengthUnitStr) {
        GeomObjectSelection gSelection = gMeasure.selection();
        List geomObjects = gSelection.getGeomObjects();
        int nVertices = gMeasure.getNumSelectedVtx();
        String logText = "";
        int[] vertexTags;
        int j;
        if (measureAll) {
            logText = "#" + FlLocale.getString(GeomMeshStatisticsFeatureGroup.dimDescription(spatDim, 0) + "s") + ": " + Integer.toString(nVertices) + ".";
        } else {
            int nVertexPairs;
            switch(nVertices) {
            case 1:
                double[] coord = gMeasure.getVtxCoord();
                GeomObject geomObj = (GeomObject)geomObjects.get(0);
                String geomTag = geomObj.getLabel();
                vertexTags = gSelection.entities(geomTag, 0);
                // The first selected vertex number of that object becomes the point label, e.g.
                // vertex 3 of r1 gives "3 (r1)".
                nVertexPairs = vertexTags[0];
                String pointLabel = Integer.toString(nVertexPairs) + " (" + geomTag + ")";
                logText = describeVertexPoint(spatDim, coord, pointLabel, lengthUnitStr);
                break;
            case 2:
                double[] d = gMeasure.getVtxDistance();
                GeomObject geomObj1 = (GeomObject)geomObjects.get(0);
                GeomObject geomObj2 = geomObjects.size() == 1?geomObj1:(GeomObject)geomObjects.get(1);
                String geomTag1 = geomObj1.getLabel();
                String geomTag2 = geomObj2.getLabel();
                int[] vertexTags1 = gSelection.getEntities(geomObj1);
                int[] vertexTags2 = geomObjects.size() == 1?gSelection.getEntities(geomObj2):gSelection.getEntities(geomObj2);
                j = vertexTags1[0];
                // When both vertices lie in one object the second label takes that object's second
                // entity; otherwise it takes the first entity of the second object. Example:
                // vertices 3 and 7 of r1 give "3 (r1)" and "7 (r1)".
                int nVertexPairs2 = geomObjects.size() == 1?vertexTags2[1]:vertexTags2[0];
                String vertexStr1 = Integer.toString(j) + " (" + geomTag1 + ")";
                String vertexStr2 = Integer.toString(nVertexPairs2) + " (" + geomTag2 + ")";
                logText = describeDistance(spatDim, d, vertexStr1, vertexStr2, lengthUnitStr);
                logText = logText + " ";
                logText = logText + describeAverageCoordinates(spatDim, gMeasure.getVtxCoord(), lengthUnitStr);
                logText = describeEntities(spatDim, selLevel.getDim(), gSelection, (MeshSelection)null, logText);
                break;
            default:
                // Three or more vertices: average coordinates only, with the "#" prefix added
                // here.
                logText = "#" + describeAverageCoordinates(spatDim, gMeasure.getVtxCoord(), lengthUnitStr);
                logText = describeEntities(spatDim, selLevel.getDim(), gSelection, (MeshSelection)null, logText);
            }
        }

        return logText;
    }

    /**
     * Builds the log text for edges, faces or domains. It returns an empty string when no objects
     * are selected. Otherwise it adds up the entity counts over all objects and checks edge
     * linearity to choose the number format. It then adds the boundary measure when the level has
     * the full space dimension.
     */
    private static String describeEntityMeasure(int spatDim, GeomMeasure gMeasure, SelectionLevel selLevel, boolean measureAll, String lengthUnitStr) {
        GeomObjectSelection gSelection = gMeasure.selection();
        List geomObjects = gSelection.getGeomObjects();
        if (geomObjects.isEmpty()) {
            return "";
        }

        int nEntities = 0;
        boolean allEntitiesAreEdges = selLevel.isEdge();

        GeomObject geomObj;
        int[] entities;
        for(int i = 0; i < geomObjects.size(); ++i) {
            geomObj = (GeomObject)geomObjects.get(i);
            entities = gSelection.getEntities(geomObj);
            nEntities += entities.length;
            // Once any edge is found not linear, later objects skip the linearity scan.
            if (selLevel.isEdge() && allEntitiesAreEdges) {
                boolean[] isLinear = geomObj.info().getEntityLinear(1);

                for(int j = 0; j < entities.length; ++j) {
                    // Entity numbers are one-based; isLinear is indexed from zero.
                    if (!isLinear[entities[j] - 1]) {
                        allEntitiesAreEdges = false;
                        break;
                    }
                }
            }
        }

        String volumeText = describeVolume(spatDim, selLevel.getDim(), gMeasure.getVolume(), lengthUnitStr, "", allEntitiesAreEdges);
        if (spatDim == selLevel.getDim() && spatDim > 1) {
            double boundaryVolume = gMeasure.getBoundaryVolume();
            volumeText = describeBoundaryVolume(spatDim, selLevel.getDim(), boundaryVolume, lengthUnitStr, volumeText);
        }

        String logText;
        // Measuring everything logs the total entity count instead of listing every entity number.
        if (measureAll) {
            logText = volumeText + ". ";
            logText = logText + FlLocale.getString(GeomMeshStatisticsFeatureGroup.dimDescription(spatDim, selLevel.getDim()) + "s") + ": " + Integer.toString(nEntities) + ".";
        } else {
            logText = describeEntities(spatDim, selLevel.getDim(), gSelection, (MeshSelection)null, volumeText);
        }

        return logText;
    }

    /**
     * Tags of the objects the sequence has built up to its current feature, in the order returned;
     * empty when there is no current feature.
     */
    private static String[] getObjectTagsUpToCurrent(GeomSequence geomSeq) {
        GeomFeature current = geomSeq.getCurrent();
        String[] objectTags;
        if (current != null) {
            GeomObject[] objects = geomSeq.getObjectsUpToFeature(current.tag());
            objectTags = new String[objects.length];

            for(int i = 0; i < objects.length; ++i) {
                objectTags[i] = objects[i].tag();
            }
        } else {
            objectTags = new String[0];
        }

        return objectTags;
    }

    /**
     * Appends a localized count per dimension, highest dimension first, each ending in "." and
     * separated by two spaces; nEntities is indexed by dimension. Example: spatDim 2 with counts
     * {4, 4, 1} appends 1, then 4, then 4. A spatDim other than 1, 2 or 3 returns logText
     * unchanged.
     */
    protected static String describeCounts(int spatDim, int[] nEntities, String logText) {
        String entityName;
        switch(spatDim) {
        case 1:
            entityName = GeomMeshStatisticsFeatureGroup.dimDescription(spatDim, 1);
            logText = logText + FlLocale.getString(entityName + "s") + ": " + Integer.toString(nEntities[1]) + ".";
            entityName = GeomMeshStatisticsFeatureGroup.dimDescription(spatDim, 0);
            logText = logText + "  " + FlLocale.getString(entityName + "s") + ": " + Integer.toString(nEntities[0]) + ".";
            break;
        case 2:
            entityName = GeomMeshStatisticsFeatureGroup.dimDescription(spatDim, 2);
            logText = logText + FlLocale.getString(entityName + "s") + ": " + Integer.toString(nEntities[2]) + ".";
            entityName = GeomMeshStatisticsFeatureGroup.dimDescription(spatDim, 1);
            logText = logText + "  " + FlLocale.getString(entityName + "s") + ": " + Integer.toString(nEntities[1]) + ".";
            entityName = GeomMeshStatisticsFeatureGroup.dimDescription(spatDim, 0);
            logText = logText + "  " + FlLocale.getString(entityName + "s") + ": " + Integer.toString(nEntities[0]) + ".";
            break;
        case 3:
            entityName = GeomMeshStatisticsFeatureGroup.dimDescription(spatDim, 3);
            logText = logText + FlLocale.getString(entityName + "s") + ": " + Integer.toString(nEntities[3]) + ".";
            entityName = GeomMeshStatisticsFeatureGroup.dimDescription(spatDim, 2);
            logText = logText + "  " + FlLocale.getString(entityName + "s") + ": " + Integer.toString(nEntities[2]) + ".";
            entityName = GeomMeshStatisticsFeatureGroup.dimDescription(spatDim, 1);
            logText = logText + "  " + FlLocale.getString(entityName + "s") + ": " + Integer.toString(nEntities[1]) + ".";
            entityName = GeomMeshStatisticsFeatureGroup.dimDescription(spatDim, 0);
            logText = logText + "  " + FlLocale.getString(entityName + "s") + ": " + Integer.toString(nEntities[0]) + ".";
        }

        return logText;
    }

    /**
     * Digit count comes from the general output precision preference; with the flag set it is
     * raised to at least 10, e.g. a preference of 5 becomes 10 and 12 stays 12.
     */
    public static String formatNumber(double val, boolean removeTrailingZeros) {
        int nDigits = Preferences.getInstance().getIntegerPreference("general.precision.output");
        if (removeTrailingZeros && nDigits < 10) {
            nDigits = 10;
        }

        String valueStr = FlNumberUtil.format(val, nDigits, 1.0E-50D);
        return valueStr;
    }

    /**
     * Coordinates take spatDim components, comma separated and followed by the bracketed length
     * unit, then the point label, e.g. "(x, y) [m].  Point: 3 (r1)." in 2D.
     */
    protected static String describeVertexPoint(int spatDim, double[] coord, String pointLabel, String lengthUnitStr) {
        lengthUnitStr = appendUnitExponent(lengthUnitStr, 1);
        StringBuilder logText = new StringBuilder();
        logText.append("#" + FlLocale.getString("Coordinates") + ": (");

        for(int i = 0; i < spatDim; ++i) {
            logText.append(formatNumber(coord[i], true));
            if (i != spatDim - 1) {
                logText.append(", ");
            }
        }

        logText.append(") " + lengthUnitStr + ".  " + FlLocale.getString("Point") + ": " + pointLabel + ".");
        return logText.toString();
    }

    /**
     * Produces no "#" prefix and no closing period; callers prepend and append as needed.
     */
    protected static String describeAverageCoordinates(int spatDim, double[] coord, String lengthUnitStr) {
        lengthUnitStr = appendUnitExponent(lengthUnitStr, 1);
        StringBuilder logText = new StringBuilder();
        logText.append(FlLocale.getString("Average_coordinates") + ": (");

        for(int i = 0; i < spatDim; ++i) {
            logText.append(formatNumber(coord[i], true));
            if (i != spatDim - 1) {
                logText.append(", ");
            }
        }

        logText.append(") " + lengthUnitStr);
        return logText.toString();
    }

    /**
     * d[0] is the distance and d[1] to d[spatDim] its components; in 1D only the distance is
     * written.
     */
    protected static String describeDistance(int spatDim, double[] d, String pointLabel1, String pointLabel2, String lengthUnitStr) {
        lengthUnitStr = appendUnitExponent(lengthUnitStr, 1);
        StringBuilder logText = new StringBuilder();
        logText.append("#" + FlLocale.getString("Distance") + ": " + formatNumber(d[0], true) + " " + lengthUnitStr);
        if (spatDim > 1) {
            logText.append(", (");

            for(int i = 0; i < spatDim; ++i) {
                logText.append(formatNumber(d[i + 1], true));
                if (i != spatDim - 1) {
                    logText.append(", ");
                }
            }

            logText.append(") " + lengthUnitStr);
        }

        // Both point labels are embedded in the localization key, separated by '#'.
        logText.append(".  " + FlLocale.getString("Point_n1_to_n2#" + pointLabel1 + "#" + pointLabel2) + ".");
        return logText.toString();
    }

    /**
     * The logText argument is replaced, not appended to. The unit exponent equals dim, so lengths,
     * areas and volumes get unit, unit^2 and unit^3. The flag only changes the digit count through
     * formatNumber.
     */
    protected static String describeVolume(int spatDim, int dim, double volume, String lengthUnitStr, String logText, boolean allEntitiesAreEdges) {
        String volumeStr = formatNumber(volume, allEntitiesAreEdges);
        String descriptionName = GeomMeasureFeatureGroup.volumeDescription(spatDim, dim);
        logText = "#" + FlLocale.getString(descriptionName) + ": " + volumeStr + " " + appendUnitExponent(lengthUnitStr, dim);
        return logText;
    }

    /**
     * Appends after ".  " with the unit exponent reduced by one, e.g. dim 3 with "m" gives
     * "[m^2]"; this number never takes the raised digit count.
     */
    protected static String describeBoundaryVolume(int spatDim, int dim, double bndVolume, String lengthUnitStr, String logText) {
        String bndVolumeStr = formatNumber(bndVolume, false);
        String descriptionName = GeomMeasureFeatureGroup.bndVolumeDescription(spatDim);
        logText = logText + ".  " + FlLocale.getString(descriptionName) + ": " + bndVolumeStr + " " + appendUnitExponent(lengthUnitStr, dim - 1);
        return logText;
    }

    /**
     * Appends the entity list to logText. A mesh selection gives one comma-separated group. A
     * geometry selection gives one group per object with its label, and the groups are joined by
     * "; ". Example: r1 entities 1 and 2 plus c1 entity 4 give "1, 2 (r1); 4 (c1)". An empty
     * string is returned when both selections are null.
     */
    protected static String describeEntities(int spatDim, int dim, GeomObjectSelection gSelection, MeshSelection mSelection, String logText) {
        int nEntities = 0;
        String entityNames;
        String[] entityNamesArray;
        if (gSelection == null) {
            if (mSelection == null) {
                return "";
            }

            StringBuilder entityNamesBuffer = new StringBuilder();
            int[] entities = mSelection.entities(dim);
            nEntities = entities.length;

            for(int i = 0; i < nEntities; ++i) {
                entityNamesBuffer.append(Integer.toString(entities[i]));
                if (i < nEntities - 1) {
                    entityNamesBuffer.append(", ");
                }
            }

            entityNames = entityNamesBuffer.toString();
            entityNamesArray = new String[]{entityNames};
        } else {
            List geomObjects = gSelection.getGeomObjects();
            int nGeomObjects = geomObjects.size();
            entityNamesArray = new String[nGeomObjects];

            for(int j = 0; j < nGeomObjects; ++j) {
                GeomObject geomObj = (GeomObject)geomObjects.get(j);
                StringBuilder entityNamesBuffer = new StringBuilder("");
                int[] entities = gSelection.getEntities(geomObj);
                nEntities += entities.length;

                for(int i = 0; i < entities.length; ++i) {
                    entityNamesBuffer.append(Integer.toString(entities[i]));
                    if (i < entities.length - 1) {
                        entityNamesBuffer.append(", ");
                    }
                }

                String geomTag = geomObj.getLabel();
                entityNamesBuffer.append(" (" + geomTag + ")");
                entityNamesArray[j] = entityNamesBuffer.toString();
            }
        }

        entityNames = GeomMeasureFeatureGroup.dimDescription(spatDim, dim);
        // The plural key is used when more than one entity is counted across all groups.
        if (nEntities > 1) {
            entityNames = entityNames + "s";
        }

        StringBuilder logTextBuffer = new StringBuilder();
        logTextBuffer.append(logText).append(".  ").append(FlLocale.getString(entityNames)).append(": ");

        for(int j = 0; j < entityNamesArray.length; ++j) {
            logTextBuffer.append(entityNamesArray[j]);
            if (j < entityNamesArray.length - 1) {
                logTextBuffer.append("; ");
            }
        }

        logTextBuffer.append(".");
        return logTextBuffer.toString();
    }

    /**
     * An empty unit gives an empty string for any dim; otherwise it is bracketed with the power,
     * e.g. "m" and 2 give "[m^2]", and a dim outside 1 to 3 throws.
     */
    private static String appendUnitExponent(String lengthUnitStr, int dim) {
        if ("".equals(lengthUnitStr)) {
            return "";
        } else if (dim == 3) {
            return "[" + lengthUnitStr + "^3]";
        } else if (dim == 2) {
            return "[" + lengthUnitStr + "^2]";
        } else if (dim == 1) {
            return "[" + lengthUnitStr + "]";
        } else {
            throw new RuntimeException("Wrong dimension");
        }
    }

    /**
     * Scans features from the first up to either the last one or the current one, and returns the
     * warning text on the first feature not built; if the current feature's index is negative,
     * nothing is scanned and the result is empty.
     */
    protected static String checkRebuildWarning(GeomSequence geomSeq, boolean finalPart) {
        GeomFeatureList featureList = geomSeq.getFeature();
        int index = finalPart?featureList.size() - 1:featureList.index(geomSeq.current());

        for(int i = 0; i <= index; ++i) {
            GeomFeature geFeature = (GeomFeature)featureList.get(i);
            if (!geFeature.isBuilt()) {
                return "Warning_geometry_needs_rebuild";
            }
        }

        return "";
    }

    /**
     * Measuring records no undo step.
     */
    protected UndoType getUndoType() {
        return UndoType.NONE;
    }

    @Override
    public CsAction.ActionSize getPreferredSize() {
        return this.large ? CsAction.ActionSize.LARGE : CsAction.ActionSize.SMALL;
    }

    @Override
    public void applyToSequence(GeomSequence geomSeq) {
        // Enabled only for a present sequence that is either not a subsequence or not loaded.
        this.setEnabled(geomSeq != null && (!geomSeq.isSubsequence() || !geomSeq.loaded()));
    }
}
