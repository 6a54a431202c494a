import static org.junit.jupiter.api.Assertions.assertFalse;

import org.junit.jupiter.api.Test;

/** D1-D11: the mesh actions, through the example host's gestures. */
class MeshActionsTest {

	/** mesh1: size1, ftri1 with size2 inside, edge1; none built. */
	private static final String[] FEATURES = {"new 2", "node mesh1", "click mesh_Size", "node mesh1", "click mesh_FreeTri",
			"node mesh1/ftri1", "click mesh_Size", "node mesh1", "click mesh_Edge"};

	private static String[] with(String[] first, String... more) {
		String[] all = java.util.Arrays.copyOf(first, first.length + more.length);
		System.arraycopy(more, 0, all, first.length, more.length);
		return all;
	}

	@Test
	void eachBuildRunsToItsFeature() throws Exception {
		String[] t = Gestures.trees(Gestures.run(with(FEATURES, "node mesh1/size2", "click mesh_build_preceding", "tree", "click mesh_current", "tree",
				"click mesh_build_all", "tree")));
		// a nested feature builds as its top-level feature: preceding stops before it, selected at it with what it holds, all builds the rest
		Gestures.assertHas(t[0], "current size1", "size1 Size BUILT", "ftri1 FreeTri not built");
		Gestures.assertHas(t[1], "current ftri1", "ftri1 FreeTri BUILT", "size2 Size BUILT", "edge1 Edge not built");
		Gestures.assertHas(t[2], "current edge1", "size2 Size BUILT", "edge1 Edge BUILT");
		// the toolbar and current-mesh builds build the mesh shown, whatever is selected (the desktop toolbar's build runs the same case)
		for (String tag : new String[] {"mesh_build_mesh", "mesh_build_current"}) {
			Gestures.assertHas(Gestures.run(with(FEATURES, "node geom1", "click " + tag, "tree")), "size2 Size BUILT", "edge1 Edge BUILT");
		}
	}

	@Test
	void addedMeshIsChosenInTheSwitchers() throws Exception {
		String out = Gestures.run("new 2", "node mesh1", "click mesh_addmesh", "click mesh_addmesh", "tree", "click mesh_4_mesh_mesh2", "ribbon home",
				"ribbon mesh_2d");
		// the second mesh takes the context, so the third is added from it
		Gestures.assertHas(Gestures.trees(out)[0], "mesh1\nmesh2\nmesh3");
		// the Home switcher lists the component by its label, then the meshes; the mesh chosen there is chosen in both
		Gestures.assertHas(out, "meshswitcher = mesh_4_mesh_mesh2\n      #comp1\n      mesh_4_mesh_mesh1\n      mesh_4_mesh_mesh2\n      mesh_4_mesh_mesh3\n",
				"mesh_component_switcher_2_ = mesh_2_mesh_mesh2\n");
	}

	@Test
	void ribbonOperationTakesTheSelectionAndBuildsWhenItApplies() throws Exception {
		String[] t = Gestures.trees(Gestures.run("new 2", "click mesh_freetri", "click geom_Circle", "click geom_build_all", "pick domain 1 2", "click mesh_freequad", "tree", "node mesh1/ftri1", "click mesh_scale", "tree",
				"pick boundary 3", "click mesh_freetri", "click mesh_edge", "click mesh_distribution", "tree",
				"pick domain 1 2", "click mesh_copydomain", "tree", "click mesh_boundarylayers", "tree"));
		// without a selection nothing is built; a domain selection builds a domain mesher
		Gestures.assertHas(t[0], "ftri1 FreeTri BUILT\n", "freequad1 FreeQuad BUILT sel selection: domain [1, 2]");
		// a scale goes inside the feature in context, which allows it, and is never built
		Gestures.assertHas(t[1], "ftri1 FreeTri BUILT\n    scale1 Scale not built sel selection: domain [1, 2]\n  freequad1");
		// a boundary selection: the domain mesher takes none, the edge mesher takes and builds it, a distribution only takes it
		Gestures.assertHas(t[2], "ftri2 FreeTri BUILT\n  edge1", "edge1 Edge BUILT sel selection: boundary [3]",
				"distribution1 Distribution not built sel selection: boundary [3]");
		// a copy sends the unmeshed entities to its destination; boundary layers on domains get their properties inside
		Gestures.assertHas(t[3], "copydomain1 CopyDomain not built ", " sel destination: domain [1, 2]");
		Gestures.assertHas(t[4], "boundarylayers1 BoundaryLayers BUILT sel selection: domain [1, 2]\n    boundarylayerproperties1 BoundaryLayerProperties");
		// 3D: swept on domains; an imported mesh builds its current feature before a new one is added
		String out3 = Gestures.run("new 3", "click geom_Block", "click geom_build_all", "pick domain 1", "click mesh_swept", "tree", "answer yes", "click mesh_import", "ribbon mesh_3d",
				"click mesh_createfaces", "click mesh_createfaces", "tree");
		String[] t3 = Gestures.trees(out3);
		// an imported mesh is finalized: the import and create-entities menus and join/delete entities are on, the generators off
		Gestures.assertHas(out3, "    impprt_menu\n", "    create_entities_menu\n", "    mesh_joinentities\n", "    mesh_deleteentities\n", "mesh_swept (disabled)");
		Gestures.assertHas(t3[0], "swept1 Swept BUILT sel selection: domain [1]");
		Gestures.assertHas(t3[1], "imp1 Import BUILT", "createfaces1 CreateFaces BUILT\n", "createfaces2 CreateFaces not built");
	}

