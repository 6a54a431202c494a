/*
 * Converts drawn curve segments into geometry features on a sequence's feature list.
 * createFeatures splits the curves into runs in which each curve connects to the one before it.
 * createGroupFeature then creates one feature per run, checks that the run is consistent and
 * dispatches on the operation id to a builder that writes point, weight, degree or angle
 * properties onto the feature. The builders share the solid flag and the sequence's angular unit.
 * A builder failure removes the feature that was just created and rethrows.
 */
package com.zentaria.guigeommesh;

import com.zentaria.geommesh.geom.GeomOperationID;
import com.zentaria.geommesh.geom.PrimBezierCurve;
import com.zentaria.guigeommesh.draw.actions.DrawCurveSegmentAction.DrawCurveType;
import com.zentaria.guigeommesh.internal.CsPlugin;
import com.zentaria.model.dbimodel.GeomFeature;
import com.zentaria.model.dbimodel.GeomFeatureList;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.operations.IGeomOperation;
import com.zentaria.model.operations.OperationManager;
import com.zentaria.model.operations.OperationType;
import com.zentaria.model.util.PropertySetUtil;
import com.zentaria.systemutils.SystemUtil;
import com.zentaria.util.classes.CsAbstractPlugin;
import com.zentaria.util.classes.FlStringList;
import com.zentaria.util.classes.IntList;
import com.zentaria.util.methods.FlNumberUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CurveFeatureBuilder
{
	public static final double INV_SQRT2 = 1 / Math.sqrt(2); // weight of the middle control point of a quadratic segment
	public static final double ARC_KAPPA = 0.55;

	/**
	 * Decides, together with the closure test in createFeatures, whether interpolation curves and
	 * splines become "solid". It also sets the type of every Bezier polygon.
	 */
	private final boolean solid;
	/**
	 * Supplies the target feature list and the angular unit used by fromRadians and toRadians.
	 */
	private final GeomSequence sequence;

	public CurveFeatureBuilder(boolean solid, GeomSequence sequence)
	{
		this.solid = solid;
		this.sequence = sequence;
	}

	/**
	 * Create features from the group of curve information according to curve sequential connections.
	 * @param geometry Groups of curve segments
	 * @return Generated features from curve segments
	 */
	public List<GeomFeature> createFeatures(CurveGeometry geometry)
	{
		List<DrawCurveInfo> curves = geometry.getCurves();
		List<GeomFeature> features = new ArrayList<GeomFeature>();
		List<DrawCurveInfo> connectedCurveGroup = new ArrayList<DrawCurveInfo>();
		GeomFeatureList featureList = sequence.feature();

		// The closure test runs only in geometry sketch mode. Elsewhere isSequenceClosed stays
		// false and every feature is built open.
		boolean isSequenceClosed = false;
		if (SystemUtil.isGeomSketch())
		{
			Point2D[] points = DrawCurveInfo.collectPoints(curves.toArray(new DrawCurveInfo[curves.size()]));
			// Double.MIN_VALUE is the smallest positive double, so the division below has a
			// nonzero divisor even when every coordinate is 0.
			double scale = Double.MIN_VALUE;
			for (Point2D point : points)
			{
				if (Math.abs(point.x) > scale)
				{
					scale = Math.abs(point.x);
				}
				if (Math.abs(point.y) > scale)
				{
					scale = Math.abs(point.y);
				}
			}
			// With no points, both endpoints default to the origin, so the distance is 0 and the
			// curves count as closed.
			double x1 = points.length > 0 ? points[0].x : 0;
			double y1 = points.length > 0 ? points[0].y : 0;
			double x2 = points.length > 0 ? points[points.length - 1].x : 0;
			double y2 = points.length > 0 ? points[points.length - 1].y : 0;

			// Squared endpoint gap relative to the largest absolute coordinate. For example, with
			// scale 10 and a gap of 1e-11 the value is 1e-24, which counts as closed; a gap of
			// 1e-9 gives 1e-20, which does not.
			boolean isClosed = Math.pow((x2 - x1) / scale, 2) + Math.pow((y2 - y1) / scale, 2) < 1e-20;
			// Only a solid builder with at most one curve marks the result closed, so a closed
			// flag reaches a single group.
			isSequenceClosed = solid && isClosed && curves.size() <= 1;
		}

		for (DrawCurveInfo curve : curves)
		{
			// Empty curves are skipped, so they neither join nor break a run.
			if (curve.pointCount() == 0)
			{
				continue;
			}
			// When the previous curve does not connect to this one, the current run is flushed as
			// one feature before the new run starts.
			if (!connectedCurveGroup.isEmpty() && !connectedCurveGroup.get(connectedCurveGroup.size() - 1)
					.connectsTo(curve))
			{
				features.add(createGroupFeature(connectedCurveGroup
						.toArray(new DrawCurveInfo[connectedCurveGroup.size()]), featureList, isSequenceClosed));
				connectedCurveGroup.clear();
			}
			connectedCurveGroup.add(curve);
		}

		// Flushes the last run, because the loop emits a run only when a later curve breaks it.
		if (!connectedCurveGroup.isEmpty())
		{
			features.add(createGroupFeature(connectedCurveGroup.toArray(new DrawCurveInfo[connectedCurveGroup.size()]),
					featureList, isSequenceClosed));
			connectedCurveGroup.clear();
		}

		return features;
	}

	public static double roundValue(double value)
	{
		// Every coordinate the builders write passes through here, so all feature tables use the
		// same rounding.
		return FlNumberUtil.round(value, 14, 1e-50);
	}

	public static double[] roundPoint(double x, double y)
	{
		return new double[] {roundValue(x), roundValue(y)};
	}

	public static double[] roundPoint(Point2D point)
	{
		return roundPoint(point.x, point.y);
	}

	private static double[][] toPointArray(Point2D[] points)
	{
		// One [x, y] row per point; for example, (1,2),(3,4) becomes [[1,2],[3,4]].
		double[][] coordinates = new double[points.length][];
		for (int i = 0; i < points.length; i++)
		{
			coordinates[i] = roundPoint(points[i]);
		}
		return coordinates;
	}

	/**
	 * Transposed layout used for the "p" property: all x values, then all y values, so (1,2),(3,4)
	 * becomes [[1,3],[2,4]].
	 */
	private static double[][] splitCoordinates(Point2D[] points)
	{
		double[] xd = new double[points.length];
		double[] yd = new double[points.length];
		for (int i = 0; i < points.length; i++)
		{
			xd[i] = roundValue(points[i].x);
			yd[i] = roundValue(points[i].y);
		}
		return new double[][] {xd, yd};
	}

	private GeomFeature createGroupFeature(DrawCurveInfo[] group, GeomFeatureList features, boolean isClosed)
	{
		// Returns null for an empty group. createFeatures only passes non-empty groups.
		if (group.length == 0)
		{
			return null;
		}

		// The first curve fixes the operation. Each later curve must share it and must start at
		// the index where its predecessor ended, for example 0→3 followed by 3→5.
		GeomOperationID.ID type = group[0].type.getOperationId();
		for (int i = 1; i < group.length; i++)
		{
			if (group[i].type.getOperationId() != type)
			{
				throw new IllegalArgumentException("Grouped curves should have the same GeomOperationID");
			}
			if (group[i].fromIndex != group[i - 1].toIndex)
			{
				throw new IllegalArgumentException("Grouped curves are disjoint");
			}
		}

		String tag = null;
		try
		{
			// The operation is created from the id's name only to get its short name, which
			// becomes the base of the unique tag.
			IGeomOperation operation = (IGeomOperation)OperationManager.create(OperationType.GEOMETRY, type.toString());
			String uniqueTag = features.uniquetag(operation.getShortName());
			GeomSequence sequence = features.getSequence();
			// A feature list that is the sequence's own top-level list is created through the
			// sequence; any other list creates the feature itself.
			GeomFeature feature = sequence.feature() == features ? sequence.create(uniqueTag, operation.getID()) :
					features.create(uniqueTag, operation.getID());
			// From here on a failure removes the created feature again
			tag = uniqueTag;

			switch (type)
			{
				case SPLINE:
				{
					createSpline(feature, group, isClosed);
					break;
				}
				case CURVE_SEGMENT:
				{
					createBezierPolygon(feature, group);
					break;
				}
				case QUADRATIC_SEGMENT:
				case CUBIC_SEGMENT:
				{
					createBezierCurve(feature, group);
					break;
				}
				case CIRCULAR_ARC:
				{
					createCircleArc(feature, group);
					break;
				}
				// Only these two draw types fill the feature. With INTERPOLATIONSTARTTANGENTOTHER,
				// the second drawn point supplies the start tangent; no end tangent is requested
				// from here.
				case INTERPOLATION_CURVE:
				{
					if (group[0].type == DrawCurveType.INTERPOLATIONPOINTS)
					{
						boolean hasCondition1 = false;
						boolean hasCondition2 = false;
						createInterpolationCurve(feature, group, hasCondition1, hasCondition2, isClosed);
					}
					else if (group[0].type == DrawCurveType.INTERPOLATIONSTARTTANGENTOTHER)
					{
						boolean hasCondition1 = true;
						boolean hasCondition2 = false;
						createInterpolationCurve(feature, group, hasCondition1, hasCondition2, isClosed);
					}
					break;
				}
				case POLYGON:
				{
					createPolygon(feature, group, isClosed);
					break;
				}
				default:
					throw new IllegalArgumentException(
							"Unsupported or unimplemented handler to create GeomOperation:" + type);
			}

			return feature;
		}
		catch (RuntimeException e)
		{
			// tag is set only after creation succeeded, so a failure during creation leaves the
			// list untouched. A failure in a builder removes the half-filled feature.
			if (tag != null && features.index(tag) >= 0)
			{
				features.remove(tag);
			}
			throw e;
		}
	}

	private void createBezierCurve(PropFeature feature, DrawCurveInfo[] info)
	{
		// Only the first curve of the group is used. It needs degree + 1 points, and the degree
		// comes from the created operation.
		Point2D[] points = info[0].pointsInRange();
		PrimBezierCurve operation = (PrimBezierCurve)feature.getOperation();
		int degree = operation.getDegree();
		if (points.length < degree + 1)
		{
			throw new IllegalArgumentException(
					"At least three/four points are required to create a quadratic/cubic bezier" + " curve.");
		}
		if (points.length > 0)
		{
			feature.set("p", splitCoordinates(points));
		}
	}

	private void createInterpolationCurve(PropFeature feature, DrawCurveInfo[] info, boolean hasCondition1,
			boolean hasCondition2, boolean isClosed)
	{
		// A closed interpolation curve is stored as "solid"; otherwise the type property is left
		// unset.
		if (isClosed)
		{
			feature.set("type", "solid");
		}

		Point2D[] allPoints = DrawCurveInfo.collectPoints(info);
		// Each tangent condition consumes one drawn point as a direction helper, so it is left out
		// of the table.
		int validPointCount = allPoints.length - ((hasCondition1 ? 1 : 0) + (hasCondition2 ? 1 : 0));
		double[][] coordinates = new double[validPointCount][2];
		for (int i = 0; i < validPointCount; i++)
		{
			// With a start condition, point 1 is skipped: for four points the table holds points
			// 0, 2 and 3.
			coordinates[i] = roundPoint(allPoints[hasCondition1 && i > 0 ? i + 1 : i]);
		}

		feature.set("table", coordinates);
		GeomFeature condFeature = (GeomFeature)feature;
		if (hasCondition1)
		{
			// Unit vector from point 0 toward point 1; for example, (0,0) and (3,4) give (0.6,
			// 0.8).
			Point2D tangent = allPoints[1].minus(allPoints[0]).normalized();
			condFeature.set("startcond", "tangent");
			condFeature.set("starttang", roundPoint(tangent));
		}

		if (hasCondition2)
		{
			// Unit vector from the last table point toward the one before it.
			Point2D tangent = allPoints[validPointCount - 2].minus(allPoints[validPointCount - 1]).normalized();
			condFeature.set("endcond", "tangent");
			condFeature.set("endtang", roundPoint(tangent));
		}
	}

	private void createSpline(PropFeature feature, DrawCurveInfo[] info, boolean isClosed)
	{
		Point2D[] points = DrawCurveInfo.collectPoints(info);
		int pointCount = points.length;
		if (pointCount < 2)
		{
			throw new IllegalArgumentException("At least two points are required to create a spline feature.");
		}

		// n points form n − 1 segments, and each DrawSplineInfo contributes two inner control
		// points per segment.
		int knotCount = pointCount - 1;
		List<Point2D> knotAndControlPoints = new ArrayList<Point2D>();
		for (DrawCurveInfo dci : info)
		{
			knotAndControlPoints.addAll(Arrays.asList(((DrawSplineInfo)dci).getControlPoints()));
		}

		if (knotCount * 2 != knotAndControlPoints.size())
		{
			throw new IllegalArgumentException("Control points and Knots are not matchable.");
		}

		// Layout for 3 points: P0, C0a, C0b, P1, C1a, C1b, P2, which is 7 entries. Drawn points
		// after the first are flagged "on" for smooth; the first point and all control points are
		// "off".
		int controlPointCount = pointCount + knotCount * 2;
		double[][] controlPts = new double[controlPointCount][2];
		String[] smoothPts = new String[controlPointCount];
		for (int i = 0, idx = 0; i < knotCount; i++)
		{
			if (i == 0)
			{
				controlPts[idx] = roundPoint(points[i]);
				smoothPts[idx++] = "off";
			}
			controlPts[idx] = (roundPoint(knotAndControlPoints.get(i * 2)));
			smoothPts[idx++] = "off";
			controlPts[idx] = (roundPoint(knotAndControlPoints.get(i * 2 + 1)));
			smoothPts[idx++] = "off";
			controlPts[idx] = roundPoint(points[i + 1]);
			smoothPts[idx++] = "on";
		}

		if (controlPts.length > 0)
		{
			feature.set("control", controlPts);
			feature.set("smooth", smoothPts);
			if (isClosed)
			{
				feature.set("type", "solid");
			}
		}
	}

	private void createCircleArc(PropFeature feature, DrawCurveInfo[] info)
	{
		// A circle arc is built from exactly one curve with exactly three points.
		if (info.length > 1)
		{
			throw new IllegalArgumentException("CircleArc can not be created by group.");
		}

		DrawCurveInfo dci = info[0];
		Point2D[] points = dci.pointsInRange();
		if (points.length != 3)
		{
			throw new IllegalArgumentException("Only three points are required to create a circle arc.");
		}
		GeomFeature geomFeature;
		if (dci.type == DrawCurveType.CIRCLEARC)
		{
			DrawCircleArcInfo dcai = (DrawCircleArcInfo)dci;
			// The second point is the center of the circle; the radius is taken from the start point.
			Point2D startPoint = points[0];
			Point2D middlePoint = points[1];
			Point2D endPoint = points[2];

			double[] startPoint1 = roundPoint(startPoint);
			double[] endPoint1 = roundPoint(endPoint);
			double[] center1 = roundPoint(middlePoint);
			// The radius uses the rounded points. For example, center (0,0), start (1,0) and end
			// (0,1) give r = 1, angle1 = 0 and angle2 = π/2, which is 90 when the unit is "deg".
			double radius1 = Math.sqrt(
					Math.pow(startPoint1[0] - center1[0], 2) + Math.pow(startPoint1[1] - center1[1], 2));
			geomFeature = (GeomFeature)feature;
			geomFeature.set("center", center1);
			geomFeature.set("r", radius1);
			geomFeature.set("angle1", fromRadians(com.zentaria.core.math.AngleUtil.normalizeAngle(
					Math.atan2(startPoint1[1] - center1[1], startPoint1[0] - center1[0]), -Math.PI)));
			geomFeature.set("angle2", fromRadians(com.zentaria.core.math.AngleUtil.normalizeAngle(
					Math.atan2(endPoint1[1] - center1[1], endPoint1[0] - center1[0]), -Math.PI)));
			if (dcai.isClockwise())
			{
				geomFeature.set("clockwise", "on");
			}
		}
		else if (dci.type == DrawCurveType.CIRCLEARC3P)
		{
			// Use start point, middle point and end point to calculate center of the circle and radius.
			Point2D startPoint = points[0];
			// The center is the circumcenter of the three points, and the radius is measured from
			// the rounded start point.
			Point2D middlePoint = GeometryUtils.circumcenter(points);
			Point2D endPoint = points[2];
			double[] startPoint1 = roundPoint(startPoint);
			double[] endPoint1 = roundPoint(endPoint);
			double[] center1 = roundPoint(middlePoint);
			double radius1 = Math.sqrt(
					Math.pow(startPoint1[0] - center1[0], 2) + Math.pow(startPoint1[1] - center1[1], 2));
			geomFeature = (GeomFeature)feature;
			geomFeature.set("specify", "endsr");
			geomFeature.set("point1", startPoint1);
			geomFeature.set("point2", endPoint1);
			geomFeature.set("r", radius1);
			double[] middlePoint1 = roundPoint(points[1]);
			double[] se = com.zentaria.util.methods.VectorUtil.subtract(endPoint1, startPoint1);
			double[] sm = com.zentaria.util.methods.VectorUtil.subtract(middlePoint1, startPoint1);

			// Cross product of (end − start) and (middle − start). For start (0,0), middle (1,1)
			// and end (2,0) it is 2·1 − 0·1 = 2 > 0, and passing over the top from left to right
			// is a clockwise arc.
			double z1 = se[0] * sm[1] - se[1] * sm[0];
			if (z1 > 0)
			{
				geomFeature.set("clockwise", true);
			}
			// Marks an arc that passes through the middle point along the longer way, since the
			// ends and radius alone allow two arcs.
			if (!GeometryUtils.isShortArc(points))
			{
				geomFeature.set("shortarc", "off");
			}
		}
		else if (dci.type == DrawCurveType.CIRCLEARCTANGENT)
		{
			Point2D startPoint = points[0];
			Point2D middlePoint = points[1];
			Point2D endPoint = points[2];
			double[] startPoint1 = roundPoint(startPoint);
			double[] endPoint1 = roundPoint(endPoint);
			// The middle point gives the tangent direction at the start. The normal is that
			// tangent turned 90° counter-clockwise: tangent (1,0) gives normal (0,1).
			Point2D tangentVector = middlePoint.minus(startPoint);
			Point2D normalDirection = new Point2D(-tangentVector.getY(), tangentVector.getX());
			boolean counterClockwise = !GeometryUtils.isClockwise(startPoint, middlePoint, endPoint);
			// angle1 is the direction of that normal, turned by π for a counter-clockwise turn, and is
			// given in the sequence's angular unit.
			double tangentAngle = fromRadians(Math.atan2(normalDirection.getY(), normalDirection.getX()) + (
					counterClockwise ? Math.PI : 0));
			geomFeature = (GeomFeature)feature;
			geomFeature.set("specify", "endsangle1");
			geomFeature.set("point1", startPoint1);
			geomFeature.set("point2", endPoint1);
			geomFeature.set("angle1", tangentAngle);
			if (!counterClockwise)
			{
				geomFeature.set("clockwise", "on");
			}
		}
	}

	/**
	 * Converts only when the sequence unit is "deg", so π becomes 180; any other unit returns the
	 * value unchanged.
	 */
	double fromRadians(double angleInRadian)
	{
		return sequence.angularUnit().equals("deg") ? angleInRadian / (2 * Math.PI) * 360 : angleInRadian;
	}

	double toRadians(double angleInDeg)
	{
		// Inverse of fromRadians: 90 becomes π/2 in "deg" units, and the value is unchanged
		// otherwise.
		return sequence.angularUnit().equals("deg") ? angleInDeg / 360 * 2 * Math.PI : angleInDeg;
	}

	private void createPolygon(PropFeature feature, DrawCurveInfo[] info, boolean closed)
	{
		Point2D[] points = DrawCurveInfo.collectPoints(info);
		if (points.length < 2)
		{
			throw new IllegalArgumentException("At least two points are required to create a polygon feature.");
		}
		// Closed polygons leave type unset; only open ones are marked "open".
		if (!closed)
		{
			feature.set("type", "open");
		}
		feature.set("source", "table");
		feature.set("table", toPointArray(points));
	}

	/**
	 * Create a Bezier polygon from the Bezier polygon points plus weights of segments which might not have the same
	 * degree.
	 */
	private void createBezierPolygon(PropFeature feature, DrawCurveInfo[] info)
	{
		int degree = 0;
		IntList degreesOfEachSegment = new IntList();
		FlStringList weights = new FlStringList();
		for (DrawCurveInfo dci : info)
		{
			// Cubic maps to 3, quadratic to 2 and any other draw type to 1. Each segment gets
			// degree + 1 weights, with a middle weight of 1/√2 for quadratic segments.
			int elemDeg = dci.type == DrawCurveType.CUBIC ? 3 : dci.type == DrawCurveType.QUADRATIC ? 2 : 1;
			switch (elemDeg)
			{
				case 1:
				{
					weights.add(new String[] {"1", "1"});
					degreesOfEachSegment.add(1);
					break;
				}
				case 2:
				{
					weights.add(new String[] {"1", Double.toString(INV_SQRT2), "1"});
					degreesOfEachSegment.add(2);
					break;
				}
				case 3:
				{
					weights.add(new String[] {"1", "1", "1", "1"});
					degreesOfEachSegment.add(3);
					break;
				}
				default:
				{
					CsPlugin.log(CsAbstractPlugin.LogLevel.WARNING,
							"Illegal Bezier polygon order '" + elemDeg + "' detected!");
					break;
				}
			}

			// Neighbouring segments share an endpoint, so the expected point count is the summed
			// degree plus one. A quadratic segment followed by a line needs 4 points.
			degree += elemDeg;
		}

		Point2D[] points = DrawCurveInfo.collectPoints(info);
		if (points.length < 2)
		{
			throw new IllegalArgumentException("At least two points are required to create a polygon feature.");
		}

		// A mismatch is only logged and the feature is still filled.
		if (points.length != degree + 1)
		{
			CsPlugin.log(CsAbstractPlugin.LogLevel.WARNING,
					"Unexpected number of control points '" + points.length + "' in Bezier sequence.");
		}

		if (weights.size() > 0 && points.length > 0 && degreesOfEachSegment.size() > 0)
		{
			// The type follows the builder's solid flag rather than the closure test used for the
			// other curve types.
			feature.set("type", solid ? "solid" : "open");
			feature.set("p", splitCoordinates(points));
			PropertySetUtil.set(feature, "w", weights.toArray());
			feature.set("degree", degreesOfEachSegment.toArray());
		}
	}
}
