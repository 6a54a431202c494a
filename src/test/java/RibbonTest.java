/*
 * Tests the geometry and mesh ribbon, the graphics toolbars, action registration and the group
 * drop-down menus. The helper run executes a gesture script under the given Gestures.with
 * settings. It feeds each gesture to a fresh HostExample that writes into a buffer, appends "log",
 * stops the host and returns the transcript. Several tests split the transcript on "> ribbon", so
 * that element i, counting from 1, holds the output of the i-th ribbon gesture. Other tests query
 * the desktop's action manager directly, or open group menus through GeomMenuHandler.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zentaria.geommesh.geom.GeomOperationID.GUI_GROUP;
import com.zentaria.gui.CsActionManagerGui;
import com.zentaria.guigeommesh.GeomMenuHandler;
import com.zentaria.guigeommesh.GeomMeshActionContributor;
import com.zentaria.guigeommesh.geom.actions.GeomAddPartInstanceActionInfo;
import com.zentaria.guigeommesh.geom.actions.InsertFeatureAction;
import com.zentaria.guigeommesh.geom.actions.PartInstanceAction;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.model.edit.operations.GuiOperationManager;
import com.zentaria.model.operations.OperationType;
import com.zentaria.widgets.actions.CsAction;
import com.zentaria.widgets.actions.CsActionInfo;
import com.zentaria.widgets.menus.CsMenuManager;

import java.io.ByteArrayOutputStream;

import org.junit.jupiter.api.Test;

/** A2 and E1-E4: registration, the ribbon, the graphics toolbars, their state and the group drop-down menus. */
class RibbonTest {

	/** The gestures' output with the given settings (Gestures.with), then the log. */
	private static String run(String[] settings, String... gestures) throws Exception {
		return Gestures.with(settings, () -> {
			// Each run gets its own buffer and host, so no state carries over between scripts.
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			HostExample host = Gestures.host(buf);
			for (String g : gestures) host.gesture(g);
			// The log gesture always comes last, so the transcript ends with the host's log.
			host.gesture("log");
			// The host is stopped before the buffer is read, once every gesture has been handled.
			host.stop();
			return buf.toString();
		});
	}

	@Test
	void registersActionsAndAnswersLiveLinkAndPartInstanceLookups() throws Exception {
		// The first host's output is discarded; it only supplies a desktop for the lookups.
		HostExample host = Gestures.host(new ByteArrayOutputStream());
		MphDesktopWindow desktop = host.getDesktop();
		CsActionManagerGui editor = new CsActionManagerGui(desktop);
		// The contributor registers its editor actions before any model exists, so the measure
		// action starts disabled.
		new GeomMeshActionContributor().addMainApplicationEditorActions(editor);
		assertFalse(editor.getAction("geommeasureaction").isEnabled());
		host.gesture("new 3");
		// Only after "new 3" are the geometry drawing and build-all actions registered.
		assertTrue(desktop.getActionManager().hasAction(new CsActionInfo("draw_point2")));
		assertTrue(desktop.getActionManager().hasAction(new CsActionInfo("geom_build_all")));
		assertTrue(desktop.clientHasCGHandler() && GuiOperationManager.createFeatureData(OperationType.MESH, "FreeTri") != null
				&& GuiOperationManager.createFeatureData(OperationType.GEOMETRY, "Block") != null);
		// A LiveLink lookup yields an InsertFeatureAction, and a second lookup of the same tag
		// returns the same instance.
		CsAction liveLink = desktop.getActionManager().getAction(new CsActionInfo("geom_BlockLiveLinkCAD", CsActionInfo.Type.LIVELINK_FEATURE));
		assertTrue(liveLink instanceof InsertFeatureAction);
		assertSame(liveLink, desktop.getActionManager().getAction(new CsActionInfo("geom_BlockLiveLinkCAD", CsActionInfo.Type.LIVELINK_FEATURE)));
		// A tag of the same type that the contributor does not recognise gives null.
		assertNull(desktop.getActionManager().getAction(new CsActionInfo("geom_Block_CAD", CsActionInfo.Type.LIVELINK_FEATURE)));
		GeomAddPartInstanceActionInfo part = new GeomAddPartInstanceActionInfo("part1", "Part 1");
		CsAction instance = desktop.getActionManager().getAction(part);
		assertTrue(instance instanceof PartInstanceAction);
		// The instance action's tag is "geom_part_instance_" followed by the part id, so "part1"
		// gives "geom_part_instance_part1".
		assertEquals("geom_part_instance_part1", instance.getTag());
		// Unlike the LiveLink action, every part-instance lookup builds a new action.
		assertNotSame(instance, desktop.getActionManager().getAction(part));
		// a click on a LiveLink tag asks the contributor; an instance is a call of its part
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		// A second host with a kept buffer checks what the clicks actually do to the model.
		host = Gestures.host(buf);
		host.gesture("new 3");
		host.gesture("click geom_BlockLiveLinkCAD");
		// Triggering the instance action adds a PartInstance feature, struct1, that refers to
		// part1.
		host.getDesktop().getActionManager().getAction(part).triggerAction();
		host.gesture("tree");
		Gestures.assertHas(buf.toString(), "clicked geom_BlockLiveLinkCAD", "\n  box1 Block", "\n  struct1 PartInstance not built part=part1\n");
		host.stop();
	}

