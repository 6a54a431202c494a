import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zentaria.guigeommesh.PolygonCurveDrawBehavior;
import com.zentaria.guigeommesh.draw.actions.ConstraintDrawAction;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.renderer.server.mouse.MouseActionGuiHandler;
import com.zentaria.renderer.server.mouse.MouseBehaviorParameterData;
import com.zentaria.renderer.server.mouse.MouseBehaviorType;

import java.io.ByteArrayOutputStream;

import org.junit.jupiter.api.Test;

/** B1-B13: drawing on the canvas, through the example host's gestures. */
class DrawTest {

	@Test
	void pointAndIntervalFromClicks() throws Exception {
		String out = Gestures.run("new 1", "click draw_point1", "press 3 0", "click draw_interval", "press 2 0", "drag 1 0", "release 0.5 0", "tree",
				"new 2", "click draw_point2", "press 1 2", "click draw_line_segment", "press 0 0", "dblclick 2 2", "tree");
		// the interval ends are sorted; the line starts at its own first click, not at the point
		Gestures.assertHas(out, "pnt1 Point BUILT p=3", "interval1 Interval BUILT coord=[0.5, 2]", "pnt1 Point BUILT p=[1, 2]", "BezierPolygon BUILT type=solid p=[[0, 2], [0, 2]]");
	}

	@Test
	void segmentsJoinIntoBezierPolygons() throws Exception {
		String out = Gestures.run("new 2", "click draw_line_segment", "press 0 0", "press 1 0", "press 1 1", "dblclick 0 0", "click solid_draw",
				"click draw_quadratic_segment", "press 0 0", "press 1 0", "dblclick 1 1", "tree");
		Gestures.assertHas(out, "bzcurve1 BezierPolygon BUILT type=solid p=[[0, 1, 1, 0], [0, 0, 1, 0]] w=[1, 1, 1, 1, 1, 1] degree=[1, 1, 1]");
		// outside sketch mode a quadratic is a Bezier-polygon segment
		Gestures.assertHas(out, "bzcurve2 BezierPolygon BUILT type=open p=[[0, 1, 1], [0, 0, 1]] w=[1, 0.7071067811865475, 1] degree=[2]");
		String polygons = Gestures.sketch("new 2", "click draw_polygon", "press 0 0", "press 1 0", "dblclick 1 1", "click draw_polygon", "press 0 0", "press 1 0", "press 1 1", "dblclick 0 0", "tree");
		// a drawn polygon is closed (solid) when it ends where it starts
		Gestures.assertHas(polygons, "pol1 Polygon BUILT type=open source=table table=[[0, 0], [1, 0], [1, 1]]", "pol2 Polygon BUILT source=table table=[[0, 0], [1, 0], [1, 1], [0, 0]]");
	}

	@Test
	void sketchArcsAndInterpolationCurves() throws Exception {
		String out = Gestures.sketch("new 2", "click draw_circular_arc", "press 1 0", "press 0 0", "dblclick 0 1",
				"click draw_circular_arc_tangent", "press 0 0", "press 1 0", "dblclick 2 1",
				"click draw_circular_arc_3p", "press 0 0", "press 1 1", "press 2 0", "press 3 -1", "dblclick 4 0",
				"click draw_interpolation_sto", "press 0 0", "press 1 1", "press 2 0", "dblclick 3 1", "tree");
		Gestures.assertHas(out, "circ1 CircularArc BUILT center=[0, 0] r=1 angle1=0 angle2=90", "circ2 CircularArc BUILT specify=endsangle1 point1=[0, 0] point2=[2, 1] angle1=270",
				"circ3 CircularArc BUILT specify=endsr point1=[0, 0] point2=[2, 0] r=1 clockwise=on shortarc=off",
				"circ4 CircularArc BUILT specify=endsr point1=[2, 0] point2=[4, 0] r=1 shortarc=off",
				// two arcs drawn at once are joined into one composite curve
				"compositecurve1 compositecurve BUILT input=object circ3 circ4 type=solid sel input: object circ3 circ4",
				// with a start tangent the second point only gives the tangent
				"interpolationcurve1 InterpolationCurve BUILT table=[[0, 0], [2, 0], [3, 1]] startcond=tangent starttang=[0.70710678118655, 0.70710678118655]");
	}

