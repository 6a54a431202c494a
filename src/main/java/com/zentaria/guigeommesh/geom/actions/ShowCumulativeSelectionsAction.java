/*
 * Context action that shows the cumulative selections of the context's geometry sequence, turning
 * them visible first if needed. It then puts them in context and gives them focus.
 */
package com.zentaria.guigeommesh.geom.actions;

import com.zentaria.guimph.actions.MphContextAction;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.util.classes.UndoType;
import com.zentaria.widgets.CsIcon;

public class ShowCumulativeSelectionsAction extends MphContextAction {

	public static final String ID = "show_cumulative_selections";

    public ShowCumulativeSelectionsAction() {
        super(ID, "Cumulative_selections", new CsIcon("cumulative_selection.png"));
    }	
	
	@Override
	protected void doAction() {
		GeomSequence subSequence = getSequence(getMphWindow());
		// The tree node is updated only when visibility actually changes; an already visible
		// sequence is left as it is.
		if (!subSequence.isCumulativeSelectionsVisible()) {
			subSequence.setCumulativeSelectionsVisible(true);
			getMphWindow().getModelTree().updateNode(subSequence);
		}
		// Gives context and focus to the sequence's selection node, whether or not visibility was
		// just changed.
		getMphWindow().getModelContext().setContextAndSetFocus(subSequence.selection());
	}

	@Override
	protected UndoType getContextUndoType() {
		return UndoType.MODEL;
	}

	@Override
	public String getRibbonHelpKey() {
		return "cumulativeselection";
	}
}
