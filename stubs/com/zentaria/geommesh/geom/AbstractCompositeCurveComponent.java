// Plain stand-in for the host program's type AbstractCompositeCurveComponent: a curve operation that can be part
// of a composite curve.
package com.zentaria.geommesh.geom;

import com.zentaria.model.operations.CompositeCurveComponent;

public abstract class AbstractCompositeCurveComponent extends GeometryOperation implements CompositeCurveComponent {
	public AbstractCompositeCurveComponent(String id) {
		super(id);
	}

	public void prepareForEditingInPlace() {
	}
}
