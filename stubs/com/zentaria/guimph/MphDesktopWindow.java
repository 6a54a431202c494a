// Plain stand-in for the host program's type MphDesktopWindow: the desktop window. It keeps the
// model it shows, its GUI model (current geometry, mesh and node; the GUI model info of its one
// axis, MAIN_AXIS), the selection manager and canvas view of that axis, the action managers, the
// ribbon and menu manager, the graphics toolbars, the model context and tree, the log and the
// geometry/mesh action updater, and the copies undo puts back. addActionContributor takes a
// plug-in's action contributor and calls it as the host does, then refreshes the updater, as a new
// model shown does, and the undo action's state; the desktop registers the host's own actions that
// plug-in code looks up (edit, duplicate, delete, hide, color theme, file actions) or places by tag.
package com.zentaria.guimph;

import com.zentaria.gui.CsActionManagerGui;
import com.zentaria.gui.DesktopWindow;
import com.zentaria.gui.ViewManager;
import com.zentaria.gui.WindowType;
import com.zentaria.guigraphics.events.GuiEvent;
import com.zentaria.guigraphics.events.GuiEventManager;
import com.zentaria.guigraphics.views.MainAxisView;
import com.zentaria.guimph.actions.ColorThemeAction;
import com.zentaria.guimph.actions.DesktopAction;
import com.zentaria.guimph.actions.DuplicateAction;
import com.zentaria.guimph.actions.EditAction;
import com.zentaria.guimph.actions.FileAction;
import com.zentaria.guimph.actions.HideAction;
import com.zentaria.guimph.actions.HideSettingsAction;
import com.zentaria.guimph.actions.ModelEntityAction;
import com.zentaria.guimph.behavior.MouseBehaviorHandler;
import com.zentaria.guimph.guimodel.GuiModel;
import com.zentaria.guimph.modlib.PartLibraryView;
import com.zentaria.guimph.prop.CommandStack;
import com.zentaria.model.dbimodel.GeomFeature;
import com.zentaria.model.dbimodel.GeomObject;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.model.dbimodel.MeshSequence;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.dbimodel.PrimitiveModelEntity;
import com.zentaria.model.edit.util.IFeatureDataProvider;
import com.zentaria.model.featuredata.IModelDesktopDataModel;
import com.zentaria.model.util.RenderDataEventManager;
import com.zentaria.renderer.interfaces.IMouseHandler;
import com.zentaria.renderer.interfaces.MouseActionHandlerContributor;
import com.zentaria.renderer.server.mouse.MouseActionKey;
import com.zentaria.util.classes.FlFileTypes;
import com.zentaria.util.exceptions.FlException;
import com.zentaria.widgets.CsModelTree;
import com.zentaria.widgets.actions.CsAction;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

public class MphDesktopWindow extends DesktopWindow {
	public static final String MAIN_AXIS = "main";

	public static class ModelBuilderViewInfo {
		private final CsModelTree modelTree;

		ModelBuilderViewInfo(CsModelTree modelTree) {
			this.modelTree = modelTree;
		}

		public CsModelTree getModelTree() {
			return modelTree;
		}
	}

