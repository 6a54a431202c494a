/*
 * Registers the geometry, mesh and sketch actions with an action manager, then lays them out in
 * the Home ribbon tab, the per-dimension geometry and mesh tabs, the work-plane and sketch tabs,
 * and the graphics toolbars. Ribbon and toolbar entries refer to actions only by tag strings, so
 * an entry resolves only if addMainActions or addActions registered an action under that tag, and
 * any registration condition must stay in step with the condition that places the entry. Six
 * sketch-drawing helper fields are shared between the two phases: they register their actions in
 * addMainActions and later put the same actions into sections in addGeomRibbonTab and
 * addSketchRibbonTab. addMainActions also stores a GeomMeshMenuUpdater on the desktop, which
 * initialize casts and attaches for the main window. getAction builds LiveLink feature and part
 * instance actions on demand from their action infos.
 */
package com.zentaria.guigeommesh;

import com.zentaria.geommesh.geom.GeomOperationID;
import com.zentaria.geommesh.geom.GeomOperationID.GUI_GROUP;
import com.zentaria.geommesh.mesh.MeshOperationID;
import com.zentaria.gui.CsActionManagerGui;
import com.zentaria.gui.WindowType;
import com.zentaria.guigeommesh.draw.actions.CircleDrawAction;
import com.zentaria.guigeommesh.draw.actions.CircularArcDrawAction;
import com.zentaria.guigeommesh.draw.actions.ConstraintDrawAction;
import com.zentaria.guigeommesh.draw.actions.CubicSegmentAction;
import com.zentaria.guigeommesh.draw.actions.DimensionDrawAction;
import com.zentaria.guigeommesh.draw.actions.DrawCGID;
import com.zentaria.guigeommesh.draw.actions.DrawCurveMouseController;
import com.zentaria.guigeommesh.draw.actions.DrawSketchAction;
import com.zentaria.guigeommesh.draw.actions.EditDrawObjectAction;
import com.zentaria.guigeommesh.draw.actions.InterpolationCurveAction;
import com.zentaria.guigeommesh.draw.actions.IntervalDrawAction;
import com.zentaria.guigeommesh.draw.actions.LineSegmentAction;
import com.zentaria.guigeommesh.draw.actions.PointAction;
import com.zentaria.guigeommesh.draw.actions.PolygonAction;
import com.zentaria.guigeommesh.draw.actions.QuadraticSegmentAction;
import com.zentaria.guigeommesh.draw.actions.RectangleDrawAction;
import com.zentaria.guigeommesh.draw.actions.SketchCopyPasteAction;
import com.zentaria.guigeommesh.draw.actions.SketchFilletAction;
import com.zentaria.guigeommesh.draw.actions.SolidDrawAction;
import com.zentaria.guigeommesh.geom.actions.AddPartAction;
import com.zentaria.guigeommesh.geom.actions.PartInstanceAction;
import com.zentaria.guigeommesh.geom.actions.ClearSelectionAction;
import com.zentaria.guigeommesh.geom.actions.CompositeCurvesAction;
import com.zentaria.guigeommesh.geom.actions.CreateSelectionAction;
import com.zentaria.guigeommesh.geom.actions.GeomDefeaturingAction;
import com.zentaria.guigeommesh.geom.actions.DefeaturingDeleteAction;
import com.zentaria.guigeommesh.geom.actions.DefeaturingEditAction;
import com.zentaria.guigeommesh.geom.actions.DefeaturingUndoAction;
import com.zentaria.guigeommesh.geom.actions.CreateFeatureAction;
import com.zentaria.guigeommesh.geom.actions.ECADLayerTableAction;
import com.zentaria.guigeommesh.geom.actions.GeomAddPartInstanceActionInfo;
import com.zentaria.guigeommesh.geom.actions.GeomBuildAction;
import com.zentaria.guigeommesh.geom.actions.GeomDeleteSequenceAction;
import com.zentaria.guigeommesh.geom.actions.GeomCreateSelectionsAction;
import com.zentaria.guigeommesh.geom.actions.GeomDeleteAction;
import com.zentaria.guigeommesh.geom.actions.GeomResetAction;
import com.zentaria.guigeommesh.geom.actions.GeomSequenceAction;
import com.zentaria.guigeommesh.geom.actions.HighlightResultAction;
import com.zentaria.guigeommesh.geom.actions.IfOperationAction;
import com.zentaria.guigeommesh.geom.actions.InsertFeatureAction;
import com.zentaria.guigeommesh.geom.actions.LoadPartAction;
import com.zentaria.guigeommesh.geom.actions.GeomMeasureAction;
import com.zentaria.guigeommesh.geom.actions.ReloadPartAction;
import com.zentaria.guigeommesh.geom.actions.RemoveDetailsShowAction;
import com.zentaria.guigeommesh.geom.actions.ShowCumulativeSelectionsAction;
import com.zentaria.guigeommesh.geom.actions.SketchEditAction;
import com.zentaria.guigeommesh.geom.actions.SnapGeometryAction;
import com.zentaria.guigeommesh.geom.actions.SnapGridAction;
import com.zentaria.guigeommesh.geom.actions.SnapSettingsAction;
import com.zentaria.guigeommesh.geom.actions.WorkPlaneAction;
import com.zentaria.guigeommesh.geom.actions.AddWorkPlaneFeatureAction;
import com.zentaria.guigeommesh.geom.actions.WorkPlaneSwitcherAction;
import com.zentaria.guigeommesh.geom.actions.DeleteGeomSequenceAction;
import com.zentaria.guigeommesh.geom.actions.GeomBuildSelectedAction;
import com.zentaria.guigeommesh.geom.actions.InsertSequenceAction;
import com.zentaria.guigeommesh.geom.actions.CompositeCurveFromFeaturesAction;
import com.zentaria.guigeommesh.geom.actions.CumulativeSelectionAction;
import com.zentaria.guigeommesh.geom.actions.DeleteUnusedSelectionsAction;
import com.zentaria.guigeommesh.geom.actions.GeomImportAction;
import com.zentaria.guigeommesh.geom.actions.ImportToTableAction;
import com.zentaria.guigeommesh.geom.actions.GeomExportAction;
import com.zentaria.guigeommesh.mesh.actions.AddMeshAction;
import com.zentaria.guigeommesh.mesh.actions.ExpandReferenceAction;
import com.zentaria.guigeommesh.mesh.actions.ImportClearAction;
import com.zentaria.guigeommesh.mesh.actions.ImportMeshAction;
import com.zentaria.guigeommesh.mesh.actions.ExportMeshAction;
import com.zentaria.guigeommesh.mesh.actions.AutoSequenceAction;
import com.zentaria.guigeommesh.mesh.actions.ReevaluateAction;
import com.zentaria.guigeommesh.mesh.actions.ZoomToErrorAction;
import com.zentaria.guigeommesh.mesh.actions.CreateGeometryFromMeshAction;
import com.zentaria.guigeommesh.mesh.actions.MeshOperationAction;
import com.zentaria.guigeommesh.mesh.actions.ContainerContextAction;
import com.zentaria.guigeommesh.mesh.actions.MeshBuildAction;
import com.zentaria.guigeommesh.mesh.actions.MeshBuildCurrentAction;
import com.zentaria.guigeommesh.mesh.actions.MeshClearAction;
import com.zentaria.guigeommesh.mesh.actions.CopyMeshAction;
import com.zentaria.guigeommesh.mesh.actions.MeshDeleteAction;
import com.zentaria.guigeommesh.mesh.actions.MeshDisableAction;
import com.zentaria.guigeommesh.mesh.actions.MeshDuplicateAction;
import com.zentaria.guigeommesh.mesh.actions.MeshEnableAction;
import com.zentaria.guigeommesh.mesh.actions.MeshMeasureAction;
import com.zentaria.guigeommesh.mesh.actions.MeshMenuBtnAction;
import com.zentaria.guigeommesh.mesh.actions.MeshOperationAction2;
import com.zentaria.guigeommesh.mesh.actions.MeshOperationAction3;
import com.zentaria.guigeommesh.mesh.actions.MeshPlotAction;
import com.zentaria.guigeommesh.mesh.actions.MeshSequenceAction;
import com.zentaria.guigeommesh.mesh.actions.MeshSettingsAction;
import com.zentaria.guigeommesh.mesh.actions.MeshSizeAction;
import com.zentaria.guigeommesh.mesh.actions.MeshPhysicsAction;
import com.zentaria.guigeommesh.mesh.actions.SwapSelectionsAction;
import com.zentaria.guigraphics.views.CsToolbarGroup;
import com.zentaria.guimph.MphAbstractActionContributor;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.MphMenuManager.Tab;
import com.zentaria.guimph.MphToolBarManager;
import com.zentaria.guimph.SwitcherMenu;
import com.zentaria.guimph.SwitcherModel;
import com.zentaria.guimph.ToolbarGroup;
import com.zentaria.guimph.actions.AddMeshPartAction;
import com.zentaria.guimph.actions.CanvasViewAction;
import com.zentaria.guimph.actions.ColorThemeAction;
import com.zentaria.guimph.actions.ColorsMenuAction;
import com.zentaria.guimph.actions.DesktopGeomAction;
import com.zentaria.guimph.actions.DrawSketchCanvasAction;
import com.zentaria.guimph.actions.FileAction;
import com.zentaria.guimph.actions.FileNewAction;
import com.zentaria.guimph.actions.GoToViewBtnAction;
import com.zentaria.guimph.actions.HideAction;
import com.zentaria.guimph.actions.HideMenuIcon;
import com.zentaria.guimph.actions.HideSettingsAction;
import com.zentaria.guimph.actions.MeshMainAction;
import com.zentaria.guimph.actions.SelectAction;
import com.zentaria.guimph.actions.SelectAllAction;
import com.zentaria.guimph.actions.SelectBoxAction;
import com.zentaria.guimph.actions.SelectBoxDefaultAction;
import com.zentaria.guimph.actions.SelectBoxSettingsAction;
import com.zentaria.guimph.actions.SelectLevelAction;
import com.zentaria.guimph.actions.SpaceDimensionAction;
import com.zentaria.guimph.actions.UndoAction;
import com.zentaria.guimph.actions.ViewAction;
import com.zentaria.guimph.actions.ViewToolbarAction;
import com.zentaria.guimph.actions.WorkplaneToolbarAction;
import com.zentaria.guimph.actions.ZoomAction;
import com.zentaria.guimph.actions.ZoomToolbarAction;
import com.zentaria.model.dbimodel.MODEL_NODE_TYPES;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.dbimodel.ModelNode;
import com.zentaria.model.edit.operations.GuiOperationManager;
import com.zentaria.model.edit.operations.IGuiGeomOperation;
import com.zentaria.model.edit.operations.IGuiMeshOperation;
import com.zentaria.model.edit.operations.IGuiOperation;
import com.zentaria.model.operations.GeomDefeatures;
import com.zentaria.model.operations.HAutoTable;
import com.zentaria.model.operations.IOperation;
import com.zentaria.model.operations.OperationManager;
import com.zentaria.model.operations.OperationType;
import com.zentaria.nativeutil.preferences.Preferences;
import com.zentaria.renderer.server.mouse.MouseBehaviorType;
import com.zentaria.systemutils.SystemUtil;
import com.zentaria.util.classes.LabeledNode;
import com.zentaria.util.classes.TargetGuiType;
import com.zentaria.util.license.LicenseCheck;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsAction;
import com.zentaria.widgets.actions.CsActionInfo;
import com.zentaria.widgets.actions.CsActionManager;
import com.zentaria.widgets.menus.CsRibbonAndMainMenuManager;
import com.zentaria.widgets.menus.CsRibbonAndMainMenuManager.CsRibbonMenu;
import com.zentaria.widgets.menus.CsRibbonAndMainMenuManager.CsRibbonSection;
import com.zentaria.widgets.menus.CsRibbonAndMainMenuManager.CsRibbonTab;
import com.zentaria.widgets.menus.CsRibbonAndMainMenuManager.ICsRibbonActionContainer;

