/*
 * Shows measurement statistics for a sequence's current geometry selection, either per geometry
 * object (measure) or for the finalized geometry (measureFinal). measureType holds the mode.
 * onShow registers a GUI listener for geometry rebuilds and a queued selection handler on the
 * matching selection, onHide removes both, and the type combo box swaps the selection handler when
 * the mode changes. Each refresh builds a new grid of label and value rows from the measure,
 * places it in the "statistics" card panel under one of two alternating card names, and appends a
 * warning when a feature still needs rebuilding. setProperties must run before the group is shown,
 * because handler registration and every refresh read the sequence.
 */
package com.zentaria.guigeommesh.geom.gui;

import com.zentaria.guigeommesh.geom.actions.GeomMeasureAction;
import com.zentaria.guigraphics.events.GuiEvent;
import com.zentaria.guigraphics.events.IGuiEventListener;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.prop.SequenceProperties;
import com.zentaria.model.dbimodel.AbstractSelection;
import com.zentaria.model.dbimodel.GeomFeature;
import com.zentaria.model.dbimodel.GeomFeatureList;
import com.zentaria.model.dbimodel.GeomMeasure;
import com.zentaria.model.dbimodel.GeomMeasureFinal;
import com.zentaria.model.dbimodel.GeomObject;
import com.zentaria.model.dbimodel.GeomObjectSelection;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.model.dbimodel.LocalSelection;
import com.zentaria.model.util.EventManagerWrapper;
import com.zentaria.model.util.MetaModelUtil;
import com.zentaria.propwidgets.PropertySet;
import com.zentaria.util.license.LicenseCheck;
import com.zentaria.util.methods.FlLocale;
import com.zentaria.util.methods.FlStringUtil;
import com.zentaria.widgets.CsCardPanel;
import com.zentaria.widgets.CsComboBox;
import com.zentaria.widgets.CsDivider;
import com.zentaria.widgets.CsGridPanel;
import com.zentaria.widgets.CsLabel;
import com.zentaria.widgets.CsTextArea;
import com.zentaria.widgets.CsTextField;
import com.zentaria.widgets.CsWidget;
import com.zentaria.widgets.events.CsSelectionEvent;

import java.util.List;

/**
 * Feature group for GeomMeasure feature.
 */
public class GeomMeasureFeatureGroup extends GeomMeshStatisticsFeatureGroup implements IGuiEventListener {

    /**
     * Statistics mode: GEOMOBJ reads sequence.measure(), FINGEOM reads the finalized measure.
     */
    private enum TYPE { GEOMOBJ, FINGEOM }

    /**
     * Current mode, which decides the selection handler in use. It is reset from useFinalGeom on
     * every onShow and changed by selectionChanged. Removal uses this value, so it must still
     * match the mode that was registered.
     */
    private TYPE measureType = TYPE.GEOMOBJ;
    /**
     * Initial mode fixed at construction and restored on each onShow.
     */
    private boolean useFinalGeom = false;
    /**
     * Sequence of the current property set; null after clearProperties, in which case toString
     * falls back to the superclass text.
     */
    private GeomSequence sequence;


    /**
     * Constructor. See ancestor's documentation.
     */
    GeomMeasureFeatureGroup( String tag, String name, CsWidget widget, boolean useFinalGeom ) {
        super( tag, name, widget, false, true );
        this.useFinalGeom = useFinalGeom;
        measureType = ( useFinalGeom ) ? TYPE.FINGEOM : TYPE.GEOMOBJ;
    }



    @Override
    public void setProperties( PropertySet properties ) {
        sequence = ((SequenceProperties)properties).getSequence();
        super.setProperties(properties);
    }



    @Override public void clearProperties( PropertySet properties ) {
        sequence = null;
        super.clearProperties(properties);
    }



    /**
     * Returns short string description of this feature group.
     */
    @Override public String toString() {
        return sequence != null ? sequence.tag() : super.toString();
    }



