// The example host: it plays the host program's part for the plug-in. It loads the plug-in's classes
// from their service files, starts the plug-in, and replays gestures, one per line, from the file named
// as its argument (standard input when none), printing what each gave. Lines starting with # are comments.

import com.zentaria.gui.ViewManager;
import com.zentaria.gui.WindowType;
import com.zentaria.gui.views.FeatureViewInfo;
import com.zentaria.gui.views.QuestionView;
import com.zentaria.gui.views.viewfeatures.FeatureGroup;
import com.zentaria.guimph.MenuAction;
import com.zentaria.guigeommesh.MouseInteractiveDrawSketch;
import com.zentaria.guigraphics.GuiModelInfo;
import com.zentaria.guigraphics.ObjectIndexMap;
import com.zentaria.guimph.ToolbarGroup;
import com.zentaria.guimph.actions.DropDownAction;
import com.zentaria.guimph.prop.GeomSelectionWidget;
import com.zentaria.guimph.actions.MphContextAction;
import com.zentaria.guimph.prop.ModelPropertySource;
import com.zentaria.guimph.views.DomainFeatureGroup;
import com.zentaria.guimph.MphAbstractActionContributor;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.SwitcherMenu;
import com.zentaria.model.dbimodel.AbstractSelection;
import com.zentaria.model.dbimodel.DrawObject;
import com.zentaria.model.dbimodel.GeomDefeature;
import com.zentaria.model.dbimodel.GeomFeature;
import com.zentaria.model.dbimodel.GeomObject;
import com.zentaria.model.dbimodel.GeomObjectSelection;
import com.zentaria.model.dbimodel.MeshFeature;
import com.zentaria.model.dbimodel.ModelEntity;
import com.zentaria.model.dbimodel.MeshSequence;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.dbimodel.ModelEntityList;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.dbimodel.WorkPlaneFeature;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.model.edit.operations.GuiOperationManager;
import com.zentaria.model.featuredata.SubMeshListFeatureData;
import com.zentaria.model.featuredata.SubModelFactory;
import com.zentaria.model.edit.util.GuiInfo;
import com.zentaria.model.edit.util.ContextInfo;
import com.zentaria.model.edit.operations.IGuiGeomOperation;
import com.zentaria.model.edit.operations.IGuiMeshOperation;
import com.zentaria.model.edit.operations.IGuiOperation;
import com.zentaria.model.edit.operations.IGuiOperationProvider;
import com.zentaria.model.operations.GeomDefeatures;
import com.zentaria.model.operations.OperationType;
import com.zentaria.nativeutil.data.DrawEditManagerUpdateData;
import com.zentaria.nativeutil.properties.Property;
import com.zentaria.propwidgets.TablePropertyWidget;
import com.zentaria.propwidgets.TaggedWidget;
import com.zentaria.guigraphics.selection.SelectionLevel;
import com.zentaria.guigraphics.selection.SelectionManager;
import com.zentaria.guigraphics.selection.SelectionMode;
import com.zentaria.guigraphics.selection.SelectionModel;
import com.zentaria.renderer.interfaces.IMouseHandler;
import com.zentaria.renderer.interfaces.MouseActionHandlerContributor;
import com.zentaria.renderer.server.mouse.MouseActionDrawData;
import com.zentaria.renderer.server.mouse.MouseActionGuiHandler;
import com.zentaria.renderer.server.mouse.MouseActionKey;
import com.zentaria.renderer.server.mouse.MouseBehaviorData;
import com.zentaria.renderer.server.mouse.MouseBehaviorParameterData;
import com.zentaria.renderer.server.mouse.MouseBehaviorPickedObjectsData;
import com.zentaria.renderer.server.mouse.MouseBehaviorPickedObjectsDataJNI.SelectionActionJNI;
import com.zentaria.renderer.server.mouse.MouseBehaviorType;
import com.zentaria.renderer.server.graphics3d.SceneGraphObjectEnums.PickedPartType;
import com.zentaria.util.classes.CsAbstractPlugin;
import com.zentaria.util.classes.LabeledNode;
import com.zentaria.util.logger.FlLogger;
import com.zentaria.widgets.CsCardPanel;
import com.zentaria.widgets.CsComboBox;
import com.zentaria.widgets.CsContainer;
import com.zentaria.widgets.CsLabel;
import com.zentaria.widgets.CsTextArea;
import com.zentaria.widgets.CsWidget;
import com.zentaria.widgets.actions.CsAction;
import com.zentaria.widgets.actions.CsActionInfo;
import com.zentaria.widgets.menus.CsMenu;
import com.zentaria.widgets.menus.CsMenuAction;
import com.zentaria.widgets.menus.CsMenuItem;
import com.zentaria.widgets.menus.CsMenuManager;
import com.zentaria.widgets.menus.CsMenuWithAction;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.Set;

public class HostExample {

	private final PrintStream out;
	private final List<CsAbstractPlugin> plugins = new ArrayList<CsAbstractPlugin>();
	private final MphDesktopWindow desktop = new MphDesktopWindow(WindowType.MAIN);
	/** The selected model-tree node (a sequence or a feature) and its shown settings form. */
	private ModelEntity node;
	private FeatureViewInfo view;
	/** The user interface that made the shown form: its main-toolbar cleanup runs before the next form shows. */
	private IGuiOperation shownGui;
	/** The export's selection while its view is shown without a selection input or domain group: it takes the picks. */
	private GeomObjectSelection exportPicks;
	/** The items of the context menu the last gesture showed (null: none shown). */
	private List<CsMenuItem> shownMenu;
	/** The points of the drawing in progress on the canvas. */
	private final List<double[]> drawn = new ArrayList<double[]>();
	/** The log lines there were before this host started: the log it shows starts after them. */
	private final int logStart = FlLogger.lines().size();

	public HostExample(PrintStream out) throws Exception {
		this.out = out;
		for (CsAbstractPlugin plugin : ServiceLoader.load(CsAbstractPlugin.class)) {
			plugin.start();
			plugins.add(plugin);
			FlLogger.log("INFO", "plug-in started: " + plugin.getClass().getName());
		}
		desktop.setModel(new Model("Model1"));
		for (IGuiOperationProvider provider : ServiceLoader.load(IGuiOperationProvider.class)) {
			GuiOperationManager.register(provider);
		}
		for (MouseActionHandlerContributor contributor : ServiceLoader.load(MouseActionHandlerContributor.class)) {
			desktop.addMouseActionHandlerContributor(contributor);
		}
		for (MphAbstractActionContributor contributor : ServiceLoader.load(MphAbstractActionContributor.class)) {
			desktop.addActionContributor(contributor);
		}
	}