import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

/**
 * Stateless apart from the six helper fields; every method only adds actions, ribbon items or
 * toolbar groups to the manager it receives.
 */
public class GeomMeshActionContributor extends MphAbstractActionContributor {

	/**
	 * Each helper works in two steps: addActions registers its group of drawing actions with the
	 * action manager, and addToSection later adds entries for that group to a ribbon section. By
	 * type, the fields hold the circular-arc, interpolation-curve, rectangle, circle, constraint
	 * and dimension helpers. The first two register with the shared DrawCurveMouseController and
	 * only in sketch or sketch-tab mode, so they must only be placed in sections under the same
	 * conditions.
	 */
	private final CircularArcDrawAction sketchPolygonActions = new CircularArcDrawAction();
	private final InterpolationCurveAction sketchLineActions = new InterpolationCurveAction();
	private final RectangleDrawAction sketchCurveActions = new RectangleDrawAction();
	private final CircleDrawAction sketchArcActions = new CircleDrawAction();
	/**
	 * The constraint and dimension helpers register only when a sketch constraints license is
	 * present (see addMainActions).
	 */
	private final ConstraintDrawAction sketchConstraintActions = new ConstraintDrawAction();
	private final DimensionDrawAction sketchDimensionActions = new DimensionDrawAction();

	/**
	 * Only the main window gets its updater attached; other window types are left alone.
	 */
	@Override
	public void initialize(final MphDesktopWindow desktop) {
		if (WindowType.MAIN.equals(desktop.getWindowType())) {
			// The cast assumes the updater stored by addMainActions, which always creates a
			// GeomMeshMenuUpdater; initialize therefore relies on addMainActions having run for
			// this desktop first.
			final GeomMeshMenuUpdater updater = (GeomMeshMenuUpdater) desktop.getGeomMeshActionUpdater();
			updater.attachWindow(desktop);
		}
	}

	/**
	 * Registers the window-level actions: file, view, selection, snapping, zoom, sketch drawing,
	 * mesh parts, mesh size presets and mesh operation buttons. Several blocks are conditional on
	 * license checks or system flags, and the ribbon code later places matching tags under
	 * matching conditions.
	 */
	@Override
	public void addMainActions(final CsActionManager actman) {
		// The manager must be a CsActionManagerGui whose desktop is an MphDesktopWindow; any other
		// manager makes these casts throw ClassCastException.
		final MphDesktopWindow desktop = (MphDesktopWindow) ((CsActionManagerGui) actman).getDesktop();
		// Installs the menu updater before any action is registered; initialize later reads it
		// back from the desktop.
		desktop.setGeomMeshActionUpdater(new GeomMeshMenuUpdater(desktop));
		actman.addAction(new FileNewAction());
		actman.addAction(new ViewToolbarAction());
		actman.addAction(new DesktopGeomAction());
		actman.addAction(new UndoAction());
		actman.addAction(new AddPartAction());
		// One space-dimension action for each of 1, 2 and 3, plus one built with the no-argument
		// constructor.
		actman.addAction(new SpaceDimensionAction(1));
		actman.addAction(new SpaceDimensionAction(2));
		actman.addAction(new SpaceDimensionAction(3));
		actman.addAction(new SpaceDimensionAction());
		actman.addAction(new LoadPartAction());
		actman.addAction(new ReloadPartAction());
		actman.addAction(new SelectAllAction());
		actman.addAction(new WorkplaneToolbarAction());
		actman.addAction(new ShowCumulativeSelectionsAction());
		actman.addAction(new CreateSelectionAction());
		actman.addAction(new ClearSelectionAction());
		// Each swap action pairs two selection names with the label it shows; the first two share
		// a label but swap different pairs of names.
		actman.addAction(new SwapSelectionsAction("sourceface", "targetface", "Swap_source_and_destination"));
		actman.addAction(new SwapSelectionsAction("source", "destination", "Swap_source_and_destination"));
		actman.addAction(new SwapSelectionsAction("input", "input2", "Swap_objects_to_add_and_objects_to_subtract"));
		actman.addAction(new HighlightResultAction());
		actman.addAction(new GeomDeleteAction());
		// The CAD license is checked once and handed to each per-dimension delete action;
		// addGeomRibbonTab refers to these through GeomDeleteAction.deleteTag(sdim) for sdim 1, 2
		// and 3.
		final boolean isCad = LicenseCheck.hasCadLicense();
		for (int sdim = 1; sdim <= 3; ++sdim) {
			actman.addAction(new GeomDeleteAction(sdim, isCad));
		}
		actman.addAction(new EditDrawObjectAction());
		// Snap actions exist for dimensions 1 and 2 only; the Draw settings section that refers to
		// SnapGridAction.getTag(sdim) and SnapGeometryAction.getTag(sdim) is built only for sdim
		// below 3, and the sketch tab asks for dimension 2.
		actman.addAction(new SnapGridAction(1));
		actman.addAction(new SnapGridAction(2));
		actman.addAction(new SnapGeometryAction(1));
		actman.addAction(new SnapGeometryAction(2));
		actman.addAction(new SnapSettingsAction());
		// One SelectAction per enum constant, so every SelectAction.getTag(type) used by the
		// toolbar helpers has a registered action behind it.
		for (final SelectAction.Type type : SelectAction.Type.values()) {
			actman.addAction(new SelectAction(type, actman));
		}
		actman.addAction(new DrawSketchAction());
		// Level selection is registered for domain, boundary and edge only.
		actman.addAction(new SelectLevelAction(SelectAction.Type.DOMAIN));
		actman.addAction(new SelectLevelAction(SelectAction.Type.BOUNDARY));
		actman.addAction(new SelectLevelAction(SelectAction.Type.EDGE));
		// Box select and box settings actions are created for every enum constant, with the
		// manager passed in so each action can reach it.
		for (final SelectBoxAction.Type type2 : SelectBoxAction.Type.values()) {
			actman.addAction(new SelectBoxAction(type2, actman));
		}
		for (final SelectBoxSettingsAction.Type type3 : SelectBoxSettingsAction.Type.values()) {
			actman.addAction(new SelectBoxSettingsAction(type3, actman));
		}
		actman.addAction(new SelectBoxDefaultAction());
		// Sketch canvas actions cover every DrawSketchCanvasAction.Type, including the
		// select-objects, clear-selection, curve, point and constraint selection tags that the
		// sketch toolbars refer to.
		for (final DrawSketchCanvasAction.Type type4 : DrawSketchCanvasAction.Type.values()) {
			actman.addAction(new DrawSketchCanvasAction(type4));
		}
		// Zoom actions come from the ZoomAction.create factory rather than a constructor; a
		// separate toolbar variant is added for zoom extents.
		for (final ZoomAction.Type type5 : ZoomAction.Type.values()) {
			actman.addAction(ZoomAction.create(type5, actman));
		}
		actman.addAction(new ZoomToolbarAction(ZoomAction.Type.ZOOM_EXTENTS));
		for (final ViewAction.Type type6 : ViewAction.Type.values()) {
			actman.addAction(new ViewAction(type6));
		}
		actman.addAction(new ColorsMenuAction());
		for (final CanvasViewAction.Type type7 : CanvasViewAction.Type.values()) {
			actman.addAction(new CanvasViewAction(type7));
		}
		actman.addAction(new SolidDrawAction());
		// Point actions are added with no argument and for dimensions 1 and 2; the Draw sections
		// refer to "draw_point" + sdim for sdim 1 and 2.
		actman.addAction(new PointAction());
		actman.addAction(new PointAction(1));
		actman.addAction(new PointAction(2));
		actman.addAction(new IntervalDrawAction());
		// One mouse controller is shared by the polygon, line, quadratic and cubic segment actions
		// and by the arc and interpolation helpers, so all of these curve tools draw through the
		// same controller instance.
		final DrawCurveMouseController drawController = new DrawCurveMouseController();
		// Polygon and the sketch groups are registered in sketch mode or with the sketch tab, where
		// a Draw section places them; the plain line segment is registered outside sketch mode.
		if (SystemUtil.isGeomSketch() || SystemUtil.isGeomSketchTab()) {
			actman.addAction(new PolygonAction(drawController));
			this.sketchPolygonActions.addActions(actman, drawController);
			this.sketchLineActions.addActions(actman, drawController);
			actman.addAction(new CompositeCurvesAction());
			actman.addAction(new SketchEditAction());
			actman.addAction(new SketchFilletAction(MouseBehaviorType.SketchFillet));
			actman.addAction(new SketchCopyPasteAction(SketchCopyPasteAction.Type.COPY));
			actman.addAction(new SketchCopyPasteAction(SketchCopyPasteAction.Type.PASTE));
		}
		// With sketch-tab mode on and sketch mode off, both the sketch block above and this line
		// run, so polygon and line segment are both registered; with sketch mode on, the line
		// segment is left out.
		if (!SystemUtil.isGeomSketch()) {
			actman.addAction(new LineSegmentAction(drawController));
		}
		// Quadratic and cubic segments and the rectangle and circle helpers are registered in
		// every mode; all four are placed in both the 2D Draw section and the sketch tab's Draw
		// section.
		actman.addAction(new QuadraticSegmentAction(drawController));
		actman.addAction(new CubicSegmentAction(drawController));
		this.sketchCurveActions.addActions(actman);
		this.sketchArcActions.addActions(actman);
		// Constraint and dimension helpers need the sketch constraints license. The 2D Draw
		// section places them under hasDrawConstraintsLicense, a different check, so those entries
		// resolve only when this registration has also happened.
		if (LicenseCheck.hasSketchConstraintsLicense()) {
			this.sketchConstraintActions.addActions(actman);
			this.sketchDimensionActions.addActions(actman);
		}
		// The four mesh-part variants; the mesh Import/Export section refers to the DEFAULT
		// variant by its action id.
		actman.addAction(new AddMeshPartAction(AddMeshPartAction.TYPE.DEFAULT));
		actman.addAction(new AddMeshPartAction(AddMeshPartAction.TYPE.IMPORT));
		actman.addAction(new AddMeshPartAction(AddMeshPartAction.TYPE.COPY));
		actman.addAction(new AddMeshPartAction(AddMeshPartAction.TYPE.EMPTY));
		// The preset size actions take the action name of the main GLOBAL_SIZE action, so that
		// main action is created first and each preset is tied to it.
		final String actionName = MeshOperationAction3.actionName(MeshOperationID.ID.GLOBAL_SIZE);
		actman.addAction(new MeshOperationAction3(MeshOperationID.ID.GLOBAL_SIZE));
		// One preset per special value from HAutoTable. The Global size menu in addMeshRibbonTab
		// loops over the same list with MeshSizeAction.actionTag, so both loops must read the same
		// values for the menu entries to resolve.
		for (final int size : HAutoTable.getSpecialValuesInt()) {
			actman.addAction(new MeshSizeAction(MeshOperationID.ID.GLOBAL_SIZE, actionName, size));
		}
		// Same pattern for the SIZE attribute; the Attributes section uses actionTag(SIZE, 5) as
		// its menu head in addition to the entries built from the special values.
		final String actionName2 = MeshOperationAction3.actionName(MeshOperationID.ID.SIZE);
		actman.addAction(new MeshOperationAction3(MeshOperationID.ID.SIZE));
		for (final int size2 : HAutoTable.getSpecialValuesInt()) {
			actman.addAction(new MeshSizeAction(MeshOperationID.ID.SIZE, actionName2, size2));
		}
		// Mesh operation buttons; the mesh ribbon tab refers to operations by the tags from
		// getMeshActionName, which lower-cases the operation name behind a "mesh_" prefix.
		actman.addAction(new MeshOperationAction2(MeshOperationID.ID.DISTRIBUTION));
		actman.addAction(new MeshOperationAction2(MeshOperationID.ID.FREE_TRI));
		actman.addAction(new MeshOperationAction2(MeshOperationID.ID.FREE_QUAD));
		actman.addAction(new MeshOperationAction2(MeshOperationID.ID.MAPPED));
		actman.addAction(new MeshOperationAction2(MeshOperationID.ID.EDGE));
		actman.addAction(new MeshOperationAction2(MeshOperationID.ID.FREE_TET));
		actman.addAction(new MeshOperationAction2(MeshOperationID.ID.SWEPT));
		actman.addAction(new MeshOperationAction2(MeshOperationID.ID.IMPORT));
		actman.addAction(new MeshOperationAction2(MeshOperationID.ID.PARTITION_BOX));
		actman.addAction(new MeshOperationAction2(MeshOperationID.ID.PARTITION_BALL));
		actman.addAction(new MeshOperationAction2(MeshOperationID.ID.PARTITION_CYLINDER));
		actman.addAction(new MeshOperationAction2(MeshOperationID.ID.JOIN_ENTITIES));
		actman.addAction(new MeshOperationAction2(MeshOperationID.ID.PARTITION_PLANE));
		actman.addAction(new MeshOperationAction2(MeshOperationID.ID.CREATE_FACES));
		actman.addAction(new MeshOperationAction2(MeshOperationID.ID.CREATE_EDGES));
		actman.addAction(new MeshOperationAction2(MeshOperationID.ID.CREATE_VERTICES));
		actman.addAction(new MeshOperationAction2(MeshOperationID.ID.CREATE_SURFACE));
		actman.addAction(new MeshOperationAction2(MeshOperationID.ID.CREATE_DOMAINS));
		actman.addAction(new MeshOperationAction2(MeshOperationID.ID.DELETE_ENTITIES));
		actman.addAction(new MeshOperationAction2(MeshOperationID.ID.PARTITION_COORDINATE));
		// The experimental operation is registered only in development builds, and no ribbon entry
		// in this class refers to it.
		if (SystemUtil.isDevelop()) {
			actman.addAction(new MeshOperationAction2(MeshOperationID.ID.EXPERIMENTAL));
		}
		actman.addAction(new MeshOperationAction2(MeshOperationID.ID.SIZE_EXPRESSION));
		actman.addAction(new MeshOperationAction2(MeshOperationID.ID.CORNER_REFINEMENT));
		actman.addAction(new MeshOperationAction2(MeshOperationID.ID.SCALE));
		actman.addAction(new MeshOperationAction2(MeshOperationID.ID.REFERENCE));
		actman.addAction(new MeshOperationAction2(MeshOperationID.ID.BOUNDARY_LAYER_PROPERTIES));
		actman.addAction(new MeshOperationAction2(MeshOperationID.ID.POINT_MAP));
		actman.addAction(new MeshOperationAction2(MeshOperationID.ID.IDENTICAL_MESH));
		actman.addAction(new MeshOperationAction2(MeshOperationID.ID.EDGE_MAP));
		actman.addAction(new MeshOperationAction2(MeshOperationID.ID.PERIODIC));
		// Attribute variants built with the "attrib" argument; the Attributes section refers to
		// exactly these four operations with "_attrib" appended to getMeshActionName.
		actman.addAction(new MeshOperationAction2(MeshOperationID.ID.SIZE_EXPRESSION, "attrib"));
		actman.addAction(new MeshOperationAction2(MeshOperationID.ID.DISTRIBUTION, "attrib"));
		actman.addAction(new MeshOperationAction2(MeshOperationID.ID.CORNER_REFINEMENT, "attrib"));
		actman.addAction(new MeshOperationAction2(MeshOperationID.ID.SCALE, "attrib"));
		// SIZE gets an action of this kind as well as the MeshOperationAction3 created above for
		// the size presets.
		actman.addAction(new MeshOperationAction2(MeshOperationID.ID.SIZE));
		// Second action kind for the generators and for edge meshing, next to the
		// MeshOperationAction2 instances above for the same ids.
		actman.addAction(new MeshOperationAction3(MeshOperationID.ID.FREE_TRI));
		actman.addAction(new MeshOperationAction3(MeshOperationID.ID.FREE_QUAD));
		actman.addAction(new MeshOperationAction3(MeshOperationID.ID.MAPPED));
		actman.addAction(new MeshOperationAction3(MeshOperationID.ID.EDGE));
		actman.addAction(new MeshOperationAction3(MeshOperationID.ID.FREE_TET));
		actman.addAction(new MeshOperationAction3(MeshOperationID.ID.SWEPT));
		actman.addAction(new MeshOperationAction2(MeshOperationID.ID.COPY_DOMAIN));
		actman.addAction(new MeshOperationAction2(MeshOperationID.ID.COPY_FACE));
		actman.addAction(new MeshOperationAction2(MeshOperationID.ID.COPY_EDGE));
		actman.addAction(new MeshOperationAction2(MeshOperationID.ID.COPY));
		actman.addAction(new MeshOperationAction2(MeshOperationID.ID.CONVERT));
		actman.addAction(new MeshOperationAction2(MeshOperationID.ID.REFINE));
		actman.addAction(new MeshOperationAction2(MeshOperationID.ID.BOUNDARY_LAYERS));
		actman.addAction(new MeshOperationAction2(MeshOperationID.ID.ADAPT));
		// Mesh menu button actions are added for every type; the ribbon uses fromSdim(1..3) for
		// the mesh tabs and fromSdim(4) for the Home switcher.
		actman.addAction(new MeshMainAction());
		for (final MeshMenuBtnAction.Type type8 : MeshMenuBtnAction.Type.values()) {
			actman.addAction(new MeshMenuBtnAction(type8));
		}
		actman.addAction(new WorkPlaneSwitcherAction());
		for (final GoToViewBtnAction.Type type9 : GoToViewBtnAction.Type.values()) {
			actman.addAction(new GoToViewBtnAction(type9));
		}
		// ECAD layer table commands: four reset variants, select all, clear all and reload, one
		// action each.
		actman.addAction(new ECADLayerTableAction(ECADLayerTableAction.ActionType.RESET1));
		actman.addAction(new ECADLayerTableAction(ECADLayerTableAction.ActionType.RESET2));
		actman.addAction(new ECADLayerTableAction(ECADLayerTableAction.ActionType.RESET3));
		actman.addAction(new ECADLayerTableAction(ECADLayerTableAction.ActionType.RESET4));
		actman.addAction(new ECADLayerTableAction(ECADLayerTableAction.ActionType.SELECT_ALL));
		actman.addAction(new ECADLayerTableAction(ECADLayerTableAction.ActionType.CLEAR_ALL));
		actman.addAction(new ECADLayerTableAction(ECADLayerTableAction.ActionType.RELOAD));
	}

