// Plain stand-in for the host program's type ResultFeature: a results node (the results root, a plot group, a plot,
// a selection): its properties, datasets (on the root), sub-features and selection.
package com.zentaria.model.dbimodel;

public class ResultFeature extends PropFeature {
	/** The datasets of the results. */
	public static class DatasetList extends PropFeatureList {
		DatasetList(PrimitiveModelEntity container) {
			super("dataset", container, DatasetFeature::new);
		}

		@Override
		public DatasetFeature create(String tag, String operationId) {
			return (DatasetFeature) super.create(tag, operationId);
		}
	}

	private DatasetList datasets;

	public ResultFeature(String tag, String operationId) {
		super(tag, operationId);
	}

	@Override
	protected PropFeatureList newFeatureList() {
		return new PropFeatureList("feature", this, ResultFeature::new);
	}

	@Override
	public ResultFeature create(String tag, String operationId) {
		return (ResultFeature) super.create(tag, operationId);
	}

	/** A new plot group of dimension {@code sdim}. */
	public ResultFeature create(String tag, int sdim) {
		return create(tag, "PlotGroup" + sdim + "D");
	}

	public DatasetList dataset() {
		if (datasets == null) datasets = new DatasetList(this);
		return datasets;
	}

	public LocalSelection selection() {
		return (LocalSelection) selection("selection");
	}
}
