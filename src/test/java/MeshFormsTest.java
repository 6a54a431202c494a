/*
 * Tests the mesh settings forms in two ways. Most tests drive the example host with text gestures
 * through Gestures.run and look for substrings in the printed transcript. The last two tests build
 * a Model and the GUI classes directly. The helper form prepares a new model with one mesh
 * operation inserted and its node selected, then appends the caller's gestures. The helper after
 * cuts the transcript down to what one gesture printed. The transcript checks depend on the exact
 * printed layout: "> " before each echoed gesture, two-space indentation of group members, and
 * "(hidden)" markers.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zentaria.gui.WindowType;
import com.zentaria.gui.views.viewfeatures.FeatureGroup;
import com.zentaria.guigeommesh.mesh.gui.AllowedValueCombo;
import com.zentaria.guigeommesh.mesh.gui.MeshProblemGui;
import com.zentaria.guigeommesh.mesh.gui.ToggleCardWidget;
import com.zentaria.geommesh.mesh.MeshOperationID;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.model.dbimodel.MeshFeature;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.propwidgets.PropPanel;
import com.zentaria.propwidgets.TaggedWidget;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/** G1-G12: the mesh settings forms, through the example host's gestures, and the rules they rest on. */
class MeshFormsTest {

	/** A new model of sdim dimensions; the mesh feature op inserted from the mesh node's menu, its form shown; then more gestures. */
	private static String form(int sdim, String op, String tag, String... more) throws Exception {
		// The order matters here: the mesh node is selected before its insert action is clicked,
		// and the new feature's node is then selected by tag. The tag must therefore match the
		// name the host gives the first feature of that operation. For example, form(2, "Box",
		// "box1", "settings") runs "new 2", "node mesh1", "click mesh_Box", "node mesh1/box1",
		// "settings".
		List<String> lines = new ArrayList<>(List.of("new " + sdim, "node mesh1", "click mesh_" + op, "node mesh1/" + tag));
		// The caller's gestures run after the feature node is selected, so "set" and "settings"
		// act on that feature.
		lines.addAll(List.of(more));
		return Gestures.run(lines.toArray(new String[0]));
	}

	/** What the gesture printed: the output from its line to the next gesture. */
	private static String after(String out, String gesture) {
		// indexOf finds the first echo of the gesture, so when a script repeats "settings" this
		// returns the first one's output; tests read the last one with lastIndexOf. Splitting on
		// "\n> " and keeping element 0 stops at the next echoed gesture. If the gesture never
		// appears, indexOf gives -1 and substring throws.
		return out.substring(out.indexOf("> " + gesture + "\n")).split("\n> ")[0];
	}

