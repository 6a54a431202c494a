/*
 * A changeable feature group that, on doAction, refreshes every geometry selection widget in its
 * content panel and moves focus to the one the operation names. The single focus tag given to the
 * constructor reaches the base class as a one-element array, which doAction reads back as
 * focusTags[0].
 */
package com.zentaria.guigeommesh.geom.gui;

import com.zentaria.guigraphics.selection.SelectionUtil;
import com.zentaria.guimph.prop.GeomSelectionWidget;
import com.zentaria.guimph.views.ChangeableFeatureGroup;
import com.zentaria.model.dbimodel.GeomFeature;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.propwidgets.TaggedWidget;
import com.zentaria.widgets.CsWidget;

import java.util.Collection;
import java.util.Iterator;

public class GeomSelectionChangeableFeatureGroup extends ChangeableFeatureGroup {

	public GeomSelectionChangeableFeatureGroup(String tag, String tooltip,
			CsWidget contentPanel, boolean isCollapseableGroup,
			boolean isShowing, String focusTag, boolean scroll) {
		super(
				tag,
				tooltip,
				contentPanel,
				isCollapseableGroup,
				isShowing,
				scroll,
				new String[] { focusTag });
	}

	public void doAction() {
		// Nothing happens without a feature, or when the feature is no longer in the model.
		if ( getFeature()==null) 
			return;
		
		if ( !getFeature().isInModel() )
			return;	
		
		GeomSequence sequence = ((GeomFeature) getFeature()).getSequence();
		String tag = sequence.getPreceding( getFeature().tag() );
		
		
		String focusTag = null; 
		// The focus widget is looked up only when the sequence state at the preceding step is
		// correct. Otherwise focusTag stays null: all widgets are still refreshed, but none gets
		// focus.
		if (sequence.isCurrentStateCorrect(tag)) {
			focusTag = ((GeomFeature) getFeature()).getOperation().getFocusSelection(focusTags[0]);
		}

		// Walks every widget group and every widget in it, skipping widgets that are not
		// GeomSelectionWidget.
		Iterator iterator = getContentPanel().getWidgetGroups().iterator();
		while (iterator.hasNext()) {

			com.zentaria.propwidgets.WidgetGroup  group = (com.zentaria.propwidgets.WidgetGroup) iterator
					.next();
			Collection propertiesWidgets = group.getWidgets();

			for (Iterator iterator2 = propertiesWidgets.iterator(); iterator2
					.hasNext();) {
				TaggedWidget widget = (TaggedWidget) iterator2.next();

				if (widget instanceof GeomSelectionWidget) {

					((GeomSelectionWidget) widget).refresh();
					
					// Focus is not moved while SelectionUtil reports a selection in progress.
					if (widget.getTag().equals(focusTag) && !SelectionUtil.isSelecting()) {
						((GeomSelectionWidget) widget).requestFocus();
					}
				}
			}
		}
	}
}