    /**
     * Overriden method to trigger statistics refresh.
     */
    @Override public void readValues() {
        // Statistics are rebuilt after every read. A geometry rebuild event calls readValues, so
        // it refreshes them too.
        super.readValues();
        refreshStatistics();
    }



    /**
     * Overriden method that adds selection event handler.
     */
    @Override
    public void onShow() {
        super.onShow();
        ((MphDesktopWindow)getDesktop()).getGuiEventManager().addListener( this );
        // Each show restores the mode chosen at construction, so a combo box choice made before
        // the last hide is not kept.
        measureType = ( useFinalGeom ) ? TYPE.FINGEOM : TYPE.GEOMOBJ;
        addSelectionHandler( measureType );
    }



    /**
     * Overridden method that removes selection event handler.
     */
    @Override
    public void onHide() {
        super.onHide();
        ((MphDesktopWindow)getDesktop()).getGuiEventManager().removeListener( this );
        // Removes the handler for the current mode, which is the one added in onShow or by the
        // last mode switch.
        removeSelectionHandler( measureType );
    }



    /**
     * Implements IGuiEventListener method.
     */
    @Override
    public void handleGuiEvent( GuiEvent event ) {
        if ( event.getType().equals( GuiEvent.Type.GEOMETRYREBUILT ) ) {
            readValues();
        }
    }

    

    /**
     * Add measure selection event handler.
     */
    private void addSelectionHandler( TYPE type ) {

        // Registers on the sequence's event manager for the selection of the given mode, with the
        // same tag and permission that removal uses.
        new EventManagerWrapper( sequence ).addSelectionQueuedEventHandler(
                selectionOf(type), "selection", this, MetaModelUtil.META_EVENT_INFO.MODIFY_PERMANENT );
    }



    /**
     * Remove measure selection event handler.
     */
    private void removeSelectionHandler( TYPE type ) {
        // Removal is skipped once the sequence is no longer in the model.
        if ( sequence.isInModel() ) {
            new EventManagerWrapper( sequence ).removeSelectionQueuedEventHandler(
                    selectionOf(type), "selection", this, MetaModelUtil.META_EVENT_INFO.MODIFY_PERMANENT );
        }
    }



    /**
     * Switches the statistics type when the type combo box changes and refreshes the statistics.
     */
    public void selectionChanged( CsSelectionEvent ev ) {
        CsComboBox cb = (CsComboBox)ev.getWidget();
        // Only the type combo box switches the mode; events from any other combo box still reach
        // the refresh at the end.
        if ( "geomstat_type_selection".equals( cb.getTag() ) ) {
            // The value "geomobj" selects object mode and any other value selects final-geometry
            // mode. Handlers are swapped only when the mode actually changes, so picking the same
            // mode again keeps exactly one registration.
            if ( cb.getSelectedValue().equals( "geomobj" ) ) {
                getStatisticsCards().showCard( "statcardobj" );
                if ( measureType == TYPE.FINGEOM ) {
                    removeSelectionHandler( measureType );
                    addSelectionHandler( TYPE.GEOMOBJ );
                }
                measureType = TYPE.GEOMOBJ;
            }
            else {
                getStatisticsCards().showCard( "statcardfin" );
                if ( measureType == TYPE.GEOMOBJ ) {
                    removeSelectionHandler( measureType );
                    addSelectionHandler( TYPE.FINGEOM );
                }
                measureType = TYPE.FINGEOM;
            }
        }
        // The refresh runs even when the mode did not change.
        refreshStatistics();
    }



    private CsCardPanel getStatisticsCards() {
        return getContentPanel().getCardPanel("statistics");
    }



