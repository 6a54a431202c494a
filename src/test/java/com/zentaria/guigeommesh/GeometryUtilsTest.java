/*
 * Checks the plane geometry behind arc and curve drawing, and how drawn curves become geometry
 * features. GeometryUtils must refuse arcs without three points, give the sign of a turn, and tell
 * short arcs from long ones. CurveFeatureBuilder must merge joined curves of one kind into a
 * single feature, keep other kinds and separate curves apart, and refuse bad curves without adding
 * any feature to the sequence.
 */
package com.zentaria.guigeommesh;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zentaria.guigeommesh.draw.actions.DrawCurveSegmentAction.DrawCurveType;
import com.zentaria.model.dbimodel.GeomFeature;
import com.zentaria.model.dbimodel.GeomSequence;

import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;

/** The plane geometry that the arc and curve drawing rests on. */
class GeometryUtilsTest {

	/**
	 * Pairs consecutive values into points; integer division drops an odd trailing value, so
	 * pts(0, 0, 1) gives a single point.
	 */
	private static Point2D[] pts(double... xy) {
		Point2D[] p = new Point2D[xy.length / 2];
		for (int i = 0; i < p.length; i++) {
			p[i] = new Point2D(xy[2 * i], xy[2 * i + 1]);
		}
		return p;
	}

	@Test
	void arcsNeedThreePoints() {
		// the centre of three points: DrawTest.sketchArcsAndInterpolationCurves
		assertThrows(IllegalArgumentException.class, () -> GeometryUtils.circumcenter(pts(0, 0, 1, 1)));
		// isShortArc refuses two points in the same way as circumcenter does.
		assertThrows(IllegalArgumentException.class, () -> GeometryUtils.isShortArc(pts(0, 0, 1, 1)));
	}

	@Test
	void orientationSignAndCollinearPoints() {
		Point2D[] p = pts(0, 0, 1, 0, 0, 1);
		// A counter-clockwise turn through (1, 0) to (0, 1) must give -1.
		assertEquals(-1, GeometryUtils.orientation(p[0], p[1], p[2]), 0);
		assertFalse(GeometryUtils.isClockwise(p[0], p[1], p[2]));
		assertTrue(GeometryUtils.isClockwise(p[0], p[2], p[1]));
		// Collinear points count as not clockwise.
		Point2D[] line = pts(0, 0, 1, 1, 2, 2);
		assertFalse(GeometryUtils.isClockwise(line[0], line[1], line[2]));
	}

	@Test
	void shortArcFromTheMiddlePoint() {
		// The expected 3 pi / 2, rather than -pi / 2, shows the angle is returned in [0, 2 pi).
		assertEquals(3 * Math.PI / 2, GeometryUtils.normalizedAngle(0, -1), 1e-12);
		// angles 0, pi/4, pi/2 on the unit circle
		double h = Math.sqrt(0.5);
		assertTrue(GeometryUtils.isShortArc(pts(1, 0, h, h, 0, 1)));
		// the middle point off the short arc: the long way round
		assertFalse(GeometryUtils.isShortArc(pts(1, 0, -h, -h, 0, 1)));
		// a half circle spans exactly pi
		assertFalse(GeometryUtils.isShortArc(pts(1, 0, 0, 1, -1, 0)));
	}

	private static String describe(GeomFeature f) {
		// Builds the tag followed by " name=value" for each property, giving the strings compared
		// in connectedCurvesOfOneKindMakeOneFeature.
		return f.tag() + Stream.of(f.getOperation().getPropSet().getAllProperties()).map(p -> " " + p.getName() + "=" + p.valueString()).collect(Collectors.joining());
	}

	@Test
	void connectedCurvesOfOneKindMakeOneFeature() {
		Point2D[] p = pts(0, 0, 1, 0, 1, 1, 2, 1, 5, 5, 6, 5);
		// two joined lines; a polygon from where they end (another kind); a line apart from the rest
		List<DrawCurveInfo> curves = List.of(new DrawCurveInfo(DrawCurveType.LINEAR, 0, 1, p), new DrawCurveInfo(DrawCurveType.LINEAR, 1, 2, p),
				new DrawCurveInfo(DrawCurveType.POLYGON, 2, 3, p), new DrawCurveInfo(DrawCurveType.LINEAR, 4, 5, p));
		List<GeomFeature> features = new CurveFeatureBuilder(false, new GeomSequence("geom1", 2, null)).createFeatures(new CurveGeometry(p, curves));
		// The two joined lines share point 1, so they become one bzcurve through three points,
		// with degree [1, 1] and four weights (two per segment). The polygon keeps its own pol
		// feature, and the separate line gets the next bzcurve tag.
		assertEquals(List.of("bzcurve1 type=open p=[[0, 1, 1], [0, 0, 1]] w=[1, 1, 1, 1] degree=[1, 1]", "pol1 type=open source=table table=[[1, 1], [2, 1]]",
				"bzcurve2 type=open p=[[5, 6], [5, 5]] w=[1, 1] degree=[1]"), features.stream().map(GeometryUtilsTest::describe).collect(Collectors.toList()));
		// The point the two lines share is counted once: 2 + 2 - 1 = 3.
		assertEquals(3, DrawCurveInfo.collectPoints(curves.subList(0, 2).toArray(new DrawCurveInfo[0])).length);
	}

	@Test
	void badCurvesAreRefusedAndLeaveNoFeature() {
		Point2D[] p = pts(0, 0, 1, 1, 2, 0);
		GeomSequence seq = new GeomSequence("geom1", 2, null);
		CurveFeatureBuilder builder = new CurveFeatureBuilder(true, seq);
		// A three-point arc given only indices 0 to 1, that is two points, is refused.
		assertThrows(IllegalArgumentException.class, () -> builder.createFeatures(new CurveGeometry(p, List.of(new DrawCurveInfo(DrawCurveType.CIRCLEARC3P, 0, 1, p)))));
		// The failed build must leave no feature behind in the sequence.
		assertEquals(0, seq.feature().size());
		// An end index before the start index is refused when the curve is constructed.
		assertThrows(IllegalArgumentException.class, () -> new DrawCurveInfo(DrawCurveType.LINEAR, 2, 1, p));
	}
}
