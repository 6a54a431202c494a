// Plain stand-in for the host program's type FeatureViewInfo: the settings view of a model node, made of its
// feature groups. show hands each group the desktop and the node's properties (in every form setProperties
// takes), reads the values and calls onShow; hide undoes it. The host reads the shown form through getFeatures and
// the groups' widgets, and types a value into the field of a property with set.
package com.zentaria.gui.views;

import com.zentaria.gui.DesktopWindow;
import com.zentaria.gui.views.viewfeatures.FeatureGroup;
import com.zentaria.gui.views.viewfeatures.ViewFeature;
import com.zentaria.propwidgets.PropCardPanel;
import com.zentaria.propwidgets.PropPanel;
import com.zentaria.propwidgets.PropWrapper;
import com.zentaria.propwidgets.PropertyContainer;
import com.zentaria.propwidgets.PropertyProvider;
import com.zentaria.propwidgets.PropertySet;
import com.zentaria.propwidgets.PropertySource;
import com.zentaria.propwidgets.TaggedWidget;
import com.zentaria.widgets.CsCardPanel;
import com.zentaria.widgets.CsComboBox;
import com.zentaria.widgets.CsContainer;
import com.zentaria.widgets.CsWidget;
import java.util.HashSet;
import java.util.Set;

public class FeatureViewInfo {
	private final String tag;
	private final ViewFeature[] features;
	private Object source;

	public FeatureViewInfo(String tag, ViewFeature[] features) {
		this.tag = tag;
		this.features = features;
	}

	public String getTag() {
		return tag;
	}

	public ViewFeature[] getFeatures() {
		return features;
	}

	/** Puts the focus in the first shown group that takes it. */
	public void setFocusToFirst() {
		for (ViewFeature f : features) {
			if (f instanceof FeatureGroup g && g.isVisible() && g.setFocusToFirst()) return;
		}
	}

	public void readValues() {
		for (ViewFeature f : features) if (f instanceof FeatureGroup) ((FeatureGroup) f).readValues();
	}

	public void show(DesktopWindow desktop, Object props) {
		source = props;
		for (ViewFeature f : features) {
			if (!(f instanceof FeatureGroup)) continue;
			FeatureGroup g = (FeatureGroup) f;
			g.setDesktop(desktop);
			if (props instanceof PropertySource) g.setProperties((PropertySource) props);
			if (props instanceof PropertySet) g.setProperties((PropertySet) props);
			if (props instanceof PropWrapper) g.setProperties((PropWrapper) props);
			if (props instanceof PropertyProvider) g.setProperties((PropertyProvider) props);
			if (props instanceof PropertyContainer) g.setProperties((PropertyContainer) props);
			g.readValues();
			g.onShow();
		}
	}

	public void hide() {
		for (ViewFeature f : features) {
			if (!(f instanceof FeatureGroup)) continue;
			FeatureGroup g = (FeatureGroup) f;
			g.onHide();
			if (source instanceof PropertySource) g.clearProperties((PropertySource) source);
			if (source instanceof PropertySet) g.clearProperties((PropertySet) source);
			if (source instanceof PropWrapper) g.clearProperties((PropWrapper) source);
			if (source instanceof PropertyProvider) g.clearProperties((PropertyProvider) source);
			if (source instanceof PropertyContainer) g.clearProperties((PropertyContainer) source);
		}
		source = null;
	}

	/**
	 * Types value into the first field tagged prop in a visible group and not in a card that its card panel hides, or else sets the first other
	 * widget so tagged there, in no hidden card either (a toggle button, a drop-down list); gives the value the field shows then (a drop-down list's
	 * selected value, the value set for another widget), null when there is none.
	 */
	public String set(String prop, String value) {
		for (ViewFeature f : features) {
			if (f instanceof FeatureGroup && !((FeatureGroup) f).isVisible()) continue;
			Set<Object> hidden = hidden(f.getContentPanel());
			for (TaggedWidget w : f.getContentPanel().getAllWidgets()) {
				if (prop.equals(w.getTag()) && !hidden.contains(w)) {
					((CsWidget) w).userSet(value);
					return w.getValueText();
				}
			}
		}
		for (ViewFeature f : features) {
			CsWidget w = f instanceof FeatureGroup && !((FeatureGroup) f).isVisible() ? null : f.getContentPanel().getWidget(prop);
			if (w != null && !hidden(f.getContentPanel()).contains(w)) {
				w.userSet(value);
				return w instanceof CsComboBox ? String.valueOf(((CsComboBox) w).getSelectedValue()) : value;
			}
		}
		return null;
	}

	/** The widgets below c that sit in a card its card panel (or a property's card panel) does not show. */
	public static Set<Object> hidden(CsContainer c) {
		Set<Object> out = new HashSet<>();
		hidden(c, out, false);
		return out;
	}

	/** The widgets below c that sit in a card its card panel does not show (in: c is such a card). */
	private static void hidden(CsContainer c, Set<Object> out, boolean in) {
		CsCardPanel cards = c instanceof CsCardPanel ? (CsCardPanel) c : null;
		for (CsWidget w : c.getChildren()) {
			boolean h = in || cards != null && cards.getCurrentCardName() != null && w != cards.getCard(cards.getCurrentCardName())
					|| c instanceof PropCardPanel && !((PropCardPanel) c).shows(w);
			if (h) out.add(w);
			if (h && w instanceof PropPanel) out.addAll(((PropPanel) w).getTaggedWidgets());
			if (w instanceof CsContainer) hidden((CsContainer) w, out, h);
		}
	}
}
