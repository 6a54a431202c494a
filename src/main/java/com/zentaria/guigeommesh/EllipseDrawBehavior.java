/*
 * Turns a two-point mouse drag into a square or rectangle in the geometry sequence of the target
 * axis, placed by the lower-left corner of the span. The two points are normalised to a minimum
 * corner and positive extents, which become the side lengths directly. Constraints from the mouse
 * data are applied after the sequence runs. A runtime failure removes the feature under the new
 * tag and rethrows.
 */
package com.zentaria.guigeommesh;

import com.zentaria.geommesh.geom.GeomOperationID;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.mouse.AbstractMouseBehavior;
import com.zentaria.model.dbimodel.GeomFeature;
import com.zentaria.model.dbimodel.GeomFeatureList;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.renderer.server.mouse.MouseActionDrawData;
import com.zentaria.renderer.server.mouse.MouseBehaviorData;
import com.zentaria.widgets.actions.CsAction;
import com.zentaria.widgets.actions.CsActionInfo;

public class EllipseDrawBehavior extends AbstractMouseBehavior {

	@Override
	public void handleMouseDraw(MouseBehaviorData md) {
		MphDesktopWindow mphDesktopWindow = getDesktopWindow();
		CsAction solidDrawAction = mphDesktopWindow.getActionManager().getAction(new CsActionInfo("solid_draw"));

		final MouseActionDrawData mad = (MouseActionDrawData)md;

		boolean createCurve = mad.isDrawConstrained();
		boolean freeSolid = solidDrawAction.isSelected();

		// Get two opposite corner points from the mouse input.
		double[] cornerPoint = mad.getPoint(0);
		double[] diagCornerPoint = mad.getPoint(1);

		double dX = cornerPoint[0];
		double dY = cornerPoint[1];
		double dLX = diagCornerPoint[0] - cornerPoint[0];
		double dLY = diagCornerPoint[1] - cornerPoint[1];

		// Check for negative height and width and correct.
		if (diagCornerPoint[0] < cornerPoint[0]) {
			// Shifting to the smaller coordinate keeps the sides positive, so a drag from (5,2) to
			// (2,6) gives pos (2,2), dLX 3 and dLY 4.
			dX = dX + dLX;
			dLX = -dLX;
		}
		if (diagCornerPoint[1] < cornerPoint[1]) {
			dY = dY + dLY;
			dLY = -dLY;
		}

		GeomSequence geomSeq = (GeomSequence)mphDesktopWindow.getGuiModelInfo(getTargetAxis()).getModelEntity();

		GeomOperationID.ID circleID = createCurve ?
				GeomOperationID.ID.SQUARE : GeomOperationID.ID.RECTANGLE;

		// The tag is made before the try so that the catch block can remove a feature created
		// under it.
		String retString = geomSeq.uniquetag(circleID.getTagPrefix());
		try {
			GeomFeature geomFeat = (GeomFeature)geomSeq.create(retString, circleID.toString());

			// Special case, if the current toggle action does not match the mouse gesture.
			if (!freeSolid) {
				geomFeat.set("type", "curve");
			}

			// A constrained drawing uses one size for both sides.
			double sizeToSet = CurveFeatureBuilder.roundValue(dLX);

			// A square takes only the width and drops dLY, so the example above gives a square of
			// size 3 or a rectangle of size {3, 4}.
			if (createCurve) {
				geomFeat.set("size", sizeToSet);
			}
			else {
				geomFeat.set("size", new double[] { sizeToSet, CurveFeatureBuilder.roundValue(dLY) } );
			}
			geomFeat.set("pos", CurveFeatureBuilder.roundPoint(dX, dY));

			// Rebuild and update the main geometry window.
			geomSeq.runCurrent();

			// Apply constraints.
			PolygonCurveDrawBehavior.applyConstraints(
					mad.getValues(),
					mad.getValuesDouble(),
					getDesktopWindow(),
					geomSeq,
					geomFeat);


			// The view is reset and the new feature is made the context only after the constraints
			// are in place.
			mphDesktopWindow.getMainGuiAxisView().initNewViewFromCanvas();
			mphDesktopWindow.getModelContext().setContext(geomFeat);

		}
		catch (RuntimeException e) {
			GeomFeatureList ftrs = geomSeq.feature();
			int idx = ftrs.index(retString);
			if (idx >= 0) {
				ftrs.remove(retString);
			}
			throw e;
		}
	}

}