	@Test
	void everyPlacedTagHasOneActionInEverySketchSetting() throws Exception {
		// There is one scenario per space dimension. The 2D and 3D scenarios select a
		// sketch-related node, a circle or a shown work plane, before printing the ribbon and the
		// toolbars.
		String[][] scenarios = {{"new 1", "ribbon"}, {"new 2", "click geom_Circle", "node geom1/c1", "ribbon", "toolbar"},
				{"new 3", "click geom_Block", "click geom_WorkPlane", "node geom1/wp1", "click geom_show_work_plane", "ribbon", "toolbar"}};
		// The four settings arrays cover every combination of the two sketch settings.
		for (String[] settings : new String[][] {{}, {"geomsketch"}, {"geomsketchtab"}, {"geomsketch", "geomsketchtab"}}) {
			// the sketch settings change the drawing in 2D only: the 1D model is seen once
			for (String[] gestures : java.util.Arrays.copyOfRange(scenarios, settings.length == 0 ? 0 : 1, scenarios.length)) {
				String out = run(settings, gestures);
				String where = String.join(",", settings) + " " + gestures[0] + "\n" + out;
				// The transcript marks a placed tag that has no action with "(no action".
				assertFalse(out.contains("(no action"), where);
				// A duplicate registration is reported as "registered twice", and geom_Array must
				// be placed in every run.
				assertTrue(!out.contains("registered twice") && out.contains("geom_Array"), where);
			}
		}
	}

	@Test
	void graphicsToolbarsForGeometryAndSketch() throws Exception {
		// Each toolbar is printed with its groups indented under it, "-" for a separator, and a
		// switcher's items in brackets.
		Gestures.assertHas(Gestures.run("new 3", "toolbar"), "geom3d\n  zoom: zoom_extents\n  -\n  gotoview: goto_xy_view goto_yz_view goto_zx_view\n",
				"  geomlevel: seldim3d[select_object|select_domain|select_boundary|select_edge|select_point]\n",
				"workplane\n  zoom: zoom_extents\n  -\n  workplane: work_plane_canvas view_work_plane_view\n", "sketch\n", "  selection: sketch_select_objects sketch_clear_selection\n");
	}

	@Test
	void sketchTabTakesTheDrawingToolsOnlyWithItsSetting() throws Exception {
		// Without the sketch tab setting, the sketch ribbon prints only its name, and the drawing
		// tools stay in the 2D geometry tab.
		String plain = run(new String[0], "new 2", "ribbon sketch", "ribbon geometry_2d");
		assertTrue(plain.contains("> ribbon sketch\nsketch\n> ribbon") && plain.contains("\n    draw_line_segment\n"), plain);
		String tab = run(new String[] {"geomsketchtab"}, "new 2", "ribbon sketch", "ribbon geometry_2d", "new 3", "ribbon sketch");
		// The pieces are: r[1] the 2D sketch tab, r[2] the 2D geometry tab, and r[3] the sketch
		// tab after "new 3".
		String[] r = tab.split("> ribbon ");
		assertTrue(r[1].contains("\n  draw\n    draw_polygon\n") && r[1].contains("\n    sketch_fillet") && !r[2].contains("\n  draw\n"), tab);
		// In 3D the sketch tab is hidden, and with the setting the 2D primitives group starts with
		// a separator before geom_Circle.
		assertTrue(r[2].contains("\n  primitives\n    -\n    geom_Circle\n") && r[3].startsWith("sketch\nsketch (hidden)\n"), tab);
	}