	private final WindowType windowType;
	/** The data model of the model tree: a feature-data provider for each entity shown. */
	private IModelDesktopDataModel desktopDataModel = entity -> new IFeatureDataProvider() { };
	private GuiRefreshable geomMeshActionUpdater;
	private final GuiEventManager guiEventManager = new GuiEventManager();
	private final MphGuiModelInfo guiModel = new MphGuiModelInfo(guiEventManager);
	private final GuiSelectionManager selectionManager = new GuiSelectionManager();
	private final MainAxisView mainAxisView = new MainAxisView(MAIN_AXIS);
	private final MphToolBarManager toolBarManager = new MphToolBarManager();
	private final CsActionManagerGui applicationEditorActionManager = new CsActionManagerGui(this);
	private final GuiUpdateManager guiUpdateManager = new GuiUpdateManager();
	private final PerspectiveManager perspectiveManager = new PerspectiveManager();
	private final FeatureViewManager featureViewManager = new FeatureViewManager();
	/** The command stack: it can undo while a copy for undo is kept. */
	private final CommandStack commandStack = new CommandStack() {
		@Override
		public boolean canUndo() {
			return !undoCopies.isEmpty();
		}
	};
	private final RenderDataEventManager renderingDataEventManager = new RenderDataEventManager();
	private final MphModelContext modelContext = new MphModelContext();
	private final CsModelTree modelTree = new CsModelTree();
	private final ModelBuilderViewInfo modelBuilderViewInfo = new ModelBuilderViewInfo(modelTree);
	private final List<MouseActionHandlerContributor> mouseHandlerContributors = new ArrayList<>();
	private final List<String> log = new ArrayList<>();
	private final Deque<Runnable> undoCopies = new ArrayDeque<>();
	private boolean dirty;
	private boolean undoRedoEnabled = true;
	private boolean helpInfo;

	public MphDesktopWindow(WindowType windowType) {
		this.windowType = windowType;
		menuManager = new MphMenuManager();
		// A geometry sequence, or a feature of one, put in context makes that sequence current (a work plane's own included).
		modelContext.addContextListener(e -> {
			Object c = modelContext.getContext();
			GeomSequence s = c instanceof GeomSequence q ? q : c instanceof GeomFeature f ? f.getSequence() : null;
			if (s != null && s != guiModel.getCurrentGeomSequence()) guiModel.setCurrentGeomSequence(s);
		});
		viewManager.addView("canvasview", mainAxisView);
		viewManager.addView("part_library", new PartLibraryView());
		for (EditAction.Type type : new EditAction.Type[] {EditAction.Type.REDO, EditAction.Type.COPY, EditAction.Type.PASTE}) {
			actionManager.addAction(new EditAction(type));
		}
		for (DuplicateAction.Type type : new DuplicateAction.Type[] {DuplicateAction.Type.DUPLICATE, DuplicateAction.Type.DUPLICATE_SELECTION, DuplicateAction.Type.DUPLICATE_FEATURE}) {
			actionManager.addAction(new DuplicateAction(type));
		}
		for (ModelEntityAction.Type type : ModelEntityAction.Type.values()) {
			actionManager.addAction(new ModelEntityAction(type));
		}
		for (HideAction.Type type : HideAction.Type.values()) {
			actionManager.addAction(new HideAction(type));
		}
		for (HideSettingsAction.Type type : HideSettingsAction.Type.values()) {
			actionManager.addAction(new HideSettingsAction(type));
		}
		for (ColorThemeAction.Type type : ColorThemeAction.Type.values()) {
			actionManager.addAction(new ColorThemeAction(type));
		}
		for (FileAction.Type type : FileAction.Type.values()) {
			actionManager.addAction(new FileAction(type));
		}
		// The host's own actions that the plug-in places by tag alone (Parts menu, Color toolbar group, a part's local
		// parameters): plain, they do nothing here but create_part, which adds a local part of the current geometry's
		// space dimension to the model.
		for (String tag : new String[] {"open_part_library", "suppress_highlight", "local_parameters"}) {
			actionManager.addAction(new DesktopAction(tag, tag, null));
		}
		actionManager.addAction(new DesktopAction("create_part", "create_part", null) {
			@Override
			protected void doAction() {
				GeomSequence s = getGeomSequence(MphDesktopWindow.this);
				getModel().geom().createPart(getModel().geom().uniquetag("part"), s != null ? s.getSDim() : 3);
			}
		});
		// The host's model view actions that the plug-in places (view_ModelView1D to 3D): plain, they do nothing here.
		for (int sdim = 1; sdim <= 3; sdim++) {
			actionManager.addAction(new DesktopAction("view_ModelView" + sdim + "D", "view_ModelView" + sdim + "D", null));
		}
	}