    private void refreshStatistics() {

        // Each refresh builds a fresh grid and swaps it in below, rather than editing the grid
        // already on screen.
        CsGridPanel gridPanel = new CsGridPanel();
        gridPanel.setDefaultLayout();

        CsCardPanel cardPanel = getStatisticsCards();
        String cardName = ( measureType == TYPE.GEOMOBJ ) ? "statcardobj" : "statcardfin";
        CsCardPanel dataPanel = cardPanel.getCardPanel( cardName + "_data" );

        // The finally block installs the grid even if filling throws, so any rows added before the
        // failure are still shown.
        try {
            if ( measureType == TYPE.GEOMOBJ ) {
                fillObjectStatistics( dataPanel, gridPanel );
            }
            else {
                fillFinalStatistics( dataPanel, gridPanel );
            }
        }
        finally {
            //set contents and make the new card visible
            String cardToShow;
            String cardToHide = null;
            String cardPanelAlt = cardName + "2";
            // Card names alternate between cardName and cardName + "2". For example, if
            // "statcardobj" exists, the new grid goes in as "statcardobj2" and "statcardobj" is
            // removed after the new card is shown; the next refresh switches back. Adding the new
            // card before removing the old one means the two names never collide.
            if ( cardPanel.hasCard( cardName ) ) {
                cardToShow = cardPanelAlt;
                cardToHide = cardName;
            }
            else if ( cardPanel.hasCard( cardPanelAlt ) ) {
                cardToShow = cardName;
                cardToHide = cardPanelAlt;
            }
            else {
                // On the first refresh neither card exists, so the plain name is used and nothing
                // is removed.
                cardToShow = cardName;
            }
            cardPanel.addCard( cardToShow, gridPanel );
            cardPanel.showCard( cardToShow );
            if ( cardToHide != null ) {
                cardPanel.removeCard( cardToHide );
            }
        }
    }



