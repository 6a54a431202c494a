package com.zentaria.guigeommesh.geom.gui;

import com.zentaria.gui.views.viewfeatures.FeatureGroup;
import com.zentaria.guimph.prop.SequenceProperties;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.propwidgets.PropertySet;
import com.zentaria.widgets.CsWidget;

/**
 * Feature group for GeomExport features.
 */
public class GeomExportFeatureGroup extends FeatureGroup {

    /**
     * Null until setProperties has run and again after clearProperties.
     */
    public final GeomSequence getSequence() {
        return sequence;
    }

    protected GeomSequence sequence;


    /**
     * Constructor. See ancestor's documentation.
     */
    public GeomExportFeatureGroup( String tag, String name, CsWidget widget, boolean closable, boolean isChild ) {
        super( tag, name, widget, closable, isChild );
    }


    @Override
    public void setProperties(PropertySet properties) {
        sequence = ((SequenceProperties)properties).getSequence();
        super.setProperties(properties);
    }


    @Override public void clearProperties(PropertySet properties) {
        sequence = null;
        super.clearProperties(properties);
    }


    /**
     * Returns short string description of this feature group.
     */
    @Override public String toString() {
        // Uses the sequence tag only while properties are set, since sequence is null otherwise.
        return sequence != null ? sequence.tag() : super.toString();
    }


}
