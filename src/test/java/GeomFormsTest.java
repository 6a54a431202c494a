import static org.junit.jupiter.api.Assertions.assertFalse;

import com.zentaria.model.dbimodel.GeomSequence;

import java.io.ByteArrayOutputStream;

import org.junit.jupiter.api.Test;

/** F1-F13: the geometry settings forms, context menus and toolbars, through the example host's gestures. */
class GeomFormsTest {

	private final ByteArrayOutputStream buf = new ByteArrayOutputStream();
	private HostExample host;

	private static void assertLacks(String out, String... parts) {
		for (String part : parts) {
			assertFalse(out.contains(part), part + " in\n" + out);
		}
	}

	/** A new model of sdim dimensions with the features of the clicked tags; its geometry, whose features a test may give properties. */
	private GeomSequence start(int sdim, String... tags) throws Exception {
		host = Gestures.host(buf);
		host.gesture("new " + sdim);
		for (String tag : tags) host.gesture("click " + tag);
		return host.getDesktop().getModel().geom("geom1");
	}

	/** What the gestures print on the started host. */
	private String run(String... gestures) {
		buf.reset();
		for (String g : gestures) host.gesture(g);
		return buf.toString();
	}

	@Test
	void sequenceNodeOffersClearAndExportOnlyWithFeaturesAndOutput() throws Exception {
		String out = Gestures.run("new 2", "node geom1", "settings", "menu", "click geom_Circle", "node geom1", "menu", "click geom_build_all",
				"node geom1", "menu");
		String[] menus = out.split("> menu\n");
		Gestures.assertHas(menus[1], "tree\n  geom_build_all\n", "    geom_Circle\n", "  geom_measurements\n  geom_insert_sequence_from_file\n",
				"settingstoolbar\n  geom_build_all\n");
		assertLacks(menus[1], "geom_clear", "geom_export_to_file", "(no action");
		assertLacks(menus[2], "geom_export_to_file");
		Gestures.assertHas(menus[2], "  geom_clear\n");
		Gestures.assertHas(menus[3], "  geom_export_to_file\n  geom_clear\n");
	}

	@Test
	void genericFormShowsTheOperationsPropertiesAndWritesEdits() throws Exception {
		start(2, "geom_Tangent", "geom_store", "geom_If").feature("divc1").set("type", "none");
		String out = run("node geom1/divc1", "settings", "set type edge", "menu", "node geom1/store1", "menu", "node geom1/ifObj1", "menu", "tree");
		// one group per group of the operation, with a widget per property; the toolbar has a highlight button, not for an If
		Gestures.assertHas(out, "group0 \"Tangent\"\n  type [type] = none\n", "type = edge", "divc1 Tangent not built type=edge",
				"  add_after\n    geom_add_after_If\n    geom_add_after_ElseIf\n");
		String[] menus = out.split("> menu\n");
		Gestures.assertHas(menus[1], "settingstoolbar\n  toolbar_build\n    geom_build_preceding\n  geom_build_all_objects\n  highlight_result\n");
		Gestures.assertHas(menus[2], "highlight_result");
		assertLacks(menus[3], "highlight_result");
	}

	@Test
	void primitiveFormGroupsFollowTheProperties() throws Exception {
		String out = Gestures.run("new 2", "click geom_Circle", "node geom1/c1", "settings", "set pos [1, 2]", "set rot 30", "tree");
		Gestures.assertHas(out, "gen \"Object_type\"\n  type [type] = \nSizeShape \"Size_and_shape\"\npos \"Position\"\n  pos [pos] = \nrot \"Rotation_angle\"\n",
				"c1 Circle not built type= pos=[1, 2] rot=30");
		GeomSequence geom = start(3, "geom_Block", "geom_Sphere");
		for (String p : new String[] {"lx", "size", "a", "base", "axistype", "layer", "layerside", "rtol"}) geom.feature("box1").set(p, "1");
		geom.feature("ball1").set("r", "1");
		out = run("node geom1/box1", "settings", "node geom1/ball1", "settings");
		// lengths and a, b, c go to other groups (a pyramid's excepted); base before pos; axis, layers and advanced only when there
		Gestures.assertHas(out, "SizeShape \"Size_and_shape\"\n  size [size] = 1\npos \"Position\"\n  base [base] = 1\n  pos [pos] = \naxis \"Axis\"\n  axistype",
				"layers \"Layers\"\n  layer [layer] = 1\n  layerside [layerside] = 1\nadvanced \"Advanced_settings\"\n  rtol [rtol] = 1\n",
				"SizeShape \"Size\"\n  r [r] = 1\npos \"Position\"\n  pos [pos] = \nrot");
		assertLacks(out, "[lx]", "[a]");
	}

