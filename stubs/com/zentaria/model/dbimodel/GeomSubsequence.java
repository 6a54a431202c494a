// Plain stand-in for the host program's type GeomSubsequence: a geometry part (subsequence), possibly linked from a
// file; not loaded in the stand-in.
package com.zentaria.model.dbimodel;

public class GeomSubsequence extends GeomSequence {
	public GeomSubsequence(String tag, int sdim, ModelNode node) {
		super(tag, sdim, node);
	}

	@Override
	public boolean isSubsequence() {
		return true;
	}

	/** A part the model holds itself (the stand-in links none from a file). */
	@Override
	public boolean isLocalSubsequence() {
		return true;
	}

	public boolean isIndirectlyLinked() {
		return false;
	}

	public long getModifyTimeInFile() {
		return 0;
	}

	/** Links the part again from {@code model}; the stand-in loads no parts. */
	public void relinkFromLoadedModel(Model model) {
	}
}
