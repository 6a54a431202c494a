// Plain stand-in for the host program's type PrimBezierPolygon: a Bezier polygon operation. Its segment degrees are
// those of its degree property, which is annotated with the operation; its default weights, one per control point of
// each segment, are unknown and left empty.
package com.zentaria.geommesh.geom;

import com.zentaria.nativeutil.properties.Property;
import java.util.Arrays;

public class PrimBezierPolygon extends AbstractCompositeCurveComponent {
	public PrimBezierPolygon(String id) {
		super(id);
	}

	@Override
	protected Property newProperty(String name) {
		Property p = super.newProperty(name);
		if (name.equals("degree")) p.getAnnotations().setAnnotatedObject(this);
		return p;
	}

	public String[] getDefaultWeights() {
		String[] w = new String[Arrays.stream(getExpandedDegree()).map(d -> d + 1).sum()];
		Arrays.fill(w, "");
		return w;
	}

	public int[] getExpandedDegree() {
		return getPropSet().getFromAllProperty("degree").getIntArray();
	}
}
