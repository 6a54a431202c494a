/*
 * Turns a two-point mouse drag into a square or rectangle centred on the first point and adds it
 * to the geometry sequence of the target axis. The offset to the second point is half of each
 * side, and the solid_draw toggle decides between a solid and a curve. Constraints from the mouse
 * data are applied once the sequence has run. On any runtime failure the feature made under the
 * new tag is removed and the exception is rethrown.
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

public class CenterEllipseDrawBehavior extends AbstractMouseBehavior {

	@Override
	public void handleMouseDraw(MouseBehaviorData md) {
		MphDesktopWindow mphDesktopWindow = getDesktopWindow();
		CsAction solidDrawAction = mphDesktopWindow.getActionManager().getAction(new CsActionInfo("solid_draw"));

		final MouseActionDrawData mad = (MouseActionDrawData)md;

		boolean createCurve = mad.isDrawConstrained();
		boolean freeSolid = solidDrawAction.isSelected();

		// Get the center point and a corner point from the mouse input.
		double[] cornerPoint = mad.getPoint(0);
		double[] diagCornerPoint = mad.getPoint(1);

		double dX = cornerPoint[0];
		double dY = cornerPoint[1];
		double dLX = diagCornerPoint[0] - cornerPoint[0];
		double dLY = diagCornerPoint[1] - cornerPoint[1];

		// Check for negative height and width and correct.
		if (diagCornerPoint[0] < cornerPoint[0]) {
			// Only the magnitudes matter because the first point stays the centre, so a drag from
			// (1,1) to (-2,3) gives dLX 3 and dLY 2.
			dLX = -dLX;
		}
		if (diagCornerPoint[1] < cornerPoint[1]) {
			dLY = -dLY;
		}

		GeomSequence geomSeq = (GeomSequence)mphDesktopWindow.getGuiModelInfo(getTargetAxis()).getModelEntity();

		GeomOperationID.ID circleID = createCurve ?
				GeomOperationID.ID.SQUARE : GeomOperationID.ID.RECTANGLE;

		// The tag is made before the try so that the catch block can look up and remove a feature
		// created under it.
		String retString = geomSeq.uniquetag(circleID.getTagPrefix());
		try {
			GeomFeature geomFeat = (GeomFeature)geomSeq.create(retString, circleID.toString());

			// Special case, if the current toggle action does not match the mouse gesture.
			if (!freeSolid) {
				geomFeat.set("type", "curve");
			}

			// A constrained drawing uses one size for both sides.
			double sizeToSet = CurveFeatureBuilder.roundValue(2*dLX);

			// Each side is twice its offset, so dLX 3 and dLY 2 give a square of size 6 or a
			// rectangle of size {6, 4}; a square ignores dLY.
			if (createCurve) {
				geomFeat.set("size", sizeToSet);
			}
			else {
				geomFeat.set("size", new double[] { sizeToSet, CurveFeatureBuilder.roundValue(2*dLY) } );
			}
			geomFeat.set("base", "center" );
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


			mphDesktopWindow.getMainGuiAxisView().initNewViewFromCanvas();
			mphDesktopWindow.getModelContext().setContext(geomFeat);

		}
		catch (RuntimeException e) {
			// The feature is present only if create succeeded, hence the index check before
			// removal.
			GeomFeatureList ftrs = geomSeq.feature();
			int idx = ftrs.index(retString);
			if (idx >= 0) {
				ftrs.remove(retString);
			}
			throw e;
		}
	}

}