	/** Stops the plug-ins still running, each once. */
	public void stop() throws Exception {
		for (CsAbstractPlugin plugin : plugins) {
			plugin.stop();
			FlLogger.log("INFO", "plug-in stopped: " + plugin.getClass().getName());
		}
		plugins.clear();
	}

	/** The desktop window the host plays, for tests that look at what the plug-in registered. */
	public MphDesktopWindow getDesktop() {
		return desktop;
	}

	/** Replays one gesture line; an error is printed and logged as the host shows it, and the replay goes on. */
	public void gesture(String line) {
		line = line.trim();
		if (line.isEmpty() || line.startsWith("#")) {
			return;
		}
		out.println("> " + line);
		String[] w = line.split("\\s+");
		// a shown context menu closes on the next gesture
		List<CsMenuItem> menu = shownMenu;
		shownMenu = null;
		try {
			switch (w[0]) {
			case "new":
				newModel(Integer.parseInt(w[1]));
				break;
			case "tree":
				printTree(desktop.getModel());
				break;
			case "click":
				click(line.substring(w[0].length()).trim(), menu);
				break;
			case "ribbon":
				for (CsMenuItem tab : desktop.getMenuManager().getMenuItems()) {
					if (w.length < 2 || w[1].equals(tab.getTag())) {
						printMenu(tab, "");
					}
				}
				break;
			case "toolbar":
				for (Map.Entry<String, List<Object>> bar : desktop.getToolBarManager().getToolbars().entrySet()) {
					out.println(bar.getKey());
					for (Object group : bar.getValue()) {
						printToolbarGroup(group);
					}
				}
				break;
			case "node":
				try {
					node(w[1]);
				} finally {
					// more paths: more nodes selected in the tree along with the first
					List<Object> nodes = new ArrayList<Object>(desktop.getModelContext().getSelection());
					for (int i = 2; i < w.length; i++) {
						String[] p = w[i].split("/");
						nodes.add(desktop.getModel().geom(p[0]) != null ? desktop.getModel().geom(p[0]).feature(p[1]) : desktop.getModel().mesh(p[0]).feature(p[1]));
					}
					desktop.getModelContext().setSelection(nodes);
				}
				break;
			case "settings":
				printSettings();
				break;
			case "set":
				// a missing value types an empty one
				if (canvasInput(w[1], w.length > 2 ? w[2] : "")) {
					break;
				}
				String shown = view == null ? null : view.set(w[1], line.substring(line.indexOf(w[1], 4) + w[1].length()).trim());
				out.println(shown != null ? w[1] + " = " + shown : "no field " + w[1]);
				break;
			case "menu":
				printContextMenu();
				break;
			case "row":
				row(Integer.parseInt(w[1]));
				break;
			case "answer":
				ViewManager.setNextAnswer("yes".equals(w[1]) ? QuestionView.Answer.YES : QuestionView.Answer.NO);
				break;
			case "file":
				ViewManager.setNextFile(w.length > 1 ? w[1] : null);
				break;
			case "press":
			case "drag":
			case "release":
			case "dblclick":
				mouse(w[0], new double[] {Double.parseDouble(w[1]), Double.parseDouble(w[2])});
				break;
			case "pick":
				pick(w);
				break;
			case "study":
				// the host's study takes the mesh: its adaptation feature controls it
				MeshSequence studied = desktop.getModel().mesh(w[1]);
				if (studied == null) {
					out.println("no node " + w[1]);
					break;
				}
				studied.adaptationStudyFeature("adapt1");
				out.println("study feature adapt1 takes " + w[1]);
				break;
			case "stop":
				stop();
				break;
			case "log":
				FlLogger.lines().stream().skip(logStart).forEach(out::println);
				desktop.getLog().forEach(out::println);
				break;
			default:
				out.println("unknown gesture " + w[0]);
			}
		} catch (Exception e) {
			out.println("error: " + e);
			FlLogger.log("ERROR", String.valueOf(e));
		}
	}

	/** A new model: component comp1 with geometry geom1 of sdim dimensions and mesh mesh1; geom1 is current. */
	private void newModel(int sdim) {
		Model model = new Model("Model1");
		model.modelNode().create("comp1", true);
		GeomSequence geom = model.geom().create("geom1", sdim);
		MeshSequence mesh = model.mesh().create("mesh1", "geom1");
		desktop.setModel(model);
		desktop.getGuiModel().setCurrentModelNode(model.modelNode("comp1"));
		desktop.getGuiModel().setCurrentMeshSequence(mesh);
		desktop.getGuiModel().setCurrentGeomSequence(geom);
		out.println("comp1: geom1 (" + geom.getSDim() + "D), mesh1");
	}

