// Plain stand-in for the host program's type MphContextAction: a desktop action that acts on a
// context taken from the window: the current geometry or mesh sequence, or the node selected in
// the model tree, as its context type says. Clicked on the ribbon, it has the ribbon's context: its
// menu context (tab@section), the current component (RIBBON_TAB) and the tab's current sequence.
package com.zentaria.guimph.actions;

import com.zentaria.guigraphics.selection.SelectionManager;
import com.zentaria.guimph.ActionStateUpdater;
import com.zentaria.guimph.GuiSelectionManager;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.model.dbimodel.AbstractSelection;
import com.zentaria.model.dbimodel.GeomObjectSelection;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.model.dbimodel.GeomSubsequence;
import com.zentaria.model.dbimodel.LocalSelection;
import com.zentaria.model.dbimodel.MeshSelection;
import com.zentaria.model.dbimodel.MeshStatistics;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.util.classes.UndoType;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsAction;
import com.zentaria.widgets.actions.CsActionContext;

import java.util.ArrayList;
import java.util.List;

public class MphContextAction extends DesktopAction {
	public enum ContextType {
		STANDARD, SELECTED_NODE, SINGLE_OBJECT, RIBBON_TAB, GEOMETRY, GEOM_SEQUENCE, MESH_SEQUENCE, ACTIVE_SEQUENCE
	}

	private ContextType contextType = ContextType.STANDARD;
	private String menuContext;
	private ActionStateUpdater stateUpdater;
	protected String[] arguments;

	public MphContextAction(String tag, String text, CsIcon icon) {
		super(tag, text, icon);
	}

	public MphContextAction(String tag, String text, CsIcon icon, CsAction.KeyboardAccelerator[] accelerators) {
		super(tag, CsAction.ActionType.BUTTON, text, icon, text, accelerators);
	}

	public MphContextAction(String tag, CsAction.ActionType type, String text, CsIcon icon, String tooltip) {
		super(tag, type, text, icon, tooltip, new CsAction.KeyboardAccelerator[0]);
	}

	public MphContextAction(String tag, CsAction.ActionType type, String text, CsIcon icon, String tooltip, CsAction.KeyboardAccelerator[] accelerators) {
		super(tag, type, text, icon, tooltip, accelerators);
	}

	/** The user's click: the context type is brought up to date, then the action prepares, runs and finishes. */
	@Override
	public void triggerAction() {
		if (!isEnabled()) {
			return;
		}
		updateContextType();
		onPrepare();
		super.triggerAction();
		finishAction();
	}

	protected void updateContextType() {
	}

	protected void onPrepare() {
	}

	protected void onStateUpdate() {
	}

	protected void finishAction() {
	}

	public boolean cacheAction() {
		return true;
	}

	public boolean isAvailable() {
		return true;
	}

	public boolean shouldSelectNewNode() {
		return false;
	}

	public Object D_() {
		return null;
	}

	public static GeomSequence getCurrentGeomSequence(MphDesktopWindow window) {
		return getGeomSequence(window);
	}

	public static GeomSequence getActiveGeomSequence(MphDesktopWindow window) {
		return getGeomSequence(window);
	}

	public void setStateUpdater(ActionStateUpdater stateUpdater) {
		this.stateUpdater = stateUpdater;
	}

	public void setContextType(ContextType contextType) {
		this.contextType = contextType;
	}

	public String getMenuContext() {
		return menuContext;
	}

	/** Where the click came from: a ribbon item's tab and section ("home@mesh"), or null off the ribbon. */
	public void setMenuContext(String menuContext) {
		this.menuContext = menuContext;
	}

