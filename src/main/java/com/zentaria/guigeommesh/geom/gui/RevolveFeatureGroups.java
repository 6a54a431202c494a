/*
 * Builds the revolve panels: a General group for the input and its handling, then revolution
 * angles, revolution axis and, when available, the result group. The General group is a
 * WorkplaneForm.WorkplaneFeatureGroup that additionally receives the "revolvefrom" property name;
 * the other groups are plain FeatureGroups over the same property set.
 */
package com.zentaria.guigeommesh.geom.gui;

import com.zentaria.gui.DesktopWindow;
import com.zentaria.gui.views.viewfeatures.FeatureGroup;
import com.zentaria.guimph.prop.PropWidgets;
import com.zentaria.model.dbimodel.GeomFeature;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.nativeutil.properties.PropertySet;
import com.zentaria.propwidgets.PropPanel;

import java.util.ArrayList;
import java.util.List;

public class RevolveFeatureGroups extends WorkplaneForm {

    public RevolveFeatureGroups() {
		super();
    }

	public FeatureGroup[] getFeatureGroups(DesktopWindow w, GeomSequence seq, GeomFeature feat) {

        PropertySet p = feat.getOperation().getPropSet();
        // Capacity 5 covers the three fixed groups plus the optional result group.
        List<FeatureGroup> groups = new ArrayList<FeatureGroup>(5);
        
        // --- input
        PropPanel pGen = new PropPanel("pGen");
        PropWidgets.createWidgets(w, pGen, p, new String[] {"revolvefrom", "inputhandling"});
        // The extra "revolvefrom" argument ties this group to the property that chooses the
        // revolve source.
        groups.add(new WorkplaneForm.WorkplaneFeatureGroup("gen", "General", pGen, "revolvefrom"));
        // --- angles
        PropPanel pAng = new PropPanel("pAng");
        PropWidgets.createWidgets(w, pAng, p, new String[] {"angtype"});
        groups.add(new FeatureGroup("angletype", "Revolution_angles", pAng));
        // --- rotation axis
        PropPanel pA = new PropPanel("pAxis");
        PropWidgets.createWidgets(w, pA, p, new String[] {"axistype"});
        groups.add(new FeatureGroup("axis", "Revolution_axis", pA));

        // Added only when createResultGroup returns a group.
        FeatureGroup basicGroup = createResultGroup(w, feat);
        if (basicGroup != null) {
        	groups.add(basicGroup);
        }

        return (FeatureGroup[])groups.toArray(new FeatureGroup[groups.size()]);
	}

	/**
	 * Icon file shown for revolve features.
	 */
	public String getIcon() {
		return "revolve.png"; //$NON-NLS-1$
	}

}