	/** Takes a plug-in's action contributor and calls it in the host's order. */
	public void addActionContributor(MphAbstractActionContributor contributor) {
		actionManager.addContributor(contributor);
		contributor.addMainActions(actionManager);
		contributor.addActions(actionManager);
		contributor.addMainApplicationEditorActions(applicationEditorActionManager);
		contributor.addMenuItems((MphMenuManager) menuManager, this);
		contributor.addGraphicsToolBarItems(toolBarManager);
		contributor.initialize(this);
		undoEnabled();
		if (geomMeshActionUpdater != null) {
			geomMeshActionUpdater.refresh();
			guiModel.fireEvent(GuiEvent.Type.CURRENTMODELNODECHANGED, null);
			guiModel.fireEvent(GuiEvent.Type.CURRENTMESHCHANGED, null);
		}
	}

	/**
	 * Shows a new model: the copies for undo and the canvas's selection of the model before are cleared; each build or
	 * clear of its sequences is a GEOMETRYREBUILT or MESHREBUILT event (of the geometry the canvas shows, then a
	 * DRAWREBUILT one), each feature inserted through the user interface is put in context with focus, a removed
	 * feature in context (or above it) passes the context to its sequence; the geometry and mesh updater is refreshed.
	 */
	@Override
	public void setModel(Model model) {
		super.setModel(model);
		clearUndoCopies();
		getSelectionManager(getMainAxisTargetAxis()).clearSelection(false);
		model.addRebuiltListener(s -> {
			getSelectionManager(getMainAxisTargetAxis()).getHighlightedGeomObjects().removeIf(o -> !((GeomObject) o).exists());
			guiEventManager.fireEvent(new GuiEvent(s instanceof MeshSequence ? GuiEvent.Type.MESHREBUILT : GuiEvent.Type.GEOMETRYREBUILT, guiModel, null, s));
			if (s == guiModel.getCurrentGeomSequence()) guiEventManager.fireEvent(new GuiEvent(GuiEvent.Type.DRAWREBUILT, guiModel, null, s));
		});
		model.addInsertedListener(modelContext::setContextAndSetFocus);
		model.addRemovedListener((f, s) -> {
			for (Object c = modelContext.getContext(); c instanceof PrimitiveModelEntity e; c = e.getContainer()) {
				if (e == f) {
					modelContext.setContext(s);
					break;
				}
			}
		});
		if (geomMeshActionUpdater != null) {
			geomMeshActionUpdater.refresh();
		}
	}

	/** Selects a model-tree node: it becomes the tree's selected node and the model context. */
	public void selectNode(Object node) {
		modelTree.selectNode(node);
		modelContext.setContext(node);
	}

	/** Registers a mouse handler contributor with the canvas's mouse-handler registry. */
	public void addMouseActionHandlerContributor(MouseActionHandlerContributor contributor) {
		mouseHandlerContributors.add(contributor);
	}

	/**
	 * The handler the registered contributors make for a mouse behaviour, given this window and
	 * the target axis; null when no contributor knows the behaviour.
	 */
	public IMouseHandler createMouseHandler(MouseActionKey key, String axis) {
		for (MouseActionHandlerContributor contributor : mouseHandlerContributors) {
			IMouseHandler handler = contributor.createMouseHandler(key);
			if (handler != null) {
				if (handler instanceof MouseBehaviorHandler) {
					((MouseBehaviorHandler) handler).setDesktopWindow(this, axis);
				}
				return handler;
			}
		}
		return null;
	}

	/** Whether a mouse handler contributor is registered to handle the constraint drawing behaviours. */
	public boolean clientHasCGHandler() {
		return !mouseHandlerContributors.isEmpty();
	}

	public MphDesktopWindow getPrimaryDesktop() {
		return this;
	}

	public WindowType getWindowType() {
		return windowType;
	}