	/**
	 * The editor window gets its own measure toggle, created disabled, and a separate
	 * AddPartAction instance.
	 */
	@Override
	public void addMainApplicationEditorActions(final CsActionManager aManager) {
		final GeomMeasureAction toggleMeasureTool = new GeomMeasureAction(true);
		toggleMeasureTool.setEnabled(false);
		aManager.addAction(toggleMeasureTool);
		aManager.addAction(new AddPartAction());
	}

	/**
	 * Registers the document-level geometry and mesh actions: build variants, one insert action
	 * per geometry operation and per mesh operation, and the sequence, defeaturing, mesh-build,
	 * clear, physics, import and export commands.
	 */
	@Override
	public void addActions(final CsActionManager actman) {
		// geom
		actman.addAction(new GeomBuildAction(GeomBuildAction.TYPE.BUILD_ALL));
		actman.addAction(new GeomBuildAction(GeomBuildAction.TYPE.BUILD_ALL_OBJECTS));
		actman.addAction(new GeomBuildAction(GeomBuildAction.TYPE.BUILD_SPECIFIED));
		actman.addAction(new GeomBuildAction(GeomBuildAction.TYPE.BUILD_PRECEDING));
		actman.addAction(new GeomBuildAction(GeomBuildAction.TYPE.BUILD_PRECEDING_SELECTION_END));
		actman.addAction(new GeomBuildAction(GeomBuildAction.TYPE.BUILD_PRECEDING_3D_STATE));
		actman.addAction(new GeomBuildAction(GeomBuildAction.TYPE.BUILD_FINAL));
		actman.addAction(new GeomBuildAction(GeomBuildAction.TYPE.STEP_INTO));
		actman.addAction(new GeomBuildAction(GeomBuildAction.TYPE.SHOW_WORKPLANE));
		actman.addAction(new GeomResetAction());
		actman.addAction(new GeomCreateSelectionsAction());
		actman.addAction(new GeomDeleteSequenceAction());
		actman.addAction(new DeleteGeomSequenceAction());
		actman.addAction(new GeomBuildSelectedAction());
		actman.addAction(new InsertSequenceAction());
		actman.addAction(new CompositeCurveFromFeaturesAction());
		actman.addAction(new CumulativeSelectionAction());
		actman.addAction(new DeleteUnusedSelectionsAction());
		actman.addAction(new GeomImportAction());
		actman.addAction(new ImportToTableAction());
		actman.addAction(new GeomExportAction());
		// For each geometry operation id, the operation and its GUI feature data are created by
		// the id's string form, and the switch picks the action class that wraps them.
		for (final GeomOperationID.ID id : GeomOperationID.ID.values()) {
			final IOperation opr = OperationManager.create(OperationType.GEOMETRY, id.toString());
			final IGuiOperation oprAction = GuiOperationManager.createFeatureData(OperationType.GEOMETRY, id.toString());
			// Workplane operations require special treatment
			switch (id) {
			// Revolve and extrude both use the work-plane feature action; only extrude is enlarged
			// under a CAD license.
			case REVOLVE:
				actman.addAction(new AddWorkPlaneFeatureAction(opr, oprAction));
				break;
			case EDIT_OBJECT:
				actman.addAction(new CreateFeatureAction(opr, oprAction));
				break;
			case WORK_PLANE:
				// The work plane also gets the "close_wp" context action, which the work-plane
				// tab's Close section refers to.
				actman.addAction(new WorkPlaneAction(opr, oprAction));
				actman.addAction(new ContainerContextAction("close_wp", "Close", new CsIcon("geom_close.png")));
				break;
			// Each of the four conditional ids gets three actions: the default one plus BEFORE and
			// AFTER variants.
			case IF:
			case ELSE_IF:
			case ELSE:
			case END_IF:
				actman.addAction(new IfOperationAction(opr, oprAction));
				actman.addAction(new IfOperationAction(opr, oprAction, IfOperationAction.TYPE.BEFORE));
				actman.addAction(new IfOperationAction(opr, oprAction, IfOperationAction.TYPE.AFTER));
				break;
			case EXTRUDE:
				final AddWorkPlaneFeatureAction wplOprAdd = new AddWorkPlaneFeatureAction(opr, oprAction);
				if (LicenseCheck.hasCadLicense()) {
					wplOprAdd.setActionSize(CsAction.ActionSize.LARGE);
				}
				actman.addAction(wplOprAdd);
				break;
			default:
				// Dimension-specific operations get one action per dimension returned by getSdims;
				// the cast requires createFeatureData to return an IGuiGeomOperation for these
				// ids, or it throws ClassCastException.
				if (id.isSdimSpecific()) {
					for (final int sdim : id.getSdims()) {
						actman.addAction(new InsertFeatureAction(opr, (IGuiGeomOperation) oprAction, sdim));
					}
				} else {
					// Any other operation gets a single action that is not bound to a dimension.
					actman.addAction(new InsertFeatureAction(opr, oprAction));
				}
				break;
			}
		}
		actman.addAction(new GeomSequenceAction(GeomSequenceAction.TYPE.GEOM_EXPORT));
		actman.addAction(new GeomSequenceAction(GeomSequenceAction.TYPE.GEOM_MEASURE));
		// Measure actions in both flag states; the editor window registers its own true-flag
		// instance in addMainApplicationEditorActions.
		actman.addAction(new GeomMeasureAction(false));
		actman.addAction(new GeomMeasureAction(true));
		// Defeaturing has an overall true/false pair plus a true/false pair for every
		// GeomDefeatures value, so each value yields two actions.
		actman.addAction(new GeomDefeaturingAction(true));
		actman.addAction(new GeomDefeaturingAction(false));
		for (final GeomDefeatures geomDefeatures : GeomDefeatures.values()) {
			actman.addAction(new GeomDefeaturingAction(geomDefeatures, true));
			actman.addAction(new GeomDefeaturingAction(geomDefeatures, false));
		}
		actman.addAction(new DefeaturingEditAction());
		actman.addAction(new DefeaturingUndoAction());
		actman.addAction(new DefeaturingDeleteAction());
		// Remove-details edit and reset are registered here; the 3D Cleanup section places the
		// REMOVE_DETAILS operation itself.
		actman.addAction(new RemoveDetailsShowAction(RemoveDetailsShowAction.TYPE.REMOVEDETAILS_EDIT));
		actman.addAction(new RemoveDetailsShowAction(RemoveDetailsShowAction.TYPE.REMOVEDETAILS_RESET));
		// mesh
		actman.addAction(new MeshBuildAction(MeshBuildAction.TYPE.BUILD_ALL));
		actman.addAction(new MeshBuildAction(MeshBuildAction.TYPE.BUILD_ALL_TOOLBAR));
		actman.addAction(new MeshBuildAction(MeshBuildAction.TYPE.BUILD_ALL_DESKTOPTOOLBAR));
		actman.addAction(new MeshBuildAction(MeshBuildAction.TYPE.BUILD_SPECIFIED));
		actman.addAction(new MeshBuildAction(MeshBuildAction.TYPE.BUILD_PRECEDING));
		actman.addAction(new MeshBuildCurrentAction());
		// MESH_RIBBON_STATISTICS and MESH_EXPORT are the sequence actions the mesh tab refers to
		// by action id.
		actman.addAction(new MeshSequenceAction(MeshSequenceAction.TYPE.MESH_STATISTICS));
		actman.addAction(new MeshSequenceAction(MeshSequenceAction.TYPE.MESH_RIBBON_STATISTICS));
		actman.addAction(new MeshSequenceAction(MeshSequenceAction.TYPE.MESH_EXPORT));
		actman.addAction(new MeshSequenceAction(MeshSequenceAction.TYPE.MESH_DISCONNECT_STUDY));
		actman.addAction(new MeshPlotAction());
		actman.addAction(new AddMeshAction());
		actman.addAction(new CreateGeometryFromMeshAction());
		actman.addAction(new MeshMeasureAction());
		// Mesh operations are created by operation name. A null getSdims gives one action without
		// a dimension; otherwise one action per listed dimension, with the same cast rule as for
		// geometry: the feature data must be an IGuiMeshOperation.
		for (final MeshOperationID.ID oid : MeshOperationID.ID.values()) {
			final IOperation mop = OperationManager.create(OperationType.MESH, oid.getOperationName());
			final IGuiOperation mopAction = GuiOperationManager.createFeatureData(OperationType.MESH, oid.getOperationName());
			if (oid.getSdims() != null) {
				for (final int sdim2 : oid.getSdims()) {
					actman.addAction(new MeshOperationAction(mop, (IGuiMeshOperation) mopAction, sdim2));
				}
			} else {
				actman.addAction(new MeshOperationAction(mop, mopAction));
			}
		}
		actman.addAction(new CopyMeshAction());
		actman.addAction(new MeshDeleteAction());
		actman.addAction(new MeshDuplicateAction());
		actman.addAction(new MeshEnableAction());
		actman.addAction(new MeshDisableAction());
		// Three clear variants; the mesh tab's Clear section refers to CLEAR_MESH and
		// DELETE_SEQUENCE by id.
		actman.addAction(new MeshClearAction(MeshClearAction.TYPE.CLEAR_MESH));
		actman.addAction(new MeshClearAction(MeshClearAction.TYPE.CLEAR_MESHES));
		actman.addAction(new MeshClearAction(MeshClearAction.TYPE.DELETE_SEQUENCE));
		// Physics actions are keyed by plain strings; the "_ribbon" variants are the ones the
		// Physics-controlled section refers to.
		actman.addAction(new MeshPhysicsAction("mesh_edit"));
		actman.addAction(new MeshPhysicsAction("mesh_edit_ribbon"));
		actman.addAction(new MeshPhysicsAction("mesh_reset"));
		actman.addAction(new MeshPhysicsAction("mesh_reset_ribbon"));
		actman.addAction(new MeshPhysicsAction("mesh_expand"));
		actman.addAction(new MeshSettingsAction());
		actman.addAction(new ExpandReferenceAction());
		actman.addAction(new ImportClearAction());
		actman.addAction(new ImportMeshAction());
		actman.addAction(new ExportMeshAction());
		actman.addAction(new AutoSequenceAction());
		actman.addAction(new ReevaluateAction());
		actman.addAction(new ZoomToErrorAction());
		// The menu updater enables these operations by tag.
		for (final MeshOperationID.ID oid : new MeshOperationID.ID[] {MeshOperationID.ID.COLLAPSE_FACES, MeshOperationID.ID.MERGE_ENTITIES,
				MeshOperationID.ID.PARTITION_DOMAINS, MeshOperationID.ID.CREATE_VOLUME, MeshOperationID.ID.FILL_HOLES, MeshOperationID.ID.PARTITION_BOUNDARIES,
				MeshOperationID.ID.DETECT_FACES, MeshOperationID.ID.SPLIT_ELEMENTS, MeshOperationID.ID.DELETE_ELEMENTS, MeshOperationID.ID.MERGE_ELEMENTS,
				MeshOperationID.ID.SMOOTH}) {
			actman.addAction(new MeshOperationAction2(oid));
		}
	}

