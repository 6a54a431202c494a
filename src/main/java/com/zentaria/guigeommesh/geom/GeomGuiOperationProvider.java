/*
 * Maps an operation type and, for features, a text tag to a newly built IGuiOperation that
 * supplies the GUI for that item. Only OperationType.GEOMETRY produces a result; every other type
 * yields null. createFeatureData first matches four fixed tags, then hands the rest to
 * createOperationGui. That method resolves the tag to a GeomOperationID.ID and picks a GUI class
 * per id, falling back to ImportGroupsProvider2 for import tags and to null otherwise. The
 * provider holds no fields, so calls need no order and each returns a fresh object.
 */
package com.zentaria.guigeommesh.geom;

import com.zentaria.geommesh.geom.GeomOperationID;
import com.zentaria.guigeommesh.geom.gui.BezierPolygonFeatures;
import com.zentaria.guigeommesh.geom.gui.ConstraintForm;
import com.zentaria.guigeommesh.geom.gui.ControlPointsGUI;
import com.zentaria.guigeommesh.geom.gui.CoordinateSystemGroupFactory;
import com.zentaria.guigeommesh.geom.gui.CurveFeatureGroupFactory;
import com.zentaria.guigeommesh.geom.gui.DefeatureUi;
import com.zentaria.guigeommesh.geom.gui.EditObjectFeatureGroups;
import com.zentaria.guigeommesh.geom.gui.ExtrudeForm;
import com.zentaria.guigeommesh.geom.gui.FilletChamferGui;
import com.zentaria.guigeommesh.geom.gui.GeomContextMenus;
import com.zentaria.guigeommesh.geom.gui.GeomExportFeatureSupport;
import com.zentaria.guigeommesh.geom.gui.GeomFeatureUi;
import com.zentaria.guigeommesh.geom.gui.GeomMeasureGroupsProvider;
import com.zentaria.guigeommesh.geom.gui.GeomOpFeatureGroups;
import com.zentaria.guigeommesh.geom.gui.GeomProblemFeatureSupport;
import com.zentaria.guigeommesh.geom.gui.GeomSelectionFeatureHandler;
import com.zentaria.guigeommesh.geom.gui.ImportGroupsProvider;
import com.zentaria.guigeommesh.geom.gui.ImportGroupsProvider2;
import com.zentaria.guigeommesh.geom.gui.OperationFeaturePanels;
import com.zentaria.guigeommesh.geom.gui.ParametricFeatureGroups;
import com.zentaria.guigeommesh.geom.gui.PartInstanceFeatureGroups;
import com.zentaria.guigeommesh.geom.gui.PrimitiveFeatureGroups;
import com.zentaria.guigeommesh.geom.gui.RemoveDetailsFeatureGroups;
import com.zentaria.guigeommesh.geom.gui.RevolveFeatureGroups;
import com.zentaria.guigeommesh.geom.gui.SingleDefeatureUi;
import com.zentaria.guigeommesh.geom.gui.SweepFeatureGroups;
import com.zentaria.guigeommesh.geom.gui.UnionAssemblyForm;
import com.zentaria.guigeommesh.geom.gui.WorkplaneFeatureGUI;
import com.zentaria.model.edit.operations.IGuiOperation;
import com.zentaria.model.edit.operations.IGuiOperationProvider;
import com.zentaria.model.operations.GeomDefeatures;
import com.zentaria.model.operations.OperationType;

public class GeomGuiOperationProvider implements IGuiOperationProvider
{
  /**
   * Sequences get the same context-menu class that the "Sequence" feature tag gets; a null opType
   * throws NullPointerException at the equals call.
   */
  public IGuiOperation createSequenceData(OperationType opType)
  {
    if(opType.equals(OperationType.GEOMETRY))
    {
      return new GeomContextMenus();
    }
    else
      return null;
  }
  
  
  /**
   * The fixed tags are compared before any id lookup, so a tag such as "Measure" returns
   * GeomMeasureGroupsProvider whatever fromTag would make of it; once the type is GEOMETRY, a null
   * tag throws at tag.equals.
   */
  public IGuiOperation createFeatureData(OperationType opType, String tag)
  {
    // The type check comes first, so a non-geometry call returns null without reading the tag.
    if(!opType.equals(OperationType.GEOMETRY))
      return null;
    else if(tag.equals("Measure"))
      return new GeomMeasureGroupsProvider();
    else if(tag.equals("Export"))
      return new GeomExportFeatureSupport();
    else if(tag.equals("Import"))
      return new ImportGroupsProvider();
    else if(tag.equals("Sequence"))
      return new GeomContextMenus();
    else 
      return createOperationGui(tag);
  }