    private void fillObjectStatistics( CsCardPanel dataPanel, CsGridPanel gridPanel ) {

        int sDim = sequence.getSDim();
        int row = 0;

        GeomMeasure m = sequence.measure();
        GeomObjectSelection sel = m.selection();
        List<GeomObject> objs = sel.getGeomObjects();
        int nSel = objs.size();

        // An empty dimension array with a non-empty object selection takes the whole-object
        // branch: entity counts per dimension, an optional representation split, then the bounding
        // box.
        if ( sel.dimension().length == 0 && nSel > 0 ) {

            int[] entityCounts = m.getNEntities();

            row = addEntityCounts( gridPanel, entityCounts, row );

            // The representation block appears only for 3D sequences with a CAD license. It counts
            // objects with and without a CAD representation and shows a row only for a nonzero
            // count.
            if ( sDim == 3 && LicenseCheck.hasCadLicense() ) {
                //report geometry representation
                int zentariaObjNum = 0, cadObjNum = 0;
                for ( GeomObject obj : objs ) {
                    if ( obj.hasCadRep() ) {
                        cadObjNum++;
                    }
                    else {
                        zentariaObjNum++;
                    }
                }
                gridPanel.addSpanningWidget( new CsDivider( "geomrepdiv", "Geometry_representation" ), row++, 0, 1, 2 );
                if ( zentariaObjNum > 0 ) {
                    gridPanel.addWidget( createLabel( "ZENTARIA_objects" ), row, 0 );
                    gridPanel.addWidget( new CsLabel( Integer.toString( zentariaObjNum ) ), row, 1 );
                    ++row;
                }
                if ( cadObjNum > 0 ) {
                    gridPanel.addWidget( createLabel( "CAD_objects" ), row, 0 );
                    gridPanel.addWidget( new CsLabel( Integer.toString( cadObjNum ) ), row, 1 );
                    ++row;
                }

            }

            // The unit label is empty when unit systems are off, so values are then shown without
            // units.
            String lunit = ( sequence.getConverter().useUnitSystems() ) ? sequence.lengthUnit() : "";
            double[] bbox = m.getBoundingBox();
            addBoundingBox( gridPanel, bbox, lunit, sequence.getCoordNames(), row++ );
        }
        else if ( sel.dimension().length == 1){
            int selDim = sel.dimension()[0];
            // Vertex selections (dimension 0) enter this branch even with no selected objects, so
            // the selection hint can still be shown.
            if ( nSel > 0 || selDim == 0 ) {
                double volume;
                String lunit = ( sequence.getConverter().useUnitSystems() ) ? sequence.lengthUnit() : "";
                // Dimensions 3 and 2 share this path. The boundary row is added only when the
                // selection dimension equals the space dimension.
                switch( selDim ) {
                case 3:
                case 2: volume = m.getVolume();
                addVolumeRow( gridPanel, volume, selDim, lunit, false, row++ );
                if ( sDim == selDim ) {
                    volume = m.getBoundaryVolume();
                    addBoundaryVolumeRow( gridPanel, volume, selDim, lunit, row++ );
                }
                addBoundingBox( gridPanel, m.getBoundingBox(), lunit, sequence.getCoordNames(), row );
                // Skips past the bounding box: one divider row plus a minimum and a maximum row
                // per coordinate, e.g. 2*3+1 = 7 rows in 3D.
                row += 2 * sDim + 1;
                break;
                case 1:
                    volume = m.getVolume();
                    // The length is treated as linear only if every selected edge of every object
                    // is linear, and the flag is passed to formatNumber. getEntityLinear has one
                    // flag per edge indexed from 0, while entity ids start at 1, hence entId - 1.
                    boolean linear = true;
                    int[][] edgeIds = sel.getEntities(objs.toArray( new GeomObject[objs.size()] ));
                    for ( int objNum = 0; objNum < objs.size(); objNum++ ) {
                        boolean [] er = objs.get( objNum ).info().getEntityLinear( 1 );
                        for ( int entId : edgeIds[objNum] ) {
                            if ( !er[entId - 1] ) {
                                linear = false;
                                break;
                            }
                        }
                    }
                    addVolumeRow( gridPanel, volume, selDim, lunit, linear, row++ );
                    addBoundingBox( gridPanel, m.getBoundingBox(), lunit, sequence.getCoordNames(), row );
                    row += 2 * sDim + 1;
                    break;
                case 0:
                    String [] coordLabels = sequence.getCoordNames();
                    int selVtxNum = m.getNumSelectedVtx();
                    // One vertex shows its coordinates. Two show the distance and its components,
                    // then their average. More than two show only the average, and none shows a
                    // hint. A bounding box follows whenever more than one vertex is selected.
                    if ( selVtxNum == 1 ) {
                        double[] coords = m.getVtxCoord();
                        addCoordinates( gridPanel, lunit, coordLabels, coords, row++ );
                    }
                    else if ( selVtxNum == 2 ) {
                        double [] dists = m.getVtxDistance();
                        addDistances( gridPanel, lunit, coordLabels, dists, row );
                        // The distance block takes sDim + 1 rows: the total plus one per
                        // coordinate.
                        row += sDim + 1;
                        double[] coords = m.getVtxCoord();
                        addAverageCoordinates( gridPanel, lunit, coordLabels, coords, row );
                        row += sDim + 1;
                    }
                    else if ( selVtxNum > 2 ) {
                        double [] coords = m.getVtxCoord();
                        addAverageCoordinates( gridPanel, lunit, coordLabels, coords, row );
                        row += sDim + 1;
                    }
                    else {
                        addSelectionHint( gridPanel, row++ );
                    }
                    if ( selVtxNum > 1 ) {
                        double[] bbox = m.getBoundingBox();
                        addBoundingBox( gridPanel, bbox, lunit, coordLabels, row );
                    }
                    // Rows are reserved for a bounding box even when none was added, which keeps
                    // the warning row below them.
                    row += 2 * sDim + 1;
                    break;
                default: break;
                }
            }
        }
        // Object mode checks only the features up to and including the current one.
        String warning = rebuildWarning( false );
        if ( warning.length() > 0 ) {
            gridPanel.addWidget( new CsLabel( warning ), row, 0 );
        }
    }



