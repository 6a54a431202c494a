/*
 * Holds settings together with the curve-draw descriptors they apply to, in two public mutable
 * fields.
 */
package com.zentaria.guigeommesh.draw.actions;

class ActionQuadSpec {

	ActionQuadSpec(ActionSettings settings, CurveDrawDescriptor[] quads) {
		this.settings = settings;
		this.quads    = quads;
	}

	public ActionSettings settings;
	public CurveDrawDescriptor[] quads;

}
