/*
 * Feature group that marks where a mesh operation reported an error in the main graphics view
 * while the group is visible. setProperties takes the error coordinates from the operation of a
 * FeaturePropWrapper's feature; other wrapper types keep the earlier value. Showing the group
 * sends a render target built from those coordinates. Hiding it sends a removal for the stored
 * target id. Both steps do nothing when no coordinates are held. Each change reaches the desktop's
 * rendering event manager as a fixed series of events on the main axis.
 */
package com.zentaria.guigeommesh.mesh.gui;

import com.zentaria.geommesh.mesh.ErrorCoordinates;
import com.zentaria.geommesh.mesh.MeshOperation;
import com.zentaria.gui.views.viewfeatures.FeatureGroup;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.prop.FeaturePropWrapper;
import com.zentaria.model.dbimodel.MeshFeature;
import com.zentaria.model.util.RenderDataEventManager;
import com.zentaria.nativeutil.data.AxisViewRenderDataEvent;
import com.zentaria.nativeutil.data.RenderDataEvent;
import com.zentaria.nativeutil.data.RenderDataTarget;
import com.zentaria.nativeutil.data.RepaintRenderDataEvent;
import com.zentaria.propwidgets.PropWrapper;
import com.zentaria.widgets.CsWidget;

/** Feature group used for holding generic mesh problem features.
 */
public class MeshProblemFeatureGroup extends FeatureGroup {

	// Error coordinate 
	ErrorCoordinates errorCoordinates;

	public MeshProblemFeatureGroup(String tag, String imageKey, CsWidget mainPanel) {
		super(tag, imageKey, mainPanel);
	}

	@Override
	public void onShow() {
		super.onShow();
		showErrorCoordinates();
	}

	@Override
	public void onHide() {
		super.onHide();
		hideErrorCoordinates();
	}

	@Override
	public void setProperties(PropWrapper propWrapper) {
		super.setProperties(propWrapper);
		if (propWrapper instanceof FeaturePropWrapper) {
			MeshOperation op = (MeshOperation) ((MeshFeature) ((FeaturePropWrapper) propWrapper).getFeature()).getOperation();
			// Cached here because onShow and onHide read only this field, not the feature.
			errorCoordinates = op.getErrorCoordinates();
		}
	}

	@Override
	public void clearProperties(PropWrapper propWrapper) {
		super.clearProperties(propWrapper);
	}

	private void showErrorCoordinates() {
		if (this.errorCoordinates != null) {
			// Only the error's x and y vary here; the other arguments are fixed.
			fireRenderEvent(new RenderDataTarget(this.errorCoordinates.x, 0.0D, this.errorCoordinates.y, 0.0D, 2
					* Math.PI));
		}
	}

	private void hideErrorCoordinates() {
		if (errorCoordinates != null) {
			// Passing null selects the removal path, where fireRenderEvent builds a target from
			// the stored id alone.
			fireRenderEvent(null);
		}
	}

	/**
	 * Always fires delete, then add when a show target is given, then modified view, then repaint on
	 * the main axis. The view event uses
	 * targetId even when a show target is given.
	 */
	private void fireRenderEvent(RenderDataTarget newTarget) {
		MphDesktopWindow desktop = (MphDesktopWindow) getDesktop();

		RenderDataEventManager renderDataEventManager = desktop.getRenderingDataEventManager();

		String targetAxis = desktop.getMainAxisTargetAxis();

		// errorCoordinates is non-null here, since both callers check it first.
		int targetID = errorCoordinates.targetId;

		RenderDataTarget target = null;
		if (newTarget != null) {
			target = newTarget;
		} else {
			target = new RenderDataTarget(targetID);
		}

		// The delete always comes first, so on show it precedes the add of the new target.
		RenderDataEvent deleteAxisEvent = new RenderDataEvent(target, RenderDataEvent.EventType.DELETE);

		deleteAxisEvent.setTargetAxis(targetAxis);

		renderDataEventManager.fireRenderingEvent(deleteAxisEvent);

		if (newTarget != null) {
			RenderDataEvent addAxisEvent = new RenderDataEvent(newTarget, RenderDataEvent.EventType.ADD);
			addAxisEvent.setTargetAxis(targetAxis);
			renderDataEventManager.fireRenderingEvent(addAxisEvent);
		}

		RenderDataEvent setModifiedViewEvent = new AxisViewRenderDataEvent(RenderDataEvent.TargetType.MODIFIED_VIEW, targetID);

		setModifiedViewEvent.setTargetAxis(targetAxis);

		renderDataEventManager.fireRenderingEvent(setModifiedViewEvent);

		// The repaint is fired last, after all data events for this axis.
		RenderDataEvent repaintEvent = new RepaintRenderDataEvent(targetAxis);
		renderDataEventManager.fireRenderingEvent(repaintEvent);
	}
}
