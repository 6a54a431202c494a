// Plain stand-in for the host program's type MainAxisView: the canvas view of one axis. It is its own
// canvas (target axis, snap settings, scene graph); without a renderer, drawing, colours and toolbars
// are not refreshed. A sketch action run on it is kept as the last.
package com.zentaria.guigraphics.views;

import com.zentaria.guigraphics.renderer.SceneGraphManager;
import com.zentaria.renderer.interfaces.ICsOnScreenContext3d;
import com.zentaria.renderer.server.canvas.CanvasSnapParameters;
import com.zentaria.renderer.server.canvas.DrawSketchActionType;

public class MainAxisView implements ICsOnScreenContext3d {

	/** The view's navigation actions; without a renderer they change nothing. */
	public static class AxisViewActions {

		public void centerAt(double[] coordinates) {
		}
	}

	private final String targetAxis;
	private final CanvasSnapParameters snapParameters = new CanvasSnapParameters();
	private final SceneGraphManager sceneGraphManager = new SceneGraphManager();
	private final AxisViewActions axisViewActions = new AxisViewActions();
	private DrawSketchActionType lastDrawSketchAction;

	public MainAxisView(String targetAxis) {
		this.targetAxis = targetAxis;
	}

	@Override
	public String getTargetAxis() {
		return targetAxis;
	}

	@Override
	public CanvasSnapParameters getCanvasSnapParameters() {
		return snapParameters;
	}

	public ICsOnScreenContext3d getCanvas3d() {
		return this;
	}

	public SceneGraphManager getSceneGraphManager() {
		return sceneGraphManager;
	}

	public AxisViewActions getAxisViewActions() {
		return axisViewActions;
	}

	public void initNewViewFromCanvas() {
	}

	public void renderCanvas() {
	}

	public void refreshColors() {
	}

	public void refreshToolbar() {
	}

	public void goToView(Object view, boolean animate) {
	}

	public void runDrawSketchAction(DrawSketchActionType action) {
		lastDrawSketchAction = action;
	}
}
