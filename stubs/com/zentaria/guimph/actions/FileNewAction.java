// Plain stand-in for the host program's type FileNewAction: the new-file action.
package com.zentaria.guimph.actions;

import com.zentaria.widgets.CsIcon;

public class FileNewAction extends DesktopAction {
	public FileNewAction() {
		super("file_new", "New", new CsIcon("file_new.png"));
	}
}
