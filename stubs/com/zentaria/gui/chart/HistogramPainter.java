// Plain stand-in for the host program's type HistogramPainter: the painter of a histogram; it keeps
// the data it is given (nothing is drawn) and hands it out for recording.
package com.zentaria.gui.chart;

public class HistogramPainter {
	private Object data;
	private int binCount;

	public void setData(Object data) {
		this.data = data;
	}

	public int getBinCount() {
		return binCount;
	}

	public Object getRecordData() {
		return data;
	}

	public Object getRecordSettings() {
		return binCount;
	}
}