	/**
	 * Clicks the item of the tag: the placed ribbon or menu item's own action info (a LiveLink feature tag not
	 * placed comes as a LIVELINK_FEATURE info, any other as a plain one); an item in a disabled menu is disabled.
	 * A ribbon item's action gets the ribbon's context, its tab and section. A tag the shown context menu holds is
	 * that menu's item.
	 */
	private void click(String tag, List<CsMenuItem> menu) {
		List<List<CsMenuItem>> inMenu = new ArrayList<List<CsMenuItem>>();
		for (CsMenuItem item : menu == null ? new ArrayList<CsMenuItem>() : menu) {
			find(tag, item, new ArrayList<CsMenuItem>(), inMenu);
		}
		List<CsMenuItem> path = inMenu.isEmpty() ? placed(tag) : inMenu.get(0);
		CsMenuItem item = path == null ? null : path.get(path.size() - 1);
		CsActionInfo info = item instanceof CsMenuAction ? ((CsMenuAction) item).getActionInfo()
				: item instanceof CsMenuWithAction ? ((CsMenuWithAction) item).getActionInfo()
				: tag.startsWith("geom_") && tag.endsWith("LiveLinkCAD") ? new CsActionInfo(tag, CsActionInfo.Type.LIVELINK_FEATURE) : new CsActionInfo(tag);
		CsAction action = desktop.getActionManager().getAction(info);
		if (action == null && chooseInSwitcher(tag)) {
			return;
		}
		if (action == null) {
			out.println("no action " + tag);
		} else if (!action.isEnabled() || path != null && !enabled(path.subList(0, path.size() - 1))) {
			out.println("disabled " + tag);
		} else {
			ContextInfo before = desktop.getFeatureViewManager().getContext();
			Object focus = desktop.getModelContext().getFocus();
			if (action instanceof MphContextAction) {
				((MphContextAction) action).setMenuContext(path == null || path.size() < 3 || !inMenu.isEmpty() ? null : path.get(0).getTag() + "@" + path.get(1).getTag());
			}
			try {
				action.triggerAction();
			} finally {
				if (action instanceof MphContextAction) {
					((MphContextAction) action).setMenuContext(null);
				}
			}
			out.println("clicked " + tag + (action.isSelected() ? " (on)" : ""));
			ContextInfo shown = desktop.getFeatureViewManager().getContext();
			if (shown != null && shown != before) {
				Object on = shown.getContext();
				out.println("view " + shown.getType() + " of " + (on instanceof ModelEntity ? ((ModelEntity) on).tag() : on));
				if (on instanceof GeomDefeature) {
					// a defeaturing node is not in the tree: the selections it took
					((GeomDefeature) on).getSelections().forEach((n, sel) -> {
						if (!sel.isEmpty()) out.println("  sel " + n + ": " + sel);
					});
				}
				String form = shown.getType() == ContextInfo.Type.MESH_STATISTICS ? "Statistics" : shown.getType() == ContextInfo.Type.MESH_EXPORT
						|| shown.getType() == ContextInfo.Type.GEOM_EXPORT ? "Export" : shown.getType() == ContextInfo.Type.GEOM_MEASURE ? "Measure" : null;
				if (form != null && on instanceof MeshSequence) {
					show("shown " + form, GuiOperationManager.createFeatureData(OperationType.MESH, form), null, (MeshSequence) on, null);
				} else if (form != null && on instanceof GeomSequence) {
					show("shown " + form, GuiOperationManager.createFeatureData(OperationType.GEOMETRY, form), (GeomSequence) on, null, null);
				} else if (on instanceof GeomFeature) {
					// a feature's settings, as the view shows them: that feature is the selected node
					node = (GeomFeature) on;
					show("shown " + node.tag(), guiOf(OperationType.GEOMETRY, node), ((GeomFeature) on).getSequence(), null, node);
				}
			}
			focused(focus);
		}
	}

	/** Chooses the item of the key in the ribbon switcher that lists it, as a click on it would; false when none lists it. */
	private boolean chooseInSwitcher(String key) {
		List<CsMenu> switchers = new ArrayList<CsMenu>();
		for (CsMenuItem tab : desktop.getMenuManager().getMenuItems()) {
			switchers(tab, switchers);
		}
		for (CsMenu item : switchers) {
			SwitcherMenu switcher = (SwitcherMenu) item.getHandler();
			if (switcher.open(desktop.getModel()).stream().anyMatch(n -> key.equals(n.value))) {
				CsAction action = desktop.getActionManager().getAction(((CsMenuWithAction) item).getActionInfo());
				if (action != null && !action.isEnabled()) {
					out.println("disabled " + key);
				} else {
					out.println(switcher.choose(desktop, key) ? "chose " + key + " in " + item.getTag() : "no item " + key);
				}
				return true;
			}
		}
		return false;
	}

	private static void switchers(CsMenuItem item, List<CsMenu> found) {
		if (item instanceof CsMenu) {
			if (((CsMenu) item).getHandler() instanceof SwitcherMenu) {
				found.add((CsMenu) item);
			}
			for (CsMenuItem sub : ((CsMenu) item).getMenuItems()) {
				switchers(sub, found);
			}
		}
	}

	/**
	 * The ribbon item placed under the tag, after the menus that hold it from its tab down (a group menu opened
	 * as the user would): the first placement shown with its menus all enabled, else the first shown, else the
	 * first; null for none.
	 */
	private List<CsMenuItem> placed(String tag) {
		List<List<CsMenuItem>> found = new ArrayList<List<CsMenuItem>>();
		for (CsMenuItem tab : desktop.getMenuManager().getMenuItems()) {
			find(tag, tab, new ArrayList<CsMenuItem>(), found);
		}
		for (boolean needEnabled : new boolean[] {true, false}) {
			for (List<CsMenuItem> path : found) {
				if ((!needEnabled || enabled(path.subList(0, path.size() - 1))) && path.stream().allMatch(CsMenuItem::isVisible)) {
					return path;
				}
			}
		}
		return found.isEmpty() ? null : found.get(0);
	}

	private void find(String tag, CsMenuItem item, List<CsMenuItem> above, List<List<CsMenuItem>> found) {
		List<CsMenuItem> path = new ArrayList<CsMenuItem>(above);
		path.add(item);
		if (tag.equals(item.getTag()) && path.size() > 1) {
			found.add(path);
		}
		if (item instanceof CsMenu) {
			CsMenuManager opened = ((CsMenu) item).getHandler() instanceof MenuAction ? ((MenuAction) ((CsMenu) item).getHandler()).openMenu(desktop) : null;
			List<CsMenuItem> subs = new ArrayList<CsMenuItem>(List.of(((CsMenu) item).getMenuItems()));
			subs.addAll(List.of(opened == null ? new CsMenuItem[0] : opened.getMenuItems()));
			for (CsMenuItem sub : subs) {
				find(tag, sub, path, found);
			}
		}
	}

	private static boolean enabled(List<CsMenuItem> menus) {
		return menus.stream().allMatch(CsMenuItem::isEnabled);
	}

