/*
 * Turns a sketched curve, sent as named arrays in the mouse parameter data, into curve features
 * and optional constraint features. buildPrimitives reads a flat point array, and for each
 * primitive its type, its end-point indices and its extra attributes, into a CurveGeometry.
 * CurveFeatureBuilder then creates the features in the sequence of the draw action's controller,
 * and that sequence is run before constraints are decoded from fixed-size records. In sketch mode
 * several features are merged into one composite curve before the context is set.
 */
package com.zentaria.guigeommesh;

import com.zentaria.geommesh.geom.GeomConstraint;
import com.zentaria.geommesh.geom.GeomOperationID;
import com.zentaria.guigeommesh.draw.actions.DrawCurveSegmentAction;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.PickManager;
import com.zentaria.guimph.mouse.AbstractMouseBehavior;
import com.zentaria.model.dbimodel.DrawObject;
import com.zentaria.model.dbimodel.GeomFeature;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.renderer.server.mouse.MouseBehaviorData;
import com.zentaria.renderer.server.mouse.MouseBehaviorParameterData;
import com.zentaria.systemutils.SystemUtil;
import com.zentaria.util.exceptions.FlException;
import com.zentaria.widgets.actions.CsAction;
import com.zentaria.widgets.actions.CsActionInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PolygonCurveDrawBehavior extends AbstractMouseBehavior {

	// Keys for data in MouseBehaviorParameterData.

	public static final String POINTS_KEY = "points";

	/**
	 * Holds the number of primitives as an int; the per-primitive arrays below are read at indices
	 * 0 to that count minus one.
	 */
	public static final String PRIMITIVES_KEY = "primitives";

	public static final String PRIM_TYPES_KEY = "prim_types";

	/**
	 * Start and end indices are positions in the points array, counted in points rather than in
	 * doubles.
	 */
	public static final String PRIM_START_INDICES_KEY = "prim_start_indices";

	public static final String PRIM_END_INDICES_KEY = "prim_end_indices";

	/**
	 * This is a per-primitive key: replaceIndex turns it into attr_2_clockwise for primitive 2,
	 * and it is read only for circle arcs.
	 */
	public static final String ATTR_CLOCKWISE_FORMAT = "attr_$index$_clockwise";

	/**
	 * Control points are stored the same way as POINTS_KEY, as flat x, y pairs.
	 */
	public static final String ATTR_CONTROLPOINTS_FORMAT = "attr_$index$_controlpoints";

	public static final String CONSTRAINTS_INT_KEY = "constraints_i";

	/**
	 * Two doubles per constraint, matching the ten-int records in CONSTRAINTS_INT_KEY.
	 */
	public static final String CONSTRAINTS_DOUBLE_KEY = "constraints_d";

	private static String replaceIndex(String format, int index) {
		return format.replace("$index$", String.valueOf(index));
	}

	private static Point2D[] readPoints(MouseBehaviorParameterData data,
			String PointsKey) {
		// The array holds x, y pairs, so integer division drops an odd trailing value; 5 doubles
		// give 2 points.
		int size = data.getDoubleArraySize(PointsKey) / 2;
		Point2D[] points = new Point2D[size];
		for (int i = 0; i < size; i++) {
			double x = data.getDoubleArrayValue(PointsKey, i * 2);
			double y = data.getDoubleArrayValue(PointsKey, i * 2 + 1);
			points[i] = new Point2D(x, y);
		}

		return points;
	}

	/**
	 * Points are read from POINTS_KEY. The number of primitives is read from
	 * PRIMITIVES_KEY, their types and point indices from the related keys.
	 */
	private CurveGeometry buildPrimitives(MouseBehaviorParameterData data) {
	    List<DrawCurveInfo> primitives = new ArrayList<DrawCurveInfo>();
	    Point2D[] pointList = readPoints(data, POINTS_KEY);
	    int numOfPoints = pointList.length;
	    int numOfPrimitives = data.getInt(PRIMITIVES_KEY);
	    for (int i = 0; i < numOfPrimitives; ++i) {
	      DrawCurveSegmentAction.DrawCurveType primitiveId = DrawCurveSegmentAction.DrawCurveType
	          .fromId(data.getIntArrayValue(PRIM_TYPES_KEY, i));
	      int startPointIndex = data.getIntArrayValue(PRIM_START_INDICES_KEY, i);
	      int endPointIndex = data.getIntArrayValue(PRIM_END_INDICES_KEY, i);
	      // Indices at or past the point count are rejected, so a list of 4 points allows indices
	      // up to 3.
	      if (startPointIndex >= numOfPoints || endPointIndex >= numOfPoints) {
	        throw new IllegalArgumentException(
	            "The MouseActionDrawData has incorrect curve start and end index.");
	      }
	      // Six types need only their end points. Circle arcs also read a clockwise flag, and the
	      // spline types read their own control-point array, each under a key built from the
	      // primitive index.
	      switch (primitiveId) {
	      case CIRCLEARCTANGENT:
	      case CIRCLEARC3P:
	      case POLYGON:
	      case LINEAR:
	      case QUADRATIC:
	      case CUBIC:
	        primitives.add(new DrawCurveInfo(primitiveId, startPointIndex,
	            endPointIndex, pointList));
	        break;
	      case CIRCLEARC:
	        boolean clockwise = data
	            .getBoolean(replaceIndex(ATTR_CLOCKWISE_FORMAT, i));
	        primitives.add(new DrawCircleArcInfo(startPointIndex, endPointIndex,
	            clockwise, pointList));
	        break;
	      case SPLINE:
	      case INTERPOLATIONPOINTS:
	      case INTERPOLATIONSTARTTANGENTOTHER:
	        Point2D[] controlPointList = readPoints(data,
	            replaceIndex(ATTR_CONTROLPOINTS_FORMAT, i));
	        primitives.add(new DrawSplineInfo(primitiveId, startPointIndex,
	            endPointIndex, controlPointList, pointList));
	        break;
	      default:
	        throw new IllegalArgumentException("Unknown" + primitiveId);
	      }
	    }
	    return new CurveGeometry(pointList, primitives);
	  }

	// Constraint operations, indexed by the constraint kind sent with the mouse data.
	private static final GeomOperationID.ID PRIMITIVE_ID_TYPES[] = {
		GeomOperationID.ID.CONSTRAINT_KIND_0, GeomOperationID.ID.CONSTRAINT_KIND_1,
		GeomOperationID.ID.CONSTRAINT_KIND_2, GeomOperationID.ID.CONSTRAINT_KIND_3, GeomOperationID.ID.CONSTRAINT_KIND_4,
		GeomOperationID.ID.CONSTRAINT_KIND_5, GeomOperationID.ID.CONSTRAINT_KIND_6 };

	@Override
	public void handleMouseDraw(MouseBehaviorData md1) {

		MouseBehaviorParameterData md =(MouseBehaviorParameterData)md1;
		CurveGeometry geo = buildPrimitives(md);
		// There is nothing to create, so the model and the view are left untouched.
		if (geo.getCurves().size() == 0 ) {
			return;
		}

		MphDesktopWindow mphDesktopWindow = getDesktopWindow();
		CsAction solidDrawAction = mphDesktopWindow.getActionManager().
				getAction(new CsActionInfo("solid_draw"));
		boolean wantSolid = solidDrawAction.isSelected();

		// The cast below requires the looked-up action to be a DrawCurveSegmentAction.
		CsActionInfo action = new CsActionInfo(SystemUtil.isGeomSketch() ? "draw_polygon" : "draw_line_segment");
		DrawCurveSegmentAction dax = (DrawCurveSegmentAction)
				mphDesktopWindow.getActionManager().getAction(action);

		// The sequence comes from the draw_polygon or draw_line_segment action's controller, not from
		// the target axis.
		GeomSequence sequence = dax.getMouseController().getSequence();
		if (sequence == null) {
			throw new FlException("Unknown_geometry_sequence");
		}

		CurveFeatureBuilder builder = new CurveFeatureBuilder(wantSolid,
				sequence);

		java.util.List<GeomFeature> features = builder.createFeatures(geo);

		// The sequence runs once the curve features exist; below it runs again only if constraints
		// were added or the composite was made solid.
		sequence.runCurrent();

		// Feature indices in the constraint data refer to positions in the features list, in
		// creation order.
		boolean hasConstraints = createConstraints(
				md.getIntArray(CONSTRAINTS_INT_KEY),
				md.getDoubleArray(CONSTRAINTS_DOUBLE_KEY),
				mphDesktopWindow, sequence, features, geo);

		GeomFeature toContext = null;
		// In sketch mode, several features are merged into one composite curve, which becomes the
		// context. It is set to solid when solid drawing is on, and rebuilt when it is solid or
		// constraints were added.
		if (SystemUtil.isGeomSketch() && features.size() > 1) {
			String[] tags = new String[features.size()];
			for (int i = 0; i < features.size(); ++i) {
				tags[i] = features.get(i).tag();
			}

			String newTag = sequence.feature().compositeCurves(tags);
			GeomFeature feat = sequence.feature(newTag);
			if (wantSolid) {
				feat.set("type", "solid");
			}
			if (wantSolid || hasConstraints) {
				sequence.runCurrent();
			}
			toContext = feat;
		}
		else {
			// With a single feature or outside sketch mode, the last created feature becomes the
			// context; if none was created, the context is not changed.
			if (hasConstraints) {
				sequence.runCurrent();
			}
			if (!features.isEmpty()) {
				toContext = features.get(features.size() - 1);
			}
		}

		mphDesktopWindow.getMainGuiAxisView().initNewViewFromCanvas();

		if (toContext != null) {
			mphDesktopWindow.getModelContext().setContext(toContext);
		}

	}

	/*
	   Applies the constraints from the mouse data to a single newly created feature.
	 */
	public static void applyConstraints(int[] constraintsInt,
			double[] constraintsDouble,
			MphDesktopWindow mphDesktopWindow,
			GeomSequence sequence, GeomFeature feature) {

		// With a one-element list the primitive index in the data must be 0, and a non-negative
		// reference index can only be 0.
		java.util.List<GeomFeature> features = Arrays.asList(new GeomFeature[] { feature });

		boolean apply = createConstraints(constraintsInt,
				constraintsDouble,
				mphDesktopWindow, sequence, features, null);

		if (apply) {
			sequence.runCurrent();
		}

	}

	private static boolean createConstraints(int[] constraintsInt,
			double[] constraintsDouble,
			MphDesktopWindow mphDesktopWindow,
			GeomSequence sequence, java.util.List<GeomFeature> features,
			CurveGeometry geo) {

		boolean toReturn = false;

		final PickManager pm = mphDesktopWindow.getSelectionManager(mphDesktopWindow
				.getMainAxisTargetAxis()).
				getPickManager();

		// Each constraint uses this many integers and two doubles.
		final int constraintItemDataSize = 10;

		// Integer division ignores a partial trailing record, so 25 ints give two constraints.
		final int numOfConstraints = constraintsInt.length / constraintItemDataSize;

		// Both cursors start at -1 and are pre-incremented, so record k reads ints 10k to 10k+9
		// and doubles 2k and 2k+1.
		int i = -1;
		int j = -1;
		for (int constrIter = 0; constrIter < numOfConstraints; ++constrIter) {
			final GeomConstraint.ConstraintData cd = new GeomConstraint.ConstraintData();
			// Each record holds, in order, kind, primitive index, constraint type, applyTo, invert
			// flag, GUI pick id, reference index, reference type, reference sub-index and
			// closed-polygon flag.
			int constraintKind = constraintsInt[++i];
			int iPrimitive = constraintsInt[++i];
			cd.constrType = constraintsInt[++i];
			cd.applyTo = constraintsInt[++i];
			cd.invertDir = constraintsInt[++i] == 1;
			int guiID = constraintsInt[++i];
			int iReference = constraintsInt[++i];
			cd.referenceType = constraintsInt[++i];
			cd.referenceIndex = constraintsInt[++i];
			cd.referenceClosedPolygon = constraintsInt[++i] == 1;
			cd.values = new double[2];
			cd.values[0] = constraintsDouble[++j];
			cd.values[1] = constraintsDouble[++j];

			cd.objectTag = features.get(iPrimitive).tag();

			// A non-negative reference is another new feature, and a Polygon reference is treated
			// as closed whatever its flag says.
			if (iReference >= 0) {
				GeomFeature reference = features.get(iReference);
				cd.referenceTag = reference.tag();
				if (reference.getOperationID().equals("Polygon")) {
					cd.referenceClosedPolygon = true;
				}
			}
			else {
				// The reference is an existing object picked in the GUI.
				final DrawObject obj = pm.getPick(guiID).getDrawObject();
				obj.getFeature();
				cd.referenceTag = obj.getLabel();

			}

			// Make the indices one-based.
			cd.applyTo = cd.applyTo + 1;
			cd.referenceIndex = cd.referenceIndex + 1;

			// The kind indexes the seven constraint operations, so it must be between 0 and 6.
			final GeomOperationID.ID constID = PRIMITIVE_ID_TYPES[constraintKind];

			String constString = sequence.uniquetag(constID.getTagPrefix());

			GeomFeature constFeat = (GeomFeature)
					sequence.create(constString, constID.toString());

			// The decoded data is handed to the new feature's operation, which must be a
			// GeomConstraint for the cast to hold.
			final GeomConstraint constOp = (GeomConstraint) constFeat.getOperation();
			constOp.setCGData(cd);

			// Returns true once any constraint has been created, which tells callers to run the
			// sequence again.
			toReturn = true;
		}
		return toReturn;

	}
}
