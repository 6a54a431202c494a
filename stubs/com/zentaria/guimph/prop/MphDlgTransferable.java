// Plain stand-in for the host program's type MphDlgTransferable: hands a form the properties and its desktop.
package com.zentaria.guimph.prop;

import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.propwidgets.DlgTransferable;

public interface MphDlgTransferable extends DlgTransferable {
	MphDesktopWindow getDesktopWindow();
}
