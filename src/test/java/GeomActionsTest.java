import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zentaria.widgets.actions.CsActionInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

/** C1-C15: the geometry actions, through the example host's gestures. */
class GeomActionsTest {

	@Test
	void eachBuildRunsToItsFeature() throws Exception {
		String[] t = Gestures.trees(Gestures.run("new 2", "click geom_Circle", "click geom_Square", "click geom_Rectangle", "node geom1/square1",
				"click geom_build_preceding", "tree", "click geom_build_selected_menu", "tree", "click geom_build_all", "tree", "click geom_reset",
				"node geom1/r1", "click geom_#build preceding selection end", "tree"));
		// preceding: up to the one before the selected feature; the drop-down: the selected one; all: the last, Finalize
		Gestures.assertHas(t[0], "current c1", "c1 Circle BUILT", "square1 Square not built");
		Gestures.assertHas(t[1], "current square1", "square1 Square BUILT", "r1 Rectangle not built");
		Gestures.assertHas(t[2], "current fin", "r1 Rectangle BUILT", "fin Finalize BUILT");
		// preceding selection end: up to the one before the selected feature, its operation's selection end
		Gestures.assertHas(t[3], "current square1", "square1 Square BUILT", "r1 Rectangle not built");
	}

	@Test
	void newFeaturesTakeTheCanvasSelection() throws Exception {
		String t = Gestures.trees(Gestures.run("new 2", "click geom_Circle", "click geom_Square", "click geom_build_all", "pick object 1 2",
				"click geom_Difference", "pick boundary 1", "click geom_EditObject", "click geom_Rectangle", "tree"))[0];
		// a primitive takes no input
		Gestures.assertHas(t, "difference1 Difference", "sel input: object c1 square1", "obe1 EditObject", "sel input: boundary c1[1]");
		assertTrue(t.matches("(?s).*\n  r1 Rectangle not built[^\n]*\n.*") && !t.matches("(?s).*\n  r1 [^\n]* sel [^\n]*\n.*"), t);
	}

	@Test
	void everyPlacedOperationAndALiveLinkTagInsertItsFeature() throws Exception {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		HostExample host = Gestures.host(buf);
		for (int sdim = 1; sdim <= 3; sdim++) {
			host.gesture("new " + sdim);
			host.gesture("ribbon geometry_" + sdim + "d");
			Matcher tag = Pattern.compile("\n *(geom_[A-Z]\\w*)").matcher(buf.toString());
			List<String> tags = new ArrayList<>();
			while (tag.find()) tags.add(tag.group(1));
			assertTrue(tags.size() > 20, tags.toString());
			for (String t : tags) {
				buf.reset();
				// a point first: the operation menus are off in an empty sequence
				for (String g : new String[] {"new " + sdim, "click geom_Point", "click " + t, "tree"}) host.gesture(g);
				assertTrue(buf.toString().matches("(?s).*clicked " + t + "\nselected (\\w+): \\d+ groups\n> tree\ngeom1 \\(" + sdim + "D\\), current \\1\n  \\w+ \\w+.*")
						&& !buf.toString().contains("error"), buf.toString());
			}
			buf.reset();
		}
		host.gesture("new 3");
		host.getDesktop().getActionManager().getAction(new CsActionInfo("geom_BlockLiveLinkCAD", CsActionInfo.Type.LIVELINK_FEATURE)).triggerAction();
		host.gesture("tree");
		Gestures.assertHas(buf.toString(), "current box1\n  box1 Block");
		host.stop();
	}

	@Test
	void workPlaneHoldsItsFeaturesAndExtrudeTakesIt() throws Exception {
		String out = Gestures.run("new 3", "click geom_Block", "click geom_WorkPlane", "node geom1/wp1", "click geom_show_work_plane",
				"ribbon work_plane", "click geom_Circle", "click geom_build_preceding_3d_state", "click geom_EditObject", "click geom_build_all", "click close_wp",
				"ribbon work_plane", "click geom_Extrude", "tree", "ribbon geometry_3d", "node geom1/wp1", "click geom_step_into", "ribbon work_plane");
		// the work plane tab shows while the work plane's own geometry is current
		String[] tabs = out.split("> ribbon work_plane\n");
		assertTrue(tabs[1].startsWith("work_plane\n") && tabs[2].startsWith("work_plane (hidden)") && tabs[3].startsWith("work_plane\n"), out);
		Gestures.assertHas(out, "clicked geom_build_preceding_3d_state", "workplaneswitcher = workplane_", "\n  wp1 WorkPlane", "\n    c1 Circle",
				"extrude1 Extrude", "workplane=wp1", "sel input: object wp1\n", "obe1 EditObject");
	}

