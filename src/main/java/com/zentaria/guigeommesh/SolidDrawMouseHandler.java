/*
 * Turns a two-point drag into a circle or ellipse feature in the geometry sequence of the target
 * axis. The first point becomes the position and the coordinate differences give the sizes, with
 * the constrained flag choosing a circle radius over two semi-axes. After the sequence runs, any
 * constraint values from the drag are applied and the new feature becomes the model context. A
 * runtime failure in these steps removes the feature by its tag and rethrows.
 */
package com.zentaria.guigeommesh;

import com.zentaria.geommesh.geom.GeomOperationID;
import com.zentaria.guimph.mouse.GuiMouseHandler;
import com.zentaria.model.dbimodel.GeomFeature;
import com.zentaria.model.dbimodel.GeomFeatureList;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.renderer.server.mouse.MouseActionDrawData;
import com.zentaria.renderer.server.mouse.MouseBehaviorData;
import com.zentaria.widgets.actions.CsAction;
import com.zentaria.widgets.actions.CsActionInfo;

public class SolidDrawMouseHandler extends GuiMouseHandler
{
  public void handleBehavior(MouseBehaviorData mouseData)
  {
    final CsActionInfo actionInfo = new CsActionInfo("solid_draw");
    final CsAction drawSolidActionFromClosingMenu = getGui().getActionManager().getAction(actionInfo);

    // The data must be a MouseActionDrawData with at least two points; any other type throws
    // ClassCastException before a feature is created.
    MouseActionDrawData drawData = (MouseActionDrawData) mouseData;
    boolean constrained = drawData.isDrawConstrained();
    // When the solid draw action is not selected, the feature is given the type curve.
    boolean isNewFeature = drawSolidActionFromClosingMenu.isSelected();

    double[] firstPoint = drawData.getPoint(0);
    double[] secondPoint = drawData.getPoint(1);

    double firstX = firstPoint[0];
    double firstY = firstPoint[1];
    double lastX = secondPoint[0];
    double lastY = secondPoint[1];

    double placeX = firstX;
    double placeY = firstY;
    // sizes are used as absolute values
    double sizeX = lastX - firstX;
    double sizeY = lastY - firstY;
    if (lastX < firstX) sizeX = -sizeX;
    if (lastY < firstY) sizeY = -sizeY;
    final GeomSequence geomSequence = (GeomSequence) getGui().getGuiModelInfo(getTargetAxis()).getModelObject();

    GeomOperationID.ID operationID = constrained ? GeomOperationID.ID.CIRCLE : GeomOperationID.ID.ELLIPSE;
    String tag = geomSequence.uniquetag(operationID.getTagPrefix());
    try {
      GeomFeature solidFeature = geomSequence.create(tag, operationID.toString());
      if (!isNewFeature) {
        solidFeature.set("type", "curve");
      }
      // For a circle only the x size becomes the radius, so a drag from (0,0) to (3,-4) gives r as
      // 3 passed through roundValue, and the 4 is ignored.
      final double rectangleSize1 = CurveFeatureBuilder.roundValue(sizeX);
      if (constrained) {
        solidFeature.set("r", rectangleSize1);
      } else {
        solidFeature.set("a", rectangleSize1);
        solidFeature.set("b", CurveFeatureBuilder.roundValue(sizeY));
      }
      solidFeature.set("pos", CurveFeatureBuilder.roundPoint(placeX, placeY));
      geomSequence.runCurrent();

      PolygonCurveDrawBehavior.applyConstraints(drawData.getValues(), drawData.getValuesDouble(), getGui(), geomSequence, solidFeature);

      getGui().getMainGuiAxisView().initNewViewFromCanvas();
      getGui().getModelContext().setContext(solidFeature);
    } catch (RuntimeException e) {
      // drop the partly created feature before passing the error on
      GeomFeatureList featureList = geomSequence.feature();
      if (featureList.index(tag) >= 0) {
        featureList.remove(tag);
      }
      throw e;
    }
  }
}