	/**
	 * Builds an action on demand for action infos no registered action matches. Every other type,
	 * and a LiveLink tag without the expected prefix and suffix, returns null.
	 */
	@Override
	public CsAction getAction(final CsActionInfo info) {
		if (info.getType().equals(CsActionInfo.Type.LIVELINK_FEATURE)) {
			final String tag = info.getTag();
			// Both checks are needed before slicing: "geom_" and "LiveLinkCAD" cannot overlap, so
			// a matching tag has at least 16 characters and the substring bounds stay valid.
			if (tag.endsWith("LiveLinkCAD") && tag.startsWith("geom_")) {
				// Strips 5 characters in front and 11 at the end, e.g. "geom_FooLiveLinkCAD" (19
				// characters) gives substring(5, 8) = "Foo"; the bare tag "geom_LiveLinkCAD" gives
				// an empty name.
				final String oprName = tag.substring("geom_".length(), tag.length() - "LiveLinkCAD".length());
				final IOperation opr = OperationManager.create(OperationType.GEOMETRY, oprName);
				final IGuiOperation guiOpr = GuiOperationManager.createFeatureData(OperationType.GEOMETRY, oprName);
				// The extracted name is used for the operation, its GUI data and the action's own
				// name.
				return new InsertFeatureAction(oprName, opr, guiOpr);
			}
		} else if (info.getType().equals(CsActionInfo.Type.ADD_PART_INSTANCE)) {
			// An info of type ADD_PART_INSTANCE must be a GeomAddPartInstanceActionInfo, otherwise
			// the cast throws ClassCastException.
			final GeomAddPartInstanceActionInfo actionInfo = (GeomAddPartInstanceActionInfo) info;
			return new PartInstanceAction(actionInfo);
		}
		return null;
	}

	/**
	 * Adds the geometry and mesh sections of the Home tab, then builds the geometry and mesh tabs
	 * for dimensions 1 to 3, the work-plane tab, and the sketch tab when it is enabled.
	 */
	@Override
	public void addMenuItems(final CsRibbonAndMainMenuManager rmm, final MphDesktopWindow desktop) {
		// Home tab with the geometry and mesh sections
		final CsRibbonTab geomTab = rmm.getTab(Tab.HOME.getTag());
		final CsRibbonSection geomRoot = geomTab.getSection("geometry");
		geomRoot.addAction(new CsActionInfo(GeomBuildAction.TYPE.BUILD_ALL.getActionName()));
		geomRoot.addAction(new CsActionInfo(GeomOperationID.ID.IMPORT.getActionTag()));
		final GeomMenuHandler geomGroup = new GeomMenuHandler(GUI_GROUP.LIVELINK, false);
		if (LicenseCheck.hasLiveLinkLicense()) {
			// The group tag is the dimension-3 label lower-cased with Locale.ENGLISH, so the tag
			// does not change with the user's locale; the next getItem call must use the same tag
			// to find the menu just added.
			final String tag = GUI_GROUP.LIVELINK.getLabel(3).toLowerCase(Locale.ENGLISH);
			geomRoot.addGroupMenu(tag, "LiveLink", GUI_GROUP.LIVELINK.getIcon(), geomGroup).setDropDown(true);
			geomRoot.getItem(tag).setActionSize(CsAction.ActionSize.SMALL);
		}
		geomRoot.addSeparator().setTargetGuiType(TargetGuiType.FULL);
		final CsRibbonSection meshRoot = geomTab.getSection("mesh");
		meshRoot.addAction(new CsActionInfo(MeshBuildAction.TYPE.BUILD_ALL_DESKTOPTOOLBAR.getId()));
		// The Home switcher uses the type from fromSdim(4), separate from the types the 1D, 2D and
		// 3D mesh tabs use.
		final MeshMenuBtnAction.Type type = MeshMenuBtnAction.fromSdim(4);
		// Lists the mesh entries of a model: nodes derived from another node are skipped, the
		// mesh-parts node goes first as "Mesh_parts", and every other node gets "#" before its
		// label. If several mesh-part nodes occur, only the last one seen is kept; an empty model
		// gives an empty list.
		final SwitcherMenu meshCombo = new SwitcherMenu(type.getActionName(), type.getKeyPrefix()) {
			@Override
			protected List<LabeledNode<Object, String>> getItems(final Model model) {
				// A LinkedList keeps the add at index 0 for the mesh-parts node cheap.
				final List<LabeledNode<Object, String>> nodes = new LinkedList<LabeledNode<Object, String>>();
				ModelNode mNode = null;
				final boolean isMBtoolBar = Preferences.getInstance().getBooleanPreference("modelbuilder.buildertree.nodetoolbar");
				for (final ModelNode node : model.modelNode()) {
					if (node.getDerivedFrom() != null) {
						continue;
					}
					if (node.getModelType() == MODEL_NODE_TYPES.MESH_PART) {
						mNode = node; // meshparts node
					} else {
						// The preference picks the display string over the plain label.
						final String label = isMBtoolBar ? node.getDisplayString() : node.label();
						nodes.add(new LabeledNode<Object, String>(node, new StringBuilder("#").append(label).toString()));
					}
				}
				if (mNode != null) {
					nodes.add(0, new LabeledNode<Object, String>(mNode, "Mesh_parts"));
				}
				return nodes;
			}
		};
		meshCombo.setModel(new SwitcherModel.MeshSwitcherModel());
		meshCombo.setShowLabel(true);
		meshRoot.addSwitcher("meshswitcher", "Select_mesh", new CsActionInfo(type.getActionName()), meshCombo,
				true);
		meshRoot.addSeparator().setTargetGuiType(TargetGuiType.FULL);
		// Geometry and mesh tabs are built in pairs for dimensions 1, 2 and 3; the work-plane tab
		// follows as a 2D geometry tab, so every sdim == 2 branch in addGeomRibbonTab also applies
		// to it.
		for (int sdim = 1; sdim <= 3; ++sdim) {
			addGeomRibbonTab(desktop, rmm, sdim, false);
			addMeshRibbonTab(desktop, rmm, sdim);
		}
		addGeomRibbonTab(desktop, rmm, 2, true);
		// The sketch tab is built in sketch-tab mode or with the sketch constraints license;
		// addSketchRibbonTab then adds only the parts each of those conditions allows.
		if (SystemUtil.isGeomSketchTab() || LicenseCheck.hasSketchConstraintsLicense()) {
			addSketchRibbonTab(desktop, rmm);
		}
	}