	private void printMenu(CsMenuItem item, String indent) {
		if (item.isSeparator()) {
			out.println(indent + "-");
			return;
		}
		CsActionInfo info = item instanceof CsMenuAction ? ((CsMenuAction) item).getActionInfo()
				: item instanceof CsMenuWithAction ? ((CsMenuWithAction) item).getActionInfo() : null;
		String state = "";
		if (info != null) {
			CsAction action = desktop.getActionManager().getAction(info);
			state = action == null ? " (no action)" : action.isEnabled() ? "" : " (disabled)";
			if (action instanceof DropDownAction && ((DropDownAction) action).getSelection() != null) {
				state += " = " + ((DropDownAction) action).getSelection();
			}
		} else if (!item.isEnabled()) {
			state = " (disabled)";
		}
		if (item instanceof CsMenu && ((CsMenu) item).isDropDown()) {
			state += " = " + item.getLabel();
		}
		out.println(indent + item.getTag() + state + (item.isVisible() ? "" : " (hidden)"));
		if (item instanceof CsMenu) {
			for (CsMenuItem sub : ((CsMenu) item).getMenuItems()) {
				printMenu(sub, indent + "  ");
			}
			// A group drop-down menu is filled by its handler when it opens: opened here as the user would.
			CsMenuManager opened = ((CsMenu) item).getHandler() instanceof MenuAction ? ((MenuAction) ((CsMenu) item).getHandler()).openMenu(desktop) : null;
			for (CsMenuItem sub : opened == null ? new CsMenuItem[0] : opened.getMenuItems()) {
				printMenu(sub, indent + "  ");
			}
			// A switcher lists its items when it opens: each one's text.
			if (((CsMenu) item).getHandler() instanceof SwitcherMenu) {
				for (LabeledNode<Object, String> n : ((SwitcherMenu) ((CsMenu) item).getHandler()).open(desktop.getModel())) {
					out.println(indent + "  " + n.value);
				}
			}
		}
	}

	private void printToolbarGroup(Object group) {
		if (!(group instanceof ToolbarGroup)) {
			out.println("  " + group);
			return;
		}
		StringBuilder b = new StringBuilder("  ").append(((ToolbarGroup) group).getTag()).append(':');
		for (ToolbarGroup.Item item : ((ToolbarGroup) group).getItems()) {
			b.append(' ').append(item.tag != null ? item.tag : String.join("|", item.tags));
			// A menu lists its actions' tags; each tag without a registered action is marked.
			String[] tags = "menu".equals(item.kind) ? item.tags : new String[] {item.tag};
			b.append("menu".equals(item.kind) ? "[" + String.join("|", tags) + "]" : "");
			for (String tag : tags) {
				b.append(desktop.getActionManager().getAction(tag) == null ? " (no action " + tag + ")" : "");
			}
		}
		out.println(b);
	}

	/** Selects the node at path (geom1, geom1/c1, mesh1, mesh1/ftri1, comp1/meshes) and shows its settings form. */
	private void node(String path) {
		Model model = desktop.getModel();
		String[] p = path.split("/");
		// comp1/meshes: the component's Meshes node, which has no settings form
		if (p.length == 2 && p[1].equals("meshes") && model.modelNode(p[0]) != null) {
			SubMeshListFeatureData meshes = SubModelFactory.instance().createSubMeshListFeatureData(null, model.modelNode(p[0]));
			// the component's first mesh is the current mesh
			meshes.getChildren(null, null, null).stream().findFirst().ifPresent(m -> desktop.getGuiModel().setCurrentMeshSequence((MeshSequence) m));
			desktop.selectNode(meshes);
			if (view != null) {
				view.hide();
			}
			view = null;
			out.println("selected " + path);
			return;
		}
		GeomSequence geom = model.geom(p[0]);
		MeshSequence mesh = geom == null ? model.mesh(p[0]) : null;
		if (geom == null && mesh == null) {
			out.println("no node " + path);
			return;
		}
		ModelEntity feature = p.length < 2 ? null : geom != null ? geom.feature(p[1]) : mesh.feature(p[1]);
		if (feature == null && geom != null && p.length > 1 && GeomDefeatures.getDefeature(p[1]) != null) {
			// the sequence's defeaturing node of that operation
			feature = geom.defeaturing(p[1]);
		}
		// deeper parts name sub-features (mesh1/ftri1/size1)
		for (int i = 2; i < p.length && feature instanceof PropFeature && !(feature instanceof WorkPlaneFeature); i++) {
			feature = ((PropFeature) feature).feature().get(p[i]);
		}
		if (p.length > 1 && feature == null) {
			out.println("no node " + path);
			return;
		}
		// geom1/wp1/geom: the plane geometry (2D sequence) of work plane wp1
		if (p.length > 2 && feature instanceof WorkPlaneFeature) {
			geom = ((WorkPlaneFeature) feature).getSequence2D();
			feature = null;
		}
		select("selected " + path, geom, mesh, feature, true);
	}

	/**
	 * Selects the feature (null: the sequence) as the model tree does: its sequence current, its view shown (a
	 * mesh node the mesh view; a geometry node brings the geometry view back from it) and its settings form;
	 * inTree: the tree's selected node and the model context too.
	 */
	private void select(String what, GeomSequence geom, MeshSequence mesh, ModelEntity feature, boolean inTree) {
		if (geom != null) {
			desktop.getGuiModel().setCurrentGeomSequence(geom);
		} else {
			desktop.getGuiModel().setCurrentMeshSequence(mesh);
		}
		GuiInfo.GuiViewType shown = desktop.getGuiModel().getGuiView();
		if (mesh != null ? shown != GuiInfo.GuiViewType.MESH : shown == GuiInfo.GuiViewType.MESH || shown == GuiInfo.GuiViewType.MESHGEOM) {
			desktop.getGuiModel().setGuiView(mesh != null ? GuiInfo.GuiViewType.MESH : GuiInfo.GuiViewType.GEOM);
		}
		node = feature != null ? feature : geom != null ? geom : mesh;
		if (inTree) {
			desktop.selectNode(node);
		}
		show(what, guiOf(geom != null ? OperationType.GEOMETRY : OperationType.MESH, feature), geom, mesh, feature);
	}

	/**
	 * A node put in context with focus (another than before; by the plug-in, or by the host after an insertion) is
	 * shown as with `node`, the model context already holding it: its sequence current, its view and its form.
	 */
	private void focused(Object before) {
		Object on = desktop.getModelContext().getFocus();
		if (on == before || on == node || !(on instanceof ModelEntity)) {
			return;
		}
		GeomSequence geom = on instanceof GeomSequence ? (GeomSequence) on : on instanceof GeomFeature ? ((GeomFeature) on).getSequence() : null;
		MeshSequence mesh = on instanceof MeshSequence ? (MeshSequence) on : on instanceof MeshFeature ? ((MeshFeature) on).getSequence() : null;
		select("selected " + ((ModelEntity) on).tag(), geom, mesh, on instanceof PropFeature ? (ModelEntity) on : null, false);
	}