	@Test
	void importAsksBeforeClearingTheGeometryAndOtherMeshes() throws Exception {
		String[] t = Gestures.trees(Gestures.run("new 2", "click geom_Circle", "click geom_Square", "node mesh1", "click mesh_addmesh", "answer no",
				"click mesh_import", "tree", "answer yes", "click mesh_import", "tree", "click mesh_build_all", "node mesh2/imp1", "click mesh_current",
				"pick boundary 2", "click mesh_deleteentities", "node mesh2", "click mesh_import", "tree"));
		Gestures.assertHas(t[0], "c1 Circle", "mesh2");
		assertFalse(t[0].contains("imp1"), t[0]);
		Gestures.assertHas(t[1], "geom1 (2D), current fin\n  fin Finalize BUILT\nmesh2, current imp1\n  imp1 Import not built");
		assertFalse(t[1].contains("mesh1") || t[1].contains("c1"), t[1]);
		// the imported mesh defines the geometry, one object whose picked boundary the mesh operation takes; another import keeps the mesh
		Gestures.assertHas(t[2], "mesh2, current imp2\n  imp1 Import BUILT ", "\n  deleteentities1 DeleteEntities BUILT deleteadj= sel selection: boundary [2]\n  imp2 Import not built");
		// clearing the meshes from the component's Meshes node keeps the mesh that defines the geometry
		t = Gestures.trees(Gestures.run("new 2", "click mesh_import", "click mesh_build_all", "click mesh_addmesh", "pick domain 1", "click mesh_freetri",
				"click mesh_build_all", "node comp1/meshes", "answer yes", "menu", "click mesh_clear_meshes", "tree"));
		Gestures.assertHas(t[0], "mesh1, current fin\n  imp1 Import BUILT ", "ftri1 FreeTri not built");
	}

	@Test
	void insertFromTheTreeGoesUnderTheSelectedNode() throws Exception {
		String[] t = Gestures.trees(Gestures.run("new 2", "click geom_Circle", "click geom_build_all", "pick domain 1 2", "node mesh1", "click mesh_Group", "node mesh1", "click mesh_Modify",
				"node mesh1", "click mesh_CopyDomain", "node mesh1", "click mesh_FreeTri", "node mesh1/ftri1", "click mesh_Size", "node mesh1", "click mesh_Distribution", "tree"));
		// a feature with a main selection takes the picked entities in it at the levels it takes (a distribution no domains in 2D); a group holds none and is shown expanded
		Gestures.assertHas(t[0], "  group1 Group not built\n    groupitem1 GroupItem", "modify1 Modify not built method=modify sel selection: domain [1, 2]",
				"copydomain1 CopyDomain not built ", " sel destination: domain [1, 2]",
				"  ftri1 FreeTri not built sel selection: domain [1, 2]\n    size1 Size not built ", " sel selection: domain [1, 2]\n",
				"  distribution1 Distribution not built sel selection: object []\nexpanded: mesh1/group1");
		// in 3D a distribution takes domains
		t = Gestures.trees(Gestures.run("new 3", "click geom_Block", "click geom_build_all", "pick domain 1", "click mesh_distribution", "tree"));
		Gestures.assertHas(t[0], "distribution1 Distribution not built sel selection: domain [1]\n");
	}

