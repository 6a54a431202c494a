// Plain stand-in for the host program's type CsContainer: a widget that keeps child widgets in the
// order added and finds a widget below it by tag.
package com.zentaria.widgets;

import java.util.ArrayList;
import java.util.List;

public class CsContainer extends CsWidget {
	private final List<CsWidget> children = new ArrayList<>();

	public CsContainer(String tag) { super(tag); }

	protected void addChild(CsWidget child) { if (child != null) children.add(child); }
	protected void removeChild(CsWidget child) { children.remove(child); }

	public List<CsWidget> getChildren() { return children; }
	public List<CsWidget> getChildWidgets() { return children; }

	// The first widget with the tag below this one, depth first.
	public CsWidget getWidget(String tag) {
		for (CsWidget child : getChildWidgets()) {
			if (tag.equals(child.getTag())) return child;
			CsWidget found = child instanceof CsContainer ? ((CsContainer) child).getWidget(tag) : null;
			if (found != null) return found;
		}
		return null;
	}

	private <T> T find(String tag, Class<T> type) {
		CsWidget w = getWidget(tag);
		return type.isInstance(w) ? type.cast(w) : null;
	}

	public CsCardPanel getCardPanel(String tag) { return find(tag, CsCardPanel.class); }
	public CsComboBox getComboBox(String tag) { return find(tag, CsComboBox.class); }
	public CsLabel getLabel(String tag) { return find(tag, CsLabel.class); }
	public PaintPanel getPaintPanel(String tag) { return find(tag, PaintPanel.class); }
}
