/*
 * Listens to a table widget bound to a matrix property of a geometry feature and draws a screen
 * marker at the point in the selected or edited row. On a selection change or a cell edit, it
 * rereads the property's matrix from the feature. If the row exists and the main axis shows a draw
 * or sketch view, it fires an add-marker event, an axis view event and a repaint through the
 * window's render-data event manager. In any other case, refreshRenderData removes the generic
 * marker and fires the axis view and repaint events again. The remaining listener callbacks do
 * nothing.
 */
package com.zentaria.guigeommesh.geom.gui;

import com.zentaria.guigraphics.GraphicsHandler;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.MphGraphicsHandler;
import com.zentaria.model.dbimodel.GeomFeature;
import com.zentaria.model.edit.util.GuiInfo;
import com.zentaria.model.util.GeomSequenceUtil;
import com.zentaria.model.util.RenderDataEventManager;
import com.zentaria.nativeutil.data.AxisViewRenderDataEvent;
import com.zentaria.nativeutil.data.RenderDataEvent;
import com.zentaria.nativeutil.data.RenderScreenMarker;
import com.zentaria.nativeutil.data.RepaintRenderDataEvent;
import com.zentaria.propwidgets.TablePropertyWidget;
import com.zentaria.util.exceptions.FlException;
import com.zentaria.widgets.events.CsTableChangeEvent;
import com.zentaria.widgets.events.CsTableRowMovedEvent;
import com.zentaria.widgets.events.CsTableSelectionEvent;
import com.zentaria.widgets.events.CsWidgetEvent;
import com.zentaria.widgets.events.ICsTableListener;

public class TableSelectionRenderer implements ICsTableListener {

   private final GeomFeature feature;
   private final MphDesktopWindow window;
   private final TablePropertyWidget table;
   
   public TableSelectionRenderer(GeomFeature feature, MphDesktopWindow window, TablePropertyWidget table) {
      
      this.feature = feature;
      this.window = window;
      this.table = table;
   }

   public void editorSaved() {
      // Not used
   }

   @Override
   public void editorCanceled() {
      // Not used
   }

   @Override
   public void selectionChanged(CsTableSelectionEvent event) {

      // Without a table there is no property name to read, so the event is ignored.
      if (table == null) {
         return;
      }

      // Show a screen marker for the selected row, or reset the markers when nothing valid is selected.
      final int row = event.getSelection().getRow();
      // A negative row means nothing is selected, so the markers are reset instead of drawn.
      if (row < 0) {
         refreshRenderData();
         return;
      }

      double[][] doubleMatrix;
      try {
         // The matrix is looked up by the table's property name; if the read fails, the marker is
         // cleared rather than the exception being passed on.
         doubleMatrix = feature.getDoubleMatrix(table.getProperty().getName());
      } catch (FlException nex) {
         refreshRenderData();
         return;
      }

      // Both an out-of-range row and a view other than draw or sketch lead to a reset. In the
      // second case refreshRenderData returns at once because it makes the same view check.
      if (row >= doubleMatrix.length
            || !window.getGuiModelInfo(window.getMainAxisTargetAxis()).getGuiView().isDrawOrSketch()) {
         refreshRenderData();
         return;
      }

      // The whole row is passed as the marker coordinates, with its length as the count argument;
      // a row {0.5, 1.5} gives a count of 2.
      fireMarkerEvents(createScreenMarker(doubleMatrix[row], doubleMatrix[row].length));
   }

   /**
    * Any view other than DRAW or DRAWSKETCH throws, so every caller checks isDrawOrSketch before
    * reaching this.
    */
   private RenderDataEvent.TargetType getTargetType() {

      GuiInfo.GuiViewType targetGui = window.getGuiModelInfo(window.getMainAxisTargetAxis()).getGuiView();
      switch (targetGui) {
      case DRAW:
         return RenderDataEvent.TargetType.DRAW;
      case DRAWSKETCH:
         return RenderDataEvent.TargetType.DRAWSKETCH;
      default:
         throw new RuntimeException("Unexpected GuiView");
      }
   }