	/**
	 * Fills one geometry ribbon tab; with workplane true the work-plane tab is filled as a 2D tab,
	 * and callers pass sdim 1, 2 or 3, as any other value leaves the tab tag null.
	 */
	private void addGeomRibbonTab(final MphDesktopWindow desktop, final CsRibbonAndMainMenuManager rmm,
			final int sdim, final boolean workplane) {

		// Set ribbon tab
		String tag = null;
		if (workplane) {
			tag = Tab.WORK_PLANE.getTag();
		} else {
			switch (sdim) {
			case 1: tag = Tab.GEOMETRY_1D.getTag();
				break;
			case 2: tag = Tab.GEOMETRY_2D.getTag();
				break;
			case 3: tag = Tab.GEOMETRY_3D.getTag();
				break;
			}
		}
		final CsRibbonTab geomTab  = rmm.getTab(tag);

		// Build section
		CsRibbonSection section = geomTab.addSection("build", "Build[verb]", "build_all.png");
		// The build entry is shown in the compact layout only.
		section.addAction(new CsActionInfo(GeomBuildAction.TYPE.BUILD_ALL.getActionName())).setTargetGuiType(TargetGuiType.COMPACT);

		// Import/Export section
		section = geomTab.addSection("importexport", "Import_export", "geom_import_export.png");
		section.addSeparator().setTargetGuiType(TargetGuiType.FULL);
		section.addAction(new CsActionInfo(GeomOperationID.ID.IMPORT.getActionTag())).setTargetGuiType(TargetGuiType.COMPACT);
		section.addAction(new CsActionInfo("geom_insert_sequence_from_file"));
		section.addAction(new CsActionInfo(GeomSequenceAction.TYPE.GEOM_EXPORT.getTagName()));

		// Cleanup section and Virtual Operations section
		if (sdim > 1 && !workplane) {
			section = geomTab.addSection("cleanup", "Cleanup", "geom_defeaturing_and_repair.png");
			// The defeaturing group needs both 3D and a LiveLink license; its compact separator
			// goes with it.
			if (sdim == 3 && LicenseCheck.hasLiveLinkLicense()) {
				section.addGroupMenu("cad", "Defeaturing_and_repair", "geom_defeaturing_and_repair.png", new GeomMenuHandler(GUI_GROUP.DEFEATURING, workplane));
				section.addSeparator().setTargetGuiType(TargetGuiType.COMPACT);
			}
			if (sdim == 3) {
				section.addAction(new CsActionInfo(GeomOperationID.ID.REMOVE_DETAILS.getActionTag()));
			}
			// The virtual operations group is a drop-down whose label is taken for the tab's
			// dimension.
			section.addGroupMenu("virtualoperations", GUI_GROUP.VIRTUAL_OPERATIONS.getLabel(sdim), GUI_GROUP.VIRTUAL_OPERATIONS.getIcon(), new GeomMenuHandler(GUI_GROUP.VIRTUAL_OPERATIONS, workplane)).setDropDown(true);
		}

		// Sketch section
		if (sdim == 2 && SystemUtil.isGeomSketch()) {
			geomTab.addSection("sketch", "Sketch", "geom_sketch.png").addAction(new CsActionInfo("draw_sketch"));
		}
		// 1 when the 2D drawing tools move to the sketch tab. Then the Draw settings and Draw
		// sections below are skipped here (addSketchRibbonTab builds them) and the 2D primitives
		// become direct buttons.
		final int sketchDraw = (sdim == 2 && SystemUtil.isGeomSketchTab()) ? 1 : 0;

		//Draw Settings section
		if (sdim < 3 && sketchDraw == 0) {
			section = geomTab.addSection("drawsettings", "Draw_settings", "geom_draw_settings.png");
			section.addAction(new CsActionInfo(SnapGridAction.getTag(sdim)));
			section.addAction(new CsActionInfo(SnapGeometryAction.getTag(sdim)));
			if (sdim == 2) {
				section.addAction(new CsActionInfo("solid_draw"));
			}

			// Draw section
			section = geomTab.addSection("draw", "Draw", "geom_draw" + sdim + ".png");
			// 1D gets interval and point drawing only. 2D offers the sketch polygon and the two
			// curve-controller helpers in sketch mode, otherwise the plain line segment, mirroring
			// which of them addMainActions registered.
			switch (sdim) {
			case 1:
				section.addAction(new CsActionInfo("draw_interval"));
				section.addAction(new CsActionInfo("draw_point" + sdim));
				break;
			case 2 :
				if (SystemUtil.isGeomSketch()) {
					section.addAction(new CsActionInfo("draw_polygon"));
					this.sketchPolygonActions.addToSection(section);
					this.sketchLineActions.addToSection(section);
				} else {
					section.addAction(new CsActionInfo("draw_line_segment"));
				}
				section.addAction(new CsActionInfo("draw_quadratic_segment"));
				section.addAction(new CsActionInfo("draw_cubic_segment"));
				section.addAction(new CsActionInfo("draw_point" + sdim));
				this.sketchCurveActions.addToSection(section);
				this.sketchArcActions.addToSection(section);
				// Constraint and dimension entries need the draw constraints license; their
				// actions exist only if addMainActions also saw the sketch constraints license.
				if (sketchDraw == 0 && LicenseCheck.hasDrawConstraintsLicense()) {
					section.addSeparator();
					this.sketchConstraintActions.addToSection(section);
					this.sketchDimensionActions.addToSection(section);
				}
				break;
			}
		}

		// Primitives section
		section = geomTab.addSection("primitives", "Primitives", "geom_primitives" + sdim + ".png");
		section.addSeparator().setTargetGuiType(TargetGuiType.FULL);
		switch (sdim) {
		case 1 :
			section.addAction(new CsActionInfo(GeomOperationID.ID.INTERVAL.getActionTag()));
			section.addAction(new CsActionInfo(GeomOperationID.ID.POINT.getActionTag()));
			break;
		case 2 :
			// In sketch-tab mode the common 2D shapes are direct buttons and the menu is titled
			// More_primitives; otherwise the same shapes go into a Primitives menu.
			if (sketchDraw != 0) {
				section.addAction(new CsActionInfo(GeomOperationID.ID.CIRCLE.getActionTag()));
				section.addAction(new CsActionInfo(GeomOperationID.ID.ELLIPSE.getActionTag()));
				section.addAction(new CsActionInfo(GeomOperationID.ID.RECTANGLE.getActionTag()));
				section.addAction(new CsActionInfo(GeomOperationID.ID.SQUARE.getActionTag()));
				section.addAction(new CsActionInfo(GeomOperationID.ID.POLYGON.getActionTag()));
				section.addAction(new CsActionInfo(GeomOperationID.ID.POINT.getActionTag()));
			}
			CsRibbonMenu menu = section.addMenu("primitives", sketchDraw != 0 ? "More_primitives" : "Primitives", "geom_primitives2.png");
			if (sketchDraw == 0) {
				menu.addAction(new CsActionInfo(GeomOperationID.ID.CIRCLE.getActionTag()));
				menu.addAction(new CsActionInfo(GeomOperationID.ID.ELLIPSE.getActionTag()));
				menu.addAction(new CsActionInfo(GeomOperationID.ID.RECTANGLE.getActionTag()));
				menu.addAction(new CsActionInfo(GeomOperationID.ID.SQUARE.getActionTag()));
			}
			// Sketch mode swaps the plain curve entry for sketch region and sketch curve.
			if (SystemUtil.isGeomSketch()) {
				menu.addAction(new CsActionInfo(GeomOperationID.ID.SKETCH_REGION.getActionTag()));
				menu.addAction(new CsActionInfo(GeomOperationID.ID.SKETCH_CURVE.getActionTag()));
			} else {
				menu.addAction(new CsActionInfo(GeomOperationID.ID.CURVE.getActionTag()));
			}
			menu.addAction(new CsActionInfo(GeomOperationID.ID.BEZIER_POLYGON.getActionTag()));
			menu.addAction(new CsActionInfo(GeomOperationID.ID.INTERPOLATION_CURVE.getActionTag()));
			menu.addAction(new CsActionInfo(GeomOperationID.ID.PARAMETRIC_CURVE.getActionTag()));
			if (sketchDraw == 0) {
				menu.addAction(new CsActionInfo(GeomOperationID.ID.POINT.getActionTag()));
				menu.addAction(new CsActionInfo(GeomOperationID.ID.POLYGON.getActionTag()));
			}
			if (SystemUtil.isGeomSketch()) {
				menu.addAction(new CsActionInfo(GeomOperationID.ID.SKETCH_SHAPE.getActionTag()));
			}
			break;
		case 3 :
			section.addAction(new CsActionInfo(GeomOperationID.ID.BLOCK.getActionTag()));
			section.addAction(new CsActionInfo(GeomOperationID.ID.CONE.getActionTag()));
			section.addAction(new CsActionInfo(GeomOperationID.ID.CYLINDER.getActionTag()));
			section.addAction(new CsActionInfo(GeomOperationID.ID.SPHERE.getActionTag()));
			section.addAction(new CsActionInfo(GeomOperationID.ID.TORUS.getActionTag()));
			section.addAction(new CsActionInfo(GeomOperationID.ID.HELIX.getActionTag()));
			break;
		}
		// Only 3D adds this menu; the 2D case already added its own menu named "primitives", and
		// 1D adds none, so each section has at most one.
		if (sdim == 3) {
			final CsRibbonMenu menu = section.addMenu("primitives", "More_primitives",
					"geom_primitives" + sdim + ".png");
			if (SystemUtil.isGeomSketch()) {
				menu.addAction(new CsActionInfo(GeomOperationID.ID.SKETCH_CURVE.getActionTag()));
			} else {
				menu.addAction(new CsActionInfo(GeomOperationID.ID.CURVE.getActionTag()));
			}
			menu.addAction(new CsActionInfo(GeomOperationID.ID.ECCENTRIC_CONE.getActionTag()));
			menu.addAction(new CsActionInfo(GeomOperationID.ID.ELLIPSOID.getActionTag()));
			menu.addAction(new CsActionInfo(GeomOperationID.ID.HEXAHEDRON.getActionTag()));
			menu.addAction(new CsActionInfo(GeomOperationID.ID.BEZIER_POLYGON.getActionTag()));
			menu.addAction(new CsActionInfo(GeomOperationID.ID.INTERPOLATION_CURVE.getActionTag()));
			menu.addAction(new CsActionInfo(GeomOperationID.ID.PARAMETRIC_CURVE.getActionTag()));
			menu.addAction(new CsActionInfo(GeomOperationID.ID.PYRAMID.getActionTag()));
			menu.addAction(new CsActionInfo(GeomOperationID.ID.POINT.getActionTag()));
			menu.addAction(new CsActionInfo(GeomOperationID.ID.POLYGON.getActionTag()));
			menu.addAction(new CsActionInfo(GeomOperationID.ID.PARAMETRIC_SURFACE.getActionTag()));
			if (SystemUtil.isGeomSketch()) {
				menu.addAction(new CsActionInfo(GeomOperationID.ID.SKETCH_SHAPE.getActionTag()));
			}
			menu.addAction(new CsActionInfo(GeomOperationID.ID.TETRAHEDRON.getActionTag()));
		}

		// Work plane section
		if (sdim == 3) {
			section = geomTab.addSection("workplane", "Work_plane", "workplane.png");
			section.addSeparator().setTargetGuiType(TargetGuiType.FULL);
			final SwitcherMenu workplaneCombo = new SwitcherMenu("geomworkplaneswitcher", "workplane_");
			workplaneCombo.setModel(new SwitcherModel.WorkplaneSwitcherModel());
			workplaneCombo.setCompact(true);
			section.addSwitcher("workplaneswitcher", "Select_work_plane", new CsActionInfo("geomworkplaneswitcher"), workplaneCombo, true);
			section.addAction(new CsActionInfo(GeomOperationID.ID.WORK_PLANE.getActionTag()));
		}
		// Operations section
		final boolean isCad = (sdim == 3 && LicenseCheck.hasCadLicense());
		section = geomTab.addSection("operations", "Operations", "geom_operations.png");
		section.addSeparator().setTargetGuiType(TargetGuiType.FULL);
		if (sdim == 3) {
			section.addAction(new CsActionInfo(GeomOperationID.ID.EXTRUDE.getActionTag()));
			section.addAction(new CsActionInfo(GeomOperationID.ID.REVOLVE.getActionTag()));
			section.addAction(new CsActionInfo(GeomOperationID.ID.SWEEP.getActionTag()));
			if (isCad) {
				section.addAction(new CsActionInfo(GeomOperationID.ID.LOFT.getActionTag()));
			}
			section.addSeparator();
		}
		// Partitions depend on dimension: 1D offers only object partition; 2D adds domains and
		// edges; 3D adds domains, faces and edges.
		CsRibbonMenu cmenu = section.addMenu("booleans", "Booleans_and_partitions", "geom_boolean_operations.png");
		cmenu.addAction(new CsActionInfo(GeomOperationID.ID.UNION.getActionTag()));
		cmenu.addAction(new CsActionInfo(GeomOperationID.ID.INTERSECTION.getActionTag()));
		cmenu.addAction(new CsActionInfo(GeomOperationID.ID.DIFFERENCE.getActionTag()));
		cmenu.addAction(new CsActionInfo(GeomOperationID.ID.COMPOSE.getActionTag()));
		cmenu.addSeparator();
		cmenu.addAction(new CsActionInfo(GeomOperationID.ID.PARTITION_OBJECTS.getActionTag()));
		if (sdim > 1) {
			cmenu.addAction(new CsActionInfo(GeomOperationID.ID.PARTITION_DOMAINS.getActionTag()));
			if (sdim > 2) {
				cmenu.addAction(new CsActionInfo(GeomOperationID.ID.PARTITION_FACES.getActionTag()));
			}
			cmenu.addAction(new CsActionInfo(GeomOperationID.ID.PARTITION_EDGES.getActionTag()));
		}
		// The group tags are the dimension's labels lower-cased with Locale.ENGLISH, so they stay
		// the same under any locale.
		section.addGroupMenu(GUI_GROUP.TRANSFORMS.getLabel(sdim).toLowerCase(Locale.ENGLISH), GUI_GROUP.TRANSFORMS.getLabel(sdim), GUI_GROUP.TRANSFORMS.getIcon(),
				new GeomMenuHandler(GUI_GROUP.TRANSFORMS, workplane));
		section.addGroupMenu(GUI_GROUP.CONVERSIONS.getLabel(sdim).toLowerCase(Locale.ENGLISH), GUI_GROUP.CONVERSIONS.getLabel(sdim), GUI_GROUP.CONVERSIONS.getIcon(),
				new GeomMenuHandler(GUI_GROUP.CONVERSIONS, workplane));
		// Fillet, chamfer and tangent are 2D-only, which includes the work-plane tab.
		if(sdim ==2) {
			section.addAction(new CsActionInfo(GeomOperationID.ID.FILLET.getActionTag()));
			section.addAction(new CsActionInfo(GeomOperationID.ID.CHAMFER.getActionTag()));
			section.addAction(new CsActionInfo(GeomOperationID.ID.TANGENT.getActionTag()));
		}
		if (isCad) {
			section.addAction(new CsActionInfo(GeomOperationID.ID.CAD_FILLET.getActionTag()));
			section.addAction(new CsActionInfo(GeomOperationID.ID.CAD_CHAMFER.getActionTag()));
		}
		// The delete entry refers to the per-dimension delete action registered in addMainActions.
		section.addAction(new CsActionInfo(GeomDeleteAction.deleteTag(sdim)));
		if (sdim == 2) {
			section.addAction(new CsActionInfo("edit_drawobject".toString()));
			section.addAction(new CsActionInfo(GeomOperationID.ID.EDIT_OBJECT.getActionTag()));
			// Composite curves appear here only in sketch mode without the sketch tab; with the
			// sketch tab they move to its Operations section.
			if (SystemUtil.isGeomSketch() && sketchDraw == 0) {
				section.addAction(new CsActionInfo("geom_composite_curves"));
			}
		}
		// Other section
		section = geomTab.addSection("other", "Other", "geom_other.png");
		section.addSeparator().setTargetGuiType(TargetGuiType.FULL);
		section.addGroupMenu("parts", "Parts", "geometry_part.png",
				new GeomMenuHandler(GUI_GROUP.PARTS, workplane));
		section.addGroupMenu("programming", "Programming", GUI_GROUP.PROGRAMMING.getIcon(),
				new GeomMenuHandler(GUI_GROUP.PROGRAMMING, workplane));
		section.addGroupMenu("selections", "Selections", GUI_GROUP.SELECTIONS.getIcon(), new GeomMenuHandler(GUI_GROUP.SELECTIONS, workplane));
		// Color theme entries are built from ColorThemeAction.MENU_TYPES and skipped on 1D tabs.
		if (sdim > 1) {
			cmenu = section.addMenu("colors", "Colors", "selection_colors.png");
			for (final ColorThemeAction.Type type : ColorThemeAction.MENU_TYPES) {
				cmenu.addAction(new CsActionInfo(type.getTag()));
			}
		}

		// The measure and clear commands are placed by tag at the end of the Other section.
		section.addActionTag("geommeasureaction");
		section.addActionTag("geom_clear");

		// Close work plane section
		if (workplane) {
			section = geomTab.addSection("close", "Close", "geom_close.png");
			section.addSeparator().setTargetGuiType(TargetGuiType.FULL);
			section.addActionTag("close_wp");
		}
	}

