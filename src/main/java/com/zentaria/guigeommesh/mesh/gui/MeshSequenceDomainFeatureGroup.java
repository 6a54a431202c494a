/*
 * Feature group for a mesh sequence's own selection, backed by the sequence's stat selection.
 * setProperties stores the sequence from a MeshSequencePropWrapper before the superclass runs, and
 * clearProperties drops it. The inner helper reads that field on every call, so it follows the
 * latest wrapper. The helper is created once in the constructor and returned as the selection
 * delegate. It reports no selection while the sequence is unset or out of the model, and it
 * refreshes after a mesh rebuild.
 */
package com.zentaria.guigeommesh.mesh.gui;

import com.zentaria.guigraphics.events.GuiEvent;
import com.zentaria.guimph.prop.MeshSequencePropWrapper;
import com.zentaria.guimph.views.DomainFeatureGroup;
import com.zentaria.guimph.views.SelectionGroupInfo;
import com.zentaria.guimph.views.SelectionHandler;
import com.zentaria.model.dbimodel.AbstractSelection;
import com.zentaria.model.dbimodel.LocalSelection;
import com.zentaria.model.dbimodel.MeshSequence;
import com.zentaria.model.dbimodel.Selection;
import com.zentaria.propwidgets.PropWrapper;

/**	Mesh sequence selection. */
public class MeshSequenceDomainFeatureGroup extends DomainFeatureGroup {
	
	protected MeshSequence sequence;
	  private final SequenceDomainHelper selectionDomain;

	 
	public MeshSequenceDomainFeatureGroup(SelectionGroupInfo theclassFields) {
		super(theclassFields);
	    // Built after super(), so the superclass constructor runs before this field is set.
	    this.selectionDomain = new SequenceDomainHelper(theclassFields);

	}
	
	@Override
	public void setProperties(PropWrapper propWrapper) {
		this.sequence = ((MeshSequencePropWrapper) propWrapper).getMeshSequence();
		super.setProperties(propWrapper);
	}

	@Override
	public void clearProperties(PropWrapper propWrapper) {
		this.sequence = null;

		super.clearProperties(propWrapper);
	}
	
	@Override
	public String toString() {
		return this.sequence != null ? this.sequence.tag() : "";
	}

	private class SequenceDomainHelper extends DomainFeatureGroup.DomainSelection {

		protected SequenceDomainHelper(SelectionGroupInfo theclassfield) {
			super(theclassfield, null);
		}

		protected boolean isSequenceInModel() {
			return MeshSequenceDomainFeatureGroup.this.sequence.isInModel();
		}

		public LocalSelection getLocalSelection() {
			// Null when no sequence is set or it has left the model; for example, after
			// clearProperties this returns null.
			return MeshSequenceDomainFeatureGroup.this.sequence != null && MeshSequenceDomainFeatureGroup.this.sequence.isInModel() ? MeshSequenceDomainFeatureGroup.this.sequence
					.stat().selection()
					: null;
		}

		@Override
		public void handleGuiEvent(GuiEvent guiEvent) {
			super.handleGuiEvent(guiEvent);
			// The refresh runs after the superclass has handled the event, and only for
			// mesh-rebuilt events.
			if (guiEvent.getType().equals(GuiEvent.Type.MESHREBUILT)) {
				this.refresh();
			}
		}

		/**
		 * The generic and abstract selection accessors both return the same local selection.
		 */
		public Selection getGenericSelection() {
			return this.getLocalSelection();
		}

		public AbstractSelection getSelection() {
			return this.getLocalSelection();
		}

	}
	
	/**
	 * Returns the helper built in the constructor, which stays the same instance for the group's
	 * lifetime.
	 */
	protected SelectionHandler getSelectionDelegate() {
	    return this.selectionDomain;
	  }
	
}
