/*
 * Inserts features into the context geometry sequence, with the type choosing where they go. STD
 * leaves the insert to InsertFeatureAction, and when the operation is IF it also adds an END_IF
 * after the current feature. BEFORE and AFTER place the operation just before or just after the
 * selected feature.
 */
package com.zentaria.guigeommesh.geom.actions;

import com.zentaria.geommesh.geom.GeomOperationID;
import com.zentaria.model.dbimodel.GeomFeature;
import com.zentaria.model.dbimodel.GeomFeatureList;
import com.zentaria.model.dbimodel.GeomProblemFeature;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.model.dbimodel.GeomSubsequence;
import com.zentaria.model.edit.operations.IGuiOperation;
import com.zentaria.model.operations.IOperation;

public class IfOperationAction extends InsertFeatureAction
{
  private final IfOperationAction.TYPE type;

  public IfOperationAction(IOperation operation, IGuiOperation guiOperation, IfOperationAction.TYPE type)
  {
    // The first argument is built from the type, for example "add_before_" for BEFORE.
    super("add_" + type.toString().toLowerCase() + "_", operation.getID(), operation, guiOperation);
    this.type = type;
    // Only a STD action for the IF operation shows the "If_plus_End_If" label; getTopicResourceKey
    // uses the same rule to pick its help topic.
    if ((IfOperationAction.TYPE.STD == type) && (GeomOperationID.ID.IF.toString().equals(getOperationId())))
      setText("If_plus_End_If");
  }

  public IfOperationAction(IOperation operation, IGuiOperation guiOperation)
  {
    super(operation, guiOperation);
    this.type = IfOperationAction.TYPE.STD;
    if (GeomOperationID.ID.IF.toString().equals(getOperationId()))
      setText("If_plus_End_If");
  }

  @Override
  protected void doAction()
  {
    GeomSequence sequence = (GeomSequence)getContextObject();
    GeomFeatureList features = sequence.feature();
    GeomFeature feature;
    switch (this.type)
    {
    case STD:
      super.doAction();
      if (GeomOperationID.ID.IF.toString().equals(getOperationId()))
      {
        // The END_IF goes after whatever the sequence reports as current once the standard insert
        // has run.
        String current = sequence.current();
        features.createAfter(features.uniquetag(GeomOperationID.ID.END_IF.getTagPrefix()), GeomOperationID.ID.END_IF.toString(), current);
      }
      break;
    case BEFORE:
      // step out of problem features to the feature that owns them
      feature = (GeomFeature)getDesktopWindow().getModelContext().getContext();
      // A problem feature sits two containers below the feature that owns it, so the loop climbs
      // until it reaches a feature that is not a problem feature.
      while ((feature instanceof GeomProblemFeature))
        feature = (GeomFeature)feature.getContainer().getContainer();
      // Inserting before a feature is done by creating the new feature after the feature that
      // precedes it.
      String preceding = sequence.getPreceding(feature.tag());
      features.createAfter(features.uniquetag(getShortName2()), getOperationId(), preceding);
      break;
    case AFTER:
      feature = (GeomFeature)getDesktopWindow().getModelContext().getContext();
      while ((feature instanceof GeomProblemFeature))
        feature = (GeomFeature)feature.getContainer().getContainer();
      features.createAfter(features.uniquetag(getShortName2()), getOperationId(), feature.tag());
      break;
    default:
      break;
    }
  }

  @Override
  public void updateEnabled(GeomSequence sequence, boolean macroLike)
  {
    // Enabled for any non-null sequence except a subsequence loaded from a file.
    setEnabled((sequence != null) && ((!(sequence instanceof GeomSubsequence)) || (!sequence.loaded())));
  }

  @Override
  public String getTopicResourceKey()
  {
    return ((IfOperationAction.TYPE.STD == this.type) && (GeomOperationID.ID.IF.toString().equals(getOperationId()))) ? getPrefix() + "/ifplusendif" : super.getTopicResourceKey();
  }

  public static enum TYPE
  {
    STD, BEFORE, AFTER;
  }
}
