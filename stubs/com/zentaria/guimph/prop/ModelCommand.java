// Plain stand-in for the host program's type ModelCommand: a change to a model, run by the command stack.
package com.zentaria.guimph.prop;

import com.zentaria.model.dbimodel.Model;

public abstract class ModelCommand {
	private final Model model;

	public ModelCommand(Model model) {
		this.model = model;
	}

	public abstract void perform();
}
