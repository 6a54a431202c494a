/*
 * Handles mouse input for filleting points in a sketch. Draw actions are passed on to
 * MouseInteractiveDrawSketch. A parameter event either changes the model context on a double-click
 * or stores the fillet radius. A later picked-objects event reads that stored radius, groups the
 * picked points by object, and creates and runs one fillet feature in the geometry sequence. The
 * radius must therefore arrive before the pick. The sketch stays blocked for the whole pick
 * handling, and a finally block unblocks it.
 */
package com.zentaria.guigeommesh;

import com.zentaria.geommesh.geom.GeomOperationID;
import com.zentaria.guigraphics.GraphicsData;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.actions.MphContextAction;
import com.zentaria.guimph.behavior.MouseBehaviorHandler;
import com.zentaria.model.dbimodel.GeomFeature;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.renderer.server.graphics3d.SceneGraphObjectEnums;
import com.zentaria.renderer.server.mouse.MouseActionDrawData;
import com.zentaria.renderer.server.mouse.MouseBehaviorData;
import com.zentaria.renderer.server.mouse.MouseBehaviorParameterData;
import com.zentaria.renderer.server.mouse.MouseBehaviorPickedObjectsData;
import com.zentaria.util.exceptions.FlException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class SketchFilletBehavior extends MouseBehaviorHandler {
  /**
   * Set by the Fillet parameter action and read by handlePickedObjects. Zero or less means no
   * radius has been given, so a pick is ignored.
   */
  double filletRadius = 0;
  
  public void handleMouseBehavior(MouseBehaviorData data) {
    if (data instanceof MouseActionDrawData)
      MouseInteractiveDrawSketch.applyDrawAction(getDesktopWindow(), getTargetAxis(), (MouseActionDrawData)data); 
    else if (data instanceof MouseBehaviorParameterData) {
      handleParameterAction(getDesktopWindow(), getTargetAxis(), (MouseBehaviorParameterData)data);
    } else if (data instanceof MouseBehaviorPickedObjectsData) {
      handlePickedObjects(getDesktopWindow(), getTargetAxis(), (MouseBehaviorPickedObjectsData)data);
    } 
  }

  
  public void handleParameterAction(MphDesktopWindow desktop, String targetAxis, MouseBehaviorParameterData data) {
    // The actionType integer is used as an ordinal of MouseBehaviorParameterActionType, so a value
    // outside its range throws ArrayIndexOutOfBoundsException.
    MouseInteractiveDrawSketch.MouseBehaviorParameterActionType actionType = MouseInteractiveDrawSketch.MouseBehaviorParameterActionType.values()[data.getInt("actionType")];
    // Action types other than these two pass through the switch with no effect.
    switch (actionType) {
      case DoubleClickAction:
        MouseInteractiveDrawSketch.changeModelContext(desktop, targetAxis, data.getInt("objectId"), data.getBoolean("isCgSymbol"));
        break;
      
      case Fillet:
        filletRadius = data.getDouble("radius");
        break;
    } 
  }


  
  public void handlePickedObjects(MphDesktopWindow desktop, String targetAxis, MouseBehaviorPickedObjectsData data) {
    GeomSequence dbiModel = MphContextAction.getGeomSequence(desktop);
    try {
      // The block is set before any check, so every exit path, including the early returns, passes
      // through the finally block that clears it.
      dbiModel.setSketchBlockedStatus(true);

      
      // No radius yet: the pick is dropped and filletRadius keeps its value.
      if (filletRadius <= 0) {
        return;
      }
      // When the current feature differs from getCurrentOrPreFin, promptGeometryRebuild decides
      // whether to rebuild the geometry. The pick is dropped either way and filletRadius is kept,
      // so the points must be picked again.
      if (!dbiModel.getCurrentOrPreFin().equals(dbiModel.current())) {
        if (MouseInteractiveDrawSketch.promptGeometryRebuild(dbiModel, desktop, true))
          desktop.getModelTree().rebuildGeometry(dbiModel); 
        return;
      } 

      
      // Groups picked part indices by graphics object id, with ids in ascending order. For
      // example, picks (7, 2), (3, 0) and (7, 5) give {3=[0], 7=[2, 5]}.
      Map<Integer, List<Integer>> list = new TreeMap<Integer, List<Integer>>();
      int numberOfPickedObjects = data.getNumberOfPickedObjects();
      for (int i = 0; i < numberOfPickedObjects; i++) {
        
        SceneGraphObjectEnums.PickedPartType partType = data.getPartType(i);
        int objTag = data.getObjectId(i);
        int pickedIndex = data.getPartId(i);
        
        {
          // A single picked edge aborts the whole fillet with an FlException. Part types other
          // than points and lines are skipped.
          if (partType == SceneGraphObjectEnums.PickedPartType.Line) {
            throw new FlException("There should not be any selected edges.");
          }
          if (partType == SceneGraphObjectEnums.PickedPartType.Point) {
            // The same point picked twice on one object is added twice, because nothing removes
            // duplicates.
            if (list.keySet().contains(Integer.valueOf(objTag))) {
              ((List<Integer>)list.get(Integer.valueOf(objTag))).add(Integer.valueOf(pickedIndex));
            } else {
              List<Integer> l = new ArrayList<Integer>();
              l.add(Integer.valueOf(pickedIndex));
              list.put(Integer.valueOf(objTag), l);
            } 
          }
        } 
      } 
      
      // With no points picked, no feature is created, but the radius is still reset below.
      if (list.size() > 0) {
        GraphicsData graphicsData = desktop.getSelectionManager(targetAxis).getGraphicsData();
        // Re-keys each group by the geometry tag of its object's model representation, sorted by
        // that tag. If two graphics objects share a tag, the later list replaces the earlier one.
        Map<String, List<Integer>> pointTagToID = new TreeMap<String, List<Integer>>();
        for (Integer tag : list.keySet()) {
          pointTagToID.put(graphicsData.getGraphicsObject(tag.intValue()).getModelObject().getRepInGeom().tag(), list.get(tag));
        } 

        // Parallel arrays: inputpoints[k] is a geometry tag and pointIndices[k] holds its indices.
        String[] inputpoints = new String[pointTagToID.keySet().size()];
        int[][] pointIndices = new int[pointTagToID.keySet().size()][];
        int ii = 0;
        for (String pointTag : pointTagToID.keySet()) {
          // For example, with groups b=[2, 5] and a=[0], the loop gives inputpoints {a, b} and
          // pointIndices {{1}, {3, 6}}.
          inputpoints[ii] = pointTag;
          // Selection indices in the feature are 1-based
          pointIndices[ii] = pointTagToID.get(pointTag).stream().mapToInt(t -> t.intValue() + 1).toArray();
          ii++;
        } 

        
        GeomOperationID.ID opid = GeomOperationID.ID.FILLET;
        // The step tag from uniquetag names the new feature for both create and run.
        String step = dbiModel.uniquetag(opid.getTagPrefix());
        GeomFeature sketchFeature = dbiModel.create(step, opid.toString());
        sketchFeature.set("radius", filletRadius);
        sketchFeature.set("selectinsketch", true);
        sketchFeature.selection("pointinsketch").setNiceLog(inputpoints, pointIndices);
        
        // Only the new step is run, and then it becomes the model context.
        dbiModel.run(step);
        
        getDesktopWindow().getModelContext().setContext(sketchFeature);
      } 
      // Reached only when no early return or exception happened, so each further fillet needs a
      // new radius event.
      filletRadius = 0;
    
    } finally {
      
      // Runs on every exit, including the early returns and the edge FlException.
      dbiModel.setSketchBlockedStatus(false);
      dbiModel.updateSketchBuiltStatus();
    } 
  }
}
