/*
 * Turns a single mouse click into a point feature in the geometry sequence of the target axis,
 * sets its coordinates according to the sequence's space dimension, runs the sequence and makes
 * the point the context. A runtime failure removes the feature under the new tag and rethrows.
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

/*
A mouse behavior class for drawing a point.
 */
public class PointDrawBehavior extends AbstractMouseBehavior {

	@Override
	public void handleMouseDraw(MouseBehaviorData md) {
		MphDesktopWindow mphDesktopWindow = getDesktopWindow();
		final MouseActionDrawData mad = (MouseActionDrawData)md;

		// Get the single point from the mouse input
		double[] p = mad.getPoint(0);

		GeomSequence geomSeq = (GeomSequence)mphDesktopWindow.getGuiModelInfo(getTargetAxis()).getModelEntity();

		GeomOperationID.ID pointId = GeomOperationID.ID.POINT;

		String retString = geomSeq.uniquetag(pointId.getTagPrefix());
		// This is read before the try; only dimensions 1 and 2 set p, and for any other dimension
		// this code leaves p unset.
		int sdim = geomSeq.getSDim();
		try {

			PropFeature propFeature = (PropFeature)geomSeq.create(retString, pointId.toString());

			if (sdim == 2) {
				propFeature.set("p",
						CurveFeatureBuilder.roundPoint(p[0], p[1]));
			}
			else if (sdim == 1) {
				// In 1D only the x coordinate of the click is used.
				propFeature.set("p",
						CurveFeatureBuilder.roundValue(p[0]));
			}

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
