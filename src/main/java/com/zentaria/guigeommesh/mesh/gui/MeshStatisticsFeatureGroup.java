/*
 * Shows mesh statistics for one mesh sequence: vertex and element counts, a mesh status text,
 * quality values, size ratio, total measure and a quality histogram. setProperties stores the
 * sequence, and onShow and onHide read it, so setProperties must run before them. onShow registers
 * queued model handlers on the sequence's statistics object and a desktop GUI listener, and onHide
 * removes them. readValues, combo selections and mesh-rebuilt events all reach refreshStatistics.
 * refreshStatistics guards against re-entry and calls updateStatistics, which builds a fresh card,
 * swaps it in for the old one and refills the histogram.
 */
package com.zentaria.guigeommesh.mesh.gui;

import com.zentaria.guigeommesh.geom.gui.GeomMeshStatisticsFeatureGroup;
import com.zentaria.guigraphics.events.GuiEvent;
import com.zentaria.guigraphics.events.IGuiEventListener;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.prop.MeshSequenceProperties;
import com.zentaria.model.dbimodel.MeshSequence;
import com.zentaria.model.dbimodel.MeshStatistics;
import com.zentaria.model.util.EventManagerWrapper;
import com.zentaria.model.util.MetaModelUtil;
import com.zentaria.propwidgets.PropertySource;
import com.zentaria.util.methods.FlArrayUtil;
import com.zentaria.util.methods.FlNumberUtil;
import com.zentaria.util.methods.FlStringUtil;
import com.zentaria.widgets.CsCardPanel;
import com.zentaria.widgets.CsComboBox;
import com.zentaria.widgets.CsContentPanel;
import com.zentaria.widgets.CsDivider;
import com.zentaria.widgets.CsGridPanel;
import com.zentaria.widgets.CsLabel;
import com.zentaria.widgets.CsWidget;
import com.zentaria.widgets.PaintPanel;
import com.zentaria.widgets.events.CsSelectionEvent;
import com.zentaria.widgets.recorder.RecordPainterCommand;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class MeshStatisticsFeatureGroup extends GeomMeshStatisticsFeatureGroup
  implements IGuiEventListener {
  /**
   * Set by setProperties and reset to null by clearProperties; onShow, onHide, handleGuiEvent and
   * updateStatistics dereference it without a null check.
   */
  protected MeshSequence sequence;
  protected CsContentPanel contentPanel;
  /**
   * Re-entry guard for refreshStatistics: any refresh requested while a rebuild is running returns
   * without doing anything.
   */
  private volatile boolean updating = false;

  public MeshStatisticsFeatureGroup(String name, String title, CsWidget comp,
      CsContentPanel panel, boolean acknowledgeResetValues,
      boolean acknowledgeResetFrozenState) {
    super(name, title, comp, acknowledgeResetValues, acknowledgeResetFrozenState);
    this.contentPanel = panel;
  }
  /**
   * A choice in the element-type combo rebuilds the statistics for that type; a null value is
   * treated as "all" by updateStatistics.
   */
  public void selectionChanged(CsSelectionEvent evt) {
    CsComboBox combo = (CsComboBox)evt.getSource();
    String displayMode = combo.getSelectedValue();
    refreshStatistics(displayMode);
  }
  /**
   * @param props property group to set
   */
  @Override
  public void setProperties(PropertySource props) {
    // The cast throws ClassCastException unless the source is a MeshSequenceProperties.
    this.sequence = ((MeshSequenceProperties)props).getSequence();
    super.setProperties(props);
  }

  @Override
  public void clearProperties(PropertySource props) {
    this.sequence = null;
    super.clearProperties(props);
  }

  /** @see FeatureGroup#toString */
  @Override
  public String toString() {
    // Returns an empty string while no sequence is attached.
    return this.sequence != null ? this.sequence.tag() : "";
  }

  /**
   * The method executes when the node the property group is attached to is
   * selected.
   */
  @Override
  public void onShow() {
    super.onShow();
    EventManagerWrapper evtMgr = new EventManagerWrapper(this.sequence);
    // Both handlers are attached to the sequence's statistics object, one for selection changes
    // and one for the "measure" attribute; this object is registered as the handler in each case.
    evtMgr.addSelectionQueuedEventHandler(this.sequence.stat(), "selection", this, MetaModelUtil.META_EVENT_INFO.MODIFY_PERMANENT);
    evtMgr.addAttributeQueuedEventHandler(this.sequence.stat(), "measure", this, "measure", MetaModelUtil.META_EVENT_INFO.MODIFY_PERMANENT);
    this.sequence.stat().setGUIShown(true);
    ((MphDesktopWindow)getDesktop()).getGuiEventManager().addListener(this);
    getContentPanel().getLabel("global_info").setLineCount(1);
  }

  /**
   * The method executes when the node the property group is attached to is
   * deselected
   */
  @Override
  public void onHide() {
    super.onHide();
    EventManagerWrapper evtMgr = new EventManagerWrapper(this.sequence);
    // The model handlers are removed and the GUI-shown flag is cleared only while the sequence is
    // still in the model; the desktop GUI listener is removed in every case.
    if (this.sequence.isInModel()) {
      evtMgr.removeSelectionQueuedEventHandler(this.sequence.stat(), "selection", this, MetaModelUtil.META_EVENT_INFO.MODIFY_PERMANENT);
      evtMgr.removeAttributeQueuedEventHandler(this.sequence.stat(), "measure", this, "measure", MetaModelUtil.META_EVENT_INFO.MODIFY_PERMANENT);
      this.sequence.stat().setGUIShown(false);
    }
    ((MphDesktopWindow)getDesktop()).getGuiEventManager().removeListener(this);
  }

  public void handleGuiEvent(GuiEvent evt) {
    // Only MESHREBUILT events are acted on: the selection handler is registered again and all
    // values are reread.
    if (evt.getType().equals(GuiEvent.Type.MESHREBUILT)) {
      EventManagerWrapper evtMgr = new EventManagerWrapper(this.sequence);
      evtMgr.addSelectionQueuedEventHandler(this.sequence.stat(), "selection", this, MetaModelUtil.META_EVENT_INFO.MODIFY_PERMANENT);
      readValues();
    }
  }

  @Override
  public void readValues() {
    super.readValues();
    CsContentPanel panel = getContentPanel();
    // The combo's current selection drives the refresh, so the chosen element type is kept across
    // rebuilds.
    String displayMode = panel.getComboBox("elem_selection").getSelectedValue();
    refreshStatistics(displayMode);
  }

  /**
   * @param displayMode the element type to display statistics for
   */
  private void refreshStatistics(String displayMode) {
    if (this.updating) {
      return;
    }
    try {
      this.updating = true;
      updateStatistics(displayMode, getContentPanel());
    } finally {
      // Clearing the flag in finally keeps later refreshes working even if updateStatistics
      // throws.
      this.updating = false;
    }
  }

  /**
   * Fills the content panel for displayMode, which is "all" or one of stat.getTypes(); a null
   * value means "all".
   */
  private void updateStatistics(String displayMode, CsContentPanel panel) {

    int i;
    if (displayMode == null) {
      displayMode = "all";
    }
    // Fixed from the requested mode; the fallback to "all" further down does not change it.
    boolean typesCombined = displayMode.equals("all");
    CsCardPanel cards = panel.getCardPanel("meshstat");
    String cardID = null;
    String oldCardID = null;
    // The card IDs alternate. If "statcard" is present, the new content goes to "statcard2" and
    // "statcard" is removed once the new card is built, and the reverse. With no card yet, nothing
    // is removed.
    if (cards.hasCard("statcard")) {
      cardID = "statcard2";
      oldCardID = "statcard";
    } else if (cards.hasCard("statcard2")) {
      cardID = "statcard";
      oldCardID = "statcard2";
    } else {
      cardID = "statcard";
    }
    MeshStatistics stat = this.sequence.stat();
    // Unless a measure has been forced, every rebuild resets the quality measure to "skewness".
    if (!stat.hasQualityMeasureBeenForced()) {
      stat.setQualityMeasure("skewness");
    }
    int numVtx = stat.getNumVertex();
    CsLabel lbl = panel.getLabel("mesh_vtx");
    lbl.setText("#" + Integer.toString(numVtx));
    // This total uses the requested mode. The fallback to "all" below re-reads it.
    Integer totNumElem = stat.getNumElem(displayMode);

    String[] types = stat.getTypes();
    String[] descr = stat.getTypeDescriptions();
    lbl = panel.getLabel("global_info");
    // The status text follows a fixed priority: empty, then imported, then complete, otherwise
    // partial. For example, an incomplete imported mesh with second-order elements gives
    // "Incomplete_imported_mesh_with_second_order_elements".
    if (this.sequence.isEmpty()) {
      lbl.setText("Empty_mesh");
    } else if (this.sequence.isImportSequence()) {
      String detailedText = this.sequence.getMeshCurrent().isIncomplete() ? "Incomplete_imported_mesh" : "Imported_mesh";
      String secondOrderText = this.sequence.getMeshCurrent().hasSecondOrderElements() ? "_with_second_order_elements" : "";
      lbl.setText(detailedText + secondOrderText);
    } else if (this.sequence.isComplete()) {
      lbl.setText("Complete_mesh");
    } else {
      lbl.setText("Partial_mesh");
    }

    // A mode that is not a known element type falls back to "all".
    if (!FlArrayUtil.contains(types, displayMode)) {
      displayMode = "all";
      totNumElem = stat.getNumElem(displayMode);
    }
    CsGridPanel detailedStat = new CsGridPanel();
    detailedStat.setCompact();

    detailedStat.setFillWidth();
    int idx = 0;

    CsComboBox elemSelection = panel.getComboBox("elem_selection");
    // The combo is enabled only when there is more than one element type to choose from.
    elemSelection.setEnabled(types.length > 1);
    String[] values = null;
    String[] labels = null;
    // With several types, "all" is put in front. For example, types {tet, prism} give values {all,
    // tet, prism}. With one or zero types, the lists are the types themselves.
    if (types.length > 1) {
      values = new String[(types.length + 1)];
      labels = new String[(types.length + 1)];
      values[0] = "all";
      labels[0] = "All_elements";

      for (i = 0; i < types.length; i++) {
        values[i + 1] = types[i];
        labels[i + 1] = descr[i];
      }
    } else {
      values = types;
      labels = descr;
    }
    elemSelection.beginUpdate();
    elemSelection.setItems(values, labels);
    // The combo selects the shown mode if it is listed, otherwise the first entry; with no entries
    // nothing is selected.
    if (FlArrayUtil.contains(values, displayMode)) {
      elemSelection.setSelectedValue(displayMode);
    } else if (values.length > 0) {
      elemSelection.setSelectedValue(values[0]); // first fall-back
    }
    elemSelection.endUpdate();

    // Maps the singular type descriptions to the plural row labels; a description that is not in
    // the map gives null to createLabel.
    Map<String,String> descrMap = new HashMap<String,String>();

    descrMap.put("Tetrahedron", "Tetrahedra");
    descrMap.put("Pyramid", "Pyramids");
    descrMap.put("Prism", "Prisms");
    descrMap.put("Hexahedron", "Hexahedra");
    descrMap.put("Triangle[meshelement]", "Triangles");
    descrMap.put("Quad", "Quads");
    descrMap.put("Edge_element", "Edge_elements");
    descrMap.put("Vertex_element", "Vertex_elements");
    // Adds one row per type, for every type when combined or only for the matching one. idx counts
    // these rows and carries on as the row index in elementStats.
    for (i = 0; i < types.length; i++) {
      if (typesCombined || displayMode.equals(types[i])) {
        detailedStat.addWidget(createLabel(descrMap.get(descr[i])), idx, 0);
        Integer numElem = stat.getNumElem(types[i]);
        detailedStat.addWidget(new CsLabel(numElem.toString()), idx++, 1);
      }
    }
    CsGridPanel contents = new CsGridPanel();
    contents.setCompact();
    contents.addWidget(detailedStat, 0, 0);
    int dim = stat.getMaxDimension(displayMode);
    int SDim = this.sequence.getSDim();
    String unit = "";
    if (this.sequence.getGeom().getConverter().useUnitSystems()) {
      unit = this.sequence.getGeom().lengthUnit();
    }
    // The rounding tolerance is 1e-10 times the largest absolute bounding-box coordinate. For
    // example, a bounding box with coordinates -2 and 5 gives 5e-10, and an all-zero box gives 0.
    double tol_default = 0.0D;
    double[] bbox = this.sequence.getGeom().getBoundingBox();
    double[] coords = bbox;
    int len = coords.length;

    for (int k = 0; k < len; k++) {
      double point = coords[k];
      tol_default = Math.max(tol_default, Math.abs(point));
    }
    tol_default *= 1.0E-10D;

    // The element section is built only for a non-empty selection whose highest dimension is
    // positive.
    if ((totNumElem.intValue() > 0) && (dim > 0)) {
      CsGridPanel elementStats = new CsGridPanel();
      elementStats.setFillWidth();
      elementStats.setCompact();
      // With several types combined, the divider uses dimDescription and a total-count row is
      // added. Otherwise a generic divider is used and no total row is added.
      if ((types.length > 1) && (typesCombined)) {
        contents.addWidget(
          new CsDivider("div", dimDescription(SDim, dim) +
          "_element_statistics"), 1, 0);
        elementStats.addWidget(createLabel("Number_of_elements"), idx, 0);
        elementStats.addWidget(new CsLabel(totNumElem.toString()), idx++, 1);
      } else {
        contents.addWidget(new CsDivider("div",
          "Element_statistics"), 1,
          0);
      }

      // Quality rows appear for dimensions of 2 or more, or for dimension 1 when the measure is
      // "growth".
      if ((dim > 1) || ((dim == 1) && (stat.getQualityMeasure().equals("growth")))) {
        Double minQuality = stat.getMinQuality(displayMode);
        elementStats.addWidget(createLabel("Minimum_element_quality"),
          idx, 0);
        elementStats.addWidget(new CsLabel(minQuality.toString()), idx++, 1);

        Double meanQuality = stat.getMeanQuality(displayMode);
        elementStats.addWidget(createLabel("Average_element_quality"),
          idx, 0);
        elementStats.addWidget(new CsLabel(meanQuality.toString()), idx++, 1);
      }

      // Always true here, because dim > 0 was already checked above.
      if (dim > 0) {
        // This is the smallest-to-largest element size ratio, for example min 0.5 and max 2 give
        // 0.25, rounded to the superclass's dimension (4) digits. It is skipped when
        // the max is 0, so there is no division by zero.
        if (stat.getMaxVolume(displayMode) > 0.0D) {

          Double elemRatio = FlNumberUtil.round(stat.getMinVolume(displayMode) / stat.getMaxVolume(displayMode),
            dimension, tol_default);
          // Passing dim as both arguments picks the plain name: dim 2 gives "Element_area_ratio"
          // and dim 1 gives "Element_length_ratio".
          elementStats.addWidget(createLabel("Element_" + dimensionName(dim, dim).toLowerCase(Locale.ENGLISH) + "_ratio"), 
            idx, 0);
          elementStats.addWidget(new CsLabel(elemRatio.toString()), idx++, 1);
        }
        if (stat.getVolume(displayMode) > 0.0D) {
          // The volume is formatted by FlNumberUtil.format with 5 and 1e-50. The label uses the
          // space dimension, so a 2D mesh in 3D space reads "Mesh_face_area". The value is
          // prefixed "#" and followed by the unit with its exponent.
          String ratio_vol = FlNumberUtil.format(stat.getVolume(displayMode),5, 1.e-50);
          elementStats.addWidget(createLabel("Mesh_" +    dimensionName(SDim, dim).toLowerCase(Locale.ENGLISH)), 
            idx, 0);
          ratio_vol = "#" + ratio_vol + " " + formatWithExponent(unit, dim);
          String ratio_vol_format = FlStringUtil.convertUnitToUnicode(ratio_vol,
          FlStringUtil.DegreeFormat.SYMBOL);
          elementStats.addWidget(new CsLabel(ratio_vol_format,
          true),
          idx++, 1);
        }
      }
        contents.addWidget(elementStats, 2, 0);
    }

      // The old card is removed before the new one is added and shown, so only one statistics card
      // remains.
      if (oldCardID != null) {
        cards.removeCard(oldCardID);
      }
      cards.addCard(cardID, contents);
      cards.showCard(cardID);

      // The histogram painter is taken from the panel given to the constructor. It gets the
      // quality distribution at its own bin count, the drawing is recorded through the content
      // panel's recorder, and then it is repainted.
      PaintPanel pp = this.contentPanel.getPaintPanel("qualhist");

      com.zentaria.gui.chart.HistogramPainter hg = (com.zentaria.gui.chart.HistogramPainter)pp.getPainter("mesh_stat_hist");
      hg.setData(stat.getQualityDistr(displayMode, hg.getBinCount()));
      panel.getRecorder().record(
      new RecordPainterCommand(pp.getPaintWidth(),
      pp.getPaintHeight(), pp.getTag(),
      pp.getPaintType(), hg.getRecordData(), hg.getRecordSettings()));
      pp.refresh();
  }
  /**
   * Picks the measure name: dim 3 is always "Volume"; dim 2 is "Face_area" in 3D and otherwise
   * "Area"; dim 1 is "Length" only when the first argument is 1 and otherwise "Edge_length". Any
   * other dim throws.
   */
  private String dimensionName(int SDim, int dim) {
	  if (dim == 3) return "Volume";
	  if (dim == 2) {
		  if (SDim == 3) return "Face_area";
		  return "Area";
	  }
	  if (dim == 1) {
		  if (SDim == 1) return "Length";
		  return "Edge_length";
	  }
	  throw new RuntimeException("Wrong dimension");
  }
}
