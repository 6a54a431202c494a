/*
 * Builds the sweep panels in this order: cross section, spine curve, keep input, motion of the
 * cross section, advanced settings, and the result group when the base class supplies one. All
 * panels are created from the same operation property set; the advanced group is the only one
 * built with the extra true and false flags of FeatureGroup.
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

public class SweepFeatureGroups extends GeomFeatureUi {

	public FeatureGroup[] getFeatureGroups(DesktopWindow w, GeomSequence seq, GeomFeature feat) {
		PropertySet p = feat.getOperation().getPropSet();
		// The capacity of 2 is only a starting size; the list grows to hold the five or six
		// groups.
		List<FeatureGroup> groups = new ArrayList<FeatureGroup>(2);
	
		// cross section
		PropPanel crossPanel = new PropPanel("crosssection");
		// Cross-section group: the face entry and the cross-section faces.
		PropWidgets.createWidgets(w, crossPanel, p, new String[] {"face" ,"crossfaces"});
		groups.add(new FeatureGroup("crosssection", "Cross_section", crossPanel));
		// spine curve
		PropPanel spinePanel = new PropPanel("spinecurve");
		// Spine-curve group: the edge to sweep along plus direction, smoothing and
		// parameterization settings.
		PropWidgets.createWidgets(w, spinePanel, p, new String[] {"edge", "reversedir", "smooth", "parameterization"});
		groups.add(new FeatureGroup("spinecurve", "Spine_curve", spinePanel));
		// keep input
        PropPanel keepPanel = new PropPanel("pKeep");
        PropWidgets.createWidgets(w, keepPanel, p, new String[] {"keep", "includefinal"});
  		groups.add(new FeatureGroup("keep", "Keep_input", keepPanel));
		// motion of cross section
        PropPanel motionPanel = new PropPanel("motionofcs");
        // Motion group: the parameter name and the scale, twist, twist compensation and alignment
        // of the moving cross section.
        PropWidgets.createWidgets(w, motionPanel, p, new String[] {"parname" ,"scale" ,
        		"twist" ,"twistcomp" , "align"});
  		groups.add(new FeatureGroup("motionofcs", "Motion_of_cross_section", motionPanel));

  		// advanced
        PropPanel advPanel = new PropPanel("advanced");
        PropWidgets.createWidgets(w, advPanel, p, new String[] {"grep", "rtol", "maxknots", "diredge"});
  		// Unlike the other groups, this one passes two extra flags to FeatureGroup.
  		groups.add(new FeatureGroup("advanced", "Advanced_settings", advPanel, true, false));

  		// Added only when createResultGroup returns a group.
  		FeatureGroup basicGroup = createResultGroup(w, feat);
		if (basicGroup != null) {
			groups.add(basicGroup);
		}

		return groups.toArray(new FeatureGroup[groups.size()]);
	}

	public String getIcon() {
		// Icon file shown for sweep features.
		return "geom_sweep.png";
	}

}