	@Test
	void sequenceNodeMenuAndToolbarFollowTheMesh() throws Exception {
		// The menu is opened twice: once on the empty sequence, and again after FreeTri has been
		// inserted and built.
		String out = Gestures.run("new 2", "node mesh1", "menu", "click mesh_FreeTri", "click mesh_build_all", "node mesh1", "menu");
		// Splitting on "> click" keeps only the output before the first click, which is the menu
		// of the still-empty 2D sequence.
		String before = out.split("> click")[0];
		// the 2D operations, more operations and partitions in their submenus; edit and import into a physics-controlled mesh
		Gestures.assertHas(before, "tree\n  mesh_build_all\n  mesh_FreeTri\n", "  mesh_Copy\n  oper\n    mesh_Adapt\n", "    mesh2_Dimensional\n",
				"  part\n    mesh_PartitionBox\n", "  -\n  mesh_edit\n", "  -\n  mesh_statistics\n  -\n  mesh_ImportClear\nsettingstoolbar\n  mesh_build_all\n");
		// An empty sequence offers no delete-sequence entry, and 2D offers neither the 3D
		// generator nor the created-entities submenu.
		assertFalse(before.contains("mesh_delete_sequence") || before.contains("mesh_FreeTet") || before.contains("  create\n"), before);
		// 3D: its generators and a created-entities submenu; an imported mesh offers Import, and neither edit nor import with clearing
		String three = Gestures.run("new 3", "node mesh1", "menu", "answer yes", "click mesh_import", "node mesh1/fin", "menu", "node mesh1", "menu");
		// The split keeps only the first 3D menu, the one shown before the import.
		Gestures.assertHas(three.split("> answer")[0], "  mesh_FreeTet\n  mesh_Swept\n", "  create\n    mesh_CreateVertices\n", "mesh_ImportClear");
		// lastIndexOf picks the final menu, opened on mesh1 after the import.
		String imported = three.substring(three.lastIndexOf("> menu"));
		Gestures.assertHas(imported, "tree\n  mesh_build_all\n  mesh_Import\n  -\n  mesh_FreeTet\n");
		assertFalse(imported.contains("mesh_edit") || imported.contains("mesh_ImportClear"), imported);
		// its Finalize feature shows the feature's menu
		Gestures.assertHas(three, "> node mesh1/fin\nselected mesh1/fin: 0 groups\n> menu\ntree\n  mesh_current\n");
		// The last menu of the first run comes after build all, and there clear, delete sequence,
		// plot and export are offered.
		Gestures.assertHas(out.substring(out.lastIndexOf("> menu")), "  -\n  mesh_edit\n  mesh_clear_mesh\n  mesh_delete_sequence\n  -\n  mesh_plot\n  mesh_statistics\n  -\n  mesh_export\n  mesh_ImportClear\n");
	}

	@Test
	void genericFormShowsTheFeatureMenuAndToolbar() throws Exception {
		// the generic form lists what the operation holds: Modify sets its method in 2D and 3D, not in 1D
		String out = form(2, "Modify", "modify1", "settings", "menu");
		// Along with the group, the feature's menu and settings toolbar both offer mesh_current;
		// the toolbar also offers build all.
		Gestures.assertHas(out, "group \"Modify\"\n  method [method] = modify\n", "tree\n  mesh_current\nsettingstoolbar\n  mesh_current\n  mesh_build_all\n");
		// In 1D the method field is still listed, but with an empty value.
		Gestures.assertHas(form(1, "Modify", "modify1", "settings"), "group \"Modify\"\n  method [method] = \n");
	}

	@Test
	void regionConditionsShowTheirFieldsPerDimension() throws Exception {
		// The radius is set before the form is shown, so both the form and the tree line carry
		// r=0.5, while the centre coordinates stay empty.
		String out = form(3, "Ball", "ball1", "set r 0.5", "settings", "tree");
		Gestures.assertHas(out, "r = 0.5", "group \"Ball_center\"\n  posx [posx] = \n  posy [posy] = \n  posz [posz] = \n", "ball1 Ball not built posx= posy= posz= r=0.5");
		// A 1D ball has no centre coordinates at all.
		assertFalse(form(1, "Ball", "ball1", "settings").contains("posx"));
		Gestures.assertHas(form(2, "Box", "box1", "settings"), "ymax [ymax]", "group \"Condition\"\n  condition");
		Gestures.assertHas(form(3, "ShapeLocationAxis", "shapelocationaxis1", "settings"), "Size_and_shape", "pos [pos]", "axistype [axistype]");
		Gestures.assertHas(form(2, "ExpressionCondition", "expressioncondition1", "settings"), "group \"Expression\"\n  expression");
	}

