// Plain stand-in for the host program's type AbstractCsListBox: the sizes and selection modes of
// list boxes.
package com.zentaria.widgets;

public class AbstractCsListBox extends CsWidget {
	public enum Size { MEDIUM, LARGE }
	public enum SelectionMode { MULTIPLE }

	public AbstractCsListBox(String tag) { super(tag); }
}