	public Object getContextObject() {
		MphDesktopWindow window = getDesktop();
		switch (contextType) {
		case GEOMETRY:
		case GEOM_SEQUENCE:
			return getCurrentGeomSequence(window);
		case MESH_SEQUENCE:
			return window.getGuiModel().getMeshSequence();
		case ACTIVE_SEQUENCE:
			Object mesh = window.getGuiModel().getMeshSequence();
			return mesh != null ? mesh : getCurrentGeomSequence(window);
		case RIBBON_TAB:
			return window.getGuiModel().getCurrentModelNode();
		default:
			if (menuContext != null) {
				return menuContext.startsWith("mesh") || menuContext.equals("home@mesh") ? window.getGuiModel().getMeshSequence() : getCurrentGeomSequence(window);
			}
			return getContextNode();
		}
	}

	/** The context object; all the nodes selected in the model tree when it is one of them. */
	public List getContextObjects() {
		List<Object> objects = new ArrayList<>();
		Object object = getContextObject();
		List<Object> selected = getDesktop().getModelContext().getSelection();
		if (object != null) {
			objects.addAll(selected.contains(object) ? selected : List.of(object));
		}
		return objects;
	}

	public Object getContextNode() {
		return getDesktop().getModelContext().getContext();
	}

	public Object getContextEntity() {
		return getContextObject();
	}

	public Object getContextSequence() {
		return getContextObject();
	}

	public Model getContextModel() {
		return getDesktop().getModel();
	}

	public Model getCurrentModel() {
		return getDesktop().getModel();
	}

	public Model getModel() {
		return getDesktop().getModel();
	}

	public CsActionContext getActionContext() {
		return null;
	}

	public Object getOwnerComponent() {
		return null;
	}

	public GeomSequence getActiveSequence(MphDesktopWindow window) {
		return getGeomSequence(window);
	}

	/**
	 * Puts what is selected in the main axis into the selection: at an entity level, the selected
	 * entities (1-based), into an entity selection of that level or of none yet (a mesh selection:
	 * one that takes that level; the mesh statistics' selection takes any level); at the object
	 * level, the selected objects. Nothing changes when nothing is selected.
	 */
	protected void applyCurrentSelection(Object feature, AbstractSelection selection) {
		MphDesktopWindow window = getDesktop();
		GuiSelectionManager manager = window.getSelectionManager(window.getMainAxisTargetAxis());
		int dim = window.getGuiModel().getSelectionLevel().getDim();
		List<SelectionManager.SelectedEntity> entities = dim < 0 ? new ArrayList<>() : manager.getSelectedEntities(dim);
		boolean takes = feature instanceof MeshStatistics
				|| (selection instanceof MeshSelection m ? m.takes(dim) : selection.getDim() < 0 || selection.getDim() == dim);
		if (selection instanceof LocalSelection && !entities.isEmpty() && takes) {
			((LocalSelection) selection).geom(dim);
			((LocalSelection) selection).set(manager.getSelectedNumbers(dim));
		} else if (selection instanceof GeomObjectSelection) {
			manager.selectInto((GeomObjectSelection) selection, dim);
		}
	}

	protected void applyActiveSelection(Object feature, AbstractSelection selection) {
		applyCurrentSelection(feature, selection);
	}

	protected void prepareSelection(Object feature, AbstractSelection selection) {
		applyCurrentSelection(feature, selection);
	}

	public void applyPreSelectionTo(Object feature, AbstractSelection selection) {
		applyCurrentSelection(feature, selection);
	}

	public void activateSequence(GeomSequence sequence) {
		getDesktop().getGuiModel().setCurrentGeomSequence(sequence);
	}

	public void showInModelTree(GeomSubsequence sequence) {
		getDesktop().getModelTree().showNode(sequence);
	}

	protected UndoType getContextUndoType() {
		return null;
	}

	/** The undo type the action gives (getActionUndoType), else the one its context gives (getContextUndoType). */
	@Override
	protected UndoType getUndoType() {
		return getActionUndoType() != null ? getActionUndoType() : getContextUndoType();
	}

	protected UndoType getActionUndoType() {
		return null;
	}
}
