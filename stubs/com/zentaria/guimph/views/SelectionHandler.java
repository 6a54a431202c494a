// Plain stand-in for the host program's type SelectionHandler: links a selection group to the graphics selection;
// keeps its desktop, whether it has the focus and whether it is switching sequences. While attached and focused it
// puts the canvas's picked entities, at their level, into its local selection. The stand-in has no graphics
// selection: selection models are unknown (null).
package com.zentaria.guimph.views;

import com.zentaria.gui.DesktopWindow;
import com.zentaria.guigraphics.events.GuiEvent;
import com.zentaria.guigraphics.selection.SelectionChangeListener;
import com.zentaria.guigraphics.selection.SelectionManager;
import com.zentaria.guigraphics.selection.SelectionModel;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.model.dbimodel.AbstractSelection;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.model.dbimodel.LocalSelection;
import com.zentaria.model.savepoint.interfaces.IGeomSequence;
import com.zentaria.widgets.events.CsSelectionEvent;

public class SelectionHandler {
	/** Sets the space dimension the graphics selection works in. */
	public static class SelectionController {
		private int dim;

		public void setDim(int dim) {
			this.dim = dim;
		}
	}

	private final SelectionGroupInfo info;
	private final SelectionController controller = new SelectionController();
	private DesktopWindow desktop;
	private boolean focus;
	private boolean changingSequence;
	private final SelectionChangeListener canvas = new SelectionChangeListener() {
		@Override
		public void postSelectionChangedHandled() {
			int dim = getDesktop().getGuiModel().getSelectionLevel().getDim();
			if (focus && dim >= 0 && getLocalSelection() != null) {
				getLocalSelection().geom(dim);
				getLocalSelection().set(canvasSelection().getSelectedNumbers(dim));
			}
		}
	};

	protected SelectionHandler(SelectionGroupInfo info) {
		this.info = info;
	}

	public void setDesktop(DesktopWindow desktop) {
		this.desktop = desktop;
	}

	public MphDesktopWindow getDesktop() {
		return (MphDesktopWindow) desktop;
	}

	public IGeomSequence getCurrentGeom() {
		return getDesktop().getGuiModel().getCurrentGeomSequence();
	}

	public SelectionController getSelectionController() {
		return controller;
	}

	public SelectionModel getSelectionModel(GeomSequence sequence) {
		return null;
	}

	/** The entity selection picks go to; none here. */
	public LocalSelection getLocalSelection() {
		return null;
	}

	private SelectionManager canvasSelection() {
		return getDesktop().getSelectionManager(getDesktop().getMainAxisTargetAxis());
	}

	/** The selection the handler's group shows; none here. */
	public AbstractSelection getSelection() {
		return null;
	}

	public int getEntityDim() {
		return info == null ? -1 : info.getLevel();
	}

	public void setChangingSequence(boolean changing) {
		changingSequence = changing;
	}

	public boolean hasFocus() {
		return focus;
	}

	public void requestFocus() {
		focus = true;
	}

	public void clearAllFocus() {
		focus = false;
	}

	public void attach() {
		canvasSelection().removeSelectionChangeListener(canvas);
		canvasSelection().addSelectionChangeListener(canvas);
	}

	public void detach() {
		canvasSelection().removeSelectionChangeListener(canvas);
	}

	public void update() {
	}

	public void refresh() {
	}

	public void selectionChanged(CsSelectionEvent event) {
	}

	public void handleGuiEvent(GuiEvent event) {
	}
}
