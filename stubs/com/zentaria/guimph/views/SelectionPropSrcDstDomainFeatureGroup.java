// Plain stand-in for the host program's type SelectionPropSrcDstDomainFeatureGroup: the source or destination
// selection group of a source/destination pair of properties.
package com.zentaria.guimph.views;

public class SelectionPropSrcDstDomainFeatureGroup extends SelectionEntityDomainFeatureGroup {
	/** The selection handler of a source or destination selection. */
	public static class SrcDstSelectionDomain extends EntitySelectionDomain {
		protected SrcDstSelectionDomain(SelectionGroupInfo info) {
			super(info);
		}
	}

	public SelectionPropSrcDstDomainFeatureGroup(String tag, SelectionGroupInfo info) {
		super(tag, info);
	}

	/** The tag of the action that swaps the pair: "swap_" + source + "_" + destination. */
	public static String getActionTag(String prop, String otherProp) {
		return "swap_" + prop + "_" + otherProp;
	}

	protected boolean isSource() {
		return true;
	}

	protected String getPropertyName() {
		return null;
	}

	protected String getDestinationPropertyName() {
		return null;
	}
}
