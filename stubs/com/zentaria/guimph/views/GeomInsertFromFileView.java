// Plain stand-in for the host program's type GeomInsertFromFileView: the dialog that lets the user choose the
// sequence of a file to insert; it keeps what it is given (no dialog is drawn). The stand-in reads no files, so
// inserting a sequence from a file adds nothing.
package com.zentaria.guimph.views;

import com.zentaria.gui.ViewManager;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.model.dbimodel.Model;

public class GeomInsertFromFileView {
	private final String[] tags;
	private final GeomSequence sequence;
	private final String fileName;

	private GeomInsertFromFileView(String[] tags, GeomSequence sequence, String fileName) {
		this.tags = tags;
		this.sequence = sequence;
		this.fileName = fileName;
	}

	public static GeomInsertFromFileView getView(ViewManager vm, String[] tags, String[] labels, GeomSequence sequence,
			Model tempModel, String tempModelTag, String fileName, String guessFile) {
		return new GeomInsertFromFileView(tags, sequence, fileName);
	}

	public static void insertSequence(MphDesktopWindow window, GeomSequence sequence, String fileName, String guessFile,
			String tag, String tempModelTag) {
	}
}
