/*
 * Builds the settings form for a Bézier polygon geometry feature. getFeatureGroups assembles a
 * General group, a segment group with a SegmentListPanel and a PolygonPanel, a coordinate-system
 * group for 3D sequences, and the result group. The list shows one row per segment with its
 * degree. Its add and delete buttons run ModelCommands on the desktop window's command stack, and
 * these call back into PolygonPanel through PolygonEditor to rewrite the "degree", "p", "w" and
 * optional flag properties. Points are stored with each segment's start shared with the previous
 * segment's end, while weights use degree + 1 entries per segment. Selecting exactly one segment
 * rebinds a reusable per-degree card of fields to that segment's slice of those arrays.
 */
package com.zentaria.guigeommesh.geom.gui;

import com.zentaria.geommesh.geom.GeometryOperation;
import com.zentaria.geommesh.geom.PrimBezierPolygon;
import com.zentaria.gui.DesktopWindow;
import com.zentaria.gui.views.viewfeatures.FeatureGroup;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.prop.FeatureDlgTransferable;
import com.zentaria.guimph.prop.ModelCommand;
import com.zentaria.guimph.prop.MphDlgTransferable;
import com.zentaria.guimph.prop.PropWidgets;
import com.zentaria.model.data.events.IEventHandler;
import com.zentaria.model.data.events.NodeEvent;
import com.zentaria.model.dbimodel.GeomFeature;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.model.dbimodel.PrimitiveModelEntity;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.util.EventManagerWrapper;
import com.zentaria.model.util.MetaModelUtil;
import com.zentaria.nativeutil.properties.PropAnnotationInfo;
import com.zentaria.nativeutil.properties.Property;
import com.zentaria.nativeutil.properties.PropertySet;
import com.zentaria.propwidgets.DlgTransferable;
import com.zentaria.propwidgets.PropElementWidget;
import com.zentaria.propwidgets.PropPanel;
import com.zentaria.propwidgets.PropTextField;
import com.zentaria.propwidgets.PropToggleButton;
import com.zentaria.propwidgets.PropWidgetProperty;
import com.zentaria.propwidgets.PropertyWidget;
import com.zentaria.util.classes.FlStringList;
import com.zentaria.util.classes.IntArrayList;
import com.zentaria.util.classes.MessageText;
import com.zentaria.util.exceptions.FlException;
import com.zentaria.util.methods.ArrayUtil;
import com.zentaria.widgets.AbstractCsListBox;
import com.zentaria.widgets.CsCardPanel;
import com.zentaria.widgets.CsDivider;
import com.zentaria.widgets.CsGridPanel;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.CsLabel;
import com.zentaria.widgets.CsListBox;
import com.zentaria.widgets.CsPushButton;
import com.zentaria.widgets.CsWidget;
import com.zentaria.widgets.events.CsSelectionEvent;
import com.zentaria.widgets.events.CsTriggerEvent;
import com.zentaria.widgets.events.ICsSelectionListener;
import com.zentaria.widgets.events.ICsTriggerListener;

import java.util.ArrayList;

