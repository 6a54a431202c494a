/*
 * Turns a two-point mouse drag into an interval feature in the geometry sequence of the target
 * axis, using only the x coordinates of the two points. The ends are put in order, rounded and
 * stored as coord. The sequence is then run and the interval becomes the context. A runtime
 * failure removes the feature under the new tag and rethrows.
 */
package com.zentaria.guigeommesh;

import com.zentaria.geommesh.geom.GeomOperationID;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.mouse.AbstractMouseBehavior;
import com.zentaria.model.dbimodel.GeomFeatureList;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.renderer.server.mouse.MouseActionDrawData;
import com.zentaria.renderer.server.mouse.MouseBehaviorData;

public class IntervalDrawBehavior extends AbstractMouseBehavior {

	@Override
	public void handleMouseDraw(MouseBehaviorData md) {
		MphDesktopWindow mphDesktopWindow = getDesktopWindow();
		final MouseActionDrawData mad = (MouseActionDrawData)md;

		// Get the end points of the interval from the mouse input.
		double[] cornerPoint = mad.getPoint(0);
		double[] diagCornerPoint = mad.getPoint(1);

		double dX1 = cornerPoint[0];
		double dX2 = diagCornerPoint[0];

		// Check for reversed end points and correct.
		if (dX2 < dX1) {
			// Swapping keeps coord in ascending order, so a drag from 3 to 1 stores (1, 3).
			double xTemp = dX2;
			dX2 = dX1;
			dX1 = xTemp;

		}

		GeomSequence geomSeq = (GeomSequence)mphDesktopWindow.getGuiModelInfo(getTargetAxis()).getModelEntity();

		GeomOperationID.ID intervalID = GeomOperationID.ID.INTERVAL;

		String retString = geomSeq.uniquetag(intervalID.getTagPrefix());
		try {

			PropFeature propFeature = (PropFeature)geomSeq.create(retString, intervalID.toString());

			// roundPoint is used here to round the two ends of the interval, not an x-y pair.
			propFeature.set("coord",
					CurveFeatureBuilder.roundPoint(dX1, dX2));

			// Rebuild and update the main geometry window.
			geomSeq.runCurrent();


			mphDesktopWindow.getMainGuiAxisView().initNewViewFromCanvas();
			mphDesktopWindow.getModelContext().setContext(propFeature);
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