   public void refreshRenderData() {

      GuiInfo.GuiViewType guiView = window.getGuiModelInfo(window.getMainAxisTargetAxis()).getGuiView();
      if (!guiView.isDrawOrSketch())
         return;

      RenderDataEvent.TargetType targetType = getTargetType();
      // sdim and the view dimension both come from the feature's sequence and are set on the
      // outgoing events.
      int sdim = feature.getSequence().getSDim();
      int renderEventViewDim = GeomSequenceUtil.getRenderEventViewDim(feature.getSequence());

      // A marker with null coordinates and a count of 3 is built only to carry the REMOVE event
      // below.
      RenderScreenMarker nuScrMkr = new RenderScreenMarker(null, 3, RenderScreenMarker.ScreenMarkerType.GENERIC, targetType, sdim);

      // The event manager here comes from a new MphGraphicsHandler on the window, while
      // fireMarkerEvents takes it straight from the window.
      GraphicsHandler graphics = new MphGraphicsHandler(window);

      // Assume that the marker we replace is owned by the current axis.
      final String targetAxis = window.getMainAxisTargetAxis();
      RenderDataEventManager eventMgr = graphics.getRenderDataEventManager();

      // Events fire in this order: remove the marker, refresh the axis view, then repaint the
      // target axis.
      RenderDataEvent rdeRemove = new RenderDataEvent(nuScrMkr, RenderDataEvent.EventType.REMOVE);
      rdeRemove.setTargetAxis(targetAxis);
      rdeRemove.setViewDim(renderEventViewDim);
      eventMgr.fireRenderingEvent(rdeRemove);
      
      RenderDataEvent rdeAddNew = new AxisViewRenderDataEvent(targetType, sdim);
      rdeAddNew.setTargetAxis(targetAxis);
      rdeAddNew.setViewDim(renderEventViewDim);
      eventMgr.fireRenderingEvent(rdeAddNew);
      
      eventMgr.fireRenderingEvent(new RepaintRenderDataEvent(targetAxis));
   }

   private RenderScreenMarker createScreenMarker(double[] v, int nump) {
      return new RenderScreenMarker(v, nump, RenderScreenMarker.ScreenMarkerType.GENERIC, 
            getTargetType(), feature.getSequence().getSDim());
   }

   @Override
   public void cellValueChanged(CsTableChangeEvent event) {

      if (table == null) {
         return;
      }

      // The matrix is reread from the feature rather than taken from the event, and the same range
      // and view checks as selectionChanged apply.
      int row = event.getCell().row;
      double[][] doubleMatrix = null;
      try {
         doubleMatrix = feature.getDoubleMatrix(table.getProperty().getName());
      } catch (FlException nex) {
         refreshRenderData();
         return;
      }

      if (row >= doubleMatrix.length
            || !window.getGuiModelInfo(window.getMainAxisTargetAxis()).getGuiView().isDrawOrSketch()) {
         refreshRenderData();
         return;
      }

      fireMarkerEvents(createScreenMarker(doubleMatrix[row], doubleMatrix[row].length));
   }

   private void fireMarkerEvents(RenderScreenMarker scrMkr) {
      RenderDataEventManager eventMgr = window.getRenderingDataEventManager();

      final String targetAxis = window.getMainAxisTargetAxis();

      int sdim = feature.getSequence().getSDim();

      // The ADD event gets only a target axis, while the axis view event that follows also gets
      // the sequence's view dimension.
      RenderDataEvent rdeAddNew = new RenderDataEvent(scrMkr, RenderDataEvent.EventType.ADD);
      rdeAddNew.setTargetAxis(targetAxis);
      eventMgr.fireRenderingEvent(rdeAddNew);

      RenderDataEvent rdeMainRepaint = new AxisViewRenderDataEvent(getTargetType(), sdim);
      rdeMainRepaint.setTargetAxis(targetAxis);
      rdeMainRepaint.setViewDim(GeomSequenceUtil.getRenderEventViewDim(feature.getSequence()));
      eventMgr.fireRenderingEvent(rdeMainRepaint);

      // The repaint comes last, after both marker and axis view events have been sent for the same
      // axis.
      eventMgr.fireRenderingEvent(new RepaintRenderDataEvent(targetAxis));
   }

   @Override
   public void rowMoved(CsTableRowMovedEvent event) {
   } // Not used
   @Override
   public void columnHeaderClicked(int col) {
   } // Not used

   @Override
   public void rowRemoved(CsWidgetEvent event) {
   } // Not used
   @Override
   public void tableDataSet(CsWidgetEvent event) {
   } // Not used
   @Override
   public void cleared(CsWidgetEvent event) {
   } // Not used
}