public class BezierPolygonFeatures
extends GeomFeatureUi {
    /**
     * Set by PolygonPanel.attach and cleared by detach; the segment list's add and delete
     * listeners read it for the model and the command stack, so the panel must be attached before
     * those buttons are used.
     */
    private MphDesktopWindow desktopWindow;

    public BezierPolygonFeatures() {
    }

    /**
     * The segment list is created before PolygonPanel because the panel's constructor registers
     * itself as the list's editor and selection listener. Groups are returned in display order,
     * and the result group is skipped when createResultGroup returns null.
     */
    @Override
    public FeatureGroup[] getFeatureGroups(DesktopWindow dw, GeomSequence geomSequence, GeomFeature feature) {
        int sdim = geomSequence.getSDim();
        PropertySet propSet = feature.getOperation().getPropSet();
        ArrayList<FeatureGroup> groups = new ArrayList<FeatureGroup>();
        PropPanel generalPanel = new PropPanel("panelType");
        PropWidgets.addPropertyWidgets(dw, generalPanel, propSet, "type");
        groups.add(new FeatureGroup("generalGroup", "General", generalPanel));
        PropPanel segmentsPanel = new PropPanel("segments");
        CsDivider segmentsDivider = new CsDivider("Added_segments");
        SegmentListPanel segmentList = new SegmentListPanel("degree");
        PolygonPanel polygonPanel = new PolygonPanel("panelPolygon", sdim, segmentList, ((GeometryOperation)feature.getOperation()).getCoordNames(), propSet);
        segmentsPanel.addWidget(segmentsDivider, 0, 0);
        segmentsPanel.setWeightX(1);
        segmentsPanel.useCompactLayout();
        segmentsPanel.addWidget(segmentList, 1, 0);
        segmentsPanel.addWidget(polygonPanel, 3, 0);
        groups.add(new FeatureGroup("segmentGroup", "Polygon_segments", segmentsPanel));
        // Only 3D sequences get the work plane group; PolygonPanel likewise registers work plane
        // listeners only when sdim is 3.
        if (geomSequence.getSDim() == 3) {
            PropPanel coordsysPanel = new PropPanel("pCoordsys");
            PropWidgets.addPropertyWidgets(dw, coordsysPanel, propSet, "wpsrc", "workplane");
            groups.add(new FeatureGroup("coordsys", "Coordinate_system", coordsysPanel));
        }
        FeatureGroup resultGroup = this.createResultGroup(dw, feature);
        if (resultGroup != null) {
            groups.add(resultGroup);
        }
        return groups.toArray(new FeatureGroup[groups.size()]);
    }

    @Override
    public String getIcon() {
        return "bezier.png";
    }

    /**
     * Edits the control points, weights and optional point flags of the selected segment, and
     * performs the insert and delete requests of the segment list as its PolygonEditor.
     */
    private class PolygonPanel
    extends PropPanel
    implements PolygonEditor,
    ICsSelectionListener,
    ICsTriggerListener {
        private SegmentListPanel segmentList;
        private CsCardPanel cardPanel;
        /**
         * The property references are filled by attach and reset to null by detach; flagsProperty
         * stays null unless "p" carries an associated-button annotation.
         */
        private Property pointsProperty;
        private Property flagsProperty;
        private boolean flagsEnabled;
        private Property weightsProperty;
        private int spaceDim;
        /**
         * Indexed by degree - 1 first, so pointFields[d-1][k][i] is coordinate k of point i on the
         * degree-d card; the sizes allow at most 3 coordinates and 4 points (degree 3). The
         * widgets are built once and re-pointed at array elements on each selection.
         */
        private PropTextField[][][] pointFields = new PropTextField[3][3][4];
        private PropToggleButton[][] pointButtons = new PropToggleButton[3][4];
        private PropTextField[][] weightFields = new PropTextField[3][4];
        private String[] coordNames;

        /**
         * Card names are "panel" followed by the degree (0 for the empty card), which
         * refreshSegment and updateCoordLabels use to look the cards up.
         */
        public PolygonPanel(String name, int sdim, SegmentListPanel segmentList, String[] coordNames, PropertySet propertySet) {
            super(name);
            this.spaceDim = sdim;
            this.coordNames = coordNames;
            this.setWeightX(1);
            this.cardPanel = new CsCardPanel("card");
            this.cardPanel.addCard("panel0", this.createEmptyPanel());
            this.cardPanel.addCard("panel1", this.createSegmentPanel(1, propertySet));
            this.cardPanel.addCard("panel2", this.createSegmentPanel(2, propertySet));
            this.cardPanel.addCard("panel3", this.createSegmentPanel(3, propertySet));
            this.addWidget(this.cardPanel, 1, 0);
            this.segmentList = segmentList;
            segmentList.setEditor((PolygonEditor)this);
            segmentList.addSelectionListener((ICsSelectionListener)this);
        }

        /**
         * Shown whenever the list selection is not exactly one segment.
         */
        private CsWidget createEmptyPanel() {
            return new PropPanel("empty", null);
        }

        // One card per segment degree: control point fields and, for curved segments, weights
        private CsWidget createSegmentPanel(int degree, PropertySet propertySet) {
            // Per-point toggle buttons are added only when the "p" property has an associated
            // button annotation that reports itself enabled; they go in column spaceDim + 2.
            PropAnnotationInfo.AssociatedButtonInfo assocButton = propertySet.getValidProperty("p").getAnnotations().getAssociatedButton();
            boolean useButtons = false;
            if (assocButton != null) {
                useButtons = assocButton.isEnabled();
            }
            int row = 0;
            PropPanel panel = new PropPanel("panel" + degree, null);
            panel.useCompactLayout();
            // Column 0 holds point numbers, columns 1..spaceDim the coordinates and column
            // spaceDim + 1 the element widget, so the dividers span spaceDim + 1 columns.
            panel.addWidgetSpanning(new CsDivider("Control_points"), row, 0, 1, this.spaceDim + 1);
            panel.setTopInset(5);
            panel.addWidget(new CsLabel("xlabel", "x:"), ++row, 1);
            panel.addWidget(new CsLabel("ylabel", "y:"), row, 2);
            if (this.spaceDim == 3) {
                panel.addWidget(new CsLabel("zlabel", "z:"), row, 3);
            }
            ++row;
            panel.clearTopInset();
            for (int i = 0; i < degree + 1; ++i) {
                panel.addWidget(new CsLabel(String.valueOf(i + 1)), row + i, 0);
            }
            panel.setWeightX(1);
            for (int i = 0; i < degree + 1; ++i) {
                for (int k = 0; k < this.spaceDim; ++k) {
                    // Each field is created here once per card. refreshSegment later moves it to
                    // the selected segment's data with setElementPosition(k, pointOffset + i).
                    this.pointFields[degree - 1][k][i] = new PropTextField("p", i, k);
                    panel.addWidget(this.pointFields[degree - 1][k][i], row + i, k + 1);
                    String widgetId = String.valueOf(i + 1);
                    String widgetName = this.coordNames[k];
                    MessageText tooltip = new MessageText();
                    tooltip.withArguments(widgetId, widgetName);
                    this.pointFields[degree - 1][k][i].setToolTip(tooltip);
                }
                // Weight X drops to 0 for the element widget and toggle and goes back to 1 for the
                // next row's coordinate fields.
                panel.setWeightX(0);
                panel.addWidget(new PropElementWidget("p", i, new String[0]), row + i, this.spaceDim + 1);
                if (useButtons) {
                    this.pointButtons[degree - 1][i] = new PropToggleButton(assocButton.propertyName, new CsIcon(assocButton.iconName), new CsIcon(assocButton.selectedIconName), i);
                    this.pointButtons[degree - 1][i].setToolTip(assocButton.toolTip);
                    panel.addWidget(this.pointButtons[degree - 1][i], row + i, this.spaceDim + 2);
                }
                panel.setWeightX(1);
            }
            row += degree + 1;
            panel.setWeightX(0);
            panel.setTopInset(5);
            CsPushButton closeCurveButton = new CsPushButton("closecurve", "Close_curve");
            // All three cards share this panel as the close-curve listener; refreshSegment enables
            // the button only for the last segment.
            closeCurveButton.addTriggerListener(this);
            panel.addWidgetSpanning(closeCurveButton, row, 1, 1, this.spaceDim);
            ++row;
            panel.setWeightX(0);
            // Only quadratic and cubic cards get weight fields, so weightFields[0] stays all null,
            // and refreshSegment touches weight fields only when degree > 1.
            if (degree > 1) {
                panel.setWeightX(1);
                panel.addWidgetSpanning(new CsDivider("Weights"), row++, 0, 1, this.spaceDim + 1);
                panel.resetInsets();
                for (int i = 0; i < degree + 1; ++i) {
                    panel.addWidget(new CsLabel(String.valueOf(i + 1)), row + i, 0);
                }
                panel.setWeightX(1);
                for (int i = 0; i < degree + 1; ++i) {
                    this.weightFields[degree - 1][i] = new PropTextField("w", i);
                    panel.addWidget(this.weightFields[degree - 1][i], row + i, 1, 1, this.spaceDim);
                    MessageText tooltip = new MessageText();
                    tooltip.withArgument(String.valueOf(i + 1));
                    this.weightFields[degree - 1][i].setToolTip(tooltip);
                }
            }
            return panel;
        }

        @Override
        public void updateFromModel() {
            // The list is refreshed first so that refreshSegment reads the current selection and
            // degrees.
            this.segmentList.refreshFromProperty();
            this.refreshSegment();
        }

        /**
         * Only the visible card's fields are bound to array elements; resetFieldPositions leaves
         * the hidden cards' fields at position -1.
         */
        @Override
        public void commitEdits() {
            ((PropPanel)this.cardPanel.getCard(this.cardPanel.getSelectedCardName())).commitEdits();
        }

        /**
         * Order matters: the window and listeners are set up, field positions are cleared before
         * super.attach so no field starts out bound to a stale element, and then the properties
         * are read and normalised.
         */
        @Override
        public void attach(DlgTransferable dlgTransferable) {
            BezierPolygonFeatures.this.desktopWindow = ((MphDlgTransferable)dlgTransferable).getDesktopWindow();
            if (this.spaceDim == 3) {
                PropFeature feature = (PropFeature)((FeatureDlgTransferable)dlgTransferable).getFeature();
                EventManagerWrapper ew = new EventManagerWrapper(feature);
                // The same labelHandler instance is registered here and removed in detach; a
                // change to the work plane or its source re-labels the coordinate columns.
                ew.addPropertyQueuedEventHandler(feature, "workplaneChanged", this.labelHandler, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT, "workplane");
                ew.addPropertyQueuedEventHandler(feature, "workplanesrcChanged", this.labelHandler, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT, "workplanesrc");
            }
            this.resetFieldPositions();
            super.attach(dlgTransferable);
            this.pointsProperty = dlgTransferable.getProperty("p");
            PropAnnotationInfo.AssociatedButtonInfo assocButton = this.pointsProperty.getAnnotations().getAssociatedButton();
            if (assocButton != null) {
                // The flag property name comes from the annotation on "p", not from a fixed name.
                this.flagsProperty = dlgTransferable.getProperty(assocButton.propertyName);
                this.flagsEnabled = assocButton.isEnabled();
            }
            this.weightsProperty = dlgTransferable.getProperty("w");
            PropWidgetProperty degreeProperty = dlgTransferable.getProperty("degree");
            PrimBezierPolygon bezierPolygon = (PrimBezierPolygon)degreeProperty.getAnnotations().getAnnotatedObject();
            int[] degrees = degreeProperty.getIntArray();
            // Clamp segment degrees to the supported range 1..3
            boolean f = false;
            for (int i = 0; i < degrees.length; ++i) {
                if (degrees[i] < 1) {
                    degrees[i] = 1;
                    f = true;
                    continue;
                }
                if (degrees[i] <= 3) continue;
                degrees[i] = 3;
                f = true;
            }
            // Written back only if something changed. For example [0, 5] becomes [1, 3];
            // SegmentListPanel.updateWidget throws for any degree outside 1..3.
            if (f) {
                degreeProperty.set(degrees);
            }
            // With no segments the point and weight arrays are left as they are.
            if (degrees.length > 0) {
                // Pad or truncate each coordinate row to the total number of control points
                int len = ArrayUtil.sum(degrees);
                // For example, degrees [1, 3] give len 4, so each coordinate row must hold 5
                // entries: a row of 3 gets two "0" entries appended, and a row of 7 loses its last
                // two.
                String[][] sp = this.pointsProperty.getStringMatrix();
                f = false;
                for (int i = 0; i < sp.length; ++i) {
                    String[] padZeros;
                    if (sp[i].length < len + 1) {
                        padZeros = new String[len + 1 - sp[i].length];
                        for (int j = 0; j < padZeros.length; ++j) {
                            padZeros[j] = "0";
                        }
                        sp[i] = (String[])ArrayUtil.concat(new String[][]{sp[i], padZeros});
                        f = true;
                        continue;
                    }
                    if (sp[i].length <= len + 1) continue;
                    sp[i] = (String[])ArrayUtil.subArray(sp[i], 0, len + 1);
                    f = true;
                }
                if (f) {
                    this.pointsProperty.set(sp);
                }
                // When the weight count differs from the polygon's default weights, the defaults
                // are used with their leading entries replaced by the existing ones. For example,
                // 3 stored weights against 6 defaults keep the first 3 and take defaults for the
                // rest.
                String[] weights = this.weightsProperty.getStringArray();
                String[] defWeights = bezierPolygon.getDefaultWeights();
                if (weights.length != defWeights.length) {
                    int minlen = Math.min(weights.length, defWeights.length);
                    for (int i = 0; i < minlen; ++i) {
                        defWeights[i] = weights[i];
                    }
                    this.weightsProperty.set(defWeights);
                }
            }
        }

        @Override
        public void detach(DlgTransferable dlgTransferable) {
            // Undoes attach; the handler removal must use the same event names, handler and
            // property names that attach used.
            super.detach(dlgTransferable);
            this.pointsProperty = null;
            this.flagsProperty = null;
            this.flagsEnabled = false;
            this.weightsProperty = null;
            BezierPolygonFeatures.this.desktopWindow = null;
            if (this.spaceDim == 3) {
                PropFeature feature = (PropFeature)((FeatureDlgTransferable)dlgTransferable).getFeature();
                EventManagerWrapper ew = new EventManagerWrapper(feature);
                ew.removePropertyQueuedEventHandler(feature, "workplaneChanged", this.labelHandler, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT, "workplane");
                ew.removePropertyQueuedEventHandler(feature, "workplanesrcChanged", this.labelHandler, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT, "workplanesrc");
            }
        }

        /**
         * Index of the segment's first point in the shared-point arrays, the sum of the preceding
         * degrees. For example, degrees [1, 2, 3] give segment 2 an offset of 1 + 2 = 3, so it
         * uses points 3..6.
         */
        private int getPointOffset(int segmentIndex) {
            int[] degrees = this.segmentList.getExpandedDegrees();
            int n = 0;
            for (int i = 0; i < segmentIndex; ++i) {
                n += degrees[i];
            }
            return n;
        }

        /**
         * Index of the segment's first weight, counting degree + 1 weights per preceding segment.
         * For degrees [1, 2, 3], segment 2 starts at 2 + 3 = 5 and uses weights 5..8 of 9.
         */
        private int getWeightOffset(int segmentIndex) {
            int[] degrees = this.segmentList.getExpandedDegrees();
            int n = 0;
            for (int i = 0; i < segmentIndex; ++i) {
                n += degrees[i] + 1;
            }
            return n;
        }

        /**
         * Turns selected segment indices into indices of the per-segment (expanded) arrays. The
         * selection must be ascending, because pos and idx only move forward. For degrees [1, 2,
         * 3] and selection [0, 2], the result is [0, 1, 5, 6, 7, 8].
         */
        private int[] expandIndices(int[] selection) {
            int[] degrees = this.segmentList.getExpandedDegrees();
            IntArrayList vec = new IntArrayList();
            int pos = 0;
            int idx = 0;
            for (int i = 0; i < selection.length; ++i) {
                int endPos = selection[i];
                for (int j = pos; j < endPos; ++j) {
                    idx += degrees[j] + 1;
                }
                pos = endPos;
                for (int j = 0; j < degrees[endPos] + 1; ++j) {
                    vec.add(idx + j);
                }
            }
            return vec.toArray();
        }

        /**
         * Position -1 unbinds a field from any array element; it is applied to every card before
         * one card is bound again.
         */
        private void resetFieldPositions() {
            for (int i = 0; i < this.pointFields.length; ++i) {
                for (int j = 0; j < this.pointFields[i].length; ++j) {
                    for (int k = 0; k < this.pointFields[i][j].length; ++k) {
                        if (this.pointFields[i][j][k] == null) continue;
                        this.pointFields[i][j][k].setElementPosition(-1, -1);
                    }
                }
            }
            for (int i = 0; i < this.pointButtons.length; ++i) {
                for (int j = 0; j < this.pointButtons[i].length; ++j) {
                    if (this.pointButtons[i][j] == null) continue;
                    this.pointButtons[i][j].setElementIndex(-1);
                }
            }
            for (int i = 0; i < this.weightFields.length; ++i) {
                for (int j = 0; j < this.weightFields[i].length; ++j) {
                    if (this.weightFields[i][j] == null) continue;
                    this.weightFields[i][j].setElementIndex(-1);
                }
            }
        }

        /**
         * Because all segments of one degree share a card, the card's widgets are re-pointed at
         * the selected segment's elements each time and then reloaded from the model.
         */
        private void refreshSegment() {
            this.resetFieldPositions();
            int[] selection = this.segmentList.getSelection();
            if (selection.length != 1) {
                this.cardPanel.showCard("panel0");
                return;
            }
            int segmentIndex = selection[0];
            int[] degrees = this.segmentList.getExpandedDegrees();
            int degree = degrees[segmentIndex];
            int pointOffset = this.getPointOffset(segmentIndex);
            PropPanel card = (PropPanel)this.cardPanel.getCard("panel" + degree);
            // Only the last segment can close the curve, and only if it is not also the first.
            // With three segments, that is index 2 alone.
            boolean enabled = segmentIndex > 0 && segmentIndex == degrees.length - 1;
            card.getPushButton("closecurve").setEnabled(enabled);
            for (int k = 0; k < this.spaceDim; ++k) {
                for (int i = 0; i < degree + 1; ++i) {
                    this.pointFields[degree - 1][k][i].setElementPosition(k, pointOffset + i);
                }
            }
            for (int i = 0; i < degree + 1; ++i) {
                if (this.pointButtons[degree - 1][i] == null) continue;
                this.pointButtons[degree - 1][i].setElementIndex(pointOffset + i);
            }
            if (degree > 1) {
                int weightOffset = this.getWeightOffset(segmentIndex);
                for (int i = 0; i < degree + 1; ++i) {
                    this.weightFields[degree - 1][i].setElementIndex(weightOffset + i);
                }
            }
            // Labels are set and the card reloaded from the model before the card is shown.
            this.updateCoordLabels();
            card.updateFromModel();
            this.cardPanel.showCard("panel" + degree);
        }

        /**
         * Coordinate names come from the polygon object so they follow the current work plane;
         * labels are set on all three cards, and the z label exists only in 3D.
         */
        private void updateCoordLabels() {
            PrimBezierPolygon bezierPolygon = (PrimBezierPolygon)this.segmentList.getProperty().getAnnotations().getAnnotatedObject();
            String[] coordNames = bezierPolygon.getCoordNames();
            for (int i = 1; i < 4; ++i) {
                String cardName = "panel" + i;
                ((CsLabel)((PropPanel)this.cardPanel.getCard(cardName)).getWidget("xlabel")).setText(coordNames[0]);
                ((CsLabel)((PropPanel)this.cardPanel.getCard(cardName)).getWidget("ylabel")).setText(coordNames[1]);
                if (this.spaceDim != 3) continue;
                ((CsLabel)((PropPanel)this.cardPanel.getCard(cardName)).getWidget("zlabel")).setText(coordNames[2]);
            }
        }

        /**
         * Returns the flags matched to the point count taken from the first coordinate row, or
         * null when flags are not in use, which callers treat as "skip flags".
         */
        String[] getPaddedFlags() {
            if (this.flagsProperty == null) {
                return null;
            }
            String[][] sp = this.pointsProperty.getStringMatrix();
            int numPoints = sp.length == 0 ? 0 : sp[0].length;
            String[] flags = this.flagsProperty.getStringArray();
            if (!this.flagsEnabled && flags.length == 0) {
                return null;
            }
            if (flags.length == numPoints) {
                return flags;
            }
            // Missing entries become "off", and extra entries are cut off. For example, 3 flags
            // against 5 points give the 3 flags followed by "off", "off".
            String[] padded = new String[numPoints];
            for (int i = 0; i < padded.length; ++i) {
                padded[i] = i < flags.length ? flags[i] : "off";
            }
            return padded;
        }

        @Override
        public void insertSegment(int degree, int segmentIndex) {
            int pointOffset = this.getPointOffset(segmentIndex);
            String[][] sp = this.pointsProperty.getStringMatrix();
            // A segment after the first shares its start point with the previous one
            String[][] newSp = new String[this.spaceDim][segmentIndex == 0 ? degree + 1 : degree];
            String[] flags = this.getPaddedFlags();
            boolean f = flags != null;
            String[] newFlags = f ? new String[segmentIndex == 0 ? degree + 1 : degree] : null;
            // AddSegmentListener passes index 0 only when there are no segments, so the first
            // segment gets degree + 1 points all set to "0".
            if (segmentIndex == 0) {
                for (int i = 0; i < degree + 1; ++i) {
                    for (int j = 0; j < this.spaceDim; ++j) {
                        newSp[j][i] = "0";
                    }
                    if (!f) continue;
                    newFlags[i] = "off";
                }
            } else {
                // The point at pointOffset is the previous segment's end point; the new segment's
                // degree points are copies of it, so the new segment starts out as a single point
                // and the curve stays connected.
                for (int i = 0; i < degree; ++i) {
                    for (int j = 0; j < this.spaceDim; ++j) {
                        newSp[j][i] = sp[j][pointOffset];
                    }
                    if (!f) continue;
                    newFlags[i] = "off";
                }
            }
            if (sp.length == 0) {
                sp = new String[this.spaceDim][];
                for (int i = 0; i < this.spaceDim; ++i) {
                    sp[i] = newSp[i];
                }
                if (f) {
                    flags = newFlags;
                }
            } else {
                // New points go just after the shared point. For example, degrees [1, 2] have 4
                // points; inserting a cubic at index 1 gives pointOffset 1, and three copies of
                // point 1 go in at index 2. The following quadratic then starts at one of those
                // copies.
                int offset = pointOffset == 0 ? pointOffset : pointOffset + 1;
                for (int i = 0; i < this.spaceDim; ++i) {
                    sp[i] = (String[])ArrayUtil.insertAt(sp[i], newSp[i], offset);
                }
                if (f) {
                    flags = (String[])ArrayUtil.insertAt(flags, newFlags, offset);
                }
            }
            String[] weights = this.weightsProperty.getStringArray();
            if (weights.length == 0) {
                PrimBezierPolygon bezierPolygon = (PrimBezierPolygon)this.segmentList.getProperty().getAnnotations().getAnnotatedObject();
                weights = bezierPolygon.getDefaultWeights();
            }
            int weightOffset = this.getWeightOffset(segmentIndex);
            String[] segWeights = new String[degree + 1];
            for (int i = 0; i < degree + 1; ++i) {
                segWeights[i] = "1";
            }
            // Each new weight is "1", except that a quadratic's middle weight is 1/sqrt(2). That
            // is the standard weight that makes a rational quadratic a quarter circle when its two
            // control legs are equal and perpendicular.
            if (degree == 2) {
                segWeights[1] = "1/sqrt(2)";
            }
            String[] newWeights = null;
            try {
                newWeights = (String[])ArrayUtil.insertAt(weights, segWeights, weightOffset);
            }
            catch (ArrayIndexOutOfBoundsException ex) {
                PrimBezierPolygon bezierPolygon = (PrimBezierPolygon)this.segmentList.getProperty().getAnnotations().getAnnotatedObject();
                weights = bezierPolygon.getDefaultWeights();
                newWeights = (String[])ArrayUtil.insertAt(weights, segWeights, weightOffset);
            }
            int[] degrees = this.segmentList.getExpandedDegrees();
            // The degree array is updated and written first, and then the points, flags and
            // weights are written.
            degrees = ArrayUtil.insertIntAt(degrees, degree, segmentIndex);
            this.segmentList.getProperty().set(degrees);
            this.pointsProperty.set(sp);
            if (f) {
                this.flagsProperty.set(flags);
            }
            this.weightsProperty.set(newWeights);
        }

        /**
         * Applies expandPerSegment to each coordinate row.
         */
        private String[][] extractRows(String[][] collapsed, int[] degrees) {
            String[][] expanded = new String[collapsed.length][];
            for (int i = 0; i < collapsed.length; ++i) {
                expanded[i] = this.expandPerSegment(collapsed[i], degrees);
            }
            return expanded;
        }

        // Duplicates the shared end points so that every segment has its own degree + 1 entries
        private String[] expandPerSegment(String[] collapsed, int[] degrees) {
            // For example, degrees [1, 2] turn [a, b, c, d] into [a, b, b, c, d].
            FlStringList vec = new FlStringList(collapsed.length * 2);
            int offset = 0;
            for (int i = 0; i < degrees.length; ++i) {
                for (int j = 0; j < degrees[i] + 1; ++j) {
                    vec.add(collapsed[offset + j]);
                }
                offset += degrees[i];
            }
            return vec.toArray();
        }

        /**
         * A row set left empty after every segment is removed is returned unchanged; a non-empty
         * outer array is required.
         */
        private String[][] collapseRows(String[][] expanded, int[] degrees) {
            if (expanded[0].length == 0) {
                return expanded;
            }
            String[][] collapsed = new String[expanded.length][];
            for (int i = 0; i < expanded.length; ++i) {
                collapsed[i] = this.collapsePerSegment(expanded[i], degrees);
            }
            return collapsed;
        }

        // Drops the first point of every segment, keeping only the very first point of the polygon
        private String[] collapsePerSegment(String[] expanded, int[] degrees) {
            if (expanded.length == 0) {
                return expanded;
            }
            // For example, degrees [1, 2] turn [a, b, b, c, d] back into [a, b, c, d].
            FlStringList vec = new FlStringList(expanded.length);
            vec.add(expanded[0]);
            int offset = 0;
            for (int i = 0; i < degrees.length; ++i) {
                for (int j = 1; j < degrees[i] + 1; ++j) {
                    vec.add(expanded[offset + j]);
                }
                offset += degrees[i] + 1;
            }
            return vec.toArray();
        }

        /**
         * Removes the selected segments. Points and flags are expanded so that each segment owns
         * its entries, the selected entries are dropped, and the rest is collapsed again. For
         * degrees [1, 2, 1] with points [a, b, c, d, e], removing segment 1 leaves [a, b, d, e],
         * which collapses to [a, b, e]; the following segment now starts at b.
         */
        @Override
        public void reorderSegments(int[] selection) {
            int[] degrees = this.segmentList.getExpandedDegrees();
            int[] newDegrees = ArrayUtil.removeIntIndices(degrees, selection);
            String[][] sp = this.extractRows(this.pointsProperty.getStringMatrix(), degrees);
            String[] flags = this.getPaddedFlags();
            boolean f = flags != null;
            String[] flagsExpanded = f ? this.expandPerSegment(flags, degrees) : null;
            int[] newIndices = this.expandIndices(selection);
            for (int k = 0; k < sp.length; ++k) {
                sp[k] = (String[])ArrayUtil.removeIndices(sp[k], newIndices);
            }
            if (f) {
                flagsExpanded = (String[])ArrayUtil.removeIndices(flagsExpanded, newIndices);
            }
            String[] weights = this.weightsProperty.getStringArray();
            // Weights are already stored per segment, so the same expanded indices remove them
            // directly.
            weights = (String[])ArrayUtil.removeIndices(weights, newIndices);
            this.segmentList.getProperty().set(newDegrees);
            this.pointsProperty.set(this.collapseRows(sp, newDegrees));
            if (f) {
                this.flagsProperty.set(this.collapsePerSegment(flagsExpanded, newDegrees));
            }
            this.weightsProperty.set(weights);
        }

        @Override
        public void refresh() {
            this.refreshSegment();
        }

        @Override
        public void selectionChanged(CsSelectionEvent ce) {
            this.refreshSegment();
        }

        // Close curve: copy the first control point onto the last one
        @Override
        public void triggerActivated(CsTriggerEvent ce) {
            // Acts on the whole polygon, not the selected segment: the first point of every
            // coordinate row is copied onto the last one, and the visible card is then reloaded.
            String[][] sp = this.pointsProperty.getStringMatrix();
            int offset = sp[0].length - 1;
            for (int i = 0; i < this.spaceDim; ++i) {
                sp[i][offset] = sp[i][0];
            }
            this.pointsProperty.set(sp);
            ((PropPanel)this.cardPanel.getCard(this.cardPanel.getSelectedCardName())).updateFromModel();
        }

        /**
         * A single instance, so detach can remove exactly the handler that attach added.
         */
        private final IEventHandler labelHandler = new CoordinateLabelHandler();

        private class CoordinateLabelHandler
        implements IEventHandler {
            private CoordinateLabelHandler() {
            }

            /**
             * The handler reports no owning model entity.
             */
            public PrimitiveModelEntity getOwner() {
                return null;
            }

            public void handleEvent(NodeEvent nodeEvent) {
                PolygonPanel.this.updateCoordLabels();
            }
        }
    }

    /**
     * Widget for the "degree" property; it only displays segments, and all model changes go
     * through the editor inside ModelCommands.
     */
    private class SegmentListPanel
    extends PropertyWidget {
        private CsGridPanel gridPanel;
        private CsListBox listBox;
        private PolygonEditor editor = null;

        public SegmentListPanel(String id) {
            super(id);
        }

        public void setEditor(PolygonEditor editor) {
            this.editor = editor;
        }

        /**
         * The grid is created lazily here because PolygonPanel's constructor adds its listener
         * before getRootWidget is called, and listBox only exists after createGrid.
         */
        public void addSelectionListener(ICsSelectionListener listener) {
            if (this.gridPanel == null) {
                this.gridPanel = this.createGrid();
            }
            this.listBox.addSelectionListener(listener);
        }

        public int[] getSelection() {
            return this.listBox.getSelectedIndices();
        }

        private CsGridPanel createGrid() {
            // Multiple selection is allowed for deleting several segments; editing and inserting
            // after a segment need exactly one selected row.
            this.listBox = new CsListBox("polygonTable", AbstractCsListBox.Size.LARGE, AbstractCsListBox.Size.MEDIUM, AbstractCsListBox.SelectionMode.MULTIPLE);
            this.listBox.setTitleVisible(true);
            this.listBox.setTitle(new MessageText().withArgument("Added_segments"));
            CsPushButton addLinearSegmentButton = new CsPushButton("addLinear", "Add_linear");
            CsPushButton addQuadSegmentButton = new CsPushButton("addQuadratic", "Add_quadratic");
            CsPushButton addCubicSegmentButton = new CsPushButton("addCubic", "Add_cubic");
            CsPushButton deleteButton = new CsPushButton("delete", "Delete");
            this.gridPanel = new CsGridPanel("buttonpanel", null);
            this.gridPanel.setWeightX(1);
            this.gridPanel.addWidgetSpanning(this.listBox, 0, 0, 1, 2);
            this.gridPanel.addWidget(addLinearSegmentButton, 1, 0);
            this.gridPanel.addWidget(addQuadSegmentButton, 1, 1);
            this.gridPanel.addWidget(addCubicSegmentButton, 2, 0);
            this.gridPanel.addWidget(deleteButton, 2, 1);
            addLinearSegmentButton.addTriggerListener(new AddSegmentListener(1));
            addQuadSegmentButton.addTriggerListener(new AddSegmentListener(2));
            addCubicSegmentButton.addTriggerListener(new AddSegmentListener(3));
            deleteButton.addTriggerListener(new DeleteSegmentListener());
            return this.gridPanel;
        }

        @Override
        public CsWidget getRootWidget() {
            if (this.gridPanel == null) {
                this.gridPanel = this.createGrid();
            }
            return this.gridPanel;
        }

        @Override
        protected void updateWidget() {
            if (this.getProperty() == null) {
                return;
            }
            // beginUpdate and endUpdate bracket the item change; the finally block ends the update
            // even if an unknown degree throws.
            this.listBox.beginUpdate();
            try {
                int[] degrees = this.getExpandedDegrees();
                String[] labels = new String[degrees.length];
                String[] values = new String[degrees.length];
                for (int i = 0; i < labels.length; ++i) {
                    // Item values are segment indices as strings, and labels carry the 1-based
                    // segment number.
                    values[i] = String.valueOf(i);
                    switch (degrees[i]) {
                        case 1: {
                            labels[i] = "Segment_X_linear#" + (i + 1);
                            break;
                        }
                        case 2: {
                            labels[i] = "Segment_X_quadratic#" + (i + 1);
                            break;
                        }
                        case 3: {
                            labels[i] = "Segment_X_cubic#" + (i + 1);
                            break;
                        }
                        default: {
                            // Degrees outside 1..3 are rejected here; attach clamps the stored
                            // degrees into that range.
                            throw new RuntimeException();
                        }
                    }
                }
                this.listBox.setItems(values, labels);
            }
            finally {
                this.listBox.endUpdate();
            }
        }

        @Override
        protected void applyToModel() throws FlException {
        }

        public int[] getExpandedDegrees() {
            // Degrees are read from the polygon object annotated on the property, not from the
            // list items.
            PrimBezierPolygon bezierPolygon = (PrimBezierPolygon)this.getProperty().getAnnotations().getAnnotatedObject();
            return bezierPolygon.getExpandedDegree();
        }

        private class AddSegmentListener
        implements ICsTriggerListener {
            /**
             * Holds the degree given at construction (1, 2 or 3); triggerActivated passes it as
             * insertSegment's degree argument.
             */
            private int segmentIndex;

            public AddSegmentListener(int segmentIndex) {
                this.segmentIndex = segmentIndex;
            }

            public void triggerActivated(CsTriggerEvent ce) {
                final int[] selection = listBox.getSelectedIndices();
                final int[] degrees = getExpandedDegrees();
                // Insert after the single selected segment, otherwise at the end
                final int selectionIndex = selection.length == 1 ? selection[0] + 1 : degrees.length;
                // Runs the insert as a command on the desktop window's command stack, so
                // desktopWindow must be set by attach before a click.
                ModelCommand command = new ModelCommand(desktopWindow.getModel()){

                    public void perform() {
                        editor.insertSegment(segmentIndex, selectionIndex);
                    }
                };
                desktopWindow.getCommandStack().execute(command);
                // After the command the list is rebuilt. A single or empty selection moves to the
                // new segment, a multiple selection is restored, and editor.refresh then rebinds
                // the card.
                SegmentListPanel.this.refreshFromProperty();
                listBox.beginUpdate();
                try {
                    if (selection.length <= 1) {
                        listBox.setSelectedIndices(new int[]{selectionIndex});
                    } else {
                        listBox.setSelectedIndices(selection);
                    }
                }
                finally {
                    listBox.endUpdate();
                }
                editor.refresh();
            }
        }

        private class DeleteSegmentListener
        implements ICsTriggerListener {
            private DeleteSegmentListener() {
            }

            /**
             * Deletes all selected segments through reorderSegments inside one command.
             */
            public void triggerActivated(CsTriggerEvent ce) {
                final int[] selection = listBox.getSelectedIndices();
                if (selection.length == 0) {
                    return;
                }
                // The selection is cleared before the model changes.
                listBox.setSelectedIndices(new int[0]);
                ModelCommand command = new ModelCommand(desktopWindow.getModel()){

                    public void perform() {
                        editor.reorderSegments(selection);
                    }
                };
                desktopWindow.getCommandStack().execute(command);
                SegmentListPanel.this.refreshFromProperty();
                int[] degrees = getExpandedDegrees();
                if (degrees.length == 0) {
                    editor.refresh();
                    return;
                }
                // Selects the segment that followed the last deleted one, shifted down by the
                // number deleted. For example, deleting [1, 3] of 5 selects 3 - 2 + 1 = 2.
                // Deleting [4] of 5 gives 4, which is clamped to 3.
                int nextSelection = selection[selection.length - 1] - selection.length + 1;
                if (nextSelection >= degrees.length) {
                    nextSelection = degrees.length - 1;
                }
                listBox.beginUpdate();
                try {
                    listBox.setSelectedIndices(new int[]{nextSelection});
                }
                finally {
                    listBox.endUpdate();
                }
                editor.refresh();
            }
        }

    }

    /**
     * Lets SegmentListPanel reach PolygonPanel's operations without depending on its type;
     * reorderSegments removes the given segment indices.
     */
    private static interface PolygonEditor {
        public void insertSegment(int degree, int segmentIndex);

        public void reorderSegments(int[] selection);

        public void refresh();
    }

}
