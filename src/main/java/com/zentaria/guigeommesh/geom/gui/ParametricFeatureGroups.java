/*
 * Builds the property panels shown when editing a parametric curve or parametric surface feature.
 * The operation ID given to the constructor decides between one parameter panel and a
 * two-parameter panel, and whether the advanced panel offers reparameterize. getFeatureGroups
 * reads the feature's property set and turns each list of property names into a PropPanel filled
 * by PropWidgets. It collects the panels in a fixed order. The axis group appears only when an
 * axistype property exists, and the coordinate-system group only when the sequence's space
 * dimension is 3. getIcon chooses its image with the same curve-or-not test.
 */
package com.zentaria.guigeommesh.geom.gui;

import com.zentaria.geommesh.geom.GeomOperationID.ID;
import com.zentaria.gui.DesktopWindow;
import com.zentaria.gui.views.viewfeatures.FeatureGroup;
import com.zentaria.guimph.prop.PropWidgets;
import com.zentaria.model.dbimodel.GeomFeature;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.nativeutil.properties.PropertySet;
import com.zentaria.propwidgets.PropPanel;

import java.util.ArrayList;

/**
 * Feature UI for parametric curves and parametric surfaces.
 */
public class ParametricFeatureGroups extends GeomFeatureUi {

	/**
	 * Set once in the constructor and compared only with ID.PARAMETRIC_CURVE, so any other value,
	 * whatever it is, gets the surface layout and icon.
	 */
	private final ID operationID;

	/**
	 * Constructor of the parametric curve and surface feature UI.
	 * @param operationID ID.PARAMETRIC_CURVE for a curve, any other ID for a surface.
	 */
	public ParametricFeatureGroups(ID operationID) {
		this.operationID = operationID;
	}

	@Override
	public FeatureGroup[] getFeatureGroups(final DesktopWindow window, GeomSequence seq, GeomFeature feat) {
		// Every panel built below edits this same property set, so widgets in different groups
		// write to one shared operation.
		PropertySet feature = feat.getOperation().getPropSet();

		// The capacity of 8 matches the most groups this method can add: parameter, expressions,
		// position, axis, rotation, coordinate system, advanced and result.
		ArrayList<FeatureGroup> featureGroups = new ArrayList<FeatureGroup>(8);
		FeatureGroup featureGroup;
		
		
		PropPanel parametersPanel;
		if(this.operationID.equals(ID.PARAMETRIC_CURVE)){
			 parametersPanel = new PropPanel("parameter");
			    String[] paraProps = new String[] {"parname", "parmin", "parmax"};
			    PropWidgets.addPropertyWidgets(window, parametersPanel, feature, paraProps);
			    
			    featureGroup = new FeatureGroup("parameter", 
			            "Parameter", parametersPanel);
			          featureGroups.add(featureGroup);
		
		} else{
			 parametersPanel = new PropPanel("parameters");
			    String[] paraProps = new String[] {"parname1", "parmin1", "parmax1","parname2", "parmin2", "parmax2"};
			    // The two parameter-name descriptions are set on the property set before
			    // addPropertyWidgets builds the widgets below, and the curve branch sets none.
			    feature.getValidProperty("parname1").annotate().setDescription("First_parameter");
	
			    feature.getValidProperty("parname2").annotate().setDescription("Second_parameter");
	
			    PropWidgets.addPropertyWidgets(window, parametersPanel, feature, paraProps);
			    featureGroup = new FeatureGroup("parameters", 
			            "Parameters", parametersPanel);
			          featureGroups.add(featureGroup);
		}
		
		
		PropPanel coordinatesPanel = new PropPanel("Expressions");
		String[] posProps = new String[] {"coord"};
		PropWidgets.addPropertyWidgets(window, coordinatesPanel, feature, posProps);

		featureGroup = new FeatureGroup("expressions",
				"Expressions", coordinatesPanel);
		featureGroups.add(featureGroup);

		
		PropPanel posPanel = new PropPanel("pPos");
	    String[] posProps1 = new String[] {"pos"};
	    PropWidgets.addPropertyWidgets(window, posPanel, feature, posProps1);

	    featureGroup = new FeatureGroup("pos", 
	            "Position", posPanel);
	          featureGroups.add(featureGroup);

	    
	    
	    
	    // A property set without axistype gets no Axis group at all, instead of an empty panel.
	    if (feature.getProperty("axistype") != null) 
	    {
	      PropPanel axisPanel = new PropPanel("pAxis");
	      String[] axisProps = new String[] {"axistype"};
	      PropWidgets.addPropertyWidgets(window, axisPanel, feature, axisProps);
	      featureGroup = new FeatureGroup("axis", 
	              "Axis", axisPanel);
	            featureGroups.add(featureGroup);
	    }

	    PropPanel rotPanel = new PropPanel("pRot");
	    String[] rotProps = new String[] {"rot"};
	    PropWidgets.addPropertyWidgets(window, rotPanel, feature, rotProps);
	    featureGroup = new FeatureGroup("rot", 
	            "Rotation_angle", rotPanel);
	          featureGroups.add(featureGroup);


	    // Only 3D sequences get a work-plane choice, so for a 2D sequence (getSDim() returns 2)
	    // this group is left out.
	    if (seq.getSDim() == 3) {
	      PropPanel wpPanel = new PropPanel("pCoordsys");      
	      String[] wpProps = new String[] {"wpsrc", "workplane"};
	      PropWidgets.addPropertyWidgets(window, wpPanel, feature, wpProps);
	      featureGroup = new FeatureGroup("coordsys", 
	              "Coordinate_system", wpPanel);
	           featureGroups.add(featureGroup);
	    }

	    PropPanel advancedPanel = new PropPanel("advanced");
	    String[] prop1 = new String[] {"rtol", "maxknots"};
	    String[] prop2 = new String[] {"rtol", "maxknots", "reparameterize"};
		// For a curve the three names rtol, maxknots and reparameterize are passed, and for a
		// surface only rtol and maxknots. filterValidProperties then narrows the chosen list
		// against this property set before the widgets are built.
		PropWidgets.addPropertyWidgets(window, advancedPanel, feature, 
				feature.filterValidProperties(this.operationID.equals(ID.PARAMETRIC_CURVE)?prop2:prop1));
	    featureGroup = new FeatureGroup("advanced", 
	            "Advanced_settings", advancedPanel);
	          featureGroups.add(featureGroup);

	    // Add result information.
	    featureGroup = createResultGroup(window, feat);
	    // createResultGroup may return null, and in that case the result group is simply omitted.
	    if (featureGroup != null) {
	      featureGroups.add(featureGroup);
	    }

	    // The array keeps the order in which the groups were appended above.
	    return (FeatureGroup[])featureGroups.toArray(new FeatureGroup[featureGroups.size()]);
	}

	@Override
	public String getIcon() {
		// The same ID test as in getFeatureGroups, so a curve always pairs the single-parameter
		// layout with the curve icon.
		if(this.operationID.equals(ID.PARAMETRIC_CURVE))
			return "geom_parametric_curve.png";
		else
			return "geom_parametric_surface.png";
	}
}