	@Test
	void menuUpdaterFollowsTheModelAndTheView() throws Exception {
		// r[1] is printed before any geometry feature exists, r[2] after the circle is added, and
		// r[3] after a 3D model replaces the 2D one.
		String out = run(new String[0], "new 2", "ribbon geometry_2d", "click geom_Circle", "ribbon geometry_2d", "new 3", "ribbon");
		String[] r = out.split("> ribbon");
		// Booleans are disabled until the sequence holds a feature.
		assertTrue(r[1].contains("\n    booleans (disabled)\n") && r[2].contains("\n    booleans\n"), out);
		// the geometry's Finalize feature enables Virtual operations once it has a feature
		assertTrue(r[1].contains("\n    virtualoperations (disabled) =") && r[2].contains("\n    virtualoperations ="), out);
		assertTrue(r[3].contains("\ngeometry_2d (disabled) (hidden)\n") && r[3].contains("\ngeometry_3d\n") && r[3].contains("\nmesh_3d\n")
				&& r[3].contains("\nmesh_2d (hidden)\n") && r[3].contains("\nwork_plane (hidden)\n"), out);
		// In a work plane on the desktop client, its tab alone shows and the Home mesh actions are off, until it closes.
		out = run(new String[] {"clienttype=DESKTOP"}, "new 3", "click geom_WorkPlane", "node geom1/wp1", "click geom_show_work_plane", "ribbon",
				"click close_wp", "ribbon");
		// r[1] is printed while the work plane is open, and r[2] after close_wp.
		r = out.split("> ribbon");
		assertTrue(r[1].contains("\nwork_plane\n") && r[1].contains("\ngeometry_3d (disabled) (hidden)\n") && r[1].contains("\nmesh_3d (hidden)\n")
				&& r[1].contains("\n    mesh_desktop_build_mesh (disabled)\n"), out);
		assertTrue(r[2].contains("\nwork_plane (hidden)\n") && r[2].contains("\ngeometry_3d\n") && r[2].contains("\nmesh_3d\n")
				&& r[2].contains("\n    mesh_desktop_build_mesh\n"), out);
		// refreshed from the start on, told of no node and no mesh; builds and clears reach it: export follows the built geometry, Clear mesh the built mesh
		out = run(new String[0], "ribbon", "new 2", "click geom_Circle", "click geom_build_all", "click geom_export_to_file", "answer yes", "click geom_clear",
				"click geom_export_to_file", "click geom_Circle", "click geom_build_all", "pick domain 1", "click mesh_freetri", "answer yes", "click mesh_clear_mesh", "click mesh_clear_mesh");
		Gestures.assertHas(out, "\ngeometry_1d (disabled) (hidden)\n", "\nmesh_1d (hidden)\n", "\nmesh_2d (hidden)\n", "\nmesh_3d (disabled)\n",
				"  mesh\n    mesh_desktop_build_mesh (disabled)\n", "\n    mesh_edit_ribbon (disabled)\n", "clicked geom_export_to_file\n", "> click geom_clear\nclicked geom_clear\n> click geom_export_to_file\ndisabled geom_export_to_file\n",
				"clicked mesh_clear_mesh\n> click mesh_clear_mesh\ndisabled mesh_clear_mesh\n");
	}