	@Test
	void sizePresetsAddASizeOrSetTheGlobalSize() throws Exception {
		String out = Gestures.run("new 2", "click geom_Circle", "click geom_build_all", "node mesh1", "click mesh_FreeTri", "pick point 2", "pick boundary 2 4",
				"node mesh1/ftri1", "ribbon mesh_2d", "click size_3", "settings", "menu", "click mesh_sizeexpression_attrib", "tree", "node mesh1", "click globalsize_2",
				"ribbon mesh_2d");
		// the new Size, put in context with focus, is the selected node: its form and its own menu show
		Gestures.assertHas(out, "> click size_3\nclicked size_3\nselected size1: 2 groups\n", "  hauto [hauto] = 3\n", "> menu\ntree\n  mesh_current\nsettingstoolbar\n");
		// the size attributes go inside the feature that allows them; the Size takes the entities at the level picked last
		Gestures.assertHas(Gestures.trees(out)[0], "  ftri1 FreeTri not built sel selection: domain []\n    size1 Size not built ", " hauto=3 ", " sel selection: boundary [2, 4]\n    sizeexpression1 SizeExpression not built");
		// the Size attribute menu is on while a feature that allows sizes is shown, off on the mesh node
		String[] r = out.split("> ribbon mesh_2d\n");
		Gestures.assertHas(r[1], "    size_menu = Size_attribute\n", "    mesh_distribution_attrib\n", "    attributes_menu\n");
		Gestures.assertHas(r[2], "size_menu (disabled)", "mesh_distribution_attrib (disabled)", "globalsize_menu = 2");
	}

	@Test
	void physicsControlledMeshIsEditedAndResetOnConfirmation() throws Exception {
		String out = Gestures.run("new 2", "click geom_Circle", "click geom_build_all", "node mesh1", "click globalsize_3", "click mesh_build_all",
				"tree", "ribbon mesh_2d", "click mesh_edit", "pick domain 1", "click mesh_freetri", "ribbon mesh_2d", "answer no", "click mesh_reset",
				"tree", "answer yes", "click mesh_reset", "tree", "click mesh_expand", "ribbon mesh_2d", "tree");
		String[] r = out.split("> ribbon mesh_2d\n");
		Gestures.assertHas(r[1], "mesh_edit_ribbon\n", "mesh_reset_ribbon (disabled)", "globalsize_menu = ");
		Gestures.assertHas(r[2], "mesh_edit_ribbon (disabled)", "mesh_reset_ribbon\n", "globalsize_menu (disabled)");
		Gestures.assertHas(r[3], "mesh_edit_ribbon\n", "mesh_reset_ribbon (disabled)");
		String[] t = Gestures.trees(out);
		// the build generates the physics-controlled sequence, of the global size; edit keeps it and adds to it
		Gestures.assertHas(t[0], "mesh1, current ftri1\n  size1 Size BUILT ", " hauto=3 ", "\n  ftri1 FreeTri BUILT");
		Gestures.assertHas(t[1], "  size1 Size BUILT ", " hauto=3 ", "\n  ftri1 FreeTri BUILT\n  ftri2 FreeTri BUILT");
		assertFalse(t[2].contains("ftri1"), t[2]);
		assertFalse(t[2].contains("expanded"), t[2]);
		Gestures.assertHas(t[3], "expanded: mesh1");
	}

	@Test
	void statisticsExportDisconnectAndPlot() throws Exception {
		String out = Gestures.run("new 2", "click mesh_ribbon_statistics", "click geom_Circle", "click geom_build_all", "pick domain 1", "click mesh_freetri", "click mesh_ribbon_statistics",
				"pick boundary 1 2", "click mesh_ribbon_statistics", "pick domain 1", "click mesh_statistics", "settings", "pick boundary 2", "settings",
				"click mesh_export", "study mesh1", "node mesh1", "menu", "ribbon mesh_2d", "click mesh_disconnect_study", "menu", "ribbon mesh_2d", "click mesh_plot", "click mesh_plot", "tree", "log");
		// the log line names the picked entities, a domain with its quality
		Gestures.assertHas(out, "The_mesh_is_empty", "X_consists_of_Y_elements_Z#Mesh_on_X_Y#domain#1#", "#Minimum_quality_X_average_quality_Y#",
				"X_consists_of_Y_elements_Z#Mesh_on_selected_X#edges#", "view MESH_STATISTICS of mesh1", "view MESH_EXPORT of mesh1",
				"view DEFAULT of mesh1");
		// the statistics' selection takes a pick at another level than the ribbon's, and while shown each pick
		String[] shown = out.split("> settings\n");
		Gestures.assertHas(shown[1], "domaingroup [domaingroup] = domain [1]\n");
		Gestures.assertHas(shown[2], "domaingroup [domaingroup] = boundary [2]\n");
		// the ribbon's statistics of the whole mesh leave the shown view on the whole geometry
		Gestures.assertHas(Gestures.run("new 2", "click geom_Circle", "click geom_build_all", "pick domain 1", "click mesh_freetri", "click mesh_build_all", "pick point",
				"click mesh_statistics", "click mesh_ribbon_statistics", "settings"), "domaingroup [domaingroup] = object all\n");
		// a mesh the study takes offers disconnecting instead of operations, and no generator; disconnected, it is free again
		String[] m = out.split("> menu\n");
		Gestures.assertHas(m[1], "tree\n  mesh_build_all\n  -\n  mesh_disconnect_study\n", "mesh_freetri (disabled)");
		Gestures.assertHas(m[2], "tree\n  mesh_build_all\n  mesh_FreeTri\n", "    mesh_freetri\n");
		// the second plot reuses the dataset
		Gestures.assertHas(Gestures.trees(out)[0], "results\n  mesh1 Mesh not built mesh=mesh1\n  pg1 PlotGroup2D not built data=mesh1 inherithide=on\n    mesh1 Mesh",
				"pg2 PlotGroup2D not built data=mesh1");
	}