	/**
	 * Fills the sketch tab: the drawing sections only in sketch-tab mode, the constraint and
	 * dimension sections only with the sketch constraints license, so either part can appear
	 * alone.
	 */
	private void addSketchRibbonTab(final MphDesktopWindow desktop, final CsRibbonAndMainMenuManager rmm) {
		final CsRibbonTab sketchTab = rmm.getTab(Tab.SKETCH.getTag());

		if (SystemUtil.isGeomSketchTab()) {

			// Sketch section
			sketchTab.addSection("sketch", "Sketch", "geom_sketch.png").addAction(new CsActionInfo("draw_sketch"));
			// Draw Settings section
			CsRibbonSection section = sketchTab.addSection("drawsettings", "Draw_settings", "geom_draw_settings.png");
			// Snap tags for dimension 2, the same ones the 2D geometry tab would use, since
			// sketch-tab mode keeps them off that tab.
			section.addAction(new CsActionInfo(SnapGridAction.getTag(2)));
			section.addAction(new CsActionInfo(SnapGeometryAction.getTag(2)));
			section.addAction(new CsActionInfo("solid_draw"));

			// Draw section
			section = sketchTab.addSection("draw", "Draw", "geom_draw2.png");
			// Mirrors the 2D sketch-mode Draw section; "draw_polygon" and the arc and
			// interpolation helpers were registered because sketch-tab mode also enables that
			// block in addMainActions.
			section.addAction(new CsActionInfo("draw_polygon"));
			this.sketchPolygonActions.addToSection(section);
			this.sketchLineActions.addToSection(section);
			section.addAction(new CsActionInfo("draw_quadratic_segment"));
			section.addAction(new CsActionInfo("draw_cubic_segment"));
			section.addAction(new CsActionInfo("draw_point2"));
			this.sketchCurveActions.addToSection(section);
			this.sketchArcActions.addToSection(section);

			// Operations section
			section = sketchTab.addSection("operations", "Operations", "geom_operations.png");
			// Composite curves, sketch fillet and the 2D delete action are the sketch tab's
			// operations.
			section.addAction(new CsActionInfo("geom_composite_curves"));
			section.addAction(new CsActionInfo("sketch_fillet"));
			section.addAction(new CsActionInfo(GeomDeleteAction.deleteTag(2)));

		}
		// Each section starts with its group tag, then one tag per constraint or dimension kind;
		// the actions behind these tags are registered by the constraint and dimension helpers
		// under the same license.
		if (LicenseCheck.hasSketchConstraintsLicense()) {
			// Constraint section
			CsRibbonSection sketchSection = sketchTab.addSection("constraints", "Constraints", "geom_constraints.png");

			sketchSection.addActionTag(DrawCGID.ConstraintDimensionType.CONSTRAINT.getTag());
			sketchSection.addActionTag(DrawCGID.PARALLEL.getDrawconstrTag());
			sketchSection.addActionTag(DrawCGID.PERPENDICULAR.getDrawconstrTag());
			sketchSection.addActionTag(DrawCGID.TANGENTCONSTRAINT.getDrawconstrTag());
			sketchSection.addActionTag(DrawCGID.COINCIDENT.getDrawconstrTag());
			sketchSection.addActionTag(DrawCGID.CONCENTRIC.getDrawconstrTag());
			sketchSection.addActionTag(DrawCGID.EQUALDISTANCE.getDrawconstrTag());
			sketchSection.addActionTag(DrawCGID.EQUALRADIUS.getDrawconstrTag());

			// Dimension section
			sketchSection = sketchTab.addSection("dimensions", "Dimensions", "geom_dimensions.png");

			sketchSection.addActionTag(DrawCGID.ConstraintDimensionType.DIMENSION.getTag());
			sketchSection.addActionTag(DrawCGID.DISTANCE.getDrawconstrTag());
			sketchSection.addActionTag(DrawCGID.XDISTANCE.getDrawconstrTag());
			sketchSection.addActionTag(DrawCGID.YDISTANCE.getDrawconstrTag());
			sketchSection.addActionTag(DrawCGID.DIRDISTANCE.getDrawconstrTag());
			sketchSection.addActionTag(DrawCGID.TOTALEDGELENGTH.getDrawconstrTag());
			sketchSection.addActionTag(DrawCGID.ANGLE.getDrawconstrTag());
			sketchSection.addActionTag(DrawCGID.RADIUS.getDrawconstrTag());
			sketchSection.addActionTag(DrawCGID.POSITION.getDrawconstrTag());
		}
	}


