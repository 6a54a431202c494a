// Plain stand-in for the host program's type CsWidget: a widget with its tag, label, tooltip and
// state (enabled, editable); it keeps the recorder commands handed to it. userSet
// is the user's edit of the widget's value: widgets with a value set it and tell their listeners.
package com.zentaria.widgets;

import java.util.ArrayList;
import java.util.List;

public class CsWidget {
	public static class Descriptor {
		private String titleKey;
		public void setTitleKey(String titleKey) { this.titleKey = titleKey; }
	}

	private final String tag;
	private String label, toolTip;
	private boolean enabled = true, editable = true;
	private final List<Object> recorded = new ArrayList<>();

	public CsWidget(String tag) { this.tag = tag; }

	public String getTag() { return tag; }
	public String getLabel() { return label; }
	public void setLabel(String label) { this.label = label; }
	public void setToolTip(String toolTip) { this.toolTip = toolTip; }
	public boolean isEnabled() { return enabled; }
	public void setEnabled(boolean enabled) { this.enabled = enabled; }
	public boolean isEditable() { return editable; }
	public void setEditable(boolean editable) { this.editable = editable; }
	// Look only: nothing is drawn.
	public void setDimmed(boolean dimmed) {}
	// Look only: nothing is drawn.
	public void setOpaque(boolean opaque) {}
	// Scrolls the widget into view: nothing is shown.
	public void reveal() {}

	// The user types or picks value in this widget.
	public void userSet(String value) {}

	public boolean isDirty() { return false; }
	public boolean isRecordingIgnored() { return false; }
	public String getRecorderOwner() { return null; }
	public String getRecorderPath() { return null; }
	public String getRecorderType() { return null; }
	public String getRecorderPrefix() { return null; }
	public String getRecorderParent() { return null; }
	public String getRecorderTarget() { return null; }
	public void record(Object command, boolean ignored, boolean dirty) { recorded.add(command); }
	public void recordCommand(Object command, boolean ignored, boolean dirty) { record(command, ignored, dirty); }
}
