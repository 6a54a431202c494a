package com.zentaria.guigeommesh.geom.actions;

import com.zentaria.widgets.actions.CsAction;
import com.zentaria.widgets.actions.CsActionInfo;

/**
 * Keeps track of the extra info needed for the free floating parts to be able to recreate them.
 */
public class GeomAddPartInstanceActionInfo extends CsActionInfo
{
	String partTag;
	String partLabel;

	public GeomAddPartInstanceActionInfo( String partTag, String partLabel )
	{
		// The action id comes from the part tag, so "part1" gives "geom_part_instance_part1".
		super( "geom_part_instance_"+partTag, CsActionInfo.Type.ADD_PART_INSTANCE );
		this.partTag = partTag;
		this.partLabel = partLabel;
	}

	/**
	 * Returns the tag of the part to which this action adds part instances.
	 * @return a String
	 */
	public String getPartTag()
	{
		return partTag;
	}

	public String getPartLabel()
	{
		return partLabel;
	}

	@Override
	public boolean recreateAction( CsAction action )
	{
		// The action text is rebuilt from the stored label with a "#" prefix.
		action.setText( "#" + partLabel );
		return false;
	}
}
