/*
 * A base class for feature groups that show geometry or mesh statistics. It builds localized
 * labels, turns dimensions into entity names and unit exponents, and re-reads its values whenever
 * a node event arrives through handleEvent.
 */
package com.zentaria.guigeommesh.geom.gui;

import com.zentaria.gui.views.viewfeatures.FeatureGroup;
import com.zentaria.model.data.events.IEventHandler;
import com.zentaria.model.data.events.NodeEvent;
import com.zentaria.model.dbimodel.PrimitiveModelEntity;
import com.zentaria.model.util.EventWrapper;
import com.zentaria.util.methods.FlLocale;
import com.zentaria.widgets.CsLabel;
import com.zentaria.widgets.CsWidget;
import com.zentaria.widgets.events.ICsSelectionListener;

// $ANALYSIS-IGNORE

public abstract class GeomMeshStatisticsFeatureGroup extends FeatureGroup
		implements IEventHandler, ICsSelectionListener  {
	protected int dimension = 4;

	public GeomMeshStatisticsFeatureGroup(String tag, String tooltip, CsWidget contentPanel, boolean isCollapseableGroup, boolean isShowing) {
		super(tag, tooltip, contentPanel, isCollapseableGroup, isShowing);
	}	

	/**
	 * Looks up s with FlLocale.getString, then prefixes "#" and appends a colon.
	 */
	protected CsLabel createLabel(String s) {
		return new CsLabel("#" +  FlLocale.getString(s)
				+ ":");
	}

	/**
	 * Every node event triggers a full readValues, whatever the event contains.
	 */
	public void handleEvent(NodeEvent event) {
		refreshOnEvent(new EventWrapper(event));
	}

	public PrimitiveModelEntity getOwner() {
		return null;
	}

	private void refreshOnEvent(EventWrapper wrapper) {
		readValues();
	}

	/**
	 * Equality is checked first, so geomDim 3 with dim 3 and geomDim 1 with dim 1 both give
	 * Domain. geomDim 3 with dim 2 gives Face, and any other dim 1 gives Edge. Everything else
	 * gives Point, for example dim 0, or dim 2 with geomDim 1.
	 */
	public static String dimDescription(int geomDim, int dim) {
	    if (dim == geomDim) {
		return "Domain"; // not translated
	    } else if (dim==2 && geomDim ==3) {
		return "Face"; // not translated
	    } else if (dim==1) {
		return "Edge"; // not translated
	    } else {
		return "Point"; // not translated
	    }
	}

	/**
	 * An empty label returns "" for any dim. Otherwise, for a label m, dim 3 gives m^3, dim 2
	 * gives m^2 and dim 1 gives m, while any other dim throws RuntimeException.
	 */
	protected String formatWithExponent(String label, int dim) {
		String label2 = label;
		if ("".equals(label2)) {
			return "";
		} else if (dim == 3) {
			label2 += "^3";
		} else if (dim == 2) {
			label2 += "^2";
		} else if (dim == 1) {
			label2 = label;
		} else {
			throw new RuntimeException("Wrong dimension");
		}
		return label2;
	}
	

}