	@Test
	void vertexAndAdjacentEntityForms() throws Exception {
		// The form text is limited to the settings output, so that the z check below cannot match
		// text printed by another gesture.
		String flat = after(form(2, "CoordinatesTolerance", "coordinatestolerance1", "settings"), "settings");
		Gestures.assertHas(flat, "y [y]", "tol_group \"Tolerance\"\n  relsnaptol");
		assertFalse(flat.contains("z [z]"), flat);
		// The same operation in 1D does list z [z].
		Gestures.assertHas(form(1, "CoordinatesTolerance", "coordinatestolerance1", "settings"), "z [z]");
		Gestures.assertHas(form(2, "DeleteEntities", "deleteentities1", "settings"), "Adjacent_entities\"\n  deleteadj");
		// face partitioning shows only its two detection items, in one group; the closest vertex its point
		Gestures.assertHas(form(3, "FacePartitioning", "facepartitioning1", "set detectfacesplanar on", "settings", "tree"),
				"facepartitioning1: 1 groups", "group1 \"Face_partitioning\"\n  detectfacesparam [detectfacesparam] = \n  detectfacesplanar [detectfacesplanar] = on\n",
				"facepartitioning1 FacePartitioning not built detectfacesparam= detectfacesplanar=on");
		Gestures.assertHas(form(3, "ClosestVertex", "closestvertex1", "settings"), "group \"Create_vertex_closest_to_point\"\n  x [x]");
	}

	@Test
	void buildSweepAndSmoothingForms() throws Exception {
		Gestures.assertHas(form(2, "Build", "build1", "settings"), "Control_entities\"\n  smoothcontrol");
		// A 3D Build form carries three scale fields, tessellation and element quality
		// optimization groups.
		Gestures.assertHas(after(form(3, "Build", "build1", "settings"), "settings"), "Scale_geometry\"\n  xscale [xscale] = \n  yscale [yscale] = \n  zscale",
				"Tessellation\"\n  method", "Element_quality_optimization\"\n  optlevel [optlevel] = \n  optcurved");
		// The 2D Build form has no z scale.
		assertFalse(form(2, "Build", "build1", "settings").contains("zscale"));
		// in 1D no scale or control entities: tessellation and optimization only
		String line = form(1, "Build", "build1", "settings");
		// "2 groups" comes from the selection line printed when the node is selected.
		Gestures.assertHas(line, "build1: 2 groups");
		assertFalse(line.contains("Scale_geometry") || line.contains("smoothcontrol"), line);
		// facemethod is set before the form is shown, so the form prints quad.
		Gestures.assertHas(form(3, "Swept", "swept1", "set facemethod quad", "settings"), "sourceface_group", "targetface_group", "facemethod [facemethod] = quad",
				"Linking_faces\"\n  mapinterpmethod");
		Gestures.assertHas(form(3, "Smoothing", "smoothing1", "settings"), "Reduce_element_skewness\"\n  adjustedgdistr", "Advanced_settings\"\n  interpmethod");
		assertFalse(form(2, "Smoothing", "smoothing1", "settings").contains("interpmethod"));
	}

	@Test
	void copyFormsShowSourceAndDestination() throws Exception {
		// The first settings runs before any dimension is set; the second runs after dimension 2
		// is set, source 1 2 is entered and the swap is clicked.
		String out = form(2, "Copy", "copy1", "settings", "set dimension 2", "set source 1 2", "click swap_source_destination", "settings", "tree");
		// the general copy's selections wait for a dimension
		Gestures.assertHas(after(out, "settings"), "source_group \"source\" (hidden)", "destination_group \"destination\" (hidden)");
		// After the dimension is set, the source group prints without the hidden marker.
		Gestures.assertHas(out.substring(out.lastIndexOf("> settings")), "source_group \"source\"\n", "group \"Type_of_copy\"\n");
		// its selections take the level the dimension names, so the form's swap exchanges them
		Gestures.assertHas(out, "copy1 Copy not built mesh= buildsource= dimension=2 source=domain [] destination=domain [1, 2]");
		// A 1D copy has a single group, read from the line printed when its node is selected.
		Gestures.assertHas(form(1, "Copy", "copy1"), "copy1: 1 groups");
		Gestures.assertHas(form(3, "CopyEdge", "copyedge1", "settings"), "destination [destination]", "Orientation\"\n  direction");
		assertFalse(form(3, "CopyFace", "copyface1", "settings").contains("Orientation"));
		Gestures.assertHas(form(2, "SourceDestination", "sourcedestination1", "settings"), "source [source]", "destination [destination]");
	}

