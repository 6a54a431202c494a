/*
 * Maps the mouse behaviour type in an action key to a new sketch or drawing mouse handler,
 * creating a fresh instance on every call. Several behaviour types share one handler class. Types
 * without a case get null, so callers must cope with a missing handler.
 */
package com.zentaria.guigeommesh;

import com.zentaria.renderer.interfaces.IMouseHandler;
import com.zentaria.renderer.interfaces.MouseActionHandlerContributor;
import com.zentaria.renderer.server.mouse.MouseActionKey;
import com.zentaria.renderer.server.mouse.MouseBehaviorType;

public class GeomMeshMouseActionHandlerContributor implements MouseActionHandlerContributor
{
  @Override
  public IMouseHandler createMouseHandler(MouseActionKey actionKey)
  {
    IMouseHandler mouseHandler = null;
    switch (actionKey.getMouseBehaviorType()) {
      case SketchSelWidgetInput:
        mouseHandler = new SketchDrawBehavior();
        break;
      case SketchEdit:
        mouseHandler = new MouseInteractiveDrawSketch();
        break;
      case SketchFillet:
        mouseHandler = new SketchFilletBehavior();
        break;
      // Every constraint and dimension type from position through radius gets the same handler,
      // which later dispatches on the runtime type of the data it receives.
      case DrawCGPosition:
      case DrawCGDistance:
      case DrawCGXDistance:
      case DrawCGYDistance:
      case DrawCGDirDistance:
      case DrawCGAngle:
      case DrawCGCoincident:
      case DrawCGPerpendicular:
      case DrawCGTangent:
      case DrawCGEqualDistance:
      case DrawCGFlexDimension:
      case DrawCGFlexConstraint:
      case DrawCGTotalEdgeLength:
      case DrawCGConcentric:
      case DrawCGParallel:
      case DrawCGEqualRadius:
      case DrawCGRadius:
        mouseHandler = new SketchDrawMouseHandler();
        break;
      // Each shape pair maps to one handler; for example, corner rectangles and corner squares
      // both get EllipseDrawBehavior.
      case DrawRectangleCorner:
      case DrawSquareCorner:
        mouseHandler = new EllipseDrawBehavior();
        break;
      case DrawEllipseCorner:
      case DrawCircleCorner:
        mouseHandler = new CornerEllipseDrawBehavior();
        break;
      case DrawRectangleCenter:
      case DrawSquareCenter:
        mouseHandler = new CenterEllipseDrawBehavior();
        break;
      case DrawEllipseCenter:
      case DrawCircleCenter:
        mouseHandler = new SolidDrawMouseHandler();
        break;
      case DrawPoint:
        mouseHandler = new PointDrawBehavior();
        break;
      case DrawInterval:
        mouseHandler = new IntervalDrawBehavior();
        break;
      case DrawCurve:
        mouseHandler = new PolygonCurveDrawBehavior();
        break;
      // Unlisted types leave the handler null, and it is returned as is.
      default:
        break;
    }

    return mouseHandler;
  }
}