  /**
   * Returns null when the tag is neither an operation id nor an import tag, so any result of
   * createFeatureData past the fixed tags may be null.
   */
  private IGuiOperation createOperationGui(String tag)
  {
    // instanceof is false for a null result, so unknown tags fall through to the import check
    // instead of failing in the cast below.
    if(GeomOperationID.ID.fromTag(tag) instanceof GeomOperationID.ID)
    {
      // fromTag is called a second time here; the cast holds as long as the same tag resolves to
      // the same ID both times.
      final GeomOperationID.ID ID = (GeomOperationID.ID) GeomOperationID.ID.fromTag(tag);
      switch(ID)
      {
        // The two import ids keep separate GUI classes: importgeom gets a plain GeomFeatureUi with
        // true and import.png, and fancyimport gets the ImportGroupsProvider2 that is also used
        // for import tags below.
        case importgeom:
          return new GeomFeatureUi(true, "import.png");

        case fancyimport: 
          return new ImportGroupsProvider2();

        case interval:
          return new GeomFeatureUi(false, "interval.png");

        // Primitive shapes share one class and are told apart only by the ID passed in.
        case BLOCK: 
        case SPHERE: 
        case CONE: 
        case CYLINDER:
        case ELLIPSOID: 
        case TORUS: 
        case CIRCLE: 
        case PYRAMID: 
        case ELLIPSE: 
        case RECTANGLE: 
        case SQUARE:
        case HELIX:
        case ECCENTRIC_CONE:
          return new PrimitiveFeatureGroups(ID);

        // ControlPointsGUI is reused for several curve ids, always with false but with differing
        // icons; beziercurve and bezier both get bezier.png.
        case CIRCULAR_ARC: 
          return new ControlPointsGUI(false, "circular_arc.png");

        case beziercurve:
          return new ControlPointsGUI(false, "bezier.png");

        case pline:
          return new ControlPointsGUI(false, "geom_composite_curves.png");

        case HEXAHEDRON:
        case TETRAHEDRON: return new OperationFeaturePanels(ID);

        case PARAMETRIC_CURVE: 
        case PARAMETRIC_SURFACE: return new ParametricFeatureGroups(ID);

        case CURVE_SEGMENT:
          return new BezierPolygonFeatures();

        case arc:
          return new ControlPointsGUI(false, "arc.png");

        case bezier: 
          return new ControlPointsGUI(false, "bezier.png");

        // store uses the no-argument GeomFeatureUi constructor, unlike the icon-taking calls
        // elsewhere.
        case store:
          return new GeomFeatureUi();

        case SPLINE:
        case INTERPOLATION_CURVE:
          return new CurveFeatureGroupFactory(false, "geom_interpolation_curve.png");

        case csys:
          return new CoordinateSystemGroupFactory(false, "line.png");
          
        case pnt: 
          return new GeomFeatureUi(false, "point.png");

        case POLYGON: 
          return new ControlPointsGUI(false, "geom_polygon.png");
          
        case WORK_PLANE: 
          return new WorkplaneFeatureGUI();

        case EXTRUDE:
          return new ExtrudeForm();
          
        case REVOLVE:
          return new RevolveFeatureGroups();
          
        case sweep:
          return new SweepFeatureGroups();
        
        // This group of ids all map to GeomOpFeatureGroups, which receives the ID to tell them
        // apart.
        case grow:
        case erode:  
        case multigrow: 
        case multierode: 
        case loft: 
        case intersection: 
        case csol:
        case chop:
        case endoffsetsurf: 
        case difference: 
        case union: 
        case intersectionassembly: 
        case intersectionassemblylocal: 
        case differenceassembly: 
        case differenceassemblylocal: 
        case repairassembly: 
        case repairassemblylocal: 
        case compositecurve: 
        case curvetosurface: 
        case offset:
        case offsetsurf: 
        case intcurve: 
        case pareacomputation: 
        case parmap:
        case surfnurbs: 
        case modifysurf: 
        case modifycurve:
        case redg: 
        case rbnd: 
        case rdom: 
        case rvtx: 
        case edg: 
        case csmesh: 
        case prismembed:
        case split:
        case partition:
        case thicken:
        case embed:
        case COPY:
        case ARRAY:
        case rotate:
          return new GeomOpFeatureGroups(ID);

        case convertcomsol: 
          return new GeomFeatureUi(true, "geom_convert_to_zentaria.png");

        case fillet: 
        case chamfer: 
          return new FilletChamferGui(ID);
          
        case divc:
          return new GeomTangentOperation();
          
        case EDIT_OBJECT: 
          return new EditObjectFeatureGroups();
          
        // rmo takes its icon name from the ID itself rather than from a fixed file name, as
        // condObj does below.
        case rmo: 
          return new GeomFeatureUi(true, ID.getIconName());
          
        case unionasmlocal:
          return new UnionAssemblyForm();
          
        case laterals:
          return new GeomFeatureUi(true, "cap_faces.png");
          
        // Each defeature id is looked up in GeomDefeatures by its toString form; these six get
        // DefeatureUi, while the two below get SingleDefeatureUi from the same lookup.
        case defeature:
        case delfaces:
        case delboundaries:
        case delvertices:
        case delvertexselection:
        case fillboundaries:
          return new DefeatureUi(GeomDefeatures.getDefeature(ID.toString()));
          
        case deleteEntities:
        case delvertdiff:
          return new SingleDefeatureUi(GeomDefeatures.getDefeature(ID.toString()));

        case convertknit:
          return new GeomFeatureUi(true, "geom_knit_to_solid.png");
        case checkgeom:
          return new GeomFeatureUi(true, "geom_repair.png");
                  
        case removedetails:
          return new RemoveDetailsFeatureGroups(ID);
          
        case struct:
          return new PartInstanceFeatureGroups();
          
        // The four branch steps share one ConditionalGui built with false and geom_if.png, while
        // condObj gets true and its ID icon; both answer false when asked for a highlight-result
        // button.
        case IF: 
        case ELSE_IF: 
        case ELSE:
        case END_IF:
          return new ConditionalGui(false, "geom_if.png");

        case condObj:
          return new ConditionalGui(true, ID.getIconName());

        // These ids, including the numbered problem errors and warnings, are all handled by
        // GeomProblemFeatureSupport with the ID passed through.
        case coneid:
        case coneed:
        case ressol:
        case diffcond:
        case alledg:
        case fin:
        case collapseedges:
        case mergeedges:
        case mergevertices:
        case collapsefaces:
        case PROBLEM_ERROR_1:
        case PROBLEM_ERROR_2:
        case PROBLEM_ERROR_3:
        case PROBLEM_WARNING_1:
        case PROBLEM_WARNING_2:
        case PROBLEM_WARNING_3:
        case PROBLEM_WARNING_4:
        case PROBLEM_WARNING_5:
          return new GeomProblemFeatureSupport(ID);

        // All selection ids listed here share GeomSelectionFeatureHandler, which receives the ID.
        case BOXSELECTION: 
        case CYLINDERSELECTION: 
        case BALLSELECTION: 
        case selcbox: 
        case selptaxis: 
        case selmaxis: 
        case selgeom: 
        case selalldom: 
        case allbnd: 
        case allvtx: 
        case allquad: 
        case alltetface: 
        case allpyrface: 
        case allprism2face: 
        case allprism5face: 
        case EXPLICITSELECTION:
        case DISKSELECTION:
        case UNIONSELECTION:
        case INTERSECTIONSELECTION:
        case DIFFERENCESELECTION:
        case COMPLEMENTSELECTION:
        case ADJACENTSELECTION:
          return new GeomSelectionFeatureHandler(ID);
          
        // These ids share ConstraintForm, which receives the ID.
        case ie: 
        case curvature:
        case cpt:
        case disti: 
        case distcurve: 
        case pointid: 
        case centroid:
        case distpoint:
          return new ConstraintForm(ID);
          
        // Any ID without a case above gets a generic GeomFeatureUi built with true.
        default: 
          return new GeomFeatureUi(true);
      }
    }
    else if(GeomOperationID.isImportTag(tag))
    {
      return new ImportGroupsProvider2();
    }
    else 
      return null;
  }
}