	/**
	 * Builds the ribbon tag of a mesh operation by lower-casing its operation name with
	 * Locale.ENGLISH behind "mesh_"; an operation named "Abc" gives "mesh_abc". The "_attrib" tags
	 * append to this result.
	 */
	public static String getMeshActionName(final MeshOperationID.ID oid) {
		return new StringBuilder("mesh_").append(oid.getOperationName().toLowerCase(Locale.ENGLISH)).toString();
	}

	/**
	 * Fills one mesh ribbon tab for sdim 1, 2 or 3; any other value leaves the tab tag null.
	 */
	private void addMeshRibbonTab(final MphDesktopWindow desktop, final CsRibbonAndMainMenuManager rmm, final int sdim) {
		String tag = null;
		switch (sdim) {
		case 1:
			tag = Tab.MESH_1D.getTag();
			break;
		case 2:
			tag = Tab.MESH_2D.getTag();
			break;
		case 3:
			tag = Tab.MESH_3D.getTag();
			break;
		}
		final CsRibbonTab meshTab = rmm.getTab(tag);

		// Build section
		CsRibbonSection section = meshTab.addSection("build", "Build[verb]", "build_mesh.png");
		section.addAction(new CsActionInfo(MeshBuildAction.TYPE.BUILD_ALL_DESKTOPTOOLBAR.getId())).setTargetGuiType(TargetGuiType.COMPACT);
		// Each tab gets its own switcher type and tag, e.g. sdim 2 gives
		// "mesh_component_switcher_2_", and the switcher is shown in the compact layout only.
		final MeshMenuBtnAction.Type type = MeshMenuBtnAction.fromSdim(sdim);
		final SwitcherMenu meshCombo = new SwitcherMenu(type.getActionName(), type.getKeyPrefix());
		meshCombo.setModel(new SwitcherModel.MeshSwitcherModel());
		meshCombo.setCompact(true);
		section.addSwitcher(new StringBuilder("mesh_component_switcher_").append(sdim).append("_").toString(), "Select_mesh",
				new CsActionInfo(type.getActionName()), meshCombo, true).withTargetGuiType(TargetGuiType.COMPACT);
		section.addAction(new CsActionInfo("mesh_addmesh"));

		// Physics-controlled section
		section = meshTab.addSection("physicscontrolled", "Physics_controlled", "mesh_physics.png");
		section.addSeparator().setTargetGuiType(TargetGuiType.FULL);
		section.addAction(new CsActionInfo("mesh_edit_ribbon"));
		section.addAction(new CsActionInfo("mesh_reset_ribbon"));
		// The Global size menu tag is the lower-cased operation name plus "_menu"; its entries
		// loop over the same special values the preset actions were registered with.
		CsRibbonMenu menu = section.addMenu(MeshOperationID.ID.GLOBAL_SIZE.getOperationName().toLowerCase(Locale.ENGLISH) + "_menu",
				"Global_size", MeshSizeAction.getIcon(5).getName());
		menu.setDropDown(true);
		for (final int size : HAutoTable.getSpecialValuesInt()) {
			menu.addAction(new CsActionInfo(MeshSizeAction.actionTag(MeshOperationID.ID.GLOBAL_SIZE, size)));
		}

		// Generators section
		CsRibbonSection gen = meshTab.addSection("generators", "Generators", "mesh_generators.png");
		gen.addSeparator().setTargetGuiType(TargetGuiType.FULL);

		// Operations section
		CsRibbonSection section2 = meshTab.addSection("operations", "Operations", "mesh_operations.png");
		section2.addSeparator().setTargetGuiType(TargetGuiType.FULL);
		// Boundary generators go into the generators section unless a 3D boundary menu is added
		ICsRibbonActionContainer genBndMenu = gen;
		// The Modify menu holds the Size, Elements and Mesh submenus, created in that order; the
		// Copy menu sits beside it in Operations.
		CsRibbonMenu sub = section2.addMenu("opermodify_menu", "Modify", "mesh_modify.png");
		final ICsRibbonActionContainer sizeMenu = sub.addSubmenu("size_submenu", "Size");
		final ICsRibbonActionContainer copyMenu = section2.addMenu("opercopy_menu", "Copy", "mesh_copy_menu.png");
		final ICsRibbonActionContainer elemMenu = sub.addSubmenu("elements_submenu", "Elements");
		final ICsRibbonActionContainer splitMenu = sub.addSubmenu("mesh_submenu", "Mesh");
		// The cases fall through on purpose: 3D adds its items and then also those of 2D and 1D,
		// and 2D also gets those of 1D. For example, Copy holds COPY_DOMAIN, COPY_FACE, COPY_EDGE
		// and COPY in 3D, COPY_DOMAIN, COPY_EDGE and COPY in 2D, and only COPY in 1D.
		switch (sdim) {
		case 3:
			gen.addActionTag(getMeshActionName(MeshOperationID.ID.FREE_TET));
			gen.addActionTag(getMeshActionName(MeshOperationID.ID.SWEPT));
			genBndMenu = gen.addMenu("genbndmesh_menu", "Boundary", "mesh_boundary.png");
			copyMenu.addActionTag(getMeshActionName(MeshOperationID.ID.COPY_DOMAIN));
			copyMenu.addActionTag(getMeshActionName(MeshOperationID.ID.COPY_FACE));
		case 2:
			genBndMenu.addActionTag(getMeshActionName(MeshOperationID.ID.FREE_TRI));
			genBndMenu.addActionTag(getMeshActionName(MeshOperationID.ID.FREE_QUAD));
			genBndMenu.addActionTag(getMeshActionName(MeshOperationID.ID.MAPPED));
			// The check keeps COPY_DOMAIN from being added twice in 3D, where case 3 already added
			// it before falling through.
			if (sdim == 2) {
				copyMenu.addActionTag(getMeshActionName(MeshOperationID.ID.COPY_DOMAIN));
			}
			copyMenu.addActionTag(getMeshActionName(MeshOperationID.ID.COPY_EDGE));
			elemMenu.addActionTag(getMeshActionName(MeshOperationID.ID.ADAPT));
		case 1:
			genBndMenu.addActionTag(getMeshActionName(MeshOperationID.ID.EDGE));
			elemMenu.addActionTag(getMeshActionName(MeshOperationID.ID.CONVERT));
			elemMenu.addActionTag(getMeshActionName(MeshOperationID.ID.REFINE));
			splitMenu.addActionTag(getMeshActionName(MeshOperationID.ID.REFERENCE));
			splitMenu.addActionTag(getMeshActionName(MeshOperationID.ID.SCALE));
			copyMenu.addActionTag(getMeshActionName(MeshOperationID.ID.COPY));
			break;
		}
		// Boundary layers go after the generators and only for 2D and 3D.
		if (sdim > 1) {
			gen.addActionTag(getMeshActionName(MeshOperationID.ID.BOUNDARY_LAYERS));
		}
		sizeMenu.addActionTag(getMeshActionName(MeshOperationID.ID.SIZE));
		sizeMenu.addActionTag(getMeshActionName(MeshOperationID.ID.DISTRIBUTION));
		sizeMenu.addActionTag(getMeshActionName(MeshOperationID.ID.SIZE_EXPRESSION));
		if (sdim > 1) {
			sizeMenu.addActionTag(getMeshActionName(MeshOperationID.ID.CORNER_REFINEMENT));
		}

		// Attributes section
		section2 = meshTab.addSection("attributes", "Attributes", "mesh_generators.png");
		section2.addSeparator().setTargetGuiType(TargetGuiType.FULL);
		// The menu head is the size action for the value 5, with a drop-down listing every special
		// value, the same list the SIZE presets were registered with.
		final CsRibbonMenu cmenu3 = section2.addActionMenu(MeshOperationID.ID.SIZE.getOperationName().toLowerCase(Locale.ENGLISH) + "_menu",
				"Size_attribute", new CsActionInfo(MeshSizeAction.actionTag(MeshOperationID.ID.SIZE, 5)));
		cmenu3.setDropDown(true);
		for (final int size2 : HAutoTable.getSpecialValuesInt()) {
			cmenu3.addAction(new CsActionInfo(MeshSizeAction.actionTag(MeshOperationID.ID.SIZE, size2)));
		}
		// These "_attrib" tags match the four attribute variants registered in addMainActions with
		// the "attrib" argument.
		section2.addActionTag(getMeshActionName(MeshOperationID.ID.SIZE_EXPRESSION) + "_attrib");
		section2.addActionTag(getMeshActionName(MeshOperationID.ID.DISTRIBUTION) + "_attrib");
		final CsRibbonMenu cmenu4 = section2.addMenu("attributes_menu", "More_attributes", "mesh_modify.png");
		cmenu4.addActionTag(getMeshActionName(MeshOperationID.ID.CORNER_REFINEMENT) + "_attrib");
		cmenu4.addActionTag(getMeshActionName(MeshOperationID.ID.BOUNDARY_LAYER_PROPERTIES));
		cmenu4.addActionTag(getMeshActionName(MeshOperationID.ID.POINT_MAP));
		cmenu4.addActionTag(getMeshActionName(MeshOperationID.ID.IDENTICAL_MESH));
		cmenu4.addActionTag(getMeshActionName(MeshOperationID.ID.EDGE_MAP));
		cmenu4.addActionTag(getMeshActionName(MeshOperationID.ID.PERIODIC));
		cmenu4.addActionTag(getMeshActionName(MeshOperationID.ID.SCALE) + "_attrib");

		// Import/Export section
		section2 = meshTab.addSection("import", "Import_export", "mesh_import.png");
		section2.addSeparator().setTargetGuiType(TargetGuiType.FULL);
		section2.addActionTag(getMeshActionName(MeshOperationID.ID.IMPORT));
		// 1D gets only mesh import; partition and entity-creation entries start at 2D.
		if (sdim != 1) {
			final CsRibbonMenu cmenu5 = section2.addMenu("impprt_menu", "Partition_entities", "mesh_partition.png");
			cmenu5.addActionTag(getMeshActionName(MeshOperationID.ID.PARTITION_BOX));
			cmenu5.addActionTag(getMeshActionName(MeshOperationID.ID.PARTITION_BALL));
			// Cylinder and plane partitions and the Create_entities menu are 3D only; 2D instead
			// gets vertex and edge creation as direct entries.
			if (sdim == 3) {
				cmenu5.addActionTag(getMeshActionName(MeshOperationID.ID.PARTITION_CYLINDER));
			}
			cmenu5.addActionTag(getMeshActionName(MeshOperationID.ID.PARTITION_COORDINATE));
			if (sdim == 3) {
				cmenu5.addActionTag(getMeshActionName(MeshOperationID.ID.PARTITION_PLANE));
			}
			if (sdim == 3) {
				final CsRibbonMenu aSub = section2.addMenu("create_entities_menu", "Create_entities", "mesh_create.png");
				aSub.addActionTag(getMeshActionName(MeshOperationID.ID.CREATE_VERTICES));
				aSub.addActionTag(getMeshActionName(MeshOperationID.ID.CREATE_EDGES));
				aSub.addActionTag(getMeshActionName(MeshOperationID.ID.CREATE_FACES));
				aSub.addActionTag(getMeshActionName(MeshOperationID.ID.CREATE_DOMAINS));
				aSub.addActionTag(getMeshActionName(MeshOperationID.ID.CREATE_SURFACE));
			}
			section2.addActionTag(getMeshActionName(MeshOperationID.ID.JOIN_ENTITIES));
			section2.addActionTag(getMeshActionName(MeshOperationID.ID.DELETE_ENTITIES));
			if (sdim == 2) {
				section2.addActionTag(getMeshActionName(MeshOperationID.ID.CREATE_VERTICES));
				section2.addActionTag(getMeshActionName(MeshOperationID.ID.CREATE_EDGES));
			}
		}
		// The separator shows only in compact layout, ahead of the export, add-mesh-part and
		// geometry-from-mesh entries added for every dimension.
		section2.addSeparator().setTargetGuiType(TargetGuiType.COMPACT);
		section2.addActionTag(MeshSequenceAction.TYPE.MESH_EXPORT.getActionId());
		section2.addActionTag(AddMeshPartAction.TYPE.DEFAULT.getActionId());
		section2.addActionTag("create_geometry_from_mesh");

		// Evaluate section
		section2 = meshTab.addSection("evaluate", "Evaluate", "geom_measurements.png");
		section2.addSeparator().setTargetGuiType(TargetGuiType.FULL);
		// The measure entry uses the "_small" tag, not the geometry tabs' "geommeasureaction".
		section2.addActionTag("geommeasureaction_small");
		section2.addActionTag(MeshSequenceAction.TYPE.MESH_RIBBON_STATISTICS.getActionId());
		section2.addActionTag("mesh_plot");

		// Clear section
		section2 = meshTab.addSection("clear", "Clear", "clear.png");
		section2.addSeparator().setTargetGuiType(TargetGuiType.FULL);
		section2.addActionTag(MeshClearAction.TYPE.CLEAR_MESH.getId());
		// Clearing all meshes uses the file action's tag, while the other two use MeshClearAction
		// ids.
		section2.addActionTag(FileAction.Type.CLEAR_ALL_MESHES.getTag());
		section2.addActionTag(MeshClearAction.TYPE.DELETE_SEQUENCE.getId());
	}

