// Plain stand-in for the host program's type GeometyObjectDomainSelectionFilter: a filter that lets through the
// entities its ValidDomains marks valid for each drawn object.
package com.zentaria.model.selections;

import com.zentaria.model.dbimodel.DrawObject;

public class GeometyObjectDomainSelectionFilter implements ISelectionFilter {
	/** Marks the valid entities of a drawn object. */
	public interface ValidDomains {
		boolean[] getValidForObject(DrawObject object);
	}

	/** A filter that lets no entity of the given dimension through. */
	public static class GeometyObjectDomainAcceptNoneSelectionFilter extends GeometyObjectDomainSelectionFilter {
		private final int dim;

		public GeometyObjectDomainAcceptNoneSelectionFilter(int dim) {
			super(o -> new boolean[0]);
			this.dim = dim;
		}
	}

	private final ValidDomains validDomains;

	public GeometyObjectDomainSelectionFilter(ValidDomains validDomains) {
		this.validDomains = validDomains;
	}
}
