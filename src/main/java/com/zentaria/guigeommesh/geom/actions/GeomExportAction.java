/*
 * Exports geometry from the window's current geometry sequence to the file named in its export
 * settings, then reports the result in the window log. One branch exports the selected objects and
 * the other exports the finalized geometry. The selected-objects branch is taken when the sequence
 * has no finalize step, when the export radio setting is "selected", or when the file name ends in
 * ".stl". Both branches log a rebuild warning for unbuilt geometry. Both also log a warning when
 * virtual operations are present and the compat setting is one of five listed values.
 */
package com.zentaria.guigeommesh.geom.actions;

import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.actions.MphContextAction;
import com.zentaria.model.dbimodel.GeomFeature;
import com.zentaria.model.dbimodel.GeomObject;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.util.classes.UndoType;
import com.zentaria.util.exceptions.FlException;

import java.util.List;
import java.util.Locale;

public class GeomExportAction extends MphContextAction
{
  public GeomExportAction()
  {
    super("geom_doexport", "Export[verb]", null);
  }

  protected void doAction()
  {
    MphDesktopWindow window = getMphDesktopWindow();
    GeomSequence sequence = getGeomSequence(window);
    // A missing file name stops the action with an exception before anything is written.
    String filename = sequence.export().getFilename();
    if (filename == null) {
      throw new FlException("Invalide_parameter_value");
    }
    // The extension check lowercases with an English locale, so "PART.STL" matches whatever the
    // default locale is.
    if ((!sequence.isHasFinalize()) || ("selected".equals(sequence.export().getRadio())) || (filename.toLowerCase(Locale.ENGLISH).endsWith(".stl"))) {
      // The name returned by export replaces the requested one, so the log reports the name that
      // was actually used.
      filename = sequence.export(filename);
      List<GeomObject> geomObjects = sequence.export().getSelection().getGeomObjects();
      // Used as a 0/1 flag that is set when any exported object's geometry has virtual operations.
      int virtualFound = 0;
      boolean rebuildWarned = false;
      for (GeomObject geomObject : geomObjects) {
        GeomFeature feature = geomObject.getFeature();
        if (geomObject.getGeom().hasVirtualOperations()) {
          virtualFound = 1;
        }
        // The rebuild warning is logged only for the first unbuilt feature, so it is logged at
        // most once.
        if ((!rebuildWarned) && (!feature.isBuilt())) {
          window.appendLogMessage("Warning_geometry_needs_rebuild");
          rebuildWarned = true;
        }
      }
      // The message key and its arguments are joined with "#". For example, three objects written
      // to "a.stl" log "Wrote_X_objects_to_Y#3#a.stl". An empty selection takes the plural form
      // with a count of 0.
      if (geomObjects.size() == 1) window.appendLogMessage("Wrote_1_object_to_X#" + filename); else {
        window.appendLogMessage("Wrote_X_objects_to_Y#" + geomObjects.size() + "#" + filename);
      }
      String compat = sequence.export().getCompat();
      if ((virtualFound != 0) && ((compat.equals("3.5a")) || (compat.equals("4.0")) || (compat.equals("4.0a")) || (compat.equals("4.2a")) || (compat.equals("4.3b"))))
      {
        window.appendLogMessage("Warning_only_the_real_part_of_the_virtual_geometry_was_exported");
      }
      // Returning here keeps the finalized-geometry export below from also running.
      return;
    }
    filename = sequence.exportFinal(filename);
    // In this branch the rebuild warning depends only on the finalize feature, and only when
    // finalized geometry exists.
    if ((sequence.hasFinalizedGeometry()) && (!sequence.getFinalizeFeature().isBuilt())) {
      window.appendLogMessage("Warning_geometry_needs_rebuild");
    }
    window.appendLogMessage("Wrote_finalized_geometry_to_X#" + filename);
    String compat = sequence.export().getCompat();
    // Here the virtual-operation check looks at the whole sequence's geometry rather than at each
    // exported object.
    if ((sequence.getGeom().hasVirtualOperations()) && ((compat.equals("3.5a")) || (compat.equals("4.0")) || (compat.equals("4.0a")) || (compat.equals("4.2a")) || (compat.equals("4.3b"))))
    {
      window.appendLogMessage("Warning_only_the_real_part_of_the_virtual_geometry_was_exported");
    }
  }

  protected UndoType getUndoType()
  {
    return UndoType.NOT_UNDOABLE;
  }
}