	@Test
	void bezierPolygonSegmentsWriteDegreesPointsAndWeights() throws Exception {
		String out = Gestures.run("new 2", "click geom_BezierPolygon", "node geom1/bzcurve1", "set addQuadratic press", "set p_2_1 4",
				"set addLinear press", "set p_1_0 7", "tree", "set closecurve press", "tree", "set polygonTable 0", "set delete press", "tree");
		// a segment after the first starts at the end of the one selected; close copies the first point to the last
		Gestures.assertHas(out, "p=[[0, 0, 0, 7], [0, 0, 4, 4]] degree=[2, 1] w=[1, 1/sqrt(2), 1, 1, 1]", "p=[[0, 0, 0, 0], [0, 0, 4, 0]] degree=[2, 1]",
				"p=[[0, 0], [4, 0]] degree=[1] w=[1, 1]");
		GeomSequence geom = start(2, "geom_BezierPolygon", "geom_InterpolationCurve");
		geom.feature("bzcurve1").set("degree", new int[] {3});
		geom.feature("bzcurve1").set("p", new String[][] {{"1"}, {"2"}});
		// the points are padded to the degrees when the form is shown
		Gestures.assertHas(run("node geom1/bzcurve1", "tree", "node geom1/interpolationcurve1", "settings"), "degree=[3] p=[[1, 0, 0, 0], [2, 0, 0, 0]]",
				"group0 \"InterpolationCurve\"");
	}

	@Test
	void vertexMatrixFormsAndParameterAndAssemblyForms() throws Exception {
		GeomSequence geom = start(3, "geom_Hexahedron", "geom_Tetrahedron", "geom_ParametricSurface", "geom_unionasmlocal", "geom_Union");
		geom.feature("hexahedron1").set("p", new double[][] {{0, 1}, {2, 3}, {4, 5}});
		geom.feature("unionasmlocal1").set("geomrep", "cad");
		geom.feature("unionasmlocal1").set("imprint", "on");
		String out = run("node geom1/hexahedron1", "settings", "set p_1_0 9", "node geom1/tetrahedron1", "node geom1/parametricsurface1", "settings",
				"node geom1/unionasmlocal1", "settings", "node geom1/union1", "settings", "tree");
		// one field per matrix element; an empty matrix has no row 0 to count the columns of
		Gestures.assertHas(out, "group2 \"Vertices\"\n", "p [p_2_1] = 5\n", "p_1_0 = 9", "hexahedron1 Hexahedron not built p=[[0, 1], [9, 3], [4, 5]]",
				"error: java.lang.ArrayIndexOutOfBoundsException", "First_parameter [parname1]", "Second_parameter [parname2]",
				"group \"unionasmlocal\"\n  imprint [imprint] = on\n", "group0 \"Union\"");
		assertLacks(out, "[geomrep]");
	}

	@Test
	void workPlaneExtrudeRevolveAndSweepForms() throws Exception {
		String out = Gestures.run("new 3", "click geom_WorkPlane", "node geom1/wp1", "settings", "set planetype faceparallel", "click geom_Extrude",
				"node geom1/extrude1", "settings", "click geom_Revolve", "node geom1/revolve1", "settings", "click geom_Sweep", "node geom1/sweep1",
				"settings", "tree");
		// the local system group shows only for a plane that has one
		Gestures.assertHas(out, "group1 \"Plane_definition\"\n  planetype [planetype] = \ngroup2 \"Local_coordinate_system\" (hidden)\n", "planetype = faceparallel",
				"distance \"Distances\"\n  specify", "axis \"Revolution_axis\"\n  axistype", "spinecurve \"Spine_curve\"\n  edge",
				"wp1 WorkPlane BUILT planetype=faceparallel");
	}

	@Test
	void removeDetailsGroupsFollowTheAutomaticSetting() throws Exception {
		String out = Gestures.run("new 3", "click geom_RemoveDetails", "node geom1/removedetails1", "set automatic on", "settings", "set automatic off",
				"settings", "click geom_deleteEntities", "node geom1/deleteEntities1", "settings");
		String[] shown = out.split("> settings\n");
		Gestures.assertHas(shown[1], "groupInput \"Entities_to_process\"\n", "group3 \"Parameters\"\n");
		Gestures.assertHas(shown[2], "groupInput \"Entities_to_process\" (hidden)\n", "group3 \"Parameters\" (hidden)\n");
		Gestures.assertHas(shown[3], "ginput \"deleteEntities\"");
	}