	@Test
	void rectanglesFromCornerOrCentre() throws Exception {
		String out = Gestures.run("new 2", "click draw_rect_corner", "press 2 1", "release 0 0", "click draw_square_corner", "press 2 2", "release 0 1",
				"click draw_rect_center", "press 1 1", "release 0 1.5", "click draw_square_center", "press 1 1", "release 2 3", "tree");
		// a drag down or left still gives the lower-left corner and positive sizes; a square takes the x extent, the canvas keeping |dy| = |dx|
		Gestures.assertHas(out, "r1 Rectangle BUILT size=[2, 1] pos=[0, 0]", "square1 Square BUILT size=2 pos=[0, 0]",
				"r2 Rectangle BUILT size=[2, 1] base=center pos=[1, 1]", "square2 Square BUILT size=2 base=center pos=[1, 1]");
	}

	@Test
	void circlesAndEllipsesFromCentreOrCorner() throws Exception {
		String out = Gestures.run("new 2", "click draw_circle_center", "press 0 0", "release 2 1", "click draw_ellipse_center", "press 0 0", "release -2 1",
				"click draw_circle_corner", "press 0 0", "release 2 1", "click draw_ellipse_corner", "press 2 1", "release 0 0", "tree");
		Gestures.assertHas(out, "c1 Circle BUILT r=2 pos=[0, 0]", "ellipse1 Ellipse BUILT a=2 b=1 pos=[0, 0]",
				"c2 Circle BUILT r=1 base=corner pos=[0, 0]", "ellipse2 Ellipse BUILT a=1 b=0.5 base=corner pos=[0, 0]");
	}

	@Test
	void solidDrawOffGivesCurves() throws Exception {
		String out = Gestures.run("new 2", "click solid_draw", "click draw_rect_corner", "press 0 0", "release 1 1",
				"click draw_circle_center", "press 0 0", "release 1 1", "click draw_ellipse_corner", "press 0 0", "release 1 1", "tree");
		Gestures.assertHas(out, "clicked solid_draw\n", "r1 Rectangle BUILT size=[1, 1] type=curve", "c1 Circle BUILT r=1 type=curve",
				"ellipse1 Ellipse BUILT a=0.5 b=0.5 type=curve");
	}

	@Test
	void sketchViewOnAndOff() throws Exception {
		String out = Gestures.sketch("new 2", "ribbon geometry_2d", "click draw_sketch", "click draw_sketch");
		Gestures.assertHas(out, "  sketch\n    draw_sketch\n", "clicked draw_sketch (on)\n> click draw_sketch\nclicked draw_sketch\n");
		assertFalse(Gestures.run("new 2", "ribbon geometry_2d").contains("draw_sketch"));
	}

