/*
 * A feature group that, when shown, sets a shared type combo box to its own selection value and
 * listens to GUI events until it is hidden. On each view change it keeps the combo box in step
 * with the view: a draw or sketch view turns fingeom into geomobj, and the GEOM view turns geomobj
 * into fingeom.
 */
package com.zentaria.guigeommesh.geom.gui;

import com.zentaria.gui.views.viewfeatures.FeatureGroup;
import com.zentaria.guigraphics.events.GuiEvent;
import com.zentaria.guigraphics.events.IGuiEventListener;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.model.edit.util.GuiInfo;
import com.zentaria.widgets.CsComboBox;
import com.zentaria.widgets.CsGridPanel;

public class GeomMeasureSelTypeFeatureGroup extends FeatureGroup implements IGuiEventListener{

    	private CsComboBox comboBox;
	private String selectionValue;

	public GeomMeasureSelTypeFeatureGroup(String tag, String tooltip, CsGridPanel panel, CsComboBox comboBox, String selectionValue) {
			super(tag, tooltip, panel, false, true);
			this.comboBox = comboBox;
			this.selectionValue = selectionValue;
	}

	@Override
	public MphDesktopWindow getDesktop() {
	    return (MphDesktopWindow) super.getDesktop();
	}

	@Override
	public void onShow() {
	  // The value is set between beginUpdate and endUpdate, with endUpdate in finally so update
	  // mode is ended even if setting the value throws.
	  comboBox.beginUpdate();
		try {
			comboBox.setSelectedValue(selectionValue);
		} finally {
			comboBox.endUpdate();
		}    
    // Registered here and removed in onHide, so the group reacts to view changes only while it is
    // shown.
    getDesktop().getGuiEventManager().addListener(this);
    }

	@Override
	public void onHide() {
		(getDesktop()).getGuiEventManager().removeListener(this);
	}

	@Override
	public void handleGuiEvent(GuiEvent event) {
			// Other event types, other views and other combo box values leave the selection
			// unchanged.
			if (event.getType().equals(GuiEvent.Type.GUIVIEWCHANGED) &&
					event.getGuiView().isDrawOrSketch()
							&& (comboBox.getSelectedValue().equals("fingeom"))) {
				comboBox.setSelectedValue("geomobj");
			} else
			if (event.getType().equals(GuiEvent.Type.GUIVIEWCHANGED) &&
					event.getGuiView() == GuiInfo.GuiViewType.GEOM
							&& (comboBox.getSelectedValue().equals("geomobj"))) {
				comboBox.setSelectedValue("fingeom");
			}
	}
}
