// Plain stand-in for the host program's type PaintPanel: a drawing panel that keeps the items and
// axes added to it and its size; nothing is painted. Its painter is that of the histogram it holds.
package com.zentaria.widgets;

import com.zentaria.graphics.GraphicsItem;
import com.zentaria.gui.histogram.HistogramGraph;
import java.util.ArrayList;
import java.util.List;

public class PaintPanel extends CsWidget {
	private final List<GraphicsItem> items = new ArrayList<>();
	private final List<Object> axes = new ArrayList<>();
	private int width, height;

	public PaintPanel(String tag) { super(tag); }

	public void addItem(GraphicsItem item, int layer) { items.add(item); }
	public void addAxis(Object axis, float scale, String[] labels) { axes.add(axis); }
	public void setPanelSize(int width, int height) { this.width = width; this.height = height; }
	public int getPaintWidth() { return width; }
	public int getPaintHeight() { return height; }
	public String getPaintType() { return null; }
	public Object getPainter(String name) {
		for (GraphicsItem item : items) if (item instanceof HistogramGraph) return ((HistogramGraph) item).getPainter();
		return null;
	}
	// Repaints: nothing is drawn.
	public void refresh() {}
}
