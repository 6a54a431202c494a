package com.zentaria.guigeommesh;

import com.zentaria.guimph.mouse.GuiMouseHandler;
import com.zentaria.renderer.server.mouse.MouseActionDrawData;
import com.zentaria.renderer.server.mouse.MouseBehaviorData;
import com.zentaria.renderer.server.mouse.MouseBehaviorParameterData;
import com.zentaria.renderer.server.mouse.MouseBehaviorPickedObjectsData;

/**
 * Dispatches on the kind of behavior data. Any other kind is ignored without error.
 */
public class SketchDrawMouseHandler extends GuiMouseHandler
{
  public void handleBehavior(MouseBehaviorData behaviorData) {

    // The casts through Object let these type checks compile whatever the declared type of the
    // data is.
    if ((Object) behaviorData instanceof MouseBehaviorPickedObjectsData) {
      MouseBehaviorPickedObjectsData pickedData = (MouseBehaviorPickedObjectsData) (Object) behaviorData;
      MouseInteractiveDrawSketch.handlePickedObjects(getGui(), getTargetAxis(), pickedData);
    } else if (behaviorData instanceof MouseBehaviorParameterData) {
      MouseBehaviorParameterData paramData = (MouseBehaviorParameterData) behaviorData;
      MouseInteractiveDrawSketch.handleParameterAction(getGui(), getTargetAxis(), paramData);
    } else if ((Object) behaviorData instanceof MouseActionDrawData) {
      MouseActionDrawData drawData = (MouseActionDrawData) (Object) behaviorData;
      MouseInteractiveDrawSketch.applyDrawAction(getGui(), getTargetAxis(), drawData);
    }
  }
}