	/** Shows the settings form that gui makes for the feature (null: the sequence) as the current view. */
	private void show(String what, IGuiOperation gui, GeomSequence geom, MeshSequence mesh, ModelEntity feature) {
		FeatureGroup[] groups = gui instanceof IGuiGeomOperation ? ((IGuiGeomOperation) gui).getFeatureGroups(desktop, geom, (GeomFeature) feature)
				: gui instanceof IGuiMeshOperation ? ((IGuiMeshOperation) gui).getFeatureGroups(desktop, mesh, (MeshFeature) feature) : null;
		if (view != null) {
			view.hide();
		}
		if (shownGui != null) {
			shownGui.cleanupMainToolbar(view, desktop);
		}
		shownGui = gui;
		MouseActionGuiHandler active = MouseActionGuiHandler.getActive();
		if (active != null && active.getMouseActionKey().getMouseBehaviorType() == MouseBehaviorType.SketchSelWidgetInput) {
			active.removeMouseBehavior();
		}
		desktop.getSelectionManager(desktop.getMainAxisTargetAxis()).getFeatureSelection().setSelection(null, null);
		ModelEntity on = feature != null ? feature : geom != null ? geom : mesh;
		view = new FeatureViewInfo(on.tag(), groups == null ? new FeatureGroup[0] : groups);
		desktop.getFeatureViewManager().setCurrentView(view);
		view.show(desktop, ModelPropertySource.of(desktop, on, on.createPropSet()));
		selectionInput(on);
		if (gui instanceof IGuiMeshOperation) {
			((IGuiMeshOperation) gui).updateMainToolbar(mesh, (MeshFeature) feature, desktop);
		}
		out.println(what + ": " + view.getFeatures().length + " groups");
	}

	/**
	 * In the sketch view, or for a view the plug-in shows with a selection (the measure view), the form's first
	 * geometry selection input is made active, and while it is, the canvas's picks go to it (in the sketch view
	 * through the sketch selection-input behavior; a feature's input is then the canvas's feature selection); with
	 * no such input, its first domain group takes the focus and the picks (the statistics' selection); with no domain
	 * group either, the export's selection takes them.
	 */
	private void selectionInput(ModelEntity on) {
		Object withSelection = desktop.getFeatureViewManager().getSelectionOnShow();
		exportPicks = null;
		desktop.getFeatureViewManager().updateSelectionOnShowView(null);
		if (desktop.getGuiModel().getGuiView() != GuiInfo.GuiViewType.DRAWSKETCH && withSelection == null) {
			return;
		}
		for (Object f : view.getFeatures()) {
			for (TaggedWidget widget : ((FeatureGroup) f).getContentPanel().getAllWidgets()) {
				if (widget instanceof GeomSelectionWidget) {
					((GeomSelectionWidget) widget).requestFocus();
					if (desktop.getGuiModel().getGuiView() != GuiInfo.GuiViewType.DRAWSKETCH) {
						return;
					}
					if (on instanceof GeomFeature) {
						desktop.getSelectionManager(desktop.getMainAxisTargetAxis()).getFeatureSelection().setSelection(on.tag(), ((GeomFeature) on).selection(widget.getTag()));
					}
					new MouseActionGuiHandler(new MouseActionKey(MouseBehaviorType.SketchSelWidgetInput), null).installMouseBehavior();
					out.println("selection input " + widget.getTag() + " active");
					return;
				}
			}
		}
		// with no domain group either, the export the view was shown with takes the canvas's picks (see pick)
		if (withSelection instanceof GeomSequence.Export && java.util.Arrays.stream(view.getFeatures()).noneMatch(f -> f instanceof DomainFeatureGroup)) {
			exportPicks = ((GeomSequence.Export) withSelection).selection();
		}
		view.setFocusToFirst();
	}

	private static IGuiOperation guiOf(OperationType type, ModelEntity feature) {
		return feature == null ? GuiOperationManager.createSequenceData(type)
				: GuiOperationManager.createFeatureData(type, ((PropFeature) feature).getOperationID());
	}

	private void printSettings() {
		if (view == null) {
			out.println("no settings shown");
			return;
		}
		for (Object f : view.getFeatures()) {
			FeatureGroup group = (FeatureGroup) f;
			out.println(group.getTag() + " \"" + group.getTitle() + "\"" + (group.isVisible() ? "" : " (hidden)"));
			Set<Object> hidden = FeatureViewInfo.hidden(group.getContentPanel());
			for (TaggedWidget widget : group.getContentPanel().getAllWidgets()) {
				if (!hidden.contains(widget)) {
					out.println("  " + widget.getLabelText() + " [" + widget.getTag() + "] = " + widget.getValueText());
				}
			}
			printShown(group.getContentPanel(), hidden);
		}
	}

	/** The labels, text areas, tagged drop-down lists and tagged card panels below the container, in no hidden card, that no property backs, with the text (an icon label: its icon), value or card they show. */
	private void printShown(CsContainer container, Set<Object> hidden) {
		for (CsWidget w : container.getChildren()) {
			if (hidden.contains(w)) {
				continue;
			}
			if (!(w instanceof TaggedWidget) && (w instanceof CsLabel || w instanceof CsTextArea || w.getTag() != null && (w instanceof CsComboBox || w instanceof CsCardPanel))) {
				out.println("  " + (w.getTag() != null ? w.getTag() + ": " : "") + (w instanceof CsLabel ? (((CsLabel) w).getText() != null ? ((CsLabel) w).getText() : ((CsLabel) w).getIcon()) : w instanceof CsTextArea
						? ((CsTextArea) w).getText() : w instanceof CsComboBox ? ((CsComboBox) w).getSelectedValue() : ((CsCardPanel) w).getCurrentCardName()));
			}
			if (w instanceof CsContainer) {
				printShown((CsContainer) w, hidden);
			}
		}
	}

