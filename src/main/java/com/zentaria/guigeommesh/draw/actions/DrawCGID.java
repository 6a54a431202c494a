/*
 * Lists the sketch constraint and dimension tools. Each ties a geometry operation id to the mouse
 * behavior that draws it, a CONSTRAINT or DIMENSION category and a preferred action size. Some
 * constants override createSelectionFilter to limit what may be picked in a given dimension.
 * Static helpers find a constant by operation id or mouse behavior, requiring exactly one match,
 * and list constants or their drawconstr_ tags by category. ConstraintDimensionType delegates back
 * to those static tag lists.
 */
package com.zentaria.guigeommesh.draw.actions;

import com.zentaria.geommesh.geom.GeomOperationID;
import com.zentaria.model.dbimodel.DrawObject;
import com.zentaria.model.selections.GeometyObjectDomainSelectionFilter;
import com.zentaria.model.selections.ISelectionFilter;
import com.zentaria.renderer.server.mouse.MouseBehaviorType;
import com.zentaria.systemutils.SystemUtil;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsAction;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public enum DrawCGID {
  /**
   * Where the size depends on SystemUtil.isGeomSketchTab(), it is fixed once when the enum class
   * initializes: SMALL if the call returns true then, otherwise LARGE.
   */
  PARALLEL(GeomOperationID.ID.PARALLEL, MouseBehaviorType.DrawCGParallel, ConstraintDimensionType.CONSTRAINT, SystemUtil.isGeomSketchTab() ? CsAction.ActionSize.SMALL : CsAction.ActionSize.LARGE, "Parallel")
  {
    // In dimension 1, only domains marked true by getEntityLinear(1) can be selected. Every other
    // dimension accepts nothing.
    @Override
    public ISelectionFilter createSelectionFilter(final int geomDim) {
      if (geomDim == 1) {
        return new GeometyObjectDomainSelectionFilter(new GeometyObjectDomainSelectionFilter.ValidDomains()
            {
              public boolean[] getValidForObject(DrawObject geom) {
                return geom.getEntityLinear(geomDim);
              }
            });
      }
      
      return new GeometyObjectDomainSelectionFilter.GeometyObjectDomainAcceptNoneSelectionFilter(geomDim);
    }
  },
  
  /**
   * PERPENDICULAR, TANGENTCONSTRAINT and COINCIDENT have no override, so createSelectionFilter
   * returns null for them in every dimension.
   */
  PERPENDICULAR(GeomOperationID.ID.PERPENDICULAR, MouseBehaviorType.DrawCGPerpendicular, ConstraintDimensionType.CONSTRAINT, SystemUtil.isGeomSketchTab() ? CsAction.ActionSize.SMALL : CsAction.ActionSize.LARGE, "Perpendicular"),
  TANGENTCONSTRAINT(GeomOperationID.ID.TANGENT_CONSTRAINT, MouseBehaviorType.DrawCGTangent, ConstraintDimensionType.CONSTRAINT, SystemUtil.isGeomSketchTab() ? CsAction.ActionSize.SMALL : CsAction.ActionSize.LARGE, "Tangent_constraint"),
  COINCIDENT(GeomOperationID.ID.COINCIDENT, MouseBehaviorType.DrawCGCoincident, ConstraintDimensionType.CONSTRAINT, SystemUtil.isGeomSketchTab() ? CsAction.ActionSize.SMALL : CsAction.ActionSize.LARGE, "Coincident"),
  CONCENTRIC(GeomOperationID.ID.CONCENTRIC, MouseBehaviorType.DrawCGConcentric, ConstraintDimensionType.CONSTRAINT, SystemUtil.isGeomSketchTab() ? CsAction.ActionSize.SMALL : CsAction.ActionSize.LARGE, "Concentric")
  {
    // Circular edges qualify in dimension 1. Other dimensions get null, the same as the base
    // method, rather than an accept-none filter.
    @Override
    public ISelectionFilter createSelectionFilter(int geomDim) {
      if (geomDim == 1) {
        return new GeometyObjectDomainSelectionFilter(new GeometyObjectDomainSelectionFilter.ValidDomains()
            {
              public boolean[] getValidForObject(DrawObject geom) {
                return geom.isEdgeCircular();
              }
            });
      }
      return null;
    }
  },
  /**
   * EQUALDISTANCE, EQUALRADIUS, XDISTANCE, YDISTANCE and DIRDISTANCE are SMALL whatever
   * isGeomSketchTab returns. EQUALDISTANCE keeps the null base filter.
   */
  EQUALDISTANCE(GeomOperationID.ID.EQUAL_DISTANCE, MouseBehaviorType.DrawCGEqualDistance, ConstraintDimensionType.CONSTRAINT, CsAction.ActionSize.SMALL, "Equal_distance"),
  EQUALRADIUS(GeomOperationID.ID.EQUAL_RADIUS, MouseBehaviorType.DrawCGEqualRadius, ConstraintDimensionType.CONSTRAINT, CsAction.ActionSize.SMALL, "Equal_radius")
  {
    // Same dimension-1 circular-edge rule as CONCENTRIC, but other dimensions accept nothing.
    @Override
    public ISelectionFilter createSelectionFilter(int geomDim) {
      if (geomDim == 1) {
        return new GeometyObjectDomainSelectionFilter(new GeometyObjectDomainSelectionFilter.ValidDomains()
            {
              public boolean[] getValidForObject(DrawObject geom) {
                return geom.isEdgeCircular();
              }
            });
      }
      
      // The DISTANCE constant declared after this method has no override, so it returns null for
      // every dimension.
      return new GeometyObjectDomainSelectionFilter.GeometyObjectDomainAcceptNoneSelectionFilter(geomDim);
    } }, DISTANCE(GeomOperationID.ID.DISTANCE, MouseBehaviorType.DrawCGDistance, ConstraintDimensionType.DIMENSION, SystemUtil.isGeomSketchTab() ? CsAction.ActionSize.SMALL : CsAction.ActionSize.LARGE, "Distance"), XDISTANCE(GeomOperationID.ID.X_DISTANCE, MouseBehaviorType.DrawCGXDistance, ConstraintDimensionType.DIMENSION, CsAction.ActionSize.SMALL, "X-distance")
  {
    // Returns null in dimension 0, as the base method does, and accept-none in every other
    // dimension.
    @Override
    public ISelectionFilter createSelectionFilter(int geomDim) {
      if (geomDim == 0) {
        return null;
      }
      return new GeometyObjectDomainSelectionFilter.GeometyObjectDomainAcceptNoneSelectionFilter(geomDim);
    }
  },
  YDISTANCE(GeomOperationID.ID.Y_DISTANCE, MouseBehaviorType.DrawCGYDistance, ConstraintDimensionType.DIMENSION, CsAction.ActionSize.SMALL, "Y-distance")
  {
    // Same rule as XDISTANCE: null in dimension 0, accept-none elsewhere.
    @Override
    public ISelectionFilter createSelectionFilter(int geomDim) {
      if (geomDim == 0) {
        return null;
      }
      return new GeometyObjectDomainSelectionFilter.GeometyObjectDomainAcceptNoneSelectionFilter(geomDim);
    }
  },
  DIRDISTANCE(GeomOperationID.ID.DIRECTED_DISTANCE, MouseBehaviorType.DrawCGDirDistance, ConstraintDimensionType.DIMENSION, CsAction.ActionSize.SMALL, "Directed_distance")
  {
    // Same rule as XDISTANCE.
    @Override
    public ISelectionFilter createSelectionFilter(int geomDim) {
      if (geomDim == 0) {
        return null;
      }
      return new GeometyObjectDomainSelectionFilter.GeometyObjectDomainAcceptNoneSelectionFilter(geomDim);
    }
  },
  TOTALEDGELENGTH(GeomOperationID.ID.TOTAL_EDGE_LENGTH, MouseBehaviorType.DrawCGTotalEdgeLength, ConstraintDimensionType.DIMENSION, SystemUtil.isGeomSketchTab() ? CsAction.ActionSize.SMALL : CsAction.ActionSize.LARGE, "Total_edge_length")
  {
    // The reverse of the distance rule: null in dimension 1, accept-none in every other dimension.
    @Override
    public ISelectionFilter createSelectionFilter(int geomDim) {
      if (geomDim == 1) {
        return null;
      }
      return new GeometyObjectDomainSelectionFilter.GeometyObjectDomainAcceptNoneSelectionFilter(geomDim);
    }
  },
  ANGLE(GeomOperationID.ID.ANGLE, MouseBehaviorType.DrawCGAngle, ConstraintDimensionType.DIMENSION, SystemUtil.isGeomSketchTab() ? CsAction.ActionSize.SMALL : CsAction.ActionSize.LARGE, "Angle")
  {
    // Same rule as TOTALEDGELENGTH.
    @Override
    public ISelectionFilter createSelectionFilter(int geomDim) {
      if (geomDim == 1) {
        return null;
      }
      return new GeometyObjectDomainSelectionFilter.GeometyObjectDomainAcceptNoneSelectionFilter(geomDim);
    }
  },
  RADIUS(GeomOperationID.ID.RADIUS, MouseBehaviorType.DrawCGRadius, ConstraintDimensionType.DIMENSION, SystemUtil.isGeomSketchTab() ? CsAction.ActionSize.SMALL : CsAction.ActionSize.LARGE, "Radius")
  {
    // Same rule as EQUALRADIUS: circular edges only in dimension 1, nothing elsewhere.
    @Override
    public ISelectionFilter createSelectionFilter(int geomDim) {
      if (geomDim == 1) {
        return new GeometyObjectDomainSelectionFilter(new GeometyObjectDomainSelectionFilter.ValidDomains()
            {
              public boolean[] getValidForObject(DrawObject geom) {
                return geom.isEdgeCircular();
              }
            });
      }
      return new GeometyObjectDomainSelectionFilter.GeometyObjectDomainAcceptNoneSelectionFilter(geomDim);
    }
  },
  POSITION(GeomOperationID.ID.POSITION, MouseBehaviorType.DrawCGPosition, ConstraintDimensionType.DIMENSION, SystemUtil.isGeomSketchTab() ? CsAction.ActionSize.SMALL : CsAction.ActionSize.LARGE, "Position")
  {
    // Same rule as XDISTANCE.
    @Override
    public ISelectionFilter createSelectionFilter(int geomDim) {
      if (geomDim == 0) {
        return null;
      }
      return new GeometyObjectDomainSelectionFilter.GeometyObjectDomainAcceptNoneSelectionFilter(geomDim);
    }
  };
  
  /**
   * Each category carries its own fixed tag and lists the drawconstr_ tags of every DrawCGID in
   * that category. The list is rebuilt from values() on each call.
   */
  public enum ConstraintDimensionType
  {
    CONSTRAINT("drawconstr_constraint")
    {
      @Override
      public String[] getTagNames()
      {
        return DrawCGID.getConstraintTags();
      }
    },
    DIMENSION("drawconstr_dimension")
    {
      @Override
      public String[] getTagNames()
      {
        return DrawCGID.getDimensionTags();
      }
    };
    
    /**
     * The category's own tag, distinct from the per-operation tags that getTagNames returns.
     */
    private final String tag;


    
    ConstraintDimensionType(String s) {
      this.tag = s;
    }
    
    public String getTag() {
      return this.tag;
    }




    
    /**
     * Implemented by each category through DrawCGID's static tag helpers.
     */
    public abstract String[] getTagNames();
  }


  
  private final MouseBehaviorType mouseBehaviorType;
  private final GeomOperationID.ID opId;
  
  /**
   * Default for constants without an override: null for every dimension.
   */
  public ISelectionFilter createSelectionFilter(int geomDim) { return null; }
  private final ConstraintDimensionType type; private final CsAction.ActionSize preferredSize;
  DrawCGID(GeomOperationID.ID opId, MouseBehaviorType mouseBehaviorType, ConstraintDimensionType type, CsAction.ActionSize preferredSize, String opName) {
    this.mouseBehaviorType = mouseBehaviorType;
    this.opId = opId;
    this.type = type;
    this.preferredSize = preferredSize;
    
  }
  public GeomOperationID.ID getOpId() {
    return this.opId;
  }
  /**
   * Lower-cases the op id's toString with the English locale so the tag does not vary with the
   * default locale. A toString of ANGLE gives drawconstr_angle.
   */
  public String getDrawconstrTag() {
    return new StringBuilder("drawconstr_").append(this.opId.toString().toLowerCase(Locale.ENGLISH)).toString();
  }
  
  public MouseBehaviorType getMouseBehaviorType() {
    return this.mouseBehaviorType;
  }
  public ConstraintDimensionType getConstraintDimensionType() {
    return this.type;
  }
  public CsAction.ActionSize getPreferredSize() {
    return this.preferredSize;
  }
  public CsIcon getIcon() {
    // File name is geom_ plus the lower-cased base name of opId plus .png.
    return new CsIcon(new StringBuilder("geom_").append(getIconBaseName().toLowerCase(Locale.ENGLISH)).append(".png").toString());
  }
  public String getIconBaseName() {
    return this.opId.getBaseName();
  }
  /**
   * Like getIconBaseName, this reads the name from opId.
   */
  public String getOpName() {
    return this.opId.getBaseName();
  }
  /**
   * Scans all constants with ==. It throws IllegalArgumentException if two constants share the id
   * or none has it, so each id must belong to at most one constant before lookup succeeds.
   */
  static DrawCGID fromOpId(GeomOperationID.ID opid) {
    DrawCGID found = null;
    DrawCGID[] arrayOfDrawCGID;
    int i = (arrayOfDrawCGID = values()).length;
    for (int j = 0; j < i; j++) {
      DrawCGID action = arrayOfDrawCGID[j];
      if (opid == action.getOpId()) {
        if (found != null)
          throw new IllegalArgumentException(new StringBuilder("Multiple DrawCGAction for ").append(opid).toString()); 
        found = action;
      } 
    } 
    if (found == null)
      throw new IllegalArgumentException(new StringBuilder("Not Implemented DrawCGAction for ").append(opid).toString()); 
    return found;
  }
  
  /**
   * Same single-match rule as fromOpId, keyed on the mouse behavior type. A type used by no
   * constant throws.
   */
  public static DrawCGID fromMouseBehaviorType(MouseBehaviorType mbtype) {
    DrawCGID found = null;
    DrawCGID[] arrayOfDrawCGID;
    int i = (arrayOfDrawCGID = values()).length;
    for (int j = 0; j < i; j++) {
      DrawCGID action = arrayOfDrawCGID[j];
      if (mbtype == action.mouseBehaviorType) {
        if (found != null)
          throw new IllegalArgumentException(new StringBuilder("Multiple DrawCGAction for ").append(mbtype).toString()); 
        found = action;
      } 
    } 
    if (found == null)
      throw new IllegalArgumentException(new StringBuilder("Not Implemented DrawCGAction for ").append(mbtype).toString()); 
    return found;
  }
  
  /**
   * Collects the tags in declaration order from the eight DIMENSION constants, DISTANCE through
   * POSITION.
   */
  public static String[] getDimensionTags() {
    List<String> list = new ArrayList<String>();
    DrawCGID[] arrayOfDrawCGID;
    int i = (arrayOfDrawCGID = values()).length;
    for (int j = 0; j < i; j++) {
      DrawCGID drawCGID = arrayOfDrawCGID[j];
      if (drawCGID.type == ConstraintDimensionType.DIMENSION) {
        list.add(drawCGID.getDrawconstrTag());
      }
    } 
    // A new array is built on each call, so changing it does not affect later calls.
    return list.<String>toArray(new String[0]);
  }
  
  /**
   * Collects the tags in declaration order from the seven CONSTRAINT constants, PARALLEL through
   * EQUALRADIUS.
   */
  public static String[] getConstraintTags() {
    List<String> list = new ArrayList<String>();
    DrawCGID[] arrayOfDrawCGID;
    int i = (arrayOfDrawCGID = values()).length;
    for (int j = 0; j < i; j++) {
      DrawCGID drawCGID = arrayOfDrawCGID[j];
      if (drawCGID.type == ConstraintDimensionType.CONSTRAINT) {
        list.add(drawCGID.getDrawconstrTag());
      }
    } 
    return list.<String>toArray(new String[0]);
  }
  
  /**
   * Same filter as getDimensionTags, but it returns the constants themselves.
   */
  public static DrawCGID[] getDimensionValues() {
    List<DrawCGID> list = new ArrayList<DrawCGID>();
    DrawCGID[] arrayOfDrawCGID;
    int i = (arrayOfDrawCGID = values()).length;
    for (int j = 0; j < i; j++) {
      DrawCGID e = arrayOfDrawCGID[j];
      if (e.type == ConstraintDimensionType.DIMENSION) {
        list.add(e);
      }
    } 
    return list.<DrawCGID>toArray(new DrawCGID[0]);
  }
  
  /**
   * Same filter as getConstraintTags, returning the constants in declaration order.
   */
  public static DrawCGID[] getConstraintValues() {
    List<DrawCGID> list = new ArrayList<DrawCGID>();
    DrawCGID[] arrayOfDrawCGID;
    int i = (arrayOfDrawCGID = values()).length;
    for (int j = 0; j < i; j++) {
      DrawCGID e = arrayOfDrawCGID[j];
      if (e.type == ConstraintDimensionType.CONSTRAINT) {
        list.add(e);
      }
    } 
    return list.<DrawCGID>toArray(new DrawCGID[0]);
  }
}