	@Test
	void refineBoxDrawnOnTheCanvasIsBuilt() throws Exception {
		// The box is dragged from (3, 2) to (1, 0.5), against the axes.
		String out = Gestures.run("new 2", "node mesh1", "click mesh_FreeTri", "node mesh1", "click mesh_Refine", "node mesh1/refine1",
				"set numrefine 2", "set definebox on", "press 3 2", "release 1 0.5", "tree");
		// The tree stores sorted bounds, so xmin=1, xmax=3, ymin=0.5 and ymax=2 whatever the drag
		// direction; both FreeTri and Refine end up BUILT.
		Gestures.assertHas(out, "drawn with RefineBox2D", "ftri1 FreeTri BUILT", "refine1 Refine BUILT rmethod= numrefine=2 xmin=1 xmax=3 ymin=0.5 ymax=2");
		// In 1D the Refine form has no rmethod field.
		assertFalse(form(1, "Refine", "refine1", "settings").contains("rmethod"));
		Gestures.assertHas(form(3, "BoundaryLayers", "boundarylayers1", "settings"), "Corner_settings\"\n  sharpcorners", "Transition\"\n  smoothtransition");
		Gestures.assertHas(form(2, "CornerRefinement", "cornerrefinement1", "settings"), "boundary [boundary]", "minangle", "refinement [refinement]");
		Gestures.assertHas(form(2, "Adapt", "adapt1", "settings"), "solution [solution]", "sourcetype");
		Gestures.assertHas(form(2, "Split", "split1", "settings"), "splitmethod");
	}

	@Test
	void sizeFormsSwitchTheirCards() throws Exception {
		// The first settings shows the form with custom off. Custom is then switched on and hmax
		// changed, and the node is left and reselected so that the second settings rebuilds the
		// form.
		String out = form(2, "Size", "size1", "set hmax 0.2", "set hauto 3", "settings", "set custom on", "set hmax 0.3", "node mesh1", "node mesh1/size1",
				"settings", "tree");
		// custom off: the read-only card shows and takes no edit
		Gestures.assertHas(out, "> set hmax 0.2\nhmax = \n");
		// Here cardParam names the card the form displays: off shows the read-only preset card
		// with hauto = 3.
		Gestures.assertHas(after(out, "settings"), "custom [custom] = off", "hauto [hauto] = 3", "cardParam: off");
		// shown again, the form's card follows the stored custom
		Gestures.assertHas(out.substring(out.lastIndexOf("> settings")), "cardParam: on", "hmax [hmax] = 0.3");
		// The tree confirms the stored values after the custom card took the edit: custom on,
		// hauto 3 and hmax 0.3.
		Gestures.assertHas(out, "custom=on hauto=3 hmax=0.3");
		// a preset the table lacks is not taken
		Gestures.assertHas(form(2, "Size", "size1", "set hauto 12", "tree"), "hauto = 5\n", " hauto=5 ");
		// GlobalSize has no custom toggle, so it prints no card line.
		assertFalse(form(2, "GlobalSize", "globalsize1", "settings").contains("cardParam"));
		Gestures.assertHas(form(2, "SizeExpression", "sizeexpression1", "settings"), "evaltype", "Smoothing\"\n  hmeshgrad");
		Gestures.assertHas(form(2, "EdgeSizeSelection", "edgesizeselection1", "settings"), "start_group \"start\"", "end [end]", "type [type]");
	}

