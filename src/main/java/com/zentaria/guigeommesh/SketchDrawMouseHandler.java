/*
 * Routes each mouse behaviour event to the static handlers of MouseInteractiveDrawSketch, chosen
 * by the runtime type of the data and given the current GUI and target axis. Data of any other
 * type is ignored.
 */
package com.zentaria.guigeommesh;

import com.zentaria.guimph.mouse.GuiMouseHandler;
import com.zentaria.renderer.server.mouse.MouseActionDrawData;
import com.zentaria.renderer.server.mouse.MouseBehaviorData;
import com.zentaria.renderer.server.mouse.MouseBehaviorParameterData;
import com.zentaria.renderer.server.mouse.MouseBehaviorPickedObjectsData;

public class SketchDrawMouseHandler extends GuiMouseHandler
{
  public void handleBehavior(MouseBehaviorData behaviorData) {

    // Only one branch runs per event, so data matching several of these types goes only to the
    // first matching check.
    if (behaviorData instanceof MouseBehaviorPickedObjectsData) {
      MouseBehaviorPickedObjectsData pickedData = (MouseBehaviorPickedObjectsData) behaviorData;
      MouseInteractiveDrawSketch.handlePickedObjects(getGui(), getTargetAxis(), pickedData);
    } else if (behaviorData instanceof MouseBehaviorParameterData) {
      MouseBehaviorParameterData paramData = (MouseBehaviorParameterData) behaviorData;
      MouseInteractiveDrawSketch.handleParameterAction(getGui(), getTargetAxis(), paramData);
    } else if (behaviorData instanceof MouseActionDrawData) {
      MouseActionDrawData drawData = (MouseActionDrawData) behaviorData;
      MouseInteractiveDrawSketch.applyDrawAction(getGui(), getTargetAxis(), drawData);
    }
  }
}
