/*
 * Provides the UI for the tangent operation. The constructor passes a fixed false flag and an icon
 * file name to GeomFeatureUi, and info groups are built as selection-changeable groups.
 */
package com.zentaria.guigeommesh.geom;

import com.zentaria.gui.views.viewfeatures.FeatureGroup;
import com.zentaria.guigeommesh.geom.gui.GeomFeatureUi;
import com.zentaria.guigeommesh.geom.gui.GeomSelectionChangeableFeatureGroup;
import com.zentaria.model.dbimodel.GeomFeature;
import com.zentaria.model.edit.operations.IGuiOperation;
import com.zentaria.model.operations.FeatureGroupInfo;
import com.zentaria.widgets.CsWidget;

/** An operation for making a tangent */
public class GeomTangentOperation
	extends GeomFeatureUi
	implements IGuiOperation
{
	@Override
	protected FeatureGroup createInfoGroup( GeomFeature feat, FeatureGroupInfo grp, String pid, CsWidget parent )
	{
		// The group name and expand state come from grp. The trailing "type" and false arguments
		// are the same for every group this operation builds.
		return new GeomSelectionChangeableFeatureGroup( pid, grp.getGroupName(), parent, grp.isExpandable(), grp.isExpanded(), "type", false );
	}

	public GeomTangentOperation()
	{
		super( false, "geom_tangent.png" );
	}
}