	@Test
	void mappingForms() throws Exception {
		// The source selections of the mapping forms start as empty lists at the boundary or point
		// level.
		Gestures.assertHas(form(2, "EdgeMap", "edgemap1", "settings"), "edges \"Edges\"\n  srcedge [srcedge] = boundary []\n  dstedge", "group \"Illustration\"");
		Gestures.assertHas(form(2, "OnePointMap", "onepointmap1", "settings"), "points \"Points\"\n  srcpoint1 [srcpoint1] = point []\n  dstpoint1", "group \"Illustration\"\n  onepointmap.png\n");
		// the two-point map: a group of two points each for the source and the destination
		Gestures.assertHas(form(2, "TwoPointMap", "twopointmap1", "settings"), "srcpoints \"Source_points\"\n  srcpoint1 [srcpoint1] = point []\n  srcpoint2",
				"dstpoints \"Destination_points\"\n  dstpoint1 [dstpoint1] = point []\n  dstpoint2", "group \"Illustration\"\n  twopointmap.png\n");
		Gestures.assertHas(form(2, "MappedEdgeGroups", "mappededgegroups1", "settings"), "edge1_group", "edge4 [edge4]");
	}

	@Test
	void importAndExportForms() throws Exception {
		// detection groups and selection tables show once a file is named
		String out = form(3, "Import", "imp1", "settings", "row 1", "set source mesh.nas", "row 1", "settings");
		Gestures.assertHas(after(out, "settings"), "group2 \"Detect_faces\" (hidden)", "seltable_edge \"Edges_selections\" (hidden)");
		// With no file named, no selection table is shown; with a file named, the table shows but
		// has no first row.
		Gestures.assertHas(out, "> row 1\nno table shown\n", "> row 1\nno row 1\n");
		Gestures.assertHas(out.substring(out.lastIndexOf("> settings")), "group1 \"Import\"\n  source [source] = mesh.nas", "group2 \"Detect_faces\"\n  detectfacesparam",
				"group3 \"Detect_edges\"\n  detectedgeparam", "seltable_edge \"Edges_selections\"\n  outsel_edge [outsel_edge] = []");
		// In 2D no face detection group appears, even once a file is named.
		assertFalse(form(2, "Import", "imp1", "set source mesh.nas", "settings").contains("Detect_faces"));
		// the source emptied hides the tables
		Gestures.assertHas(form(2, "Import", "imp1", "set source mesh.nas", "set source", "settings"), "source = \n",
				"seltable_domain \"Domains_selections\" (hidden)");
		// The mesh is built before Export is clicked, so the export has a current mesh to write.
		out = Gestures.run("new 2", "node mesh1", "click mesh_FreeTri", "click mesh_build_all", "click mesh_export", "settings", "set filename mesh1.nas",
				"click mesh_doexport", "log");
		// the export writes the current mesh to the file named in its form
		Gestures.assertHas(out, "shown Export: 1 groups", "mesh_export \"Export[noun]\"\n  type [type] = ", "Wrote_current_mesh_to_X#mesh1.nas");
	}

	@Test
	void statisticsShowTheStandInMesh() throws Exception {
		// Domain 1 is picked before Statistics is first shown and before the mesh is built. Then
		// "nosuch" is tried before a valid measure.
		String out = Gestures.run("new 2", "click geom_Circle", "click geom_build_all", "node mesh1", "click mesh_FreeTri", "pick domain 1", "click mesh_statistics", "settings", "click mesh_build_all",
				"click mesh_statistics", "set quality_measure nosuch", "set quality_measure growth", "settings");
		// the domain group lists the statistics' selection, which the picked domains make
		Gestures.assertHas(out, "view MESH_STATISTICS of mesh1\nshown Statistics: 4 groups", "domaingroup \"domaingroup\"\n  domaingroup [domaingroup] = domain [1]\n");
		// The first statistics form comes before build all, so it reports the default skewness
		// measure and an empty mesh.
		Gestures.assertHas(after(out, "settings"), "quality_measure: skewness", "global_info: Empty_mesh");
		// the measure list takes only the measures it offers
		Gestures.assertHas(out, "quality_measure = skewness\n> set quality_measure growth\nquality_measure = growth\n");
		// After build all and the measure change, the form reports growth and a complete mesh.
		Gestures.assertHas(out.substring(out.lastIndexOf("> settings")), "quality_measure: growth", "global_info: Complete_mesh");
	}

