// Plain stand-in for the host program's type LiveLinkCad: an import through a CAD link.
package com.zentaria.geommesh.geomimport;

public class LiveLinkCad extends GeomImport {
	public LiveLinkCad(String id) {
		super(id);
	}
}
