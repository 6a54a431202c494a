// Plain stand-in for the host program's type PropWidgets: adds to a panel one widget per named property of a
// property set, bound to that property (names the set lacks are skipped). The widget follows the property: a
// selection property gets a GeomSelectionWidget, another of selection type (a feature's objects) a
// GeomObjectSelFeatureWidget, allowed values a PropCombo, an array or matrix value a TablePropertyWidget, anything
// else a PropEdit; a property with an associated button gets that push button beside it (in the field's own widget),
// and one whose values have sub-sets, in its panel NAMEgroup, its widget and a card panel NAMEcards (a card per value: a
// panel NAME+VALUE+panel of the sub-set's widgets). The add forms the plug-in calls all do this.
package com.zentaria.guimph.prop;

import com.zentaria.gui.DesktopWindow;
import com.zentaria.gui.views.viewfeatures.FeatureGroup;
import com.zentaria.model.operations.SelectionProperty;
import com.zentaria.nativeutil.properties.PropAnnotationInfo;
import com.zentaria.nativeutil.properties.PropSet;
import com.zentaria.nativeutil.properties.Property;
import com.zentaria.propwidgets.PropCardPanel;
import com.zentaria.propwidgets.PropCombo;
import com.zentaria.propwidgets.PropEdit;
import com.zentaria.propwidgets.PropPanel;
import com.zentaria.propwidgets.PropertyWidget;
import com.zentaria.propwidgets.TablePropertyWidget;
import com.zentaria.widgets.CsContentPanel;
import com.zentaria.widgets.CsPushButton;
import com.zentaria.widgets.CsWidget;

public class PropWidgets {
	/** The widget for a property, bound to it. */
	public static PropertyWidget createWidget(Property p) {
		PropertyWidget w;
		if (p.getType() == Property.PropertyType.SELECTION) w = p instanceof SelectionProperty ? new GeomSelectionWidget(p.getName()) : new GeomObjectSelFeatureWidget(p.getName());
		else if (p.getCheck().getAllowedValues().length > 0) w = new PropCombo(p.getName());
		else if (p.valueString().startsWith("[")) w = new TablePropertyWidget(p.getName());
		else w = new PropEdit(p.getName());
		w.setProperty(p);
		return w;
	}

	public static void addWidgets(DesktopWindow dw, PropPanel panel, PropSet ps, String[] names) {
		for (String name : names) {
			Property p = ps.getProperty(name) != null ? ps.getProperty(name) : ps.getFromAllProperty(name);
			if (p != null && ps.getSubSetValues(name).length > 0) {
				PropPanel group = new PropPanel(name + "group");
				PropCardPanel cards = new PropCardPanel(name + "cards", p);
				for (String value : ps.getSubSetValues(name)) {
					PropPanel card = new PropPanel(name + value + "panel");
					addWidgets(dw, card, ps.getPropSet(name, value), ps.getPropSet(name, value).getNames());
					cards.add(card, 0, cards.getChildWidgets().size());
				}
				group.add(createWidget(p), 0, 0);
				group.add(cards, 0, 1);
				panel.add(group, 0, panel.getChildWidgets().size());
			} else if (p != null) {
				PropAnnotationInfo.AssociatedButtonInfo button = p.getAnnotations().getAssociatedButtonInfo();
				panel.add(button != null && button.isEnabled() ? withButton(p, button) : createWidget(p), 0, panel.getChildWidgets().size());
			}
		}
	}

	/** A field for the property whose own widget holds its associated push button beside it. */
	private static PropertyWidget withButton(Property p, PropAnnotationInfo.AssociatedButtonInfo button) {
		CsContentPanel own = new CsContentPanel(p.getName() + "_panel");
		own.add(new CsPushButton(button.propName, button.toolTip), 1, 0);
		PropertyWidget w = new PropEdit(p.getName()) {
			@Override
			public CsWidget createWidget() {
				return own;
			}
		};
		w.setProperty(p);
		return w;
	}

	public static void addWidgets(DesktopWindow dw, PropPanel panel, PropSet ps, String[] names, boolean oneColumn) {
		addWidgets(dw, panel, ps, names);
	}

	public static void addWidgets(DesktopWindow dw, PropPanel panel, PropSet ps, String[] names, boolean shared,
			boolean b1, boolean b2, String[] sharedNames) {
		addWidgets(dw, panel, ps, names);
	}

	public static void addGroupWidgets(DesktopWindow dw, PropPanel panel, PropSet ps, String[] names, boolean shared,
			boolean b1, boolean b2, String[] sharedNames) {
		addWidgets(dw, panel, ps, names);
	}

	public static void addPropWidgets(DesktopWindow dw, PropPanel panel, PropSet ps, String[] names) {
		addWidgets(dw, panel, ps, names);
	}

	public static void addPropWidgets(DesktopWindow dw, PropPanel panel, PropSet ps, String[] names, boolean shared,
			boolean b1, boolean b2, String[] sharedNames) {
		addWidgets(dw, panel, ps, names);
	}

	public static void addProperties(DesktopWindow dw, PropPanel panel, PropSet ps, String[] names) {
		addWidgets(dw, panel, ps, names);
	}

	public static void addProperties(DesktopWindow dw, PropPanel panel, PropSet ps, String[] names, boolean oneColumn) {
		addWidgets(dw, panel, ps, names);
	}

	public static void addPropertyWidgets(DesktopWindow dw, PropPanel panel, PropSet ps, String... names) {
		addWidgets(dw, panel, ps, names);
	}

	public static void addPropertyWidgets(DesktopWindow dw, PropPanel panel, PropSet ps, String[] names, boolean oneColumn) {
		addWidgets(dw, panel, ps, names);
	}

	public static void createWidgets(DesktopWindow dw, PropPanel panel, PropSet ps, String[] names) {
		addWidgets(dw, panel, ps, names);
	}

	public static void createWidgets(DesktopWindow dw, PropPanel panel, PropSet ps, String[] names, boolean shared) {
		addWidgets(dw, panel, ps, names);
	}

	public static void createWidgets(DesktopWindow dw, PropPanel panel, PropSet ps, String[] names, boolean shared,
			boolean b1, boolean b2, String[] sharedNames, String[] labels) {
		addWidgets(dw, panel, ps, names);
	}

	/** A group with the selection widget of property prop. */
	public static FeatureGroup createSelectionGroup(PropSet ps, String prop, boolean b1, boolean b2) {
		PropPanel panel = new PropPanel(prop + "_panel");
		GeomSelectionWidget w = new GeomSelectionWidget(prop);
		w.setProperty(ps.getFromAllProperty(prop));
		panel.add(w, 0, 0);
		return new FeatureGroup(prop + "_group", w.getLabelText(), panel);
	}

	/** The selection group of the source (source true) or destination property. */
	public static FeatureGroup createSelectionGroup(PropSet ps, String prop, String otherProp, boolean b1, boolean b2,
			boolean source) {
		return createSelectionGroup(ps, source ? prop : otherProp, b1, b2);
	}
}