	@Test
	void ifGetsItsEndIfAndAddBeforeAfterGoAroundTheNode() throws Exception {
		String[] t = Gestures.trees(Gestures.run("new 2", "click geom_Circle", "click geom_If", "click geom_ElseIf", "click geom_Else", "tree",
				"node geom1/c1", "click geom_add_before_If", "click geom_add_after_EndIf", "tree"));
		// the If stays current, so what follows goes between it and its End If
		assertTrue(t[0].matches("(?s).*c1 .*\n  ifObj1 .*\n  elseifObj1 .*\n  elseObj1 .*\n  endifObj1 .*"), t[0]);
		assertTrue(t[1].matches("(?s).*\n  ifObj2 .*\n  c1 .*\n  endifObj2 .*\n  ifObj1 .*"), t[1]);
	}

	@Test
	void deleteAtEachLevel() throws Exception {
		String out = Gestures.run("new 2", "click geom_Circle", "click geom_Square", "click geom_delete2", "tree", "node geom1/square1",
				"click geom_build_selected", "click geom_delete", "pick boundary 1 2", "click geom_delete2", "pick point 3", "click geom_delete2",
				"pick object", "click geom_delete2", "pick object 2", "answer no", "click geom_delete", "tree", "answer yes", "click geom_delete", "tree");
		String[] t = Gestures.trees(out);
		// outside the draw view an empty Delete feature; in it the picked entities, or an empty input of the level
		Gestures.assertHas(t[0], "delete1 Delete not built input=object  sel input: object \n");
		Gestures.assertHas(t[1], "delete2 Delete", "sel input: boundary c1[1, 2]", "delete3", "sel input: point c1[3]", "delete4", "sel input: object \n", "square1 Square");
		assertFalse(t[2].contains("square1"), t[2]);
	}

	@Test
	void clearResetAndCreateSelections() throws Exception {
		String[] t = Gestures.trees(Gestures.run("new 2", "click geom_Circle", "click geom_build_all", "click geom_reset", "click geom_create_selections",
				"answer no", "click geom_clear", "tree", "answer yes", "click geom_clear", "tree"));
		Gestures.assertHas(t[0], "c1 Circle not built", "selresult=on");
		assertTrue(t[1].startsWith("geom1 (2D), current fin\n  fin Finalize") && !t[1].contains("c1"), t[1]);
	}

	@Test
	void compositeCurvesFromTheCanvasAndFromFeatures() throws Exception {
		String out = Gestures.sketch("new 2", "click geom_BezierPolygon", "click geom_BezierPolygon", "click geom_Circle", "node geom1/c1",
				"click geom_build_selected", "pick object 1 3", "click geom_composite_curves", "pick object 1 2", "click geom_composite_curves",
				"node geom1/bzcurve1 geom1/bzcurve2", "click geom_composite_curve_from_features", "click geom_Polygon", "click geom_CircularArc",
				"click geom_InterpolationCurve", "node geom1/pol1 geom1/circ1 geom1/interpolationcurve1", "click geom_composite_curve_from_features", "tree");
		// a circle is no curve component: the canvas action stays off until two curves are picked
		Gestures.assertHas(out, "disabled geom_composite_curves", "compositecurve1 compositecurve", "sel input: object bzcurve1 bzcurve2",
				"compositecurve2 ", "compositecurve3 compositecurve not built input=object pol1 circ1 interpolationcurve1 sel input: object pol1 circ1 interpolationcurve1");
	}

