/*
 * Lets the user drag a 2D refinement box on the canvas. Selecting the toggle installs a
 * RefineBox2D mouse behavior, and clearing it removes that behavior. When the drag ends,
 * handleMouseActionData runs a ModelCommand that writes the box bounds to the feature, selects all
 * geometry and triggers the build-specified action. Completion or abort deselects the toggle. The
 * feature comes from setProperties and is nulled by clearProperties, so a box can only be applied
 * between those calls.
 */
package com.zentaria.guigeommesh.mesh.gui;

import com.zentaria.gui.views.viewfeatures.FeatureGroup;
import com.zentaria.guigeommesh.mesh.actions.MeshBuildAction;
import com.zentaria.guigraphics.views.MainAxisView;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.prop.FeatureProperties;
import com.zentaria.guimph.prop.ModelCommand;
import com.zentaria.model.dbimodel.MeshFeature;
import com.zentaria.propwidgets.PropertySource;
import com.zentaria.renderer.interfaces.ICsOnScreenContext3d;
import com.zentaria.renderer.interfaces.IMouseActionGuiContainer;
import com.zentaria.renderer.interfaces.IMouseActionGuiHandler;
import com.zentaria.renderer.interfaces.IMouseHandler;
import com.zentaria.renderer.server.mouse.MouseActionGuiHandler;
import com.zentaria.renderer.server.mouse.MouseActionKey;
import com.zentaria.renderer.server.mouse.MouseBehaviorData;
import com.zentaria.renderer.server.mouse.MouseBehaviorParameterData;
import com.zentaria.renderer.server.mouse.MouseBehaviorType;
import com.zentaria.util.methods.FlNumberUtil;
import com.zentaria.widgets.CsToggleButton;
import com.zentaria.widgets.CsWidget;
import com.zentaria.widgets.actions.CsActionInfo;
import com.zentaria.widgets.events.CsTriggerEvent;
import com.zentaria.widgets.events.ICsTriggerListener;

public class RefineFeatureGroup extends FeatureGroup implements
		IMouseActionGuiContainer, IMouseHandler, ICsTriggerListener {

	private MeshFeature feature;
	private final CsToggleButton refineToggle;
	private final IMouseActionGuiHandler mouseHandler;

	public RefineFeatureGroup(String name, String title, CsWidget comp,
			CsToggleButton refineToggle, boolean actValue, boolean actFrozen) {
		super(name, title, comp, actValue, actFrozen);
		refineToggle.addTriggerListener(this);
		this.refineToggle = refineToggle;
		// This object is both the container and the mouse handler, so the behavior gets its canvas
		// from getCanvas3d and delivers results to handleMouseActionData.
		mouseHandler = new MouseActionGuiHandler(new MouseActionKey(
				MouseBehaviorType.RefineBox2D), this, this);
	}

	private MainAxisView getCanvasView() {
		// Looks up the view with ID "canvasview" and casts it to MainAxisView; that cast fails for
		// any other view type.
		return (MainAxisView) getDesktop().getViewManager().getView("canvasview");
	}

	public void triggerActivated(CsTriggerEvent evt) {
		if (refineToggle.isSelected()) {
			mouseHandler.installMouseBehavior();
		} else {
			// The behavior is removed only if it is still installed.
			if (!mouseHandler.isMouseBehaviorRemoved()) {
				mouseHandler.removeMouseBehavior();
			}
		}
	}

	@Override
	public void setProperties(PropertySource props) {
		super.setProperties(props);
		this.feature = (MeshFeature) ((FeatureProperties) props).getEntity();
	}

	@Override
	public void clearProperties(PropertySource props) {
		super.clearProperties(props);
		// A behavior left installed when the properties are cleared is removed here, before the
		// feature reference is dropped.
		if (!mouseHandler.isMouseBehaviorRemoved()) {
			mouseHandler.removeMouseBehavior();
		}
		this.feature = null;
	}

	public void mouseBehaviorAborted() {
		// Resets the toggle once the drag ends, so it shows no box in progress.
		refineToggle.setSelected(false);
	}

	public void mouseBehaviorCompleted() {
		refineToggle.setSelected(false);
	}

	public ICsOnScreenContext3d getCanvas3d() {
		return getCanvasView().getCanvas3d();
	}

	public void handleMouseActionData(final MouseBehaviorData data) {
		// The box is applied through a ModelCommand executed on the desktop command stack.
		ModelCommand com = new ModelCommand(this.feature.getModel()) {
			public void perform() {
				applyRefineBox(data);
			}
		};
		((MphDesktopWindow) getDesktop()).getCommandStack().execute(com);
	}

	private void applyRefineBox(MouseBehaviorData data) {
		// The cast requires parameter data that carries the drag's start and end corners.
		MouseBehaviorParameterData bData2d = (MouseBehaviorParameterData) data;
		double startx = bData2d.getDouble("startx");
		double starty = bData2d.getDouble("starty");
		double endx = bData2d.getDouble("endx");
		double endy = bData2d.getDouble("endy");
		// The rounding tolerance is 1e-6 times the first geometry dimension entry; for example,
		// 2.0 gives 2e-6.
		double tol_default = this.feature.getSequence().getGeomDimension()[0]*1.0E-6;
		// Taking min and max orders the bounds whatever the drag direction. For example, startx
		// 0.8 and endx 0.2 give xmin 0.2 and xmax 0.8, both rounded with 3 and the tolerance.
		this.feature.set("xmin", FlNumberUtil.round(Math.min(startx, endx), 3, tol_default));
		this.feature.set("xmax", FlNumberUtil.round(Math.max(startx, endx), 3, tol_default));
		this.feature.set("ymin", FlNumberUtil.round(Math.min(starty, endy), 3, tol_default));
		this.feature.set("ymax", FlNumberUtil.round(Math.max(starty, endy), 3, tol_default));
		// All geometry is selected first, then the build-specified action is looked up by its ID
		// and triggered.
		this.feature.selection().allGeom();
		getDesktop().getActionManager().
                getAction(new CsActionInfo(MeshBuildAction.TYPE.BUILD_SPECIFIED.getId()))
                .triggerAction();

	}
}
