// Plain stand-in for the host program's type PaintPanel: a drawing panel that keeps the items and
// axes added to it and its size; nothing is painted, so it knows no painter.
package com.zentaria.widgets;

import com.zentaria.graphics.GraphicsItem;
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
	public Object getPainter(String name) { return null; }
	// Repaints: nothing is drawn.
	public void refresh() {}
}