	public IModelDesktopDataModel getDesktopDataModel() {
		return desktopDataModel;
	}

	public GuiRefreshable getGeomMeshActionUpdater() {
		return geomMeshActionUpdater;
	}

	public void setGeomMeshActionUpdater(GuiRefreshable updater) {
		geomMeshActionUpdater = updater;
	}

	public MphToolBarManager getToolBarManager() {
		return toolBarManager;
	}

	public GuiEventManager getGuiEventManager() {
		return guiEventManager;
	}

	public GuiModel getGuiModel() {
		return guiModel;
	}

	@Override
	public String getMainAxisTargetAxis() {
		return MAIN_AXIS;
	}

	public MphGuiModelInfo getGuiModelInfo(String axis) {
		return MAIN_AXIS.equals(axis) ? guiModel : null;
	}

	@Override
	public GuiSelectionManager getSelectionManager(String axis) {
		return MAIN_AXIS.equals(axis) ? selectionManager : null;
	}

	public MainAxisView getMainGuiAxisView() {
		return mainAxisView;
	}

	public MainAxisView getMainAxis() {
		return mainAxisView;
	}

	public MainAxisView getMainAxisViewFromTargetAxis(String axis) {
		return MAIN_AXIS.equals(axis) ? mainAxisView : null;
	}

	public GuiUpdateManager getGuiUpdateManager() {
		return guiUpdateManager;
	}

	public PerspectiveManager getPerspectiveManager() {
		return perspectiveManager;
	}

	@Override
	public FeatureViewManager getFeatureViewManager() {
		return featureViewManager;
	}

	public CommandStack getCommandStack() {
		return commandStack;
	}

	public RenderDataEventManager getRenderingDataEventManager() {
		return renderingDataEventManager;
	}

	public MphModelContext getModelContext() {
		return modelContext;
	}

	public CsModelTree getModelTree() {
		return modelTree;
	}

	public ModelBuilderViewInfo getModelBuilderViewInfo() {
		return modelBuilderViewInfo;
	}

	public String selectFile(String title, String directory, int mode, FlFileTypes.Type[] fileTypes) {
		return ViewManager.getNextFile();
	}

	public void appendLogMessage(String message) {
		log.add(message);
	}

	public List<String> getLog() {
		return log;
	}

	public void handleException(FlException e) {
		appendLogMessage(e.getMessage());
	}

	public void setDirty(boolean dirty) {
		this.dirty = dirty;
	}

	/** Before an undoable action: a copy of the current geometry's and mesh's features (see PropFeatureList.keepCopy), for undo. */
	public void keepUndoCopy() {
		GeomSequence s = DesktopAction.getGeomSequence(this);
		MeshSequence m = guiModel.getMeshSequence();
		Runnable geom = s != null ? s.feature().keepCopy() : null, mesh = m != null ? m.feature().keepCopy() : null;
		if (geom != null || mesh != null) undoCopies.push(() -> {
			if (geom != null) geom.run();
			if (mesh != null) mesh.run();
		});
		undoEnabled();
	}

	/** Drops every copy kept for undo. */
	public void clearUndoCopies() {
		undoCopies.clear();
		undoEnabled();
	}

	/** Puts back the last copy kept, if any. */
	public void undo() {
		if (!undoCopies.isEmpty()) undoCopies.pop().run();
		undoEnabled();
	}

	/** The undo action follows the command stack: enabled while a copy for undo is kept. */
	private void undoEnabled() {
		CsAction undo = getActionManager().getAction(EditAction.Type.UNDO.getId());
		if (undo != null) {
			undo.setEnabled(commandStack.canUndo());
		}
	}

	public void enableUndoRedo() {
		undoRedoEnabled = true;
	}

	public void disableUndoRedo() {
		undoRedoEnabled = false;
	}

	public void setHelpInfo(boolean helpInfo, String topic) {
		this.helpInfo = helpInfo;
	}
}