    private void fillFinalStatistics( CsCardPanel dataPanel, CsGridPanel gridPanel ) {

        int sDim = sequence.getSDim();
        int row = 0;

        GeomMeasureFinal m = sequence.measureFinal();
        LocalSelection sel = m.selection();

        // A dimension array with sDim + 1 entries takes the whole-geometry branch: entity counts
        // and, in 3D with a CAD license, whether the sequence itself has a CAD representation.
        if ( sel.dimension().length == sDim + 1 ) {

            int[] entityCounts = m.getNEntities();

            row = addEntityCounts( gridPanel, entityCounts, row );

            if ( sDim == 3 && LicenseCheck.hasCadLicense() ) {
                //report geometry representation
                boolean hasCad = sequence.hasCadRep();
                gridPanel.addSpanningWidget( new CsDivider( "geomrepdiv", "Geometry_representation" ), row++, 0, 1, 2 );
                if ( hasCad ) {
                    gridPanel.addSpanningWidget( new CsLabel( "CAD_object" ), row++, 0, 1, 2 );
                }
                else {
                    gridPanel.addSpanningWidget( new CsLabel( "ZENTARIA_object" ), row++, 0, 1, 2 );
                }
            }
        }
        else if ( sel.dimension().length == 1){
            int selDim = sel.dimension()[0];
            double volume;
            String lunit = ( sequence.getConverter().useUnitSystems() ) ? sequence.lengthUnit() : "";
            switch( selDim ) {
            case 3:
            // Unlike object mode, rows appear here only when entities of that dimension are
            // actually selected.
            case 2: if ( sel.entities(selDim).length > 0 ) {
                volume = m.getVolume();
                addVolumeRow( gridPanel, volume, selDim, lunit, false, row++ );
                if ( sDim == selDim ) {
                    volume = m.getBoundaryVolume();
                    addBoundaryVolumeRow( gridPanel, volume, selDim, lunit, row++ );
                }
                addBoundingBox( gridPanel, m.getBoundingBox(), lunit, sequence.getCoordNames(), row );
                row += 2 * sDim + 1;
            }
                break;
            case 1: if ( sel.entities(selDim).length > 0 ) {
                volume = m.getVolume();
                boolean linear = true;
                // Linearity flags come from the sequence info and edge ids come straight from the
                // local selection, with the same entId - 1 indexing.
                boolean [] er = sequence.info().getEntityLinear( 1 );
                int[] edgeIds = sel.entities(1);
                for ( int entId : edgeIds ) {
                    if ( !er[entId - 1] ) {
                        linear = false;
                        break;
                    }
                }
                addVolumeRow( gridPanel, volume, selDim, lunit, linear, row++ );
                addBoundingBox( gridPanel, m.getBoundingBox(), lunit, sequence.getCoordNames(), row );
                row += 2 * sDim + 1;
            }
                break;
            case 0:
                String [] coordLabels = sequence.getCoordNames();
                int selVtxNum = m.getNumSelectedVtx();
                if ( selVtxNum == 1 ) {
                    double[] coords = m.getVtxCoord();
                    addCoordinates( gridPanel, lunit, coordLabels, coords, row++ );
                }
                else if ( selVtxNum == 2 ) {
                    double [] dists = m.getVtxDistance();
                    addDistances( gridPanel, lunit, coordLabels, dists, row );
                    row += sDim + 1;
                    double[] coords = m.getVtxCoord();
                    addAverageCoordinates( gridPanel, lunit, coordLabels, coords, row );
                    row += sDim + 1;
                }
                else if ( selVtxNum > 2 ) {
                    double [] coords = m.getVtxCoord();
                    addAverageCoordinates( gridPanel, lunit, coordLabels, coords, row );
                    row += sDim + 1;
                }
                else {
                    addSelectionHint( gridPanel, row++ );
                }
                if ( selVtxNum > 1 ) {
                    double[] bbox = m.getBoundingBox();
                    addBoundingBox( gridPanel, bbox, lunit, coordLabels, row );
                }
                row += 2 * sDim + 1;
                break;
            }
        }
        // Final-geometry mode checks every feature in the list.
        String warning = rebuildWarning( true );
        if ( warning.length() > 0 ) {
            gridPanel.addWidget( new CsLabel( warning ), row, 0 );
        }
    }