	@Test
	void defeaturingAndRemoveDetails() throws Exception {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		HostExample host = Gestures.host(buf);
		for (String g : new String[] {"new 3", "click geom_Block", "click geom_build_all", "click geom_defeaturing", "click defeature_delfaces",
				"click geom_defeaturing", "click geom_featuring", "click geom_RemoveDetails", "node geom1/removedetails1", "answer no",
				"click removedetails_reset", "tree", "answer yes", "click removedetails_reset", "click geom_RemoveDetails", "node geom1/removedetails2",
				"click removedetails_edit", "tree", "node geom1/box1", "click geom_defeaturing_edit", "click geom_defeaturing_delete", "tree",
				"pick boundary 1 2", "click defeature_delfaces", "set delete press", "tree", "node geom1/delfaces1", "click geom_defeaturing_delete", "tree",
				"click geom_build_all", "tree", "pick boundary 1 2", "click defeature_delfaces", "set delete press", "click geom_defeaturing_undo", "tree",
				"node geom1/DeleteFaces", "click geom_defeaturing_delete"}) host.gesture(g);
		String out = buf.toString();
		// the shared action runs the last operation chosen
		assertTrue(out.matches("(?s).*> click geom_defeaturing\n.*\nview DEFAULT of \\w+\n.*of DeleteFaces\nshown DeleteFaces: 1 groups\n> click geom_defeaturing\n.*\nview DEFAULT of DeleteFaces\n.*"), out);
		Gestures.assertHas(out, "view DEFAULT of geom1", "view DEFAULT of box1");
		String[] t = Gestures.trees(out);
		assertTrue(t[0].contains("removedetails1 RemoveDetails not built") && !t[0].contains("automatic=off"), t[0]);
		assertTrue(t[1].matches("(?s).*removedetails1 RemoveDetails BUILT [^\n]* automatic=off .*removedetails2 RemoveDetails BUILT [^\n]* automatic=off .*"), t[1]);
		// the defeaturing delete leaves any other feature; a defeaturing node takes the picked faces and gives way to its sequence
		Gestures.assertHas(t[2], "box1 Block");
		Gestures.assertHas(out, "view DEFAULT of DeleteFaces\n  sel input: boundary box1[1, 2]\n");
		// its delete button applies it: a defeaturing feature with the faces it took, built and current
		Gestures.assertHas(t[3], "current delfaces1\n", "delfaces1 DeleteFaces BUILT input=boundary box1[1, 2] sel input: boundary box1[1, 2]\n");
		// the defeaturing delete removes an applied defeaturing feature
		assertFalse(t[4].contains("delfaces1"), t[4]);
		// undo takes back an applied defeaturing: the sequence is as it was before the defeaturing
		assertEquals(t[5], t[6]);
		assertEquals(host.getDesktop().getModel().geom("geom1"), host.getDesktop().getModelContext().getContext());
		host.stop();
		// the host's undo takes back a mesh feature, and an export leaves nothing to undo
		t = Gestures.trees(Gestures.run("new 2", "click geom_Circle", "click geom_build_all", "click geom_export_to_file", "set filename a.step", "click geom_doexport",
				"pick domain 1", "click mesh_freetri", "click undo", "tree", "click undo", "tree"));
		Gestures.assertHas(t[0], "c1 Circle BUILT");
		assertFalse(t[0].contains("ftri1"), t[0]);
		Gestures.assertHas(t[1], "c1 Circle not built");
	}

	@Test
	void importExportAndMeasure() throws Exception {
		String out = Gestures.run("new 3", "click geom_export_to_file", "click geom_Block", "click geom_Cylinder", "click geom_build_all", "node geom1/cylinder1",
				"click geom_build_selected", "pick object 1", "click geom_export_to_file", "click geom_doexport", "set type stl", "set filename out.stl", "set compat 4.0",
				"click geom_doexport", "pick object 1 2", "click geom_doexport", "click geommeasureaction", "click geom_measurements", "click geom_Virtual",
				"click geom_build_all", "click geom_export_to_file", "set filename out.step", "set compat 4.0", "click geom_doexport", "node geom1/box1", "set size 2", "click geom_export_to_file", "set filename b.step",
				"click geom_doexport", "click geom_Import", "node geom1/imp1", "click geomimport", "click Import_to_table", "tree", "log");
		// export needs built geometry and a file name; to an STL file it writes the object picked before its view, then
		// the ones picked while it is shown; an older version's file of a geometry with a virtual operation holds only its
		// real part; a finalized geometry changed since its build needs a rebuild; the measure tool counts the picked
		// objects' entities
		Gestures.assertHas(out, "disabled geom_export_to_file", "view GEOM_EXPORT of geom1", "error: com.zentaria.util.exceptions.FlException: Invalide_parameter_value",
				"type = stl", "Wrote_1_object_to_X#out.stl\nWrote_X_objects_to_Y#2#out.stl\n#Domains: ",
				"Wrote_finalized_geometry_to_X#out.step\nWarning_only_the_real_part_of_the_virtual_geometry_was_exported\n",
				"Warning_geometry_needs_rebuild\nWrote_finalized_geometry_to_X#b.step\n",
				"view GEOM_MEASURE of geom1", "selected geom1/imp1: 8 groups\n", "clicked geomimport", "imp1 Import");
	}