	/** Selects row n (from 1) of the first table the shown form shows (in no hidden card), as a click on it would; its rows: its property's matrix rows or array elements. */
	private void row(int n) {
		if (n < 1) {
			out.println("no row " + n);
			return;
		}
		for (Object f : view == null ? new Object[0] : view.getFeatures()) {
			if (!((FeatureGroup) f).isVisible()) {
				continue;
			}
			Set<Object> hidden = FeatureViewInfo.hidden(((FeatureGroup) f).getContentPanel());
			for (TaggedWidget w : ((FeatureGroup) f).getContentPanel().getAllWidgets()) {
				if (hidden.contains(w)) {
					continue;
				}
				Property p = w instanceof TablePropertyWidget ? ((TablePropertyWidget) w).getProperty() : null;
				int rows = p == null ? 0 : p.valueString().startsWith("[[") ? p.getStringMatrix().length : p.getStringArray().length;
				if (w instanceof TablePropertyWidget && rows < n) {
					out.println("no row " + n);
					return;
				} else if (w instanceof TablePropertyWidget) {
					((TablePropertyWidget) w).getTable().userSet(Integer.toString(n - 1));
					out.println("row " + n + " of " + w.getTag() + ", active dimension " + desktop.getGuiModelInfo(desktop.getMainAxisTargetAxis()).getEntityDim());
					return;
				}
			}
		}
		out.println("no table shown");
	}

	private void printContextMenu() {
		// a component's Meshes node: the host's own menu, add mesh and clear meshes
		if (desktop.getModelContext().getContext() instanceof SubMeshListFeatureData) {
			CsMenuManager meshes = new CsMenuManager();
			meshes.addAction("mesh_addmesh", null);
			meshes.addAction("mesh_clear_meshes", null);
			shownMenu = new ArrayList<CsMenuItem>(List.of(meshes.getMenuItems()));
			shownMenu.forEach(item -> printMenu(item, ""));
			return;
		}
		if (node == null) {
			out.println("no node selected");
			return;
		}
		GeomSequence geom = node instanceof GeomSequence ? (GeomSequence) node : node instanceof GeomFeature ? ((GeomFeature) node).getSequence() : null;
		MeshSequence mesh = node instanceof MeshSequence ? (MeshSequence) node : node instanceof MeshFeature ? ((MeshFeature) node).getSequence() : null;
		ModelEntity feature = node instanceof PropFeature ? node : null;
		IGuiOperation gui = guiOf(geom != null ? OperationType.GEOMETRY : OperationType.MESH, feature);
		ContextInfo context = new ContextInfo(node, desktop, desktop.getDesktopDataModel());
		CsMenuManager menu = gui instanceof IGuiGeomOperation ? ((IGuiGeomOperation) gui).createContextMenu(geom, (GeomFeature) feature, null)
				: gui instanceof IGuiMeshOperation ? ((IGuiMeshOperation) gui).createContextMenu(mesh, (MeshFeature) feature) : null;
		if (menu == null) {
			out.println("no context menu");
			return;
		}
		CsMenuManager bar = gui instanceof IGuiGeomOperation ? ((IGuiGeomOperation) gui).createContextToolBar(geom, (GeomFeature) feature, context)
				: ((IGuiMeshOperation) gui).createContextToolBar(mesh, (MeshFeature) feature, context);
		shownMenu = new ArrayList<CsMenuItem>(List.of(menu.getMenuItems()));
		shownMenu.addAll(List.of(bar.getMenuItems()));
		for (CsMenuItem item : shownMenu) {
			printMenu(item, "");
		}
	}

	/**
	 * Hands a mouse gesture to the handler of the active mouse behavior, as the canvas would: a point
	 * on press; a shape from press to release; a curve from its clicked points, ended by a double click.
	 */
	private void mouse(String gesture, double[] p) {
		GuiModelInfo canvas = desktop.getGuiModelInfo(desktop.getMainAxisTargetAxis());
		if (canvas.getCurrentEntity() instanceof GeomSequence) {
			canvas.getView((GeomSequence) canvas.getCurrentEntity()).include(p);
		}
		MouseActionGuiHandler active = MouseActionGuiHandler.getActive();
		if (active == null || active.isMouseBehaviorRemoved()) {
			out.println("no mouse behavior");
			return;
		}
		IMouseHandler handler = handlerOf(active);
		MouseBehaviorType type = active.getMouseActionKey().getMouseBehaviorType();
		if (handler == null) {
			out.println("no mouse handler for " + type);
			return;
		}
		MouseBehaviorData data = null;
		if (type == MouseBehaviorType.DrawCurve) {
			if (!gesture.equals("press") && !gesture.equals("dblclick")) {
				return;
			}
			drawn.add(p);
			if (gesture.equals("dblclick")) {
				data = curveData(active.getMouseBehaviorData() instanceof MouseBehaviorParameterData
						? ((MouseBehaviorParameterData) active.getMouseBehaviorData()).getInt("curvetype") : 1);
				drawn.clear();
			}
		} else if (gesture.equals("press")) {
			drawn.clear();
			if (type == MouseBehaviorType.DrawPoint) {
				data = new MouseActionDrawData(p);
			} else {
				drawn.add(p);
			}
		} else if (gesture.equals("release") && !drawn.isEmpty() && type == MouseBehaviorType.RefineBox2D) {
			// a box dragged on the canvas comes as its start and end corners
			MouseBehaviorParameterData box = new MouseBehaviorParameterData();
			box.set("startx", drawn.get(0)[0]);
			box.set("starty", drawn.get(0)[1]);
			box.set("endx", p[0]);
			box.set("endy", p[1]);
			data = box;
			drawn.clear();
		} else if (gesture.equals("release") && !drawn.isEmpty() && type != MouseBehaviorType.DrawPoint) {
			boolean constrained = type.name().contains("Square") || type.name().contains("Circle");
			MouseActionDrawData shape = new MouseActionDrawData(drawn.get(0), constrained ? square(drawn.get(0), p) : p);
			shape.setDrawConstrained(constrained);
			data = shape;
			drawn.clear();
		}
		if (data != null) {
			handler.handleMouseActionData(data);
			out.println("drawn with " + type);
		}
	}

	/** The second point of a constrained drag, as the canvas constrains it: as far up or down from the first as across, |dy| = |dx|. */
	private static double[] square(double[] from, double[] to) {
		return new double[] { to[0], from[1] + (to[1] < from[1] ? -1 : 1) * Math.abs(to[0] - from[0]) };
	}

