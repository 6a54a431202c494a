// Plain stand-in for the host program's type CsModelTree: the model tree view; keeps the nodes
// expanded and the node selected in it. Redrawing does nothing.
package com.zentaria.widgets;

import java.util.ArrayList;
import java.util.List;

public class CsModelTree {
	private final List<Object> expanded = new ArrayList<>();
	private Object selected;

	public void expandNode(Object node) { if (!expanded.contains(node)) expanded.add(node); }
	public boolean isExpanded(Object node) { return expanded.contains(node); }
	public void selectNode(Object node) { selected = node; }
	public void select(Object node) { selectNode(node); }
	public void showNode(Object node) { expandNode(node); }
	public void updateNode(Object node) {}
	public void refresh() {}
	public void refresh(Object nodes) {}
	public void rebuildGeometry(Object model) {}
}
