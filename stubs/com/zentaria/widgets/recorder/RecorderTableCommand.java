// Plain stand-in for the host program's type RecorderTableCommand: a recorded table row selection.
package com.zentaria.widgets.recorder;

public class RecorderTableCommand {
	public final String owner, path, tag, type;
	public final int[] rows;

	public RecorderTableCommand(String owner, String path, String tag, String type, int[] rows) {
		this.owner = owner; this.path = path; this.tag = tag; this.type = type; this.rows = rows;
	}
}