	@Test
	void geometryIsCreatedFromAnImportedMesh() throws Exception {
		String out = Gestures.run("new 2", "click geom_Circle", "click geom_build_all", "pick domain 1", "click mesh_freetri", "click create_geometry_from_mesh", "click geom_Circle",
				"answer yes", "click mesh_import", "click mesh_build_all", "click create_geometry_from_mesh", "tree");
		Gestures.assertHas(out, "disabled create_geometry_from_mesh", "clicked create_geometry_from_mesh",
				"geom2 (2D), current imp1\n  imp1 Import BUILT ", " mesh=mesh1\n  fin Finalize not built\nmesh1, current fin\n  imp1 Import BUILT ", "\n  fin Finalize BUILT\nmesh2");
	}

	@Test
	void clearsAskFirst() throws Exception {
		String[] t = Gestures.trees(Gestures.run("new 2", "click geom_Circle", "click geom_build_all", "pick domain 1", "click mesh_freetri", "node mesh1", "answer no", "click mesh_clear_mesh",
				"click mesh_clear_meshes", "click mesh_delete_sequence", "tree", "answer yes", "click mesh_clear_mesh", "tree",
				"click mesh_build_all", "click mesh_clear_meshes", "tree", "click mesh_delete_sequence", "tree"));
		Gestures.assertHas(t[0], "ftri1 FreeTri BUILT");
		Gestures.assertHas(t[1], "ftri1 FreeTri not built");
		Gestures.assertHas(t[2], "ftri1 FreeTri not built");
		Gestures.assertHas(t[3], "mesh1\n");
		assertFalse(t[3].contains("ftri1"), t[3]);
	}

	@Test
	void swapExchangesSourceAndDestination() throws Exception {
		String[] t = Gestures.trees(Gestures.run("new 2", "click geom_Circle", "click geom_build_all", "pick domain 1 2", "click mesh_copydomain", "click mesh_EdgeMap",
				"node mesh1/copydomain1/edgemap1", "set srcedge 1 2", "set dstedge 3 4", "node mesh1/copydomain1", "click swap_source_destination", "tree",
				"new 3", "click geom_Block", "click geom_build_all", "pick boundary 1", "click mesh_swept", "node mesh1/swept1", "click swap_sourceface_targetface", "tree",
				"click swap_sourceface_targetface", "tree"));
		// an edge map inside the copy swaps its edges with it
		Gestures.assertHas(t[0], "sel source: domain [1, 2] sel destination: domain []", "edgemap1 EdgeMap not built ", "sel srcedge: boundary [3, 4] sel dstedge: boundary [1, 2]");
		// a Swept from picked faces finds no adjacent domain to sweep, so it is not built; its target faces are faces
		// from the start, so the source faces go there and come back
		Gestures.assertHas(t[1], "swept1 Swept not built ", "sel sourceface: boundary [] ", "sel targetface: boundary [1]");
		Gestures.assertHas(t[2], "sel sourceface: boundary [1] ", "sel targetface: boundary []");
	}

	@Test
	void featureDeleteDuplicateEnableDisableMeasureSettings() throws Exception {
		String out = Gestures.run("new 2", "click geom_Circle", "click geom_build_all", "pick domain 1", "click mesh_freetri", "click mesh_edge", "node mesh1/ftri1",
				"click mesh_duplicate", "node mesh1/ftri1", "click mesh_disable", "tree", "click mesh_enable", "node mesh1/ftri2",
				"click mesh_delete", "node mesh1/edge1", "click mesh_settings", "click mesh_Size", "tree",
				"click mesh_measure", "log");
		String[] t = Gestures.trees(out);
		Gestures.assertHas(t[0], "ftri1 FreeTri not built disabled sel selection: domain [1]\n  edge1 Edge not built\n  ftri2 FreeTri not built sel selection: domain [1]");
		// settings puts the mesh in context, so the size goes at the top level
		Gestures.assertHas(t[1], "mesh1, current size1\n  ftri1 FreeTri not built sel selection: domain [1]\n  edge1 Edge not built\n  size1 Size not built ");
		// the measure tool logs the measures of the selection's dimension, and names the picked domain
		Gestures.assertHas(out, "#Area: ", ".  Perimeter: ", ".  Domain: 1.");
	}
}