    private String rebuildWarning( boolean allFeatures ) {
        GeomFeatureList featureList = sequence.getFeature();
        // Sets the last index checked. With allFeatures it is size - 1 (5 features give 4);
        // otherwise it is the index of the current feature. The first unbuilt feature up to that
        // index returns the warning key, and the caller shows it as a label.
        int lastFeature = ( allFeatures ) ? featureList.size() - 1 : featureList.index( sequence.current() );
        for ( int i = 0; i <= lastFeature; i++ ) {
            GeomFeature feat = (GeomFeature)featureList.get( i );
            if ( !feat.isBuilt() ) {
                return "Warning_geometry_needs_rebuild";
            }
        }
        return "";
    }



    /**
     * Maps a mode to the selection whose events are handled. Both adding and removing use it, so
     * the two calls resolve the same selection.
     */
    private AbstractSelection selectionOf( TYPE type ) {
        switch ( type ) {
        case GEOMOBJ:
            return sequence.measure().selection();
        case FINGEOM:
            return sequence.getMeasureFinal().selection();
        default:
            return null;
        }
    }



    /**
     * Lists counts from the highest dimension down; sDim 3 gives rows for indices 3, 2, 1 and 0,
     * so entityCounts needs sDim + 1 entries. Returns the next free row.
     */
    private int addEntityCounts( CsGridPanel gridPanel, int[] entityCounts, int row ) {

        int sDim = sequence.getSDim();
        gridPanel.addSpanningWidget( new CsDivider( "div", "Number_of_entities" ), row++, 0, 1, 2 );
        for ( int i = sDim; i >= 0; --i ) {
            String tag = dimDescription( sDim, i ) + "s";
            gridPanel.addWidget( createLabel( tag ), row, 0 );
            gridPanel.addWidget( new CsLabel( Integer.toString( entityCounts[i] ) ), row++, 1 );
        }
        return row;
    }



    private void addCoordinates( CsGridPanel gridPanel, String lunit, String[] coordLabels, double[] coords, int row ) {
        int sDim = sequence.getSDim();
        gridPanel.addSpanningWidget( new CsDivider( "div", "Coordinates" ), row++, 0, 1, 2 );
        for ( int i = 0; i < sDim; i++ ) {
            addValueRow( gridPanel, row++, coordLabels[i], GeomMeasureAction.formatNumber(coords[i],true),
                         formatWithExponent( lunit, 1 ) );
        }
    }



    private void addDistances( CsGridPanel gridPanel, String lunit, String[] coordLabels, double[] dists, int row ) {
        int sDim = sequence.getSDim();
        // dists[0] is the total distance and dists[1..sDim] are its per-coordinate components. The
        // components are shown only when there is more than one coordinate.
        addValueRow( gridPanel, row++, "Distance", GeomMeasureAction.formatNumber(dists[0], true),
                     formatWithExponent( lunit, 1 ) );
        if ( sDim > 1 ) {
            for ( int i = 0; i < sDim; i++ ) {
                addValueRow( gridPanel, row++, "X_distance" + coordLabels[i],
                             GeomMeasureAction.formatNumber(dists[i + 1], true), 
                             formatWithExponent( lunit, 1 ) );
            }
        }
    }



    private void addAverageCoordinates( CsGridPanel gridPanel, String lunit, String[] coordLabels, double[] coords,
            int row ) {
        int sDim = sequence.getSDim();
        gridPanel.addSpanningWidget( new CsDivider( "div", "Average_coordinates" ), row++, 0, 1, 2 );
        for ( int i = 0; i < sDim; i++ ) {
            addValueRow( gridPanel, row++, "X_average" + coordLabels[i],
                         GeomMeasureAction.formatNumber(coords[i],true), formatWithExponent( lunit, 1 ) );
        }
    }



    private void addSelectionHint( CsGridPanel gridPanel, int row ) {
        CsTextArea area = new CsTextArea( "vtxselerror_text_area", 300, 70, "" );
        area.setScrollbars( false, false );
        area.setLineWrap( true );
        area.setEditable( false );
        String hintText = FlLocale.getString( "Select_points_to_see_their_average_coordinates._Select_two_points_to_see_the_distance_between_them." );
        area.setText( hintText );
        // Switches the grid to a single column before the hint area is added.
        gridPanel.setColumnCount( 1 );
        gridPanel.addWidget( area, row, 0 );
    }



