// Plain stand-in for the host program's type HistogramGraph: the element quality histogram, drawn (nothing is drawn)
// by its histogram painter, which keeps the data.
package com.zentaria.gui.histogram;

import com.zentaria.graphics.GraphicsItem;
import com.zentaria.gui.chart.HistogramPainter;

public class HistogramGraph extends GraphicsItem {
	private final HistogramPainter painter = new HistogramPainter();

	public HistogramPainter getPainter() {
		return painter;
	}
}