	@Test
	void sketchEditMeasuresAndDeletesPicks() throws Exception {
		String out = Gestures.sketch("new 2", "click draw_rect_corner", "press 0 0", "release 2 1", "click draw_point2", "press 1 2", "click draw_point2", "press 4 6",
				"click sketch_edit", "pick point 2:1", "pick point 1 2", "pick point 2:1 3:1", "pick edge 1", "pick edge 1 delete", "tree",
				"click geom_measurements", "pick point 3:1", "click draw_circular_arc_3p", "press 0 0", "press 1 1", "dblclick 2 0", "click sketch_edit",
				"pick edge 4:1", "pick point 2:1 delete", "tree", "click geom_Fillet", "pick point 1 2", "settings", "log");
		// each picked point or edge is measured and named by its number in its object; two points give their distance
		Gestures.assertHas(out, "clicked sketch_edit (on)", "#Coordinates: (1.0, 2.0) .  Point: 1 (pnt1).", "Point_n1_to_n2#1 (r1)#2 (r1).", "Points: 1, 2 (r1).",
				"Point_n1_to_n2#1 (pnt1)#1 (pnt2).", "Points: 1 (pnt1); 1 (pnt2).", "Edge: 1 (r1).",
				"Edge: 1 (circ1).");
		assertFalse(out.contains("error"), out);
		// while a shown form's selection input is active in the sketch view, the picks go to the sketch behavior for it
		Gestures.assertHas(out, "selection input input_stat active", "picked for SketchSelWidgetInput", "#Coordinates: (4.0, 6.0) .  Point: 1 (pnt2).");
		// the picked edge is not deleted in place here: a Delete feature takes it, and the rectangle stays
		Gestures.assertHas(out, "r1 Rectangle BUILT size=[2, 1] pos=[0, 0]\n  pnt1 Point BUILT p=[1, 2]\n  pnt2 Point BUILT p=[4, 6]\n  delete1 Delete BUILT input=boundary r1[1] sel input: boundary r1[1]\n  fin Finalize");
		// a picked drawn point, a point with no edge, is deleted with its feature
		Gestures.assertHas(Gestures.trees(out)[1], "r1 Rectangle BUILT size=[2, 1] pos=[0, 0]\n  pnt2 Point BUILT p=[4, 6]\n");
		// a shown form's input in the sketch view takes the picked entities
		Gestures.assertHas(out, "input [input] = point r1[1, 2]");
	}

	@Test
	void constraintsRunFromBehindTheLicence() throws Exception {
		// without the licence no constraint tool is placed or registered
		String placed = Gestures.sketch("new 2", "ribbon", "click drawconstr_parallel");
		assertTrue(placed.endsWith("> click drawconstr_parallel\nno action drawconstr_parallel\n") && placed.indexOf("drawconstr_") == placed.lastIndexOf("> click drawconstr_") + 8, placed);
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		HostExample host = Gestures.host(buf);
		MphDesktopWindow desktop = host.getDesktop();
		// the gated group, created as the contributor creates it once the licence is there, with the sketch constraints on
		new ConstraintDrawAction().addActions(desktop.getActionManager());
		Gestures.with(new String[] {"sketchconstraints"}, () -> {
			for (String g : new String[] {"new 2", "click draw_rect_corner", "press 0 0", "release 1 1", "click drawconstr_parallel", "press 0 0", "release 1 1", "pick edge 1"}) {
				host.gesture(g);
			}
			return null;
		});
		host.stop();
		Gestures.assertHas(buf.toString(), "clicked drawconstr_parallel (on)", "drawn with DrawCGParallel", "picked for DrawCGParallel");
		assertFalse(buf.toString().contains("error"), buf.toString());
		assertTrue(desktop.getModel().geom("geom1").useConstrDim());
	}

	@Test
	void filletAtPickedPointsWithTheGivenRadius() throws Exception {
		String out = Gestures.sketch("new 2", "click draw_rect_corner", "press 0 0", "release 2 1", "click sketch_fillet", "pick point 1", "tree",
				"set radius 0.2", "pick edge 1", "pick point 3 1", "tree");
		// a pick before a radius is given makes nothing; a picked edge is refused
		Gestures.assertHas(out, "picked for SketchFillet\n> tree\ngeom1 (2D), current r1\n", "error: com.zentaria.util.exceptions.FlException: There should not be any selected edges.",
				"fillet1 Fillet BUILT ", " radius=0.2 selectinsketch=on sel pointinsketch: point r1[3, 1]");
	}

