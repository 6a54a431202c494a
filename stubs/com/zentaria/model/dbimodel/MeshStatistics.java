// Plain stand-in for the host program's type MeshStatistics: the statistics node of a mesh sequence: its selection,
// the quality measure shown and whether the view is shown. The stand-in has no mesher: counts and qualities are empty.
package com.zentaria.model.dbimodel;

public class MeshStatistics extends ModelEntity {
	private final MeshSelection selection = new MeshSelection("selection", this);
	private String qualityMeasure = "";
	private boolean forced;
	private boolean guiShown;

	/** Its selection starts on the whole geometry. */
	public MeshStatistics(PrimitiveModelEntity container) {
		super("stat", container);
		selection.allGeom();
	}

	public MeshSelection selection() {
		return selection;
	}

	public String getQualityMeasure() {
		return qualityMeasure;
	}

	public void setQualityMeasure(String measure) {
		qualityMeasure = measure;
		forced = true;
		fireAttribute("measure", measure);
	}

	public boolean hasQualityMeasureBeenForced() {
		return forced;
	}

	public boolean getGUIShown() { return guiShown; }
	public void setGUIShown(boolean shown) { guiShown = shown; }
	/** Empty while its mesh sequence has no built feature. */
	public boolean isEmpty() { return !(container instanceof MeshSequence m) || m.isEmpty(); }
	public int getNumElem() { return 0; }
	public Integer getNumElem(String type) { return 0; }
	public int getNumVertex() { return 0; }
	public double getMinQuality() { return 0; }
	public double getMeanQuality() { return 0; }
	public Double getMinQuality(String type) { return 0.0; }
	public Double getMeanQuality(String type) { return 0.0; }
	public double getMinVolume(String type) { return 0; }
	public double getMaxVolume(String type) { return 0; }
	public double getVolume(String type) { return 0; }
	public int getMaxDimension(String type) { return 0; }
	/** The element count per quality bin; empty. */
	public double[] getQualityDistr(String type, int bins) { return new double[bins]; }
	public String[] getTypes() { return new String[0]; }
	public String[] getTypeDescriptions() { return new String[0]; }
	/** The quality measures the statistics offer: skewness and growth rate. */
	public String[] getMeasures() { return new String[] {"skewness", "growth"}; }
	public String[] getMeasureDescriptions() { return new String[] {"Skewness", "Growth_rate"}; }
}
