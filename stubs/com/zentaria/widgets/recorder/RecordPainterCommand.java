// Plain stand-in for the host program's type RecordPainterCommand: a recorded paint panel state.
package com.zentaria.widgets.recorder;

public class RecordPainterCommand {
	public final int width, height;
	public final String tag, paintType;
	public final Object data, settings;

	public RecordPainterCommand(int width, int height, String tag, String paintType, Object data, Object settings) {
		this.width = width; this.height = height; this.tag = tag; this.paintType = paintType; this.data = data; this.settings = settings;
	}
}