	@Test
	void problemFormHasNoMenu() throws Exception {
		// The details are set after the first form, then the node is reselected so the second form
		// reflects them.
		String out = form(2, "MeshProblem", "meshproblem1", "settings", "set details too small", "node mesh1/meshproblem1", "settings", "menu");
		// details are labelled Details once given
		Gestures.assertHas(after(out, "settings"), "group \"MeshProblem\"\n  details [details] = ");
		// The label switches from details to Details once the field has a value, and the menu
		// gesture prints nothing after its echo.
		Gestures.assertHas(out, "meshproblem1: 1 groups", "group \"MeshProblem\"\n  Details [details] = too small\n> menu\n");
		// Nothing follows the menu's echo, so the feature has no menu.
		assertTrue(out.endsWith("> menu\n"), out);
	}

	// The rules the forms rest on

	private static MeshFeature feature(int sdim, String op) {
		// The model is built in dependency order: component, then a geometry of sdim dimensions,
		// then a mesh on geom1. The feature tag is the lower-cased operation name plus 1, for
		// example "Size" becomes "size1".
		Model model = new Model("M");
		model.modelNode().create("comp1", true);
		model.geom().create("geom1", sdim);
		return model.mesh().create("mesh1", "geom1").create(op.toLowerCase() + "1", op);
	}

	/**
	 * Each group's title comes first, followed by the tags of its content widgets in panel order,
	 * so one list captures both the grouping and the order.
	 */
	private static List<String> tags(FeatureGroup[] groups) {
		List<String> tags = new ArrayList<>();
		for (FeatureGroup g : groups) {
			tags.add(g.getTitle());
			for (TaggedWidget w : g.getContentPanel().getAllWidgets()) {
				tags.add(w.getTag());
			}
		}
		return tags;
	}

	@Test
	void problemParametersWithRowsGetTheirOwnGroup() {
		MphDesktopWindow desktop = new MphDesktopWindow(WindowType.MAIN);
		MeshFeature p = feature(2, "MeshProblem");
		MeshProblemGui problem = new MeshProblemGui(MeshOperationID.ID.MESH_PROBLEM);
		// A single parameter row, hmin set to 0.1, is enough to make the form add a Parameters
		// group after the details group.
		p.set("parameters", new String[][] {{"hmin", "0.1"}});
		assertEquals(List.of("MeshProblem", "details", "Parameters", "parameters"), tags(problem.getFeatureGroups(desktop, p.getSequence(), p)));
	}

	@Test
	void sizeToggleExpandsItsGroupOnlyWhenOn() {
		List<Boolean> expanded = new ArrayList<>();
		// The toggle's combo and group are assigned directly. The group is an anonymous
		// FeatureGroup that records each setExpanded argument, so the test can see every expand
		// call without a real panel.
		ToggleCardWidget toggle = new ToggleCardWidget("custom", true);
		toggle.toggle = new AllowedValueCombo("hauto");
		toggle.featureGroup = new FeatureGroup("group", "Element_size_parameters", new PropPanel("p")) {
			@Override
			public void setExpanded(boolean e) {
				expanded.add(e);
			}
		};
		// The toggle is bound to the custom property of a Size operation, so its values are off
		// and on.
		toggle.setProperty(feature(2, "Size").getOperation().getPropSet().getProperty("custom"));
		toggle.userSet("off");
		// Switching to off makes no expand call at all.
		assertTrue(expanded.isEmpty());
		toggle.userSet("on");
		// Switching to on must call setExpanded at least once, and never with false.
		assertFalse(expanded.isEmpty() || expanded.contains(false), expanded.toString());
	}
}
