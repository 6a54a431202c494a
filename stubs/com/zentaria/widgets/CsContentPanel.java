// Plain stand-in for the host program's type CsContentPanel: the panel holding a form group's
// widgets, with the recorder that keeps the commands recorded for it.
package com.zentaria.widgets;

import java.util.ArrayList;
import java.util.List;

public class CsContentPanel extends CsGridPanel {
	public static class Recorder {
		private final List<Object> commands = new ArrayList<>();
		public void record(Object command) { commands.add(command); }
	}

	private final Recorder recorder = new Recorder();

	public CsContentPanel(String tag) { super(tag, null); }

	public Recorder getRecorder() { return recorder; }
}