    private void addVolumeRow( CsGridPanel gridPanel, double volume, int selDim, String lunit, boolean linear, int row ) {
        String volStr = GeomMeasureAction.formatNumber(volume, linear);
        // The unit exponent equals the selection dimension, e.g. the length unit squared for an
        // area.
        addValueRow( gridPanel, row++, volumeDescription( sequence.getSDim(), selDim ), volStr, 
                formatWithExponent( lunit, selDim) );
    }



    private void addBoundaryVolumeRow( CsGridPanel gridPanel, double volume, int selDim, String lunit, int row ) {
        String volStr = GeomMeasureAction.formatNumber(volume, false);
        // The boundary unit exponent is one less than the selection dimension, e.g. an area unit
        // for the surface of a 3D domain.
        addValueRow( gridPanel, row++, bndVolumeDescription(selDim), volStr, 
                formatWithExponent( lunit, selDim-1) );
    }



    private void addBoundingBox( CsGridPanel gridPanel, double[] bbox, String lunit, String[] coordLabels, int row ) {
        gridPanel.addSpanningWidget( new CsDivider( "bbDivider", "Bounding_box" ), row++, 0, 1, 2 );
        String unitStr = formatWithExponent( lunit, 1 );
        // bbox holds a (min, max) pair per coordinate: bbox[2i] is the minimum and bbox[2i+1] the
        // maximum of coordinate i, e.g. indices 4 and 5 for the third coordinate.
        for ( int i = 0; i < bbox.length/2; i++ ) {
            //minimum first
            String valStr = GeomMeasureAction.formatNumber(bbox[2*i], false);
            addValueRow( gridPanel, row++, "X_minimum" + coordLabels[i], valStr, unitStr );
            //maximum then
            valStr = GeomMeasureAction.formatNumber(bbox[2*i + 1], false);
            addValueRow( gridPanel, row++, "X_maximum" + coordLabels[i], valStr, unitStr );
        }
    }



    private void addValueRow( CsGridPanel gridPanel, int row, String descr, String value, String unit ) {
        // The unit string is converted to Unicode, with degrees shown as the symbol, before
        // display.
        unit = FlStringUtil.convertUnitToUnicode( unit, FlStringUtil.DegreeFormat.SYMBOL );
        String labelName = FlLocale.getString(descr) + ":";
        CsLabel label = new CsLabel(labelName);
        label.setOpaque(false);
        gridPanel.addWidget( label, row, 0 );
        // The value area's tag is built from the description key, so rows get distinct tags only
        // when their descriptions differ.
        String areaName = "geom_measure_val_" + descr;
        CsTextArea area = new CsTextArea( areaName, CsTextField.Width.LARGE.getValue(), CsTextArea.Size.SMALL.getValue(),
                 value + " " + unit );
        area.setEditable( false );
        area.setOpaque( false );
        gridPanel.addWidget( area, row, 1 );
    }



    /**
     * Maps a selection dimension to its label key: 3 gives volume, 2 area and 1 length; any other
     * dimension throws a RuntimeException.
     */
    public static String volumeDescription( int sdim, int objDim ) {
        if ( objDim == 3 ) {
            return "Volume[geometry]";
        }
        if ( objDim == 2 ) {
            return "Area";
        }
        if ( objDim == 1 ) {
            return "Length";
        }
        throw new RuntimeException( "Wrong dimension" );
    }



    /**
     * Label key for the boundary measure of a domain of dimension sdim: surface area in 3D and
     * perimeter in 2D; any other value throws.
     */
    public static String bndVolumeDescription( int sdim ) {
        if ( sdim == 3 ) {
            return "Surface_area";
        }
        if ( sdim == 2 ) {
            return "Perimeter";
        }
        throw new RuntimeException( "Wrong dimension" );
    }


}
