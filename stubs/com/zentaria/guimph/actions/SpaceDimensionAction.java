// Plain stand-in for the host program's type SpaceDimensionAction: the space dimension choices of
// a new component, one per dimension, and the one without a dimension.
package com.zentaria.guimph.actions;

import com.zentaria.widgets.CsIcon;

public class SpaceDimensionAction extends DesktopAction {
	private final int sdim;

	public SpaceDimensionAction() {
		this(0);
	}

	public SpaceDimensionAction(int sdim) {
		super(sdim == 0 ? "space_dimension" : "space_dimension" + sdim, "Space_dimension", new CsIcon("space_dimension" + sdim + ".png"));
		this.sdim = sdim;
	}
}
