import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zentaria.guigraphics.selection.SelectionMode;
import com.zentaria.guigraphics.selection.SelectionUtil;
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
		// the operations of the sequence's dimension: no drawn curves in 1D
		menus = Gestures.run("new 1", "node geom1", "menu").split("> menu\n");
		assertLacks(menus[1], "geom_Spline", "geom_QuadraticSegment", "workplane");
		Gestures.assertHas(menus[1], "  booleans_and_partitions\n    geom_Union\n");
		// the sequence's property groups; a work plane's plane geometry has its visualization group
		Gestures.assertHas(out, "selected geom1: 1 groups\n> settings\ngeneral \"general\"\n  geomrep [geomrep] = \n");
		Gestures.assertHas(Gestures.run("new 3", "click geom_WorkPlane", "node geom1/wp1/geom", "settings"),
				"group1 \"Visualization\"\n  workplane3d [workplane3d] = \n  showcoincident", "  buildpreceding3dstate [buildpreceding3dstate] = \n");
	}

	@Test
	void genericFormShowsTheOperationsPropertiesAndWritesEdits() throws Exception {
		start(2, "geom_Tangent", "geom_store", "geom_If").feature("divc1").set("type", "none");
		String out = run("node geom1/divc1", "settings", "set type edge", "menu", "node geom1/store1", "menu", "node geom1/ifObj1", "menu", "tree");
		// one group per group of the operation, with a widget per property; the toolbar has a highlight button, not for an If
		Gestures.assertHas(out, "group0 \"Tangent\"\n  type [type] = none\n", "type = edge", "divc1 Tangent not built ", " type=edge",
				"  add_after\n    geom_add_after_If\n    geom_add_after_ElseIf\n");
		String[] menus = out.split("> menu\n");
		Gestures.assertHas(menus[1], "settingstoolbar\n  toolbar_build\n    geom_build_preceding\n  geom_build_all_objects\n  highlight_result\n");
		Gestures.assertHas(menus[2], "highlight_result");
		assertLacks(menus[3], "highlight_result");
	}

	@Test
	void primitiveFormGroupsFollowTheProperties() throws Exception {
		String out = Gestures.run("new 2", "click geom_Circle", "settings", "set pos [1, 2]", "set rot 30", "tree", "click geom_ParametricCurve", "settings");
		Gestures.assertHas(out, "gen \"Object_type\"\n  type [type] = \nSizeShape \"Size_and_shape\"\n  r [r] = 1\npos \"Position\"\n  pos [pos] = \nrot \"Rotation_angle\"\n"
				+ "  rot [rot] = \nselresult_group \"Selections_of_resulting_entities\"\n  selresult [selresult] = \n",
				"c1 Circle not built r=1 type= pos=[1, 2] rot=30");
		// a parametric curve has an axis in 3D only
		assertLacks(out, "axis \"Axis\"");
		// 3D primitives hold an axis, layers and advanced settings, a pyramid its sizes a, b, c; a block is given lengths, a and base
		GeomSequence geom = start(3, "geom_Block", "geom_Pyramid", "geom_Sphere", "geom_ParametricCurve");
		for (String p : new String[] {"lx", "a", "base"}) geom.feature("box1").set(p, "1");
		out = run("node geom1/box1", "settings", "node geom1/pyramid1", "settings", "node geom1/ball1", "settings", "node geom1/parametriccurve1", "settings");
		// lengths and a, b, c go to other groups (a pyramid's excepted); base before pos; axis, layers and advanced only when there
		Gestures.assertHas(out, "SizeShape \"Size_and_shape\"\n  size [size] = [1, 1, 1]\npos \"Position\"\n  base [base] = 1\n  pos [pos] = \naxis \"Axis\"\n  axistype",
				"layers \"Layers\"\n  layer [layer] = \n  layerside [layerside] = \n  Layer_position\nadvanced \"Advanced_settings\"\n  rtol [rtol] = \n",
				"SizeShape \"Size_and_shape\"\n  a [a] = 1\n  b [b] = 1\n  c [c] = 1\npos", "SizeShape \"Size\"\n  r [r] = 1\npos \"Position\"");
		Gestures.assertHas(out.split("> node geom1/parametriccurve1")[1], "axis \"Axis\"\n  axistype [axistype] = \n");
		assertLacks(out.split("> node geom1/pyramid1")[0], "[lx]", "[a]");
	}

	@Test
	void bezierPolygonSegmentsWriteDegreesPointsAndWeights() throws Exception {
		String out = Gestures.run("new 2", "click geom_BezierPolygon", "node geom1/bzcurve1", "set addQuadratic press", "set p_2_1 4",
				"set addLinear press", "set p_1_0 7", "tree", "set closecurve press", "tree", "set polygonTable 0", "set delete press", "tree");
		// a segment after the first starts at the end of the one selected; close copies the first point to the last
		Gestures.assertHas(out, "p=[[0, 0, 0, 7], [0, 0, 4, 4]] selresult= degree=[2, 1] w=[1, 1/sqrt(2), 1, 1, 1]", "p=[[0, 0, 0, 0], [0, 0, 4, 0]] selresult= degree=[2, 1]",
				"p=[[0, 0], [4, 0]] selresult= degree=[1] w=[1, 1]");
		GeomSequence geom = start(2, "geom_BezierPolygon");
		geom.feature("bzcurve1").set("degree", new int[] {3});
		geom.feature("bzcurve1").set("p", new String[][] {{"1"}, {"2"}});
		// the points are padded to the degrees when the form is shown, which shows the empty card while no segment is selected
		String shown = run("node geom1/bzcurve1", "tree", "settings");
		Gestures.assertHas(shown, "  card: panel0\n");
		assertTrue(shown.matches("(?s).*\n  bzcurve1 [^\n]* p=\\[\\[1, 0, 0, 0\\], \\[2, 0, 0, 0\\]\\][^\n]* degree=\\[3\\] .*"), shown);
	}

	@Test
	void curveFormsDispatchOnTheOperationsGroups() throws Exception {
		String out = Gestures.run("new 2", "click geom_Polygon", "click geom_bezier", "click geom_InterpolationCurve", "click geom_csys",
				"node geom1/pol1", "settings", "node geom1/bezier1", "settings", "node geom1/interpolationcurve1", "settings", "set type open", "settings",
				"node geom1/csys1", "settings", "set specify1 coord", "settings");
		String[] shown = out.split("> settings\n");
		// coordinates in a table, control points one field per matrix element; end conditions for an open curve, the system for coordinates
		Gestures.assertHas(shown[1], "group0 \"Object_type\"\n  type [type] = \ngroup1 \"Coordinates\"\n  table [table] = []\n");
		Gestures.assertHas(shown[2], "controlpointsgroup \"Control_points\"\n", "  p [p_1_1] = 0\n");
		Gestures.assertHas(shown[3], "group1 \"Interpolation_points\"\n  table [table] = []\ngroup2 \"End_conditions\" (hidden)\n");
		Gestures.assertHas(shown[4], "group2 \"End_conditions\"\n  startcond");
		Gestures.assertHas(shown[5], "group1 \"Coordinate_system\" (hidden)\n");
		Gestures.assertHas(shown[6], "group1 \"Coordinate_system\"\n  wpsrc");
	}

	@Test
	void vertexMatrixFormsAndParameterAndAssemblyForms() throws Exception {
		GeomSequence geom = start(3, "geom_Hexahedron", "geom_Tetrahedron", "geom_ParametricSurface", "geom_unionasmlocal", "geom_Union");
		geom.feature("hexahedron1").set("p", new double[][] {{0, 1}, {2, 3}, {4, 5}});
		geom.feature("unionasmlocal1").set("geomrep", "cad");
		geom.feature("unionasmlocal1").set("imprint", "on");
		String out = run("node geom1/hexahedron1", "settings", "set p_1_0 9", "node geom1/tetrahedron1", "settings", "node geom1/parametricsurface1", "settings", "set maxknots 20",
				"node geom1/unionasmlocal1", "settings", "node geom1/union1", "settings", "tree", "click geom_build_all", "pick object 1 2", "click geom_Difference",
				"node geom1/difference1", "set input2 parametricsurface1", "settings", "click geom_Array", "settings");
		// one field per matrix element: the set matrix, and a tetrahedron's four vertices
		Gestures.assertHas(out, "group2 \"Vertices\"\n", "p [p_2_1] = 5\n", "p_1_0 = 9", "hexahedron1 Hexahedron not built p=[[0, 1], [9, 3], [4, 5]]",
				"  p [p_2_3] = 0\ncoordsys \"Coordinate_system\"", "First_parameter [parname1]", "Second_parameter [parname2]",
				"advanced \"Advanced_settings\"\n  rtol [rtol] = \n  maxknots [maxknots] = \nselresult_group", "maxknots = 20",
				"group \"unionasmlocal\"\n  input [input] = object \n  imprint [imprint] = on\n", "group0 \"Union\"");
		// operations on input objects show their input selections, a Difference the objects to subtract too; a transform in 3D its coordinate system
		Gestures.assertHas(out, "group0 \"Difference\"\n  input [input] = object hexahedron1 tetrahedron1\n  input2 [input2] = object parametricsurface1\n",
				"group0 \"Array\"\n  input [input] = object hexahedron1 tetrahedron1\ncoordsys \"Coordinate_system\"\n  wpsrc [wpsrc] = \n");
		assertLacks(out, "[geomrep]");
	}

	@Test
	void workPlaneExtrudeRevolveAndSweepForms() throws Exception {
		String out = Gestures.run("new 3", "click geom_WorkPlane", "node geom1/wp1", "settings", "set planetype faceparallel", "settings", "menu", "click view_ModelView2D", "click geom_Extrude",
				"node geom1/extrude1", "settings", "set distance [1, 2.5]", "click geom_Revolve", "node geom1/revolve1", "settings", "set workplane wp1", "settings",
				"set revolvefrom faces", "set workplane wp1", "click geom_Sweep", "node geom1/sweep1", "settings", "tree");
		// the local system group shows only for a plane that has one: not the quick plane
		Gestures.assertHas(out, "group1 \"Plane_definition\"\n  planetype [planetype] = quick\ngroup2 \"Local_coordinate_system\" (hidden)\n",
				"planetype = faceparallel\n> settings\ngroup1 \"Plane_definition\"\n  planetype [planetype] = faceparallel\ngroup2 \"Local_coordinate_system\"\n",
				"axis \"Revolution_axis\"\n  axistype", "spinecurve \"Spine_curve\"\n  edge",
				// the distances in the table their specification shows, which takes a typed value
				"distance \"Distances\"\n  specify [specify] = distance\n  distance [distance] = [1]\n", "extrude1 Extrude BUILT extrudefrom=workplane specify=distance distance=[1, 2.5]",
				// from a work plane or faces; from a work plane, the work plane the general group's card shows, which a set writes and the group reselects;
				// from faces that card is hidden
				"gen \"General\"\n  revolvefrom [revolvefrom] = workplane\n  workplane [workplane] = \n", "workplane = wp1\n> settings\ngen \"General\"\n  revolvefrom [revolvefrom] = workplane\n  workplane [workplane] = wp1\n",
				"revolve1 Revolve BUILT revolvefrom=faces", "> set workplane wp1\nno field workplane\n",
				"  view_ModelView2D\nsettingstoolbar\n", "clicked view_ModelView2D\n", "wp1 WorkPlane BUILT planetype=faceparallel");
	}

	@Test
	void removeDetailsGroupsFollowTheAutomaticSetting() throws Exception {
		String out = Gestures.run("new 3", "click geom_RemoveDetails", "node geom1/removedetails1", "set automatic on", "settings", "set automatic off",
				"settings", "click geom_deleteEntities", "node geom1/deleteEntities1", "settings");
		String[] shown = out.split("> settings\n");
		Gestures.assertHas(shown[1], "groupInput \"Entities_to_process\"\n", "group3 \"Parameters\"\n");
		Gestures.assertHas(shown[2], "groupInput \"Entities_to_process\" (hidden)\n", "group3 \"Parameters\" (hidden)\n");
		Gestures.assertHas(shown[3], "ginput \"deleteEntities\"");
		// the defeaturing node's form, shown by its action: the details to remove, the entity size button, the operations' radio toolbar
		out = Gestures.run("new 3", "click geom_Block", "click geom_build_all", "click geom_defeaturing", "settings", "set entsize_action press", "menu");
		Gestures.assertHas(out, "shown defeature: 1 groups\n", "  detail [detail] = object \n> set", "entsize_action = press",
				"settingstoolbar\n  defeature_defeature_radio\n  defeature_delfaces_radio\n");
		assertLacks(out, "error");
	}

	@Test
	void editObjectFormShowsTheEditsTheOperationHas() throws Exception {
		start(2, "geom_EditObject").feature("obe1").set("xvertex", "1");
		String out = run("node geom1/obe1", "settings", "set input r1", "set edge_focus press", "tree");
		Gestures.assertHas(out, "selectobject \"Select_object\"\n  input [input] = object \n", "editedges \"Edit_edges\"\n  edge [edge_label] = edge\n  edge [edge] = \n",
				"  vertex [vertex] = \n  xvertex [xvertex] = 1\n", "obe1 EditObject not built input=object r1 edge= start= end= vertex= xvertex=1 sel input: object r1\n");
		assertLacks(out, "[yvertex]", "[degree]");
		// an Activate button puts the canvas in edit-object selection; a second press releases it
		SelectionUtil modes = host.getDesktop().getSelectionManager(host.getDesktop().getMainAxisTargetAxis()).getModeHandler();
		assertEquals(SelectionMode.EDIT_OBJECT, modes.getMode());
		run("set vertex_focus press");
		assertEquals(SelectionMode.EDIT_OBJECT, modes.getMode());
		run("set vertex_focus press");
		assertEquals(SelectionMode.DEFAULT, modes.getMode());
		// of a built object: an entity picked while its button is active reaches the property through the list's
		// selection model; the list offers the picked edge only (another value deselects it); a pick once released is the canvas's own again
		start(2, "geom_Circle", "geom_build_all");
		out = run("pick boundary 1 3", "click geom_EditObject", "node geom1/obe1", "set edge_focus press", "pick edge 2", "set edge 2", "set edge 5",
				"set vertex_focus press", "pick point 1", "set vertex_focus press", "pick point 2", "tree");
		Gestures.assertHas(out, "picked edge 2 in the edit object\n> set edge 2\nedge = 2\n> set edge 5\nedge = \n",
				"obe1 EditObject not built input=boundary c1[1, 3] edge= start= end= vertex=1 sel input: boundary c1[1, 3]\n");
	}

	@Test
	void importAndExportForms() throws Exception {
		String out = Gestures.run("new 2", "click geom_Import", "settings", "set type ecad", "set ecadtype odb++", "settings", "click geom_Circle",
				"click geom_build_all", "node geom1", "click geom_export_to_file", "settings");
		// the net selections show only for an ECAD import of type ipc2581 or odb++
		Gestures.assertHas(out, "selnetnamedom \"Domain_net_selections\" (hidden)\n  selnetnamedom [selnetnamedom] = []\n",
				"group0 \"Import\"\n  type [type] = ecad\n  filename [filename] = \n  ecadtype [ecadtype] = odb++\nselnetnamedom \"Domain_net_selections\"\n", "view GEOM_EXPORT of geom1",
				"shown Export: 1 groups", "geom_export \"Export[noun]\"");
		// in 3D the CAD selection groups: a card per name source, the one chosen shown (names not from the file)
		out = Gestures.run("new 3", "click geom_Import", "node geom1/imp1", "settings");
		Gestures.assertHas(out, "selected geom1/imp1: 8 groups", "selcadfeaturegroupedg \"Edge_selections\" (hidden)\n  selcadshownamesfromfileedg",
				"  selcadnameedg [selcadnameedg] = []\n  New_cumulative_selection");
		assertLacks(out, "[selcadnameinfileedg]");
	}

	@Test
	void measureFormShowsTheSelectionForObjectsAndTheFinalizedGeometry() throws Exception {
		String out = Gestures.run("new 3", "click geom_Block", "click geom_measurements", "settings", "click geom_build_all", "click geom_measurements", "set input_stat box1",
				"settings", "set geomstat_type_selection fingeom", "settings", "pick domain 1", "settings", "set geomstat_type_selection geomobj",
				"pick edge 1 2", "settings", "pick point 1 2", "settings", "set geomstat_type_selection fingeom", "settings");
		// with no finalized geometry the type chooser is hidden; the objects are measured: the selected objects' entity counts
		Gestures.assertHas(out, "view GEOM_MEASURE of geom1\nshown Measure: 4 groups", "geom_stat_type \"Geometry_type\" (hidden)\n  #Type_of_geometry:\n"
				+ "  geomstat_type_selection: geomobj\n", "geom_statgroup \"Selection\"\n  input_stat [input_stat] = \n");
		String[] shown = out.split("> settings\n");
		assertLacks(shown[1], "#Domains:");
		// with the Finalize feature built the finalized geometry is offered: its selection group and its measurements card
		Gestures.assertHas(shown[2], "geom_stat_type \"Geometry_type\"\n", "  input_stat [input_stat] = box1\n", "  #Domains:\n");
		Gestures.assertHas(shown[3], "geom_statgroup \"Selection\" (hidden)\n", "domaingroup \"domaingroup\"\n", "  statistics: statcardfin");
		// each refresh puts the measurements under its type's card name or that name with 2, in turn
		assertLacks(out, "statcardobj22", "statcardfin22");
		// the finalized geometry's selection, focused, takes a picked domain, measured by its volume
		Gestures.assertHas(shown[4], "  domaingroup [domaingroup] = domain [1]\n", "  Volume[geometry]:\n");
		// the objects' selection input, active again, takes picked edges (their length) and points (their distance)
		Gestures.assertHas(shown[5], "  Length:\n");
		Gestures.assertHas(shown[6], "  Distance:\n");
		// hidden meanwhile, the finalized geometry's selection took none of those picks
		Gestures.assertHas(shown[7], "  domaingroup [domaingroup] = domain [1]\n");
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
		Gestures.assertHas(out, "entities \"Entities_to_select\"\n  selection [selection] = object \n  showcontang [showcontang] = off\n", "showcontang = on",
				"  hide_settings\n  show_settings\n", "group0 \"coneid\"\n  input [input] = object \n> menu\n> tree", "sel1 ExplicitSelection BUILT showcontang=on");
		// the contact angle setting is shown on for edges in 2D, off for domains
		GeomSequence geom = start(2, "geom_Circle", "geom_ExplicitSelection");
		geom.feature("sel1").selection("selection").init(1);
		Gestures.assertHas(run("node geom1/sel1", "settings"), "showcontang [showcontang] = on");
		geom.feature("sel1").selection("selection").init(2);
		Gestures.assertHas(run("node geom1/sel1", "settings"), "showcontang [showcontang] = off");
		// the other selections show a group per building block
		start(3, "geom_Block", "geom_Ballselection", "geom_Boxselection", "geom_Cylinderselection");
		Gestures.assertHas(run("node geom1/selsphere1", "settings", "node geom1/selbox1", "node geom1/selcylinder1", "settings"),
				"selected geom1/selsphere1: 3 groups\n", "block1 \"Ball_radius\"\n  r [r] = \nblock2 \"Condition\"\n", "selected geom1/selbox1: 2 groups\n",
				"block2 \"Axis\"\n  axistype [axistype] = \nblock3 \"Condition\"\n");
	}

	@Test
	void filletChamferAndStoreUseTheGenericForm() throws Exception {
		GeomSequence geom = start(2, "geom_Fillet", "geom_Chamfer", "geom_store");
		geom.feature("fillet1").set("radius", "1");
		Gestures.assertHas(run("node geom1/fillet1", "settings", "node geom1/chamfer1", "settings", "node geom1/store1", "settings"),
				"group0 \"Fillet\"\n  input [input] = object \n  radius [radius] = 1\n", "group0 \"Chamfer\"\n", "group0 \"store\"\n");
		// a sketch fillet's form: what the plug-in wrote, its points as the feature's selection
		String out = Gestures.sketch("new 2", "click draw_rect_corner", "press 0 0", "release 2 1", "click sketch_fillet", "set radius 0.2", "pick point 1 3",
				"node geom1/fillet1", "settings");
		Gestures.assertHas(out, "  radius [radius] = 0.2\n  selectinsketch [selectinsketch] = on\n  pointinsketch [pointinsketch] = point r1[1, 3]\n");
	}
}
