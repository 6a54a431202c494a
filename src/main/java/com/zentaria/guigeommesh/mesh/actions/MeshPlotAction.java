/*
 * Plots the mesh of the mesh sequence that was right-clicked, as an undoable plot action. It first
 * reuses or creates a Mesh dataset linked to that sequence, then always creates a new plot group
 * for the sequence's space dimension and adds a Mesh plot to it. For a 3D sequence whose geometry
 * is fully meshed and holds volume elements, it plots volumes. It also shows the boundaries whose
 * adjacent domains are all meshed, either as an extra selection-based mesh plot when the sequence
 * is finalized or by switching the plot to surfaces when it is not. Finally the new mesh plot
 * becomes the GUI context.
 */
package com.zentaria.guigeommesh.mesh.actions;

import com.zentaria.guimph.actions.MphContextAction;
import com.zentaria.guimph.progress.ProgressType;
import com.zentaria.model.dbimodel.DatasetFeature;
import com.zentaria.model.dbimodel.MeshSequence;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.dbimodel.ResultFeature;
import com.zentaria.util.classes.UndoType;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsAction;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MeshPlotAction extends MphContextAction
{
  public static final String MESH_PLOT = "mesh_plot";

  public MeshPlotAction()
  {
    super("mesh_plot", "Plot[verb]", new CsIcon("mesh_plot.png"));
    setContextType(MphContextAction.ContextType.MESH_SEQUENCE);
  }

  protected void doAction() {
    MeshSequence meshSequence = (MeshSequence)getContextEntity();
    Model model = meshSequence.getModel();
    DatasetFeature dataset = null;
    // The first active dataset whose operation is "Mesh" and whose "mesh" property equals this
    // sequence's tag is reused, so repeated plotting does not add datasets.
    for (PropFeature f : (List<PropFeature>)(List)model.result().dataset().getActiveList()) {
      if ((f.getOperationID().equals("Mesh")) && (f.getString("mesh").equals(meshSequence.tag()))) {
        dataset = (DatasetFeature)f;
        break;
      }
    }
    if (dataset == null) {
      String tag = meshSequence.tag();
      // A new dataset is tagged after the sequence. If that tag is already taken, a fresh unique
      // tag starting with "mesh" is used.
      if (model.result().dataset().index(tag) >= 0) {
        tag = model.result().dataset().uniquetag("mesh");
      }
      dataset = model.result().dataset().create(tag, "Mesh");
      dataset.set("mesh", meshSequence.tag());
    }

    String pgTag = model.result().getFeature().uniquetag("pg");
    ResultFeature plotGroup = model.result().create(pgTag, meshSequence.getSDim());
    plotGroup.set("data", dataset.tag());
    // Only plot groups with a space dimension of 2 or 3 get inherithide.
    if (meshSequence.getSDim() > 1) plotGroup.set("inherithide", true);
    ResultFeature meshPlot = plotGroup.create(dataset.tag(), "Mesh");
    // Volume plotting needs a 3D sequence, volume elements in the current mesh, and an
    // entity-count array that matches the geometry's array element by element.
    if ((meshSequence.getSDim() == 3) && (meshSequence.getMeshCurrent().getNumElements(3) > 0) && (Arrays.equals(meshSequence.getGeom().getNEntitiesMesh(), meshSequence.getGeom().getNEntities())))
    {
      meshPlot.set("meshdomain", "volume");

      // Collect meshed boundaries whose adjacent domains are meshed as well
      int[] surfacesMesh = meshSequence.getMeshedEntities(2);
      // Rows 0 and 1 give the domains on either side of each boundary. An id below 1 means there
      // is no domain on that side, and that side counts as meshed.
      int[][] neighbors = meshSequence.getMeshCurrent().getUpDown();
      ArrayList validSurfaces = new ArrayList();
      Set solidsWithMesh = new HashSet();
      for (int solidId : meshSequence.getMeshCurrent().getMeshedDomains()) {
        solidsWithMesh.add(Integer.valueOf(solidId));
      }
      // For example, a meshed boundary at index 4 with neighbors 2 and 0, where domain 2 is
      // meshed, adds boundary number 5.
      for (int surfaceIdx = 0; surfaceIdx < surfacesMesh.length; surfaceIdx++) {
        if (surfacesMesh[surfaceIdx] != 1)
          continue;
        int solid1 = neighbors[0][surfaceIdx];
        int solid2 = neighbors[1][surfaceIdx];
        boolean solid1WithMesh = (solid1 < 1) || (solidsWithMesh.contains(Integer.valueOf(solid1)));
        boolean solid2WithMesh = (solid2 < 1) || (solidsWithMesh.contains(Integer.valueOf(solid2)));
        if ((solid1WithMesh) && (solid2WithMesh))
          validSurfaces.add(Integer.valueOf(surfaceIdx + 1));
      }
      // With no qualifying boundaries, only the volume plot remains.
      if (validSurfaces.size() > 0) {
        if (meshSequence.isFinalized()) {
          // The tag is made unique against the dataset list, not against this plot group's
          // children.
          ResultFeature meshSurfacePlot = plotGroup.create(model.result().dataset().uniquetag("mesh"), "Mesh");
          meshSurfacePlot.set("colorlegend", false);
          ResultFeature selectionSurface = meshSurfacePlot.create("sel1", "MeshSelection");
          int[] selection = new int[validSurfaces.size()];
          for (int i = 0; i < validSurfaces.size(); i++) {
            selection[i] = ((Integer)validSurfaces.get(i)).intValue();
          }
          selectionSurface.selection().set(selection);
        }
        else {
          // An unfinalized sequence gets no extra plot; the main plot shows surfaces instead of
          // volumes.
          meshPlot.set("meshdomain", "surface");
        }
      }
    }
    // The context is always the first Mesh plot, even when a surface plot was added after it.
    getDesktopWindow().getModelContext().setContext(meshPlot);
  }

  protected ProgressType getProgressType()
  {
    return ProgressType.PLOT;
  }

  public boolean isSupported()
  {
    return true;
  }

  protected UndoType getUndoType()
  {
    return UndoType.UNDOABLE;
  }

  public CsAction.ActionSize getPreferredSize() {
    return CsAction.ActionSize.LARGE;
  }
}