	/** The handler of the behavior, made by the registered contributors when first asked for. */
	private IMouseHandler handlerOf(MouseActionGuiHandler active) {
		if (active.getMouseHandler() == null) {
			active.setMouseHandler(desktop.createMouseHandler(active.getMouseActionKey(), desktop.getMainAxisTargetAxis()));
		}
		return active.getMouseHandler();
	}

	/** A value typed into the canvas's own field while the behavior asks for it: the sketch fillet's radius. */
	private boolean canvasInput(String prop, String value) {
		MouseActionGuiHandler active = MouseActionGuiHandler.getActive();
		if (!prop.equals("radius") || active == null || active.isMouseBehaviorRemoved()
				|| active.getMouseActionKey().getMouseBehaviorType() != MouseBehaviorType.SketchFillet || handlerOf(active) == null) {
			return false;
		}
		MouseBehaviorParameterData data = new MouseBehaviorParameterData();
		data.set("actionType", MouseInteractiveDrawSketch.MouseBehaviorParameterActionType.Fillet.ordinal());
		data.set("radius", Double.parseDouble(value));
		active.getMouseHandler().handleMouseActionData(data);
		out.println("fillet radius " + value);
		return true;
	}

	/** The clicked points as primitives of the curve type: two points a line, three a quadratic or arc, four a cubic; a polygon, spline or interpolation curve takes them all. */
	private MouseBehaviorParameterData curveData(int curveType) {
		int n = drawn.size();
		int per = curveType == 5 ? 1 : curveType == 7 ? 3 : curveType <= 6 && curveType != 1 ? 2 : Math.max(n - 1, 1);
		int count = (n - 1) / per;
		double[] points = new double[2 * n];
		for (int i = 0; i < n; i++) {
			points[2 * i] = drawn.get(i)[0];
			points[2 * i + 1] = drawn.get(i)[1];
		}
		int[] types = new int[count];
		int[] starts = new int[count];
		int[] ends = new int[count];
		MouseBehaviorParameterData data = new MouseBehaviorParameterData();
		for (int i = 0; i < count; i++) {
			types[i] = curveType;
			starts[i] = i * per;
			ends[i] = (i + 1) * per;
			data.setDoubleArray("attr_" + i + "_controlpoints", points);
		}
		data.setDoubleArray("points", points);
		data.set("primitives", count);
		data.setIntArray("prim_types", types);
		data.setIntArray("prim_start_indices", starts);
		data.setIntArray("prim_end_indices", ends);
		return data;
	}

	/**
	 * Selects entities in the canvas: objects by number, or entities (numbered from 1) of the level, each
	 * as N (of the first object) or O:N (of object O). The sketch view picks at the level it has. Points
	 * or lines picked while a sketch behavior runs also go to it, to be measured or, with a trailing
	 * "delete", deleted.
	 */
	private void pick(String[] w) {
		GeomSequence geom = desktop.getGuiModel().getCurrentGeomSequence() instanceof GeomSequence
				? (GeomSequence) desktop.getGuiModel().getCurrentGeomSequence() : null;
		int sdim = geom != null ? geom.getSDim() : 2;
		int dim = GeomObjectSelection.level(w[1], sdim);
		boolean delete = w[w.length - 1].equals("delete");
		int[] ids = new int[w.length - (delete ? 3 : 2)];
		int[] objs = new int[ids.length];
		List<Integer> named = new ArrayList<Integer>();
		for (int i = 0; i < ids.length; i++) {
			String[] at = w[i + 2].split(":");
			objs[i] = at.length > 1 ? Integer.parseInt(at[0]) - 1 : 0;
			ids[i] = Integer.parseInt(at[at.length - 1]) - 1;
			named.add(dim < 0 ? ids[i] : objs[i]);
		}
		SelectionManager selection = desktop.getSelectionManager(desktop.getMainAxisTargetAxis());
		SelectionModel editObject = desktop.getGuiEventManager().getEditObjectSelectionModel();
		if (selection.getSelectionState().getMode() == SelectionMode.EDIT_OBJECT && editObject != null && dim >= 0) {
			// the canvas's edit object takes the picked entities of its own object
			editObject.setSelection(dim, ids, true);
			out.println("picked " + w[1] + " " + String.join(" ", java.util.Arrays.copyOfRange(w, 2, w.length)) + " in the edit object");
			return;
		}
		if (desktop.getGuiModel().getGuiView() != GuiInfo.GuiViewType.DRAWSKETCH) {
			desktop.getGuiModel().setDrawSelectionLevel(SelectionLevel.fromDimension(dim));
		}
		// the canvas shows the built objects: its object index map lists them in build order
		ObjectIndexMap objects = selection.getObjectIndexMap();
		objects.clear();
		for (PropFeature f : geom != null ? geom.feature() : new ArrayList<PropFeature>()) {
			for (String tag : ((GeomFeature) f).objectTags()) {
				objects.add(new ObjectIndexMap.Entry(geom.obj(tag), (GeomFeature) f, new DrawObject((GeomFeature) f, tag)));
			}
		}
		// a geometry that a mesh defines is one object, the mesh's
		if (geom != null && geom.isDefinedByMesh()) {
			objects.add(new ObjectIndexMap.Entry(new GeomObject(geom.tag(), null, sdim), null, new DrawObject(null, geom.tag())));
		}
		for (int o : named) {
			if (objects.getObjectEntry(o) == null) {
				out.println("no object " + (o + 1));
				return;
			}
		}
		selection.getSelectionModeModel().setMode(SelectionMode.INDIVIDUAL);
		// a pick in the canvas's own selection selects objects, or entities
		SelectionMode state = selection.getSelectionState().getMode();
		if (state == SelectionMode.DEFAULT || state == SelectionMode.OBJECT || state == SelectionMode.ENTITY) {
			selection.getSelectionState().setMode(dim < 0 ? SelectionMode.OBJECT : SelectionMode.ENTITY);
		}
		// a pick replaces the whole selection; in the sketch view, where points and edges are picked together, its level's
		if (desktop.getGuiModel().getGuiView() != GuiInfo.GuiViewType.DRAWSKETCH) {
			selection.clearSelection(false);
		}
		if (dim < 0) {
			selection.selectObjects(ids, false);
		} else {
			for (SelectionModel model : selection.getSelectionModels()) {
				model.select(dim, new int[0], false, false);
			}
			for (int i = 0; i < ids.length; i++) {
				selection.select(objs[i], dim, new int[] {ids[i]}, true, i == ids.length - 1);
			}
		}
		out.println("picked " + w[1] + " " + String.join(" ", java.util.Arrays.copyOfRange(w, 2, w.length)));
		MouseActionGuiHandler active = MouseActionGuiHandler.getActive();
		String type = active == null || active.isMouseBehaviorRemoved() ? "" : active.getMouseActionKey().getMouseBehaviorType().name();
		if ((dim == 0 || dim == 1) && (type.startsWith("Sketch") || type.startsWith("DrawCG")) && handlerOf(active) != null) {
			if (type.equals("SketchSelWidgetInput")) {
				// the canvas's sketch selection update: the picked entities
				active.getMouseHandler().handleMouseActionData(new MouseActionDrawData(new DrawEditManagerUpdateData(true, dim, 0, ids, new int[0], new String[0])));
			}
			MouseBehaviorPickedObjectsData data = new MouseBehaviorPickedObjectsData(delete ? SelectionActionJNI.DeleteSelection : SelectionActionJNI.MeasureSelection);
			for (int i = 0; i < ids.length; i++) {
				data.addPickedObject(dim == 0 ? PickedPartType.Point : PickedPartType.Line, objs[i], ids[i]);
			}
			active.getMouseHandler().handleMouseActionData(data);
			out.println("picked for " + type);
		}
		// outside the sketch view the shown form's active geometry selection input takes the picks, at their level, or else the export's selection
		GeomSelectionWidget input = activeInput();
		if (input != null && desktop.getGuiModel().getGuiView() != GuiInfo.GuiViewType.DRAWSKETCH) {
			input.userSet(String.join(" ", java.util.Arrays.copyOfRange(w, 1, w.length - (delete ? 1 : 0))));
			out.println(input.getTag() + " = " + input.getValueText());
		} else if (view != null && exportPicks != null && desktop.getGuiModel().getGuiView() != GuiInfo.GuiViewType.DRAWSKETCH) {
			selection.selectInto(exportPicks, dim);
			out.println("export selection = " + exportPicks);
		}
	}