	@Test
	void sketchCopyAndPaste() throws Exception {
		// copy and paste work in the sketch view, on the picked objects; each paste is shifted by 5% of the view's
		// larger extent, rounded to one digit (the drawn 2 by 2: 0.1), once more than the one before; the copies go after
		// what is there, and each paste builds to its last copy, so every copy stays built
		String out = Gestures.sketch("new 2", "click draw_sketch", "click draw_rect_corner", "press 0 0", "release 2 1", "click draw_point2", "press 1 2",
				"click sketch_paste", "pick edge 1 2:1", "click sketch_copy", "click sketch_paste", "click sketch_paste", "tree");
		Gestures.assertHas(out, "r1 Rectangle BUILT size=[2, 1] pos=[0, 0]\n  pnt1 Point BUILT p=[1, 2]\n  r2 Rectangle BUILT size=[2, 1] pos=[0.1, 0.1]\n"
				+ "  pnt2 Point BUILT p=[1.1, 2.1]\n  r3 Rectangle BUILT size=[2, 1] pos=[0.2, 0.2]\n  pnt3 Point BUILT p=[1.2, 2.2]\n  fin Finalize");
		// pasted curves are shifted by their coordinates: a polygon's points, an arc's ends, a Bezier polygon's control points
		String curves = Gestures.sketch("new 2", "click draw_sketch", "click draw_polygon", "press 0 0", "press 1 0", "dblclick 1 1", "click draw_circular_arc_3p",
				"press 0 0", "press 1 1", "dblclick 2 0", "click draw_cubic_segment", "press 0 0", "press 1 0", "press 1 1", "dblclick 0 1",
				"pick edge 1:1 2:1 3:1", "click sketch_copy", "click sketch_paste", "tree");
		Gestures.assertHas(curves, "pol2 Polygon BUILT type=open source=table table=[[0.1, 0.1], [1.1, 0.1], [1.1, 1.1]]",
				"circ2 CircularArc BUILT specify=endsr point1=[0.1, 0.1] point2=[2.1, 0.1]", "bzcurve2 BezierPolygon BUILT type=solid p=[[0.1, 1.1, 1.1, 0.1], [0.1, 0.1, 1.1, 1.1]]");
	}

	@Test
	void editDrawObjectNeedsOnePickedObject() throws Exception {
		String out = Gestures.run("new 2", "click draw_rect_corner", "press 0 0", "release 2 1", "click edit_drawobject", "pick object 1", "click edit_drawobject");
		Gestures.assertHas(out, "disabled edit_drawobject", "clicked edit_drawobject (on)");
		// the plug-in puts the edit-object behaviour on the canvas, for the host to handle
		assertEquals(MouseBehaviorType.EditObject, MouseActionGuiHandler.getActive().getMouseActionKey().getMouseBehaviorType());
	}

	@Test
	void curveDataErrors() {
		MouseBehaviorParameterData data = new MouseBehaviorParameterData();
		data.setDoubleArray(PolygonCurveDrawBehavior.POINTS_KEY, new double[] {0, 0, 1, 1});
		data.set(PolygonCurveDrawBehavior.PRIMITIVES_KEY, 1);
		data.setIntArray(PolygonCurveDrawBehavior.PRIM_TYPES_KEY, new int[] {5});
		data.setIntArray(PolygonCurveDrawBehavior.PRIM_START_INDICES_KEY, new int[] {0});
		data.setIntArray(PolygonCurveDrawBehavior.PRIM_END_INDICES_KEY, new int[] {2});
		assertEquals("The MouseActionDrawData has incorrect curve start and end index.",
				assertThrows(IllegalArgumentException.class, () -> new PolygonCurveDrawBehavior().handleMouseActionData(data)).getMessage());
		data.setIntArray(PolygonCurveDrawBehavior.PRIM_TYPES_KEY, new int[] {11});
		assertEquals("Unknown DrawCurveType with id:11",
				assertThrows(IllegalArgumentException.class, () -> new PolygonCurveDrawBehavior().handleMouseActionData(data)).getMessage());
	}
}
