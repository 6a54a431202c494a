// Plain stand-in for the host program's type IGuiOperation: the user interface of an operation (its icon and
// main-toolbar cleanup), as a provider makes it.
package com.zentaria.model.edit.operations;

import com.zentaria.gui.DesktopWindow;

public interface IGuiOperation {
	String getIcon();

	String getIcon(int style);

	void cleanupMainToolbar(Object context, DesktopWindow window);
}
