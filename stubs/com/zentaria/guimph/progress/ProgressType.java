// Plain stand-in for the host program's type ProgressType: how an action shows its progress.
package com.zentaria.guimph.progress;

public enum ProgressType {
	NONE, BLOCKING, MODAL, BUILD, MESH, IMPORT, PLOT
}
