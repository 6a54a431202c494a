/*
 * Replaces the defeature settings layout with one "ginput" group built from the operation's
 * filtered property names. It adds no detail toggle, sync actions or show/hide listeners. For
 * features that are not a GeomDefeature a result-selection group is appended when
 * createResultGroup returns one. The icon and context toolbar come from DefeatureUi.
 */
package com.zentaria.guigeommesh.geom.gui;

import com.zentaria.gui.DesktopWindow;
import com.zentaria.gui.views.viewfeatures.FeatureGroup;
import com.zentaria.guimph.prop.PropWidgets;
import com.zentaria.model.dbimodel.GeomFeature;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.model.operations.GeomDefeatures;
import com.zentaria.model.operations.IGeomOperation;
import com.zentaria.nativeutil.properties.PropertySet;
import com.zentaria.propwidgets.PropPanel;

import java.util.Vector;

public class SingleDefeatureUi extends DefeatureUi {

	public SingleDefeatureUi(GeomDefeatures type) {
		super(type);
	}
	
	@Override
	public FeatureGroup[] getFeatureGroups(DesktopWindow cs, GeomSequence seq, GeomFeature feat) {

		// main panel
		PropPanel mainPanel = new PropPanel("mainpanel");
		
		IGeomOperation op = feat.getOperation();

		// The widget list comes from filteredPropNames instead of a fixed name array.
		final PropertySet pPropset = op.getPropSet();

		// input
  	PropWidgets.addWidgets(cs, mainPanel, pPropset, op.filteredPropNames(), true);

		// add the geom input group
		Vector<FeatureGroup> groups = new Vector<FeatureGroup>();

			// A plain FeatureGroup, so showing or hiding it attaches no listener, unlike
			// DefeatureUi.
			groups.add(new FeatureGroup("ginput", op.getDescription(), mainPanel) );

		// if not a defeature then add the result group
		if(!this.isDefeature(feat))
		{
			FeatureGroup resultGroup = this.createResultGroup(cs, feat);
			if ( resultGroup != null )
				groups.add(resultGroup);
		}
  	  
		// return the groups
		return groups.toArray(new FeatureGroup[groups.size()]);
	}

}
