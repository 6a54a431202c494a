/*
 * Exchanges the source and destination selections of the desktop's current property feature, then
 * has each entity-map mesh operation in that feature's active list switch its selections as well.
 * Two selection kinds are handled: LocalSelection, exchanged as entity indices of one dimension,
 * and LocalGeomObjectSelection, exchanged as object names. In both kinds, a selection that refers
 * to a named selection hands over that name rather than its contents. The two tags given at
 * construction decide which selections are exchanged.
 */
package com.zentaria.guigeommesh.mesh.actions;

import com.zentaria.geommesh.map.EntityMap;
import com.zentaria.guimph.actions.DesktopAction;
import com.zentaria.guimph.views.SelectionPropSrcDstDomainFeatureGroup;
import com.zentaria.model.dbimodel.AbstractSelection;
import com.zentaria.model.dbimodel.LocalGeomObjectSelection;
import com.zentaria.model.dbimodel.LocalSelection;
import com.zentaria.model.dbimodel.MeshFeature;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.operations.IMeshOperation;
import com.zentaria.util.classes.UndoType;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsAction;

import java.util.List;

public class SwapSelectionsAction extends DesktopAction
{
  /**
   * Tags used to look up the two selections on the context feature.
   */
  private final String srcSelectionTag;
  private final String dstSelectionTag;

  public SwapSelectionsAction(String src, String dst, String descr)
  {
    // The action id comes from both tags, so each source and destination pair gets its own id.
    super(SelectionPropSrcDstDomainFeatureGroup.getActionTag(src, dst), descr, new CsIcon("swap.png"));
    this.srcSelectionTag = src;
    this.dstSelectionTag = dst;
  }

  public UndoType getUndoType() {
    return UndoType.DEFAULT;
  }

  protected void doAction()
  {
    // The model context must be a PropFeature, or this cast throws ClassCastException.
    PropFeature pf = (PropFeature)getMphDesktop().getModelContext().getContext();

    AbstractSelection srcSelection = pf.selection(this.srcSelectionTag);

    AbstractSelection dstSelection = pf.selection(this.dstSelectionTag);

    if ((srcSelection instanceof LocalSelection))
    {
      // Only single-dimension local selections are supported, because the source's one dimension
      // is also used to read the destination's entities.
      if (srcSelection.dimension().length != 1) {
        throw new IllegalStateException();
      }

      int srcDim = srcSelection.dimension()[0];
      LocalSelection srcLocal = (LocalSelection)srcSelection;
      // The destination is assumed to be the same selection kind as the source.
      LocalSelection dstLocal = (LocalSelection)dstSelection;
      String srcLocNamed = srcLocal.named();
      // All four values are read before any write, so the writes below cannot overwrite anything
      // that still has to be copied.
      int[] srcEntities = srcLocal.entities(srcDim);
      String dstLocNamed = dstLocal.named();
      int[] dstEntities = dstLocal.entities(srcDim);

      srcLocal.set(new int[0]);

      // An empty name means the selection holds an explicit entity list, which is copied;
      // otherwise the name is passed on. For example, a source named "A" and a destination holding
      // {3,5} end with the destination named "A" and the source holding {3,5}.
      if (srcLocNamed.equals(""))
        dstLocal.set(srcEntities);
      else
        dstLocal.named(srcLocNamed);

      if (dstLocNamed.equals(""))
        srcLocal.set(dstEntities);
      else
        srcLocal.named(dstLocNamed);
    }
    else if ((srcSelection instanceof LocalGeomObjectSelection)) {
      // The same exchange is done by object names, but here the source is not cleared first.
      LocalGeomObjectSelection srcLocal = (LocalGeomObjectSelection)srcSelection;
      LocalGeomObjectSelection dstLocal = (LocalGeomObjectSelection)dstSelection;

      String srcLocNamed = srcLocal.named();
      String[] srcEntities = srcLocal.objects();
      String dstLocNamed = dstLocal.named();
      String[] dstEntities = dstLocal.objects();

      if (srcLocNamed.equals(""))
        dstLocal.set(srcEntities);
      else {
        dstLocal.named(srcLocNamed);
      }
      if (dstLocNamed.equals(""))
        srcLocal.set(dstEntities);
      else {
        srcLocal.named(dstLocNamed);
      }

    }

    // The active list is cast as PropFeatures, and only mesh features whose operation is an
    // EntityMap are updated.
    List<PropFeature> fl = (List<PropFeature>)(List)pf.getFeature().getActiveList();
    for (PropFeature pfi : fl) {
      if ((pfi instanceof MeshFeature))
      {
        MeshFeature mfi = (MeshFeature)pfi;
        IMeshOperation op = mfi.getOperation();
        if ((op instanceof EntityMap))
          ((EntityMap)op).switchSelections(mfi);
      }
    }
  }

  public CsAction.TooltipMode getTooltipMode() {
    return CsAction.TooltipMode.DESCRIPTION;
  }
}