	@Test
	void partsAndSequencesFromFilesNeedAFile() throws Exception {
		File part = File.createTempFile("part", ".mph");
		part.deleteOnExit();
		String missing = part.getPath() + ".none";
		String out = Gestures.run("new 3", "click use_part_model", "file " + missing, "click use_part_model", "click load_part",
				"click geom_insert_sequence_from_file", "file " + part.getPath(), "click use_part_model", "click load_part",
				"click geom_insert_sequence_from_file", "click geom_PartInstance", "file " + missing, "file", "click load_part", "click create_part",
				"node part1", "click geom_Block", "node geom1", "click geom_part_instance_part1", "node geom1/struct2", "click geom_step_into", "click geom_Sphere", "tree");
		Gestures.assertHas(out, "No_filename_given", "File_not_found {Filename=" + missing, "clicked use_part_model", "clicked load_part",
				"clicked geom_insert_sequence_from_file", "struct1 PartInstance");
		// a local part: the Parts menu offers its instance, and step into the instance makes the part the current geometry
		Gestures.assertHas(out, "\n  struct2 PartInstance not built part=part1 ", "\npart1 (3D), current ball1\n  box1 Block BUILT", "\n  ball1 Sphere");
		// a cancelled dialog loads nothing
		assertEquals(3, out.split("File_not_found").length - 1, out);
	}

	@Test
	void selectionsAndCumulativeSelections() throws Exception {
		String out = Gestures.run("new 2", "click geom_Circle", "click geom_create_selection", "node geom1/c1", "click geom_build_selected",
				"pick boundary 1 3", "click geom_create_selection", "click geom_ExplicitSelection", "click geom_clear_selection", "click geom_create_selection",
				"click show_cumulative_selections", "click add_cumulative_selection", "click show_cumulative_selections",
				"click add_cumulative_selection", "tree", "click show_cumulative_selections", "click delete_unused_cumulative_selections", "tree");
		String[] t = Gestures.trees(out);
		Gestures.assertHas(t[0], "sel1 ExplicitSelection", "sel selection: object \n", "sel2 ExplicitSelection", "sel selection: boundary c1[1, 3]",
				"sel4 ExplicitSelection", "  selections\n    csel1 CumulativeSelection", "    csel2 CumulativeSelection");
		// one from the ribbon takes the canvas selection as its own selection
		assertTrue(t[0].matches("(?s).*\n  sel3 ExplicitSelection [^\n]* sel selection: boundary c1\\[1, 3\\]\n.*") && !t[0].contains("sel input"), t[0]);
		assertFalse(t[1].contains("csel"), t[1]);
	}

	@Test
	void togglesAndSnap() throws Exception {
		String out = Gestures.run("new 2", "click snap_grid_2d", "click snap_grid_2d", "click snap_geometry_2d", "click geom_Circle", "click geom_Square",
				"node geom1/c1", "click geom_build_selected", "pick object 1", "click highlight_result", "tree", "node geom1/square1", "click geom_build_selected", "tree",
				"click highlight_result", "tree", "click highlight_result", "click geom_build_selected", "tree", "click geom_reset", "tree", "click geom_build_selected",
				"pick object 2", "answer yes", "click geom_delete", "tree");
		// snapping starts on, highlighting off; on, it highlights the objects of the selected feature in the draw view
		Gestures.assertHas(out, "clicked snap_grid_2d\n", "clicked snap_grid_2d (on)", "clicked snap_geometry_2d\n", "clicked highlight_result (on)\n> tree",
				"> click highlight_result\nclicked highlight_result\n");
		String[] t = Gestures.trees(out);
		Gestures.assertHas(t[0], "\nhighlighted: c1");
		// a build highlights the result of the selected feature again
		Gestures.assertHas(t[1], "\nhighlighted: square1");
		assertFalse(t[2].contains("highlighted"), t[2]);
		// a reset, or the deletion of the highlighted object, leaves nothing highlighted
		Gestures.assertHas(t[3], "\nhighlighted: square1");
		assertFalse(t[4].contains("highlighted"), t[4]);
		assertFalse(t[5].contains("highlighted") || t[5].contains("square1"), t[5]);
		// the work plane switcher lists the work planes; the one chosen there is the one it shows
		out = Gestures.run("new 3", "click geom_WorkPlane", "ribbon geometry_3d", "click workplane_workplane_geom1/wp1", "ribbon geometry_3d");
		Gestures.assertHas(out, "    workplaneswitcher\n      workplane_workplane_geom1/wp1\n",
				"    workplaneswitcher = workplane_workplane_geom1/wp1\n      workplane_workplane_geom1/wp1\n");
	}
}
