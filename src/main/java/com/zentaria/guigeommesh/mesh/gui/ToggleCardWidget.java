/*
 * Radio-button property widget whose first choice carries a linked toggle widget, and which
 * switches a card panel and expands a feature group when its value changes. Callers set the public
 * toggle, cardPanel and featureGroup fields. toggle must be set before the first getWidget call,
 * while valueChanged accepts any of the three being null.
 */
package com.zentaria.guigeommesh.mesh.gui;

import com.zentaria.gui.views.viewfeatures.FeatureGroup;
import com.zentaria.nativeutil.properties.PropertyCheck;
import com.zentaria.propwidgets.PropRadioButtons;
import com.zentaria.propwidgets.TaggedWidget;
import com.zentaria.util.classes.LabelTextFormatter;
import com.zentaria.widgets.CsCardPanel;
import com.zentaria.widgets.CsRadioButton;
import com.zentaria.widgets.CsRadioButtonPanel;
import com.zentaria.widgets.CsWidget;

public class ToggleCardWidget
extends PropRadioButtons {
    public TaggedWidget toggle;
    public CsCardPanel cardPanel;
    public FeatureGroup featureGroup;

    public ToggleCardWidget(String tag, boolean canModifyModel) {
        super(tag, canModifyModel);
    }

    @Override
    public CsWidget getWidget() {
        // Builds the panel once and then reuses it. At least one allowed value is needed, because
        // the toggle is linked to the first radio button and labelled with that button's text.
        if (this.radioPanel == null) {
            PropertyCheck check = this.getProperty().getCheck();
            this.radioPanel = new CsRadioButtonPanel(this.getTag(), null, check.getAllowedValues(), check.getDescriptions(), this.canModifyModel);
            CsRadioButton[] radioButtons = this.radioPanel.getButtons();
            radioButtons[0].linkWidget(this.toggle.getWidget(), true);
            String stateName = radioButtons[0].getText();
            this.toggle.getWidget().setLabel(new LabelTextFormatter().format(stateName));
            this.radioPanel.setColumnCount(1);
            this.radioPanel.setIndentedColumns(new int[]{2});
            // The toggle is placed at position (0, 2) in a one-column panel whose column 2 is set
            // as indented.
            this.radioPanel.addWidget(this.toggle.getWidget(), 0, 2);
            for (CsRadioButton button : this.radioPanel.getButtons()) {
                button.addListener(this);
            }
        }
        return this.radioPanel;
    }

    @Override
    protected void valueChanged(String newValue) {
        // Only the exact value on undims the toggle and expands the group, and any other value
        // dims it. The card panel shows the card whose name is the new value.
        boolean on = newValue.equals("on");
        if (this.toggle != null) {
            this.toggle.refresh();
            this.toggle.getWidget().setDimmed(!on);
        }
        if (this.cardPanel != null) {
            this.cardPanel.showCard(newValue);
        }
        if (this.featureGroup != null && on) {
            this.featureGroup.setExpanded(true);
        }
    }
}