	@Test
	void editObjectFormShowsTheEditsTheOperationHas() throws Exception {
		start(2, "geom_EditObject").feature("obe1").set("xvertex", "1");
		String out = run("node geom1/obe1", "settings", "set input r1", "set edge 2", "tree");
		Gestures.assertHas(out, "selectobject \"Select_object\"\n  input [input] = \n", "editedges \"Edit_edges\"\n  edge [edge_label] = edge\n  edge [edge] = \n",
				"  vertex [vertex] = \n  xvertex [xvertex] = 1\n", "obe1 EditObject not built xvertex=1 input=r1 edge=2");
		assertLacks(out, "[yvertex]", "[degree]");
	}

	@Test
	void importAndExportForms() throws Exception {
		String out = Gestures.run("new 2", "click geom_Import", "node geom1/imp1", "settings", "click geom_Circle", "click geom_build_all", "node geom1",
				"click geom_export_to_file", "settings");
		// the net selections show only for an import that has net selection tags
		Gestures.assertHas(out, "selnetnamedom \"Domain_net_selections\" (hidden)\n  selnetnamedom [selnetnamedom] = []\n", "view GEOM_EXPORT of geom1",
				"shown Export: 1 groups", "geom_export \"Export[noun]\"");
	}

	@Test
	void measureFormShowsTheSelectionForObjects() throws Exception {
		String out = Gestures.run("new 3", "click geom_Block", "click geom_build_all", "click geom_measurements", "settings", "set input_stat box1");
		// with no finalized geometry the type chooser is hidden and the objects are measured
		Gestures.assertHas(out, "view GEOM_MEASURE of geom1\nshown Measure: 4 groups", "geom_stat_type \"Geometry_type\" (hidden)\n  geomstat_type_selection: geomobj\n",
				"geom_statgroup \"Selection\"\n  input_stat [input_stat] = \n", "input_stat = box1");
	}

	@Test
	void partInstancePositionFollowsTheSpaceDimension() throws Exception {
		String out = Gestures.run("new 2", "click geom_PartInstance", "node geom1/struct1", "settings", "set part part1", "menu", "tree");
		Gestures.assertHas(out, "part \"Part\"\n  part [part] = \n", "pos \"Position_and_orientation_of_output\"\n  displ [displ] = \n  rot [rot] = \n",
				"seldomain \"Domain_selections\"\n  selnamedomain [selnamedomain] = []\n", "  geom_build_preceding\n  geom_step_into\n", "struct1 PartInstance not built part=part1");
		assertLacks(out, "selnameobject [selnameobject] = []\n  New_cumulative_selection [selcontributetoedge]");
		Gestures.assertHas(Gestures.run("new 3", "click geom_PartInstance", "node geom1/struct1", "settings"), "  workplanepart [workplanepart]");
	}

	@Test
	void selectionAndProblemForms() throws Exception {
		String out = Gestures.run("new 2", "click geom_Circle", "click geom_ExplicitSelection", "node geom1/sel1", "settings", "set showcontang on", "menu",
				"click geom_coneid", "node geom1/coneid1", "settings", "menu", "tree");
		// the explicit selection's first building block is its own entities group; problems have no menu or toolbar
		Gestures.assertHas(out, "entities \"Entities_to_select\"\n  selection [selection] = \n  showcontang [showcontang] = off\n", "showcontang = on",
				"  hide_settings\n  show_settings\n", "group0 \"coneid\"\n> menu\n> tree", "sel1 ExplicitSelection BUILT showcontang=on");
		// the contact angle setting is shown on for edges in 2D, off for domains
		GeomSequence geom = start(2, "geom_Circle", "geom_ExplicitSelection");
		geom.feature("sel1").selection("selection").init(1);
		Gestures.assertHas(run("node geom1/sel1", "settings"), "showcontang [showcontang] = on");
		geom.feature("sel1").selection("selection").init(2);
		Gestures.assertHas(run("node geom1/sel1", "settings"), "showcontang [showcontang] = off");
	}

	@Test
	void filletChamferAndStoreUseTheGenericForm() throws Exception {
		GeomSequence geom = start(2, "geom_Fillet", "geom_Chamfer", "geom_store");
		geom.feature("fillet1").set("radius", "1");
		Gestures.assertHas(run("node geom1/fillet1", "settings", "node geom1/chamfer1", "settings", "node geom1/store1", "settings"),
				"group0 \"Fillet\"\n  radius [radius] = 1\n", "group0 \"Chamfer\"\n", "group0 \"store\"\n");
	}
}
