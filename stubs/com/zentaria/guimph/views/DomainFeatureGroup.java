// Plain stand-in for the host program's type DomainFeatureGroup: the group of a domain selection, with a list of what
// its selection handler selects, into whose local selection typed entity numbers go. When shown it gives its
// selection handler (getSelectionDelegate, or getSelectionView) the desktop, attaches and updates it.
package com.zentaria.guimph.views;

import com.zentaria.gui.views.viewfeatures.FeatureGroup;
import com.zentaria.model.dbimodel.GeomObjectSelection;
import com.zentaria.propwidgets.PropPanel;
import com.zentaria.propwidgets.PropertyWidget;
import java.util.Arrays;

public class DomainFeatureGroup extends FeatureGroup {
	/** The selection handler of a domain group. */
	public static class DomainSelection extends SelectionHandler {
		protected DomainSelection(SelectionGroupInfo info, ViewContext context) {
			super(info);
		}
	}

	/** The selection handler of a domain group made for a view context. */
	public static class DomainSelectionHandler extends SelectionHandler {
		protected DomainSelectionHandler(ViewContext context, SelectionGroupInfo info) {
			super(context instanceof SelectionGroupInfo ? (SelectionGroupInfo) context : info);
		}
	}

	public DomainFeatureGroup(ViewContext context) {
		super(context.getTag(), context instanceof SelectionGroupInfo && ((SelectionGroupInfo) context).getDescription() != null
				? ((SelectionGroupInfo) context).getDescription() : context.getTag(), new PropPanel(context.getTag() + "_panel"));
		// a feature's selection group shows its property's selection widget instead
		if (!(this instanceof SelectionEntityDomainFeatureGroup)) getContentPanel().add(new SelectionList(context.getTag()), 0, 1);
	}

	/** The selection list: what the group's selection handler selects. */
	private class SelectionList extends PropertyWidget {
		SelectionList(String tag) {
			super(tag);
		}

		@Override
		public String getValueText() {
			SelectionHandler h = getSelectionView();
			return h == null || h.getSelection() == null ? "" : h.getSelection().toString();
		}

		/** Typed entity numbers go to the handler's local selection: after a level word at that level, else at its own. */
		@Override
		public void userSet(String value) {
			SelectionHandler h = getSelectionView();
			String[] w = value.trim().split("[\\s,]+");
			if (h == null || h.getLocalSelection() == null) return;
			if (w[0].matches("object|domain|boundary|edge|point")) h.getLocalSelection().geom(GeomObjectSelection.level(w[0], h.getCurrentGeom().getSDim()));
			h.getLocalSelection().set(Arrays.stream(w).filter(n -> n.matches("\\d+")).mapToInt(Integer::parseInt).toArray());
		}
	}

	protected SelectionHandler getSelectionDelegate() {
		return null;
	}

	protected SelectionHandler getSelectionView() {
		return getSelectionDelegate();
	}

	/** A hidden group's selection handler loses the focus, so that it takes no more picks. */
	@Override
	public void setVisible(boolean visible) {
		super.setVisible(visible);
		if (!visible && getSelectionView() != null) getSelectionView().clearAllFocus();
	}

	/** The focus goes to the group's selection handler, so that it takes the canvas's picks. */
	@Override
	public boolean setFocusToFirst() {
		SelectionHandler h = getSelectionView();
		if (h != null) h.requestFocus();
		return h != null;
	}

	@Override
	public void onShow() {
		super.onShow();
		SelectionHandler h = getSelectionView();
		if (h != null) {
			h.setDesktop(getDesktop());
			h.attach();
			h.update();
		}
	}

	@Override
	public void onHide() {
		SelectionHandler h = getSelectionView();
		if (h != null) h.detach();
		super.onHide();
	}
}