	/**
	 * Builds the geometry and sketch graphics toolbars group by group. Each helper called here
	 * ends by adding a separator to the toolbar except addSketchSelectToolbarGroup outside sketch
	 * mode, which adds nothing.
	 */
	@Override
	public void addGraphicsToolBarItems(final MphToolBarManager tbm) {
		for (final MphToolBarManager.GraphicsToolbar toolbar : MphToolBarManager.GEOM_TOOLBARS) {
			final String id = toolbar.getId();
			final int sdim = toolbar.getSdim();
			// The level, not sdim, drives both the entity-level group and the selection group,
			// which receives it through its parameter named sdim.
			final int dimLevel = toolbar.getLevel();
			tbm.addZoomToolbarGroup(true, id);
			if (toolbar.isWorkPlane()) {
				this.addWorkplaneToolbarGroup(tbm, id);
			}
			tbm.addGoToViewGroup(sdim, id, null);
			// Rotation is offered only on 3D toolbars.
			if (sdim == 3) {
				tbm.addRotateGroup(id);
			}
			this.addGeomLevelToolbarGroup(tbm, dimLevel, id);
			tbm.addBoxSelectDeselectGroups(id);
			this.addSelectionToolbarGroup(tbm, dimLevel, id);
			this.addHideToolbarGroup(tbm, id);
			// View and color groups are skipped on 1D toolbars.
			if (sdim > 1) {
				this.addViewToolbarGroup(tbm, sdim, id);
				this.addColorToolbarGroup(tbm, toolbar);
			}
			tbm.addSnapshotViewGroup(true, id);
		}
		// Sketch toolbars get no level, hide or color group; box selection uses the explicit
		// BOX_SELECT and BOX_DESELECT types, and selection uses the sketch canvas tags.
		for (final MphToolBarManager.GraphicsToolbar toolbar : MphToolBarManager.SKETCH_TOOLBARS) {
			final String id = toolbar.getId();
			final int sdim = toolbar.getSdim();
			tbm.addZoomToolbarGroup(true, id);
			if (toolbar.isWorkPlane()) {
				this.addWorkplaneToolbarGroup(tbm, id);
			}
			tbm.addGoToViewGroup(sdim, id, null);
			if (sdim == 3) {
				tbm.addRotateGroup(id);
			}
			this.addSketchSelectToolbarGroup(tbm, id);
			tbm.addBoxSelectDeselectGroups(SelectBoxAction.Type.BOX_SELECT, SelectBoxAction.Type.BOX_DESELECT, id);
			this.addSketchSelectionToolbarGroup(tbm, id);
			this.addViewToolbarGroup(tbm, sdim, id);
			tbm.addSnapshotViewGroup(true, id);
		}
	}

	/**
	 * Adds work-plane canvas and work-plane view toggles for toolbars marked as work-plane
	 * toolbars.
	 */
	protected void addWorkplaneToolbarGroup(final MphToolBarManager tbm, final String id) {
		final ToolbarGroup tbg = new ToolbarGroup("workplane", "Work_plane", new CsIcon("workplane.png"), tbm, id);
		tbg.addAction(CanvasViewAction.Type.WORK_PLANE_CANVAS.getTag());
		tbg.addAction(ViewAction.Type.WORK_PLANE_VIEW.getTag());
		tbm.addSeparator(id);
	}

	/**
	 * A drop-down group whose menu tag embeds the level, e.g. level 2 gives "seldim2d"; the listed
	 * tags depend on whether the toolbar is the primary one.
	 */
	private void addGeomLevelToolbarGroup(final MphToolBarManager tbm, final int lvl, final String id) {
		final SelectAction.Type gldType = SelectAction.Type.levelType(lvl);
		final ToolbarGroup tbg = new ToolbarGroup("geomlevel", "Geometric_entity_level", new CsIcon(gldType.getIcon()), tbm, CsToolbarGroup.CompactType.DROPDOWN, id);
		tbg.addMenu(new StringBuilder("seldim").append(lvl).append("d").toString(), "", SelectLevelAction.getIconName(gldType),
				SelectAction.getLevelTags(lvl, MphToolBarManager.GraphicsToolbar.isPrimaryToolbar(id), false));
		tbm.addSeparator(id);
	}

	/**
	 * Pairs the select action for the given type with clear selection.
	 */
	private void addSelectionToolbarGroup(final MphToolBarManager tbm, final int sdim, final String id) {
		final SelectAction.Type selType = SelectAction.Type.selectionType(sdim);
		final ToolbarGroup tbg = new ToolbarGroup("selection", "Selection", new CsIcon(selType.getIcon()), tbm, id);
		tbg.addAction(SelectAction.getTag(selType));
		tbg.addAction(SelectAction.getTag(SelectAction.Type.CLEAR_SELECTION));
		tbm.addSeparator(id);
	}

	/**
	 * Same layout as the selection group, but with sketch canvas tags for select objects and clear
	 * selection.
	 */
	protected void addSketchSelectionToolbarGroup(final MphToolBarManager tbm, final String id) {
		final ToolbarGroup tbg = new ToolbarGroup("selection", "Selection", new CsIcon(DrawSketchCanvasAction.Type.SELECT_OBJECTS.getIcon()), tbm, id);
		tbg.addAction(DrawSketchCanvasAction.Type.SELECT_OBJECTS.getTag());
		tbg.addAction(DrawSketchCanvasAction.Type.CLEAR_SELECTION.getTag());
		tbm.addSeparator(id);
	}

	/**
	 * Hide, its settings, and a menu with hide, show and show-all entries.
	 */
	private void addHideToolbarGroup(final MphToolBarManager tbm, final String id) {
		final ToolbarGroup tbg = new ToolbarGroup("hide", "Hide", new CsIcon(SelectAction.Type.HIDE.getIcon()), tbm, id);
		tbg.addAction(SelectAction.getTag(SelectAction.Type.HIDE));
		tbg.addAction(HideSettingsAction.Type.HIDE_SETTINGS.getTag());
		tbg.addMenu("hidemenu", "", HideMenuIcon.ICON, new String[] {HideAction.Type.HIDE_ENTITIES.getTag(), HideAction.Type.SHOW_ENTITIES.getTag(),
				HideAction.Type.SHOW_ALL.getTag()});
		tbm.addSeparator(id);
	}

	/**
	 * 2D toolbars: the primary one gets grid and labels, any other only a grid toggle. 3D
	 * toolbars: scene light, transparency, wireframe and render mode, view settings except on
	 * sketch toolbars, and labels only on the primary. Any other sdim gets just the separator.
	 */
	private void addViewToolbarGroup(final MphToolBarManager tbm, final int sdim, final String id) {
		if (sdim == 2) {
			final ToolbarGroup tbg = new ToolbarGroup("view", "View", new CsIcon(ViewAction.Type.SHOW_GRID.getIcon()), tbm, id);
			if (MphToolBarManager.GraphicsToolbar.isPrimaryToolbar(id)) {
				tbg.addAction(ViewAction.Type.SHOW_GRID.getTag());
				tbg.addAction(ViewAction.Type.SHOW_LABELS.getTag());
			} else {
				tbg.addToggleAction(ViewAction.Type.SHOW_GRID.getTag(), true);
			}
		} else if (sdim == 3) {
			final ToolbarGroup tbg = new ToolbarGroup("view", "View", new CsIcon(ViewAction.Type.VIEW_SETTINGS.getIcon()), tbm, id);
			tbg.addAction(ViewAction.Type.SCENE_LIGHT.getTag());
			tbg.addAction(ViewAction.Type.TRANSPARENCY.getTag());
			tbg.addAction(ViewAction.Type.WIREFRAME.getTag());
			tbg.addAction(ViewAction.Type.RENDER_MODE.getTag());
			if (!MphToolBarManager.GraphicsToolbar.isSketchToolbar(id)) {
				tbg.addAction(ViewAction.Type.VIEW_SETTINGS.getTag());
			}
			if (MphToolBarManager.GraphicsToolbar.isPrimaryToolbar(id)) {
				tbg.addAction(ViewAction.Type.SHOW_LABELS.getTag());
			}
		}
		tbm.addSeparator(id);
	}

	/**
	 * Compact color group with highlight suppression; the dynamic colors menu is left off
	 * work-plane toolbars.
	 */
	private void addColorToolbarGroup(final MphToolBarManager tbm, final MphToolBarManager.GraphicsToolbar toolbar) {
		final String id = toolbar.getId();
		final ToolbarGroup tbg = new ToolbarGroup("color", "Color", new CsIcon("view_colors.png"), tbm, CsToolbarGroup.CompactType.COMPACT, id);
		tbg.addAction("suppress_highlight");
		if (!toolbar.isWorkPlane()) {
			final ColorsMenuAction.ColorsMenu menuId = new ColorsMenuAction.ColorsMenu();
			tbg.addDynamicMenu("colors", "Colors", "colorsmenu", menuId, true, new String[0]);
		}
		tbm.addSeparator(id);
	}

	/**
	 * Only in sketch mode; constraint selection also needs the draw constraints license.
	 */
	private void addSketchSelectToolbarGroup(final MphToolBarManager tbm, final String id) {
		if (SystemUtil.isGeomSketch()) {
			final ToolbarGroup tbg = new ToolbarGroup("sketchselect", "Select_in_sketch", new CsIcon("geom_sketch.png"), tbm, id);
			tbg.addAction(DrawSketchCanvasAction.Type.SELECT_CURVES.getTag());
			tbg.addAction(DrawSketchCanvasAction.Type.SELECT_POINTS.getTag());
			if (LicenseCheck.hasDrawConstraintsLicense()) {
				tbg.addAction(DrawSketchCanvasAction.Type.SELECT_CONSTRAINTS.getTag());
			}
			tbm.addSeparator(id);
		}
	}
}
