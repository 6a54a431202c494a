/*
 * Turns a two-point mouse drag into a circle or ellipse in the geometry sequence of the target
 * axis, placed by the lower-left corner of the rectangle the two points span. The drag is first
 * normalised to a minimum corner and positive extents, and half of each extent becomes a radius.
 * The sequence is then run and the new feature becomes the context. A runtime failure removes the
 * feature under the new tag and rethrows.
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

public class CornerEllipseDrawBehavior extends AbstractMouseBehavior {

	@Override
	public void handleMouseDraw(MouseBehaviorData md) {
		MphDesktopWindow mphDesktopWindow = getDesktopWindow();
		CsAction solidDrawAction = mphDesktopWindow.getActionManager().getAction(new CsActionInfo("solid_draw"));

		final MouseActionDrawData mad = (MouseActionDrawData)md;

		boolean createCurve = mad.isDrawConstrained();
		boolean freeSolid = solidDrawAction.isSelected();

		// Get the corner point of the ellipse and its circumscribing rectangle
		// from the mouse input.
		double[] cornerPoint = mad.getPoint(0);
		double[] diagCornerPoint = mad.getPoint(1);

		double dX = cornerPoint[0];
		double dY = cornerPoint[1];
		double dLX = diagCornerPoint[0] - cornerPoint[0];
		double dLY = diagCornerPoint[1] - cornerPoint[1];

		// Check for negative height and width and correct.
		if (diagCornerPoint[0] < cornerPoint[0]) {
			// Moving the origin to the smaller coordinate keeps the extents positive, so a drag
			// from (4,3) to (1,1) gives pos (1,1), dLX 3 and dLY 2.
			dX = dX + dLX;
			dLX = -dLX;
		}
		if (diagCornerPoint[1] < cornerPoint[1]) {
			dY = dY + dLY;
			dLY = -dLY;
		}

		GeomSequence geomSeq = (GeomSequence)mphDesktopWindow.getGuiModelInfo(getTargetAxis()).getModelEntity();

		GeomOperationID.ID circleID = createCurve ?
				GeomOperationID.ID.CIRCLE : GeomOperationID.ID.ELLIPSE;

		// The tag is made before the try so that the catch block can remove whatever was created
		// under it.
		String retString = geomSeq.uniquetag(circleID.getTagPrefix());
		try {
			GeomFeature geomFeat = (GeomFeature)geomSeq.create(retString, circleID.toString());

			// Special case, if the current toggle action does not match the mouse gesture.
			if (!freeSolid) {
				geomFeat.set("type", "curve");
			}

			// A constrained drawing gives a circle, otherwise an ellipse.

			if (createCurve) {
				// The circle radius uses only the width, so dLY is ignored; with dLX 3 the radius
				// is 1.5.
				double sizeToSet = CurveFeatureBuilder.roundValue(dLX / 2);
				geomFeat.set("r", sizeToSet );
			}
			else {
				// The semi-axes are half the extents, so dLX 3 and dLY 2 give a 1.5 and b 1.
				geomFeat.set("a", CurveFeatureBuilder.roundValue(dLX / 2) );
				geomFeat.set("b", CurveFeatureBuilder.roundValue(dLY / 2) );
			}
			geomFeat.set("base", "corner" );
			geomFeat.set("pos", CurveFeatureBuilder.roundPoint(dX, dY));

			// Rebuild and update the main geometry window.
			geomSeq.runCurrent();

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
