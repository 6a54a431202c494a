// Plain stand-in for the host program's type PropPanel: a panel of widgets and property widgets, kept in the order
// added (grid places and layout settings are not kept). It binds the property widgets in its tree to the
// properties a form is shown for, refreshes them, and lists them for the host.
package com.zentaria.propwidgets;

import com.zentaria.widgets.CsContainer;
import com.zentaria.widgets.CsContentPanel;
import com.zentaria.widgets.CsPushButton;
import com.zentaria.widgets.CsWidget;

import java.util.ArrayList;
import java.util.List;

public class PropPanel extends CsContentPanel implements WidgetGroup, PropWidgetContainer {
	private final List<TaggedWidget> widgets = new ArrayList<>();
	private int columns;

	public PropPanel(String tag) {
		this(tag, null);
	}

	public PropPanel(String tag, String title) {
		super(tag);
		setLabel(title);
	}

	@Override
	public void add(CsWidget widget, int col, int row) {
		if (widget == null) return;
		super.add(widget, col, row);
		if (widget instanceof TaggedWidget) widgets.add((TaggedWidget) widget);
	}

	@Override
	public void addWidget(CsWidget widget, int col, int row) {
		add(widget, col, row);
	}

	@Override
	public void addWidget(CsWidget widget, int col, int row, int colSpan, int rowSpan) {
		add(widget, col, row);
	}

	@Override
	public void addWidgetSpanning(CsWidget widget, int col, int row, int colSpan, int rowSpan) {
		add(widget, col, row);
	}

	public void addSpanning(CsWidget widget, int col, int row, int colSpan, int rowSpan) {
		add(widget, col, row);
	}

	public void insertSpanning(CsWidget widget, int col, int row, int colSpan, int rowSpan) {
		add(widget, col, row);
	}

	public void addSubPanel(CsWidget widget, int col, int row, int colSpan, int rowSpan) {
		add(widget, col, row);
	}

	public void addPanel(CsWidget widget, int col, int row, int colSpan, int rowSpan) {
		add(widget, col, row);
	}

	public void addComponent(CsWidget widget, int col, int row) {
		add(widget, col, row);
	}

	public List<TaggedWidget> getWidgets() {
		return widgets;
	}

	public List<TaggedWidget> getWidgetList() {
		return widgets;
	}

	public List<TaggedWidget> getPropWidgets() {
		return widgets;
	}

	public List<TaggedWidget> getTaggedWidgets() {
		return widgets;
	}

	/** The panels below container, depth first. */
	private static void panels(CsContainer container, List<PropWidgetContainer> out) {
		for (CsWidget w : container.getChildren()) {
			if (w instanceof PropPanel) out.add((PropPanel) w);
			if (w instanceof CsContainer) panels((CsContainer) w, out);
		}
	}

	/** This panel and the panels below it. */
	public List<PropWidgetContainer> getWidgetContainers() {
		List<PropWidgetContainer> out = new ArrayList<>();
		out.add(this);
		panels(this, out);
		return out;
	}

	public List<WidgetGroup> getWidgetGroups() {
		List<WidgetGroup> out = new ArrayList<>();
		for (PropWidgetContainer c : getWidgetContainers()) out.add((WidgetGroup) c);
		return out;
	}

	/** The property widgets below this panel, in order: those placed in it and those only listed in it. */
	public List<TaggedWidget> getAllWidgets() {
		List<TaggedWidget> out = new ArrayList<>();
		collect(this, out);
		return out;
	}

	private static void collect(CsContainer container, List<TaggedWidget> out) {
		for (CsWidget w : container.getChildren()) {
			if (w instanceof TaggedWidget && !out.contains(w)) out.add((TaggedWidget) w);
			if (w instanceof CsContainer) collect((CsContainer) w, out);
		}
		if (container instanceof PropPanel) {
			for (TaggedWidget w : ((PropPanel) container).widgets) if (!out.contains(w)) out.add(w);
		}
	}

	/** The first widget with the tag below this panel, also inside the own widgets of its property widgets (a list with its buttons); a card panel in it first by its property's name. */
	@Override
	public CsWidget getWidget(String tag) {
		for (CsWidget w : getChildren()) if (w instanceof PropCardPanel && tag.equals(((PropCardPanel) w).values.getName())) return w;
		CsWidget found = super.getWidget(tag);
		for (TaggedWidget w : widgets) {
			CsWidget root = found == null && w instanceof PropertyWidget ? ((PropertyWidget) w).getRootWidget() : null;
			if (root instanceof CsContainer && root != w) found = tag.equals(root.getTag()) ? root : ((CsContainer) root).getWidget(tag);
		}
		return found;
	}

	public CsPushButton getPushButton(String tag) {
		return (CsPushButton) getWidget(tag);
	}

	/** Attaches (or detaches) the property widgets and panels below container. */
	private void bind(CsContainer container, DlgTransferable source, boolean attach) {
		List<Object> items = new ArrayList<>(container.getChildren());
		if (container == this) for (TaggedWidget w : widgets) if (!items.contains(w)) items.add(w);
		for (Object w : items) {
			if (w instanceof PropPanel && w != this) {
				if (attach) ((PropPanel) w).attach(source);
				else ((PropPanel) w).detach(source);
			} else if (w instanceof PropertyWidget) {
				if (attach) ((PropertyWidget) w).attach(source);
				else ((PropertyWidget) w).detach(source);
			} else if (w instanceof CsContainer) {
				bind((CsContainer) w, source, attach);
			}
		}
	}

	public void attach(DlgTransferable source) {
		bind(this, source, true);
	}

	public void detach(DlgTransferable source) {
		bind(this, source, false);
	}

	/** Refreshes the property widgets below it; a panel below it updates itself, through its own updateFromModel. */
	public void updateFromModel() {
		for (TaggedWidget w : widgets) if (!getChildren().contains(w)) w.refresh();
		refreshBelow(this);
	}

	private static void refreshBelow(CsContainer container) {
		for (CsWidget w : container.getChildren()) {
			if (w instanceof PropPanel) {
				((PropPanel) w).updateFromModel();
				continue;
			}
			if (w instanceof TaggedWidget) ((TaggedWidget) w).refresh();
			if (w instanceof CsContainer) refreshBelow((CsContainer) w);
		}
	}

	public void commitEdits() {
		for (TaggedWidget w : getAllWidgets()) if (w instanceof PropertyWidget) ((PropertyWidget) w).commitEdits();
	}

	@Override
	public void setColumnCount(int count) {
		columns = count;
	}

	public void setColumns(int count) {
		columns = count;
	}

	public int getColumnCount() {
		return columns;
	}

	public void setColumnModes(int[] modes) {
	}

	public void setColumnWeights(int[] weights) {
	}

	public void setFillColumns(int[] cols) {
	}

	public void setLabelRows(int[] rows) {
	}

	public void setLayoutStyle(int style) {
	}

	public void setTopInset(int inset) {
	}

	public void clearTopInset() {
	}

	public void setTopGap(int gap) {
	}

	public void setIndent(int indent) {
	}

	public void useCompactLayout() {
	}

	public void useGridLayout() {
	}

	public void initLayout() {
	}

	public void finishLayout() {
	}
}