	/** The geometry selection input of the shown form that is active, in a group shown; null for none. */
	private GeomSelectionWidget activeInput() {
		for (Object f : view == null ? new Object[0] : view.getFeatures()) {
			for (TaggedWidget widget : ((FeatureGroup) f).isVisible() ? ((FeatureGroup) f).getContentPanel().getAllWidgets() : List.<TaggedWidget>of()) {
				if (widget instanceof GeomSelectionWidget && ((GeomSelectionWidget) widget).isSelectionActive()) {
					return (GeomSelectionWidget) widget;
				}
			}
		}
		return null;
	}

	private void printTree(Model model) {
		for (GeomSequence seq : model.geom()) {
			out.println(seq.tag() + " (" + seq.getSDim() + "D)" + (seq.current() == null || seq.current().isEmpty() ? "" : ", current " + seq.current()));
			printFeatures(seq.feature(), "  ");
			if (!seq.selection().isEmpty()) {
				out.println("  selections");
				printFeatures(seq.selection(), "    ");
			}
		}
		for (MeshSequence seq : model.mesh()) {
			out.println(seq.tag() + (seq.current() == null || seq.current().isEmpty() ? "" : ", current " + seq.current()));
			printFeatures(seq.feature(), "  ");
		}
		if (model.result().dataset().size() + model.result().feature().size() > 0) {
			out.println("results");
			printFeatures(model.result().dataset(), "  ");
			printFeatures(model.result().feature(), "  ");
		}
		printExpanded(model);
		List<Object> lit = desktop.getSelectionManager(desktop.getMainAxisTargetAxis()).getHighlightedGeomObjects();
		if (!lit.isEmpty()) {
			out.println("highlighted: " + lit.stream().map(o -> ((ModelEntity) o).tag()).collect(java.util.stream.Collectors.joining(", ")));
		}
	}

	/** The sequences and features the model tree shows expanded, by path, when there are any. */
	private void printExpanded(Model model) {
		List<String> paths = new ArrayList<String>();
		List<ModelEntity> seqs = new ArrayList<ModelEntity>();
		model.geom().forEach(seqs::add);
		model.mesh().forEach(seqs::add);
		for (ModelEntity seq : seqs) {
			if (desktop.getModelTree().isExpanded(seq)) {
				paths.add(seq.tag());
			}
			addExpanded(paths, seq instanceof GeomSequence ? ((GeomSequence) seq).feature() : ((MeshSequence) seq).feature(), seq.tag() + "/");
		}
		if (!paths.isEmpty()) {
			out.println("expanded: " + String.join(", ", paths));
		}
	}

	private void addExpanded(List<String> paths, ModelEntityList<? extends PropFeature> features, String prefix) {
		for (PropFeature f : features) {
			if (desktop.getModelTree().isExpanded(f)) {
				paths.add(prefix + f.tag());
			}
			addExpanded(paths, f.feature(), prefix + f.tag() + "/");
		}
	}

	private void printFeatures(ModelEntityList<? extends PropFeature> features, String indent) {
		for (PropFeature f : features) {
			StringBuilder b = new StringBuilder(indent).append(f.tag()).append(' ').append(f.getOperationID())
					.append(f.getBuildStatus() == null ? " not built" : " " + f.getBuildStatus()).append(f.isActive() ? "" : " disabled");
			for (Property p : f.getOperation() == null ? f.createPropSet().getAllProperties() : f.getOperation().getPropSet().getAllProperties()) {
				b.append(' ').append(p.getName()).append('=').append(p.valueString());
			}
			for (AbstractSelection sel : f.getSelections().values()) {
				b.append(" sel ").append(sel.tag()).append(": ").append(sel);
			}
			out.println(b);
			printFeatures(f.feature(), indent + "  ");
			if (f instanceof GeomFeature && ((GeomFeature) f).geom() != null) {
				printFeatures(((GeomFeature) f).geom().feature(), indent + "  ");
			}
		}
	}

	public static void main(String[] args) throws Exception {
		HostExample host = new HostExample(System.out);
		try (BufferedReader in = args.length > 0 ? Files.newBufferedReader(Path.of(args[0]))
				: new BufferedReader(new InputStreamReader(System.in))) {
			for (String line = in.readLine(); line != null; line = in.readLine()) {
				host.gesture(line);
			}
		}
		host.stop();
	}
}
