/*
 * Routes mouse events during sketch drawing. Draw actions and picked-object results each go to a
 * static method of MouseInteractiveDrawSketch, together with this handler's desktop window and
 * target axis. Any other event type is ignored.
 */
package com.zentaria.guigeommesh;

import com.zentaria.guimph.behavior.MouseBehaviorHandler;
import com.zentaria.renderer.server.mouse.MouseActionDrawData;
import com.zentaria.renderer.server.mouse.MouseBehaviorData;
import com.zentaria.renderer.server.mouse.MouseBehaviorPickedObjectsData;

public class SketchDrawBehavior extends MouseBehaviorHandler {
  public void handleMouseBehavior(MouseBehaviorData data) {
    if (data instanceof MouseActionDrawData) {
      MouseInteractiveDrawSketch.applyDrawAction(
          getDesktopWindow(), getTargetAxis(), (MouseActionDrawData)data);
    } else if (data instanceof MouseBehaviorPickedObjectsData) {
      MouseInteractiveDrawSketch.handlePickedObjects(
         getDesktopWindow(), getTargetAxis(), (MouseBehaviorPickedObjectsData)data);
    } 
  }
}
