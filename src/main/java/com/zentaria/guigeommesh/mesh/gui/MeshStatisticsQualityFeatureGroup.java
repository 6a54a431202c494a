/*
 * Lets the user pick the quality measure used by the mesh statistics. readValues fills the
 * "quality_measure" combo from the statistics object's measures and selects the current one. A
 * user choice runs a ModelCommand on the desktop command stack that sets the measure. A queued
 * handler on the "measure" attribute, registered in onShow and removed in onHide, calls
 * handleEvent so the combo follows model changes. The updating flag makes refreshQualityCombo skip
 * calls made while this group's own command executes.
 */
package com.zentaria.guigeommesh.mesh.gui;

import com.zentaria.gui.views.viewfeatures.FeatureGroup;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.prop.MeshSequenceProperties;
import com.zentaria.guimph.prop.ModelCommand;
import com.zentaria.model.data.events.IEventHandler;
import com.zentaria.model.data.events.NodeEvent;
import com.zentaria.model.dbimodel.MeshSequence;
import com.zentaria.model.dbimodel.MeshStatistics;
import com.zentaria.model.dbimodel.PrimitiveModelEntity;
import com.zentaria.model.util.EventManagerWrapper;
import com.zentaria.model.util.EventWrapper;
import com.zentaria.model.util.MetaModelUtil;
import com.zentaria.propwidgets.PropertySource;
import com.zentaria.widgets.CsComboBox;
import com.zentaria.widgets.CsContentPanel;
import com.zentaria.widgets.CsWidget;
import com.zentaria.widgets.events.CsSelectionEvent;
import com.zentaria.widgets.events.ICsSelectionListener;

/**
 * This property group is for selecting the quality measure to use in the
 * statistics.
 */
public class MeshStatisticsQualityFeatureGroup extends FeatureGroup
  implements IEventHandler, ICsSelectionListener {
  protected MeshSequence sequence;
  /**
   * True only while this group's command runs; refreshQualityCombo returns at once while it is
   * set.
   */
  private boolean updating = false;

  public MeshStatisticsQualityFeatureGroup(String name, String title,
    CsWidget comp, boolean acknowledgeResetValues,
    boolean acknowledgeResetFrozenState) {
    super(name, title, comp, acknowledgeResetValues, acknowledgeResetFrozenState);
  }

  public void selectionChanged(CsSelectionEvent evt) {
    CsComboBox combo = (CsComboBox)evt.getSource();
    // Captured as finals so the anonymous command can read them when it performs.
    final String qualityMeasure = combo.getSelectedValue();
    final MeshStatistics stat = this.sequence.stat();

    // The measure is set inside a ModelCommand executed by the desktop command stack, rather than
    // being written directly.
    ModelCommand com = new ModelCommand(this.sequence.getModel()) {

      public void perform() {
        stat.setQualityMeasure(qualityMeasure);
      }
    };
    try {
      this.updating = true;
      ((MphDesktopWindow)getDesktop()).getCommandStack().execute(com);
    } finally {
      // Cleared in finally so a failing command does not leave later combo refreshes blocked.
      this.updating = false;
    }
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
   * Update the UI components from the model.
   */
  @Override
  public void readValues() {
    super.readValues();
    MeshStatistics stat = this.sequence.stat();
    String curr = stat.getQualityMeasure();
    refreshQualityMeasures(curr);
  }

  /**
   * Replaces all items and selects curr; beginUpdate and endUpdate bracket the changes.
   */
  private void refreshQualityMeasures(String curr) {
    CsContentPanel panel = getContentPanel();
    MeshStatistics stat = this.sequence.stat();
    String[] values = stat.getMeasures();
    String[] labels = stat.getMeasureDescriptions();
    CsComboBox comboQuality = panel.getComboBox("quality_measure");
    comboQuality.beginUpdate();
    comboQuality.setItems(values, labels);
    comboQuality.setSelectedValue(curr);
    comboQuality.endUpdate();
  }

  /**
   * The method executes when the node the property group is attached to is
   * selected.
   */
  @Override
  public void onShow() {
    super.onShow();
    EventManagerWrapper evtMgr = new EventManagerWrapper(this.sequence);
    evtMgr.addAttributeQueuedEventHandler(this.sequence.stat(), "measure",
      this, "measure", MetaModelUtil.META_EVENT_INFO.MODIFY_PERMANENT);
  }

  /**
   * The method executes when the node the property group is attached to is
   * deselected
   */
  @Override
  public void onHide() {
    super.onHide();
    EventManagerWrapper evtMgr = new EventManagerWrapper(this.sequence);
    // The handler is removed only while the sequence is still in the model.
    if (this.sequence.isInModel()) {
      evtMgr.removeAttributeQueuedEventHandler(this.sequence.stat(), "measure",
        this, "measure", MetaModelUtil.META_EVENT_INFO.MODIFY_PERMANENT);
    }
  }

  public PrimitiveModelEntity getOwner() {
    return null;
  }

  /**
   * Any event delivered here only reselects the current measure; the wrapped event is not read.
   */
  public void handleEvent(NodeEvent evt) {
    refreshQualityCombo(new EventWrapper(evt));
  }

  private void refreshQualityCombo(EventWrapper evt) {
    if (this.updating) {
      return;
    }
    CsContentPanel panel = getContentPanel();

    CsComboBox comboQuality = panel.getComboBox("quality_measure");
    comboQuality.beginUpdate();
    // Only the selection changes here; the item list is left as readValues filled it.
    comboQuality.setSelectedValue(this.sequence.stat().getQualityMeasure());
    comboQuality.endUpdate();
  }
}
