// Plain stand-in for the host program's type LoadPartView: the dialog that lets the user choose parts; it keeps
// the parts offered and whom to tell (no dialog is drawn).
package com.zentaria.guimph.views;

import com.zentaria.gui.ViewManager;

public class LoadPartView {
	/** Told the parts chosen to link, or to clean up. */
	public interface PartSelectionHandler {
		void linkLoadedParts(String[] parts);

		void cleanupLinkedModel();
	}

	/** Told the parts chosen to add, or to remove the loaded model. */
	public interface PartSelectionListener {
		void addSelectedParts(String[] parts);

		void removeLoadedModel();
	}

	private final String[] tags;
	private final String[] labels;
	private final Object client;

	private LoadPartView(String[] tags, String[] labels, Object client) {
		this.tags = tags;
		this.labels = labels;
		this.client = client;
	}

	public static LoadPartView getView(ViewManager vm, boolean variants, String[] tags, String[] labels, PartSelectionHandler handler) {
		return new LoadPartView(tags, labels, handler);
	}

	public static LoadPartView getView(ViewManager vm, boolean variants, String[] tags, String[] labels, PartSelectionListener listener) {
		return new LoadPartView(tags, labels, listener);
	}
}
