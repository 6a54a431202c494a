// Plain stand-in for the host program's type GeomList: the geometry sequences of a model.
package com.zentaria.model.dbimodel;

public class GeomList extends ModelEntityList<GeomSequence> {
	public GeomList(PrimitiveModelEntity container) {
		super("geom", container);
	}

	/** A new geometry sequence of dimension {@code sdim} in the model's last component, with its Finalize feature fin (not current). */
	public GeomSequence create(String tag, int sdim) {
		Model m = getModel();
		GeomSequence seq = add(new GeomSequence(tag, sdim, m != null ? m.lastModelNode() : null), size());
		seq.feature().createAfter("fin", "Finalize", "");
		return seq;
	}

	/** A new local part: a geometry subsequence of dimension {@code sdim}, in no component. */
	public GeomSubsequence createPart(String tag, int sdim) {
		return (GeomSubsequence) add(new GeomSubsequence(tag, sdim, null), size());
	}

	/** The part sequence of a loaded part model; the stand-in loads none. */
	public GeomSubsequence getMainSubsequence() {
		return null;
	}

	public GeomSubsequence findLinkedSubsequence(String path, String tag) {
		return null;
	}

	/** Links parts from a loaded model; the stand-in loads no parts. */
	public void linkFromLoadedModel(Model model, String[] tags, String path, String[] partTags) {
	}

	public void logLink(String[] tags, String path, String[] partTags) {
	}
}