	@Test
	void ribbonClicksHaveTheRibbonsContextAndTheirMenusState() throws Exception {
		// The Global size preset is clicked before any geometry exists. The scripted answers
		// precede the mesh clear and the sequence delete.
		String out = run(new String[0], "new 2", "click globalsize_3", "click geom_Circle", "click geom_build_all", "pick domain 1", "click mesh_freetri",
				"node mesh1/ftri1", "answer yes", "click mesh_clear_mesh", "tree", "node geom1", "answer yes", "click mesh_delete_sequence",
				"click mesh_addmesh", "tree");
		// a preset in the disabled Global size menu does not run
		Gestures.assertHas(out, "> click globalsize_3\ndisabled globalsize_3\n");
		// t[0] is printed after the mesh clear and t[1] after the sequence is deleted and a new
		// mesh added.
		String[] t = Gestures.trees(out);
		assertTrue(t[0].contains("mesh1, current ftri1\n  ftri1 FreeTri not built"), t[0]);
		// Adding a mesh after the delete leaves mesh1 empty beside a new mesh2.
		assertTrue(t[1].contains("\nmesh1\nmesh2") && !t[1].contains("ftri"), t[1]);
	}

	@Test
	void groupMenusOpenWithTheOperationsOfTheirSequence() throws Exception {
		// r[1] shows the box selected, r[2] the work plane tab, and r[3] the geometry tab after
		// the box has been cleared away.
		String out = run(new String[0], "new 3", "click geom_Block", "node geom1/box1", "ribbon geometry_3d", "ribbon work_plane", "answer yes",
				"click geom_clear", "ribbon geometry_3d");
		String[] r = out.split("> ribbon");
		// The 3D tab nests each menu group under its own group entry.
		assertTrue(r[1].contains("    transforms\n      transforms\n        geom_Array\n"), out);
		assertTrue(r[1].contains("        geom_If\n        geom_Assignment\n        add_before\n          geom_add_before_If\n"), out);
		assertTrue(r[1].contains("      parts\n        create_part\n        load_part\n        open_part_library\n"), out);
		// The work plane tab's menus are for a work plane's sequence only.
		assertTrue(r[2].contains("    transforms\n    conversions\n"), out);
		// the removed box passes the context to its sequence, for which the Programming menu offers no Add before / Add after
		assertTrue(r[3].contains("        geom_If\n        geom_Assignment\n    ") && !r[3].contains("add_before"), out);
		// the operations of the sequence's dimension, each in its group; a switcher lists its items
		System.setProperty("modelbuilder.buildertree.nodetoolbar", "true");
		try {
			out = run(new String[0], "new 3", "click geom_Block", "ribbon", "new 1", "click geom_Interval", "ribbon geometry_1d");
		} finally {
			System.clearProperty("modelbuilder.buildertree.nodetoolbar");
		}
		r = out.split("> ribbon");
		// r[1] is the 3D geometry tab with its conversions, transforms and defeaturing operations,
		// and r[2] is the 1D tab after an interval.
		assertTrue(r[1].contains("\n      conversions\n        geom_csol\n") && r[1].contains("        geom_rotate\n") && r[1].contains("        geom_RemoveDetails\n"), out);
		// The mesh switcher prints its current value and lists its items indented beneath it.
		assertTrue(r[1].contains("\n    meshswitcher = mesh_4_mesh_mesh1\n      #comp1\n"), out);
		assertTrue(r[2].contains("        geom_Move\n"), out);
		HostExample host = Gestures.host(new ByteArrayOutputStream());
		host.gesture("new 3");
		// The CAD repair menu is opened directly on the 3D desktop; its first item has the tag
		// cad, and the items are looked up by dotted path.
		CsMenuManager cad = new GeomMenuHandler(GUI_GROUP.CAD_REPAIR, false).openMenu(host.getDesktop());
		assertEquals("cad", cad.getMenuItems()[0].getTag());
		assertTrue(cad.getItem("cad.geom_defeature") != null && new GeomMenuHandler(GUI_GROUP.DYNAMIC_OPERATIONS, false).openMenu(host.getDesktop()) != null);
		// With true as the second argument, the transforms handler opens no menu and returns null.
		assertNull(new GeomMenuHandler(GUI_GROUP.TRANSFORMS, true).openMenu(host.getDesktop()));
		host.stop();
	}
}
