// Plain stand-in for the host program's type CsGridPanel: a panel that keeps its widgets in the
// order added. Cells, spans, gaps and fill are layout only and are not kept.
package com.zentaria.widgets;

public class CsGridPanel extends CsContainer {
	public CsGridPanel() { this(null, null); }
	public CsGridPanel(String tag, String title) { super(tag); setLabel(title); }

	public void add(CsWidget w, int col, int row) { addChild(w); }
	public void addSpanned(CsWidget w, int col, int row, int cols, int rows) { addChild(w); }
	public void addWidget(CsWidget w, int row, int col) { addChild(w); }
	public void addWidget(CsWidget w, int row, int col, int rows, int cols) { addChild(w); }
	public void addWidgetSpanning(CsWidget w, int row, int col, int rows, int cols) { addChild(w); }
	public void addSpanningWidget(CsWidget w, int row, int col, int rows, int cols) { addChild(w); }

	public void pushState() {}
	public void popState() {}
	public void removeInsets() {}
	public void resetInsets() {}
	public void setBottomGap(int gap) {}
	public void setHorizontalGap(int gap) {}
	public void setColumnCount(int count) {}
	public void setCompact() {}
	public void setDefaultLayout() {}
	public void setFillMode(int mode) {}
	public void setFillRow(int row) {}
	public void setFillWidth() {}
	public void setStretchColumn(int col) {}
	public void setWeightX(int weight) {}
}
