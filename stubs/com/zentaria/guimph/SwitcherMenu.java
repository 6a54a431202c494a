// Plain stand-in for the host program's type SwitcherMenu: a ribbon switcher for the action under
// its tag; it keeps its model and display settings, and lists what getItems gives when it opens.
package com.zentaria.guimph;

import com.zentaria.model.dbimodel.Model;
import com.zentaria.util.classes.LabeledNode;

import java.util.ArrayList;
import java.util.List;

public class SwitcherMenu {
	private final String actionTag;
	private final String keyPrefix;
	private SwitcherModel model;
	private boolean compact;
	private boolean showLabel;

	public SwitcherMenu(String actionTag, String keyPrefix) {
		this.actionTag = actionTag;
		this.keyPrefix = keyPrefix;
	}

	public void setModel(SwitcherModel model) {
		this.model = model;
	}

	public void setCompact(boolean compact) {
		this.compact = compact;
	}

	public void setShowLabel(boolean showLabel) {
		this.showLabel = showLabel;
	}

	/** The items the switcher lists when the user opens it: getItems of the model shown. */
	public List<LabeledNode<Object, String>> open(Model model) {
		return getItems(model);
	}

	protected List<LabeledNode<Object, String>> getItems(Model model) {
		return new ArrayList<>();
	}
}
