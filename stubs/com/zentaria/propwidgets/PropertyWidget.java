// Plain stand-in for the host program's type PropertyWidget: a widget bound to one property (or one element of
// it), found by its tag. It shows the property's current value; the user's edit (userSet) is written to the
// property, which tells the model's listeners, and then goes to the widget's own hooks (valueChanged,
// updateWidget); a widget not enabled or not editable takes no edit. A widget that builds its own list box takes
// the edit there instead, once its selection is in step with the property (syncSelectionFromProperty).
package com.zentaria.propwidgets;

import com.zentaria.nativeutil.properties.PropAnnotationInfo;
import com.zentaria.nativeutil.properties.Property;
import com.zentaria.util.exceptions.FlException;
import com.zentaria.widgets.CsContainer;
import com.zentaria.widgets.CsListBox;
import com.zentaria.widgets.CsWidget;

import java.util.Arrays;

public class PropertyWidget extends CsWidget implements TaggedWidget {
	private final String propName;
	private Property property;
	private boolean fromSource;
	private boolean element;
	private int row = -1;
	private int col = -1;

	public PropertyWidget(String tag) {
		this(tag, tag);
	}

	protected PropertyWidget(String tag, String propName) {
		super(tag);
		this.propName = propName;
	}

	/** Binds the widget to element col of an array property, or (row, col) of a matrix one; -1 unbinds it. */
	protected void setElement(int row, int col) {
		this.element = true;
		this.row = row;
		this.col = col;
	}

	public Property getProperty() {
		return property;
	}

	public void setProperty(Property property) {
		this.property = property;
		fromSource = false;
	}

	public CsWidget getWidget() {
		return getRootWidget();
	}

	public CsWidget getComponent() {
		return getWidget();
	}

	public CsWidget getRootWidget() {
		return createWidget();
	}

	public CsWidget createWidget() {
		return this;
	}

	/** Binds an unbound widget to the property of its name that the form is shown for. */
	public void attach(DlgTransferable source) {
		if (property == null && source != null) {
			property = source.getProperty(propName);
			fromSource = property != null;
		}
		refreshFromProperty();
	}

	public void detach(DlgTransferable source) {
		if (fromSource) {
			property = null;
			fromSource = false;
		}
	}

	public void refresh() {
		refreshFromProperty();
	}

	public void refreshFromProperty() {
		updateWidget();
	}

	protected void updateWidget() {
	}

	protected void applyToModel() throws FlException {
	}

	public void commitEdits() {
		try {
			applyToModel();
		} catch (FlException e) {
			throw new RuntimeException(e);
		}
	}

	protected void valueChanged(String newValue) {
	}

	protected void syncSelectionFromProperty() {
	}

	public String getLabelText() {
		if (getLabel() != null) return getLabel();
		PropAnnotationInfo a = property == null ? null : property.getAnnotations();
		String s = a == null ? null : a.getDescription() != null ? a.getDescription() : a.getText();
		return s != null ? s : propName;
	}

	public String getValueText() {
		if (property == null) return "";
		if (!element) return property.valueString();
		if (row >= 0) {
			String[][] m = property.getStringMatrix();
			return row < m.length && col >= 0 && col < m[row].length ? m[row][col] : "";
		}
		String[] a = property.getStringArray();
		return col >= 0 && col < a.length ? a[col] : "";
	}

	@Override
	public void userSet(String value) {
		if (!isEnabled() || !isEditable()) return;
		CsListBox list = getRootWidget() != this ? listBox(getRootWidget()) : null;
		if (list != null) {
			syncSelectionFromProperty();
			list.userSet(value);
			return;
		}
		if (property != null) {
			if (!element) {
				write(property, value);
			} else if (row >= 0) {
				String[][] m = property.getStringMatrix();
				if (row < m.length && col >= 0 && col < m[row].length) {
					m[row][col] = value;
					property.set(m);
				}
			} else {
				String[] a = property.getStringArray();
				if (col >= 0 && col < a.length) {
					a[col] = value;
					property.set(a);
				}
			}
		}
		valueChanged(value);
		refreshFromProperty();
	}

	/** The first list box of a widget tree, depth first; null when none. */
	private static CsListBox listBox(CsWidget w) {
		if (w instanceof CsListBox l) return l;
		for (CsWidget child : w instanceof CsContainer c ? c.getChildren() : java.util.List.<CsWidget>of()) {
			CsListBox l = listBox(child);
			if (l != null) return l;
		}
		return null;
	}

	/** Writes typed text: "[a, b]" is an array, "[[a, b], [c, d]]" a matrix; a scalar keeps a boolean or number type. */
	private static void write(Property p, String value) {
		String v = value.trim();
		if (v.startsWith("[[")) {
			p.set(Arrays.stream(v.substring(2, v.length() - 2).split("\\]\\s*,\\s*\\[")).map(PropertyWidget::items).toArray(String[][]::new));
		} else if (v.startsWith("[")) {
			p.set(items(v.substring(1, v.length() - 1)));
		} else if (p.getType() == Property.PropertyType.BOOLEAN) {
			p.set(v.equals("on") || v.equals("true"));
		} else if (p.getType() == Property.PropertyType.INT && v.matches("-?\\d+")) {
			p.set(Integer.parseInt(v));
		} else if (p.getType() == Property.PropertyType.DOUBLE && v.matches("-?[\\d.]+([eE][-+]?\\d+)?")) {
			p.set(Double.parseDouble(v));
		} else {
			p.set(v);
		}
	}

	private static String[] items(String s) {
		return s.isBlank() ? new String[0] : s.trim().split("\\s*,\\s*");
	}
}
