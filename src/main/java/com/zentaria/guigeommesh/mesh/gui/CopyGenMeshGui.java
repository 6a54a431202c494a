/*
 * Builds the settings panels for the copy mesh operation and defines the groups that pick source
 * and destination entities. getFeatureGroups feeds every panel from the operation's property set.
 * It always adds a source-mesh panel and stops there when the sequence's space dimension is 1.
 * Otherwise it adds a dimension panel, a source and a destination selection group, and copy-type
 * and control-entity panels. The selection, copy-type and control groups show only while the
 * feature's "dimension" value is positive. Only the source group follows the "mesh" property: it
 * switches the current sequence and toggles a shared action when the chosen mesh is not the
 * feature's own sequence.
 */
package com.zentaria.guigeommesh.mesh.gui;

import com.zentaria.geommesh.mesh.MeshOperationID;
import com.zentaria.gui.DesktopWindow;
import com.zentaria.gui.views.viewfeatures.FeatureGroup;
import com.zentaria.guigraphics.selection.SelectionModel;
import com.zentaria.guimph.prop.PropWidgets;
import com.zentaria.guimph.views.ChangeableFeatureGroup;
import com.zentaria.guimph.views.SelectionEntityDomainFeatureGroup;
import com.zentaria.guimph.views.SelectionGroupInfo;
import com.zentaria.guimph.views.SelectionPropSrcDstDomainFeatureGroup;
import com.zentaria.model.data.events.IEventHandler;
import com.zentaria.model.data.events.NodeEvent;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.model.dbimodel.LocalSelection;
import com.zentaria.model.dbimodel.MeshFeature;
import com.zentaria.model.dbimodel.MeshSequence;
import com.zentaria.model.dbimodel.PrimitiveModelEntity;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.operations.SelectionProperty;
import com.zentaria.model.savepoint.interfaces.IGeomSequence;
import com.zentaria.model.savepoint.interfaces.IMeshSequence;
import com.zentaria.model.util.EventManagerWrapper;
import com.zentaria.model.util.EventWrapper;
import com.zentaria.model.util.MetaModelUtil;
import com.zentaria.nativeutil.properties.PropertySet;
import com.zentaria.propwidgets.PropPanel;
import com.zentaria.widgets.CsWidget;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered under the copy operation ID; all its panels are bound to the property set of the
 * feature being edited.
 */
public class CopyGenMeshGui extends MeshOperationGui {

	public CopyGenMeshGui() {
		super(MeshOperationID.ID.COPY);
	}

	@Override
	public FeatureGroup[] getFeatureGroups(DesktopWindow desktop, MeshSequence seq, MeshFeature feat) {
		PropertySet operationGroup = feat.getOperation().getPropSet();

		List l = new ArrayList();

		//Source mesh
		PropPanel meshSrcPanel = new PropPanel("panelSeq");
		// The source panel shows "mesh" and "buildsource". It is added before the 1D check, so
		// edge sequences still get this one group.
		PropWidgets.addProperties(desktop, meshSrcPanel, operationGroup, new String[] { "mesh", "buildsource" });
		FeatureGroup sourceGroup = new FeatureGroup("mesh", "Source_mesh", meshSrcPanel);
		l.add(sourceGroup);

		//are we an edge context
		if (seq.getSDim() == 1) {
			// no selection groups or control groups in 1D
			return (FeatureGroup[]) l.toArray(new FeatureGroup[l.size()]);
		}

		//Dimenstion
		PropPanel dimesionPanel = new PropPanel("panelDim");
		// Reached only when the space dimension is not 1. For example, a 2D sequence yields six
		// groups: source mesh, dimension, source selection, destination selection, copy type and
		// control entities.
		PropWidgets.addProperties(desktop, dimesionPanel, operationGroup, new String[] { "dimension" });
		FeatureGroup dimension = new FeatureGroup("dimension", "Dimension", dimesionPanel);
		l.add(dimension);

		// Source group: with source=true, sourceProp is "source", the handler tag is
		// "source_group", and "destination" is the paired name used for the action tag.
		CopyGenSelectionDomainFeatureGroup selectionGroup = createSelectionGroup(operationGroup, "source", "destination", true);
		l.add(selectionGroup);

		// Destination group: with source=false, sourceProp is taken from otherProp, which is also
		// "destination" here, so the handler tag is "destination_group".
		CopyGenSelectionDomainFeatureGroup selectionGroup2 = createSelectionGroup(operationGroup, "destination", "destination",
																			false);	
		l.add(selectionGroup2);

		PropPanel copyMethodsPanel = new PropPanel("panelCopyType");
		PropWidgets.addProperties(desktop, copyMethodsPanel, operationGroup, new String[] { "copymethod" });
		// This group and the control group below are hidden while dimension is 0 or less; see
		// createChangeableGroup.
		FeatureGroup copyMethodsGroup = createChangeableGroup("group", "Type_of_copy", copyMethodsPanel, true, false);
		l.add(copyMethodsGroup);

		PropPanel smoothControlMethodsPanel = new PropPanel("panelSmooth");
		PropWidgets.addProperties(desktop, smoothControlMethodsPanel, operationGroup, new String[] { "smoothcontrol" });
		FeatureGroup controlMethodsGroup = createChangeableGroup("smoothcontrol", "Control_entities", smoothControlMethodsPanel,
																true, false);
		l.add(controlMethodsGroup);

		return (FeatureGroup[]) l.toArray(new FeatureGroup[l.size()]);
	}

	/**
	 * Wraps a panel in a ChangeableFeatureGroup constructed with "dimension". Its doAction reads
	 * the feature's integer dimension and shows the group only when it is positive; for example, 0
	 * hides it and 2 shows it.
	 */
	FeatureGroup createChangeableGroup(String tag, String imageName, CsWidget csw, boolean addToXML,
										boolean saveSeparateXML) {
		return new ChangeableFeatureGroup(tag, imageName, csw, addToXML, saveSeparateXML, new String[] { "dimension" }) {
			public void doAction() {
				int dim = getFeature().getInt("dimension");
				this.setVisible(dim > 0);
			}
		};
	}

	CopyGenSelectionDomainFeatureGroup createSelectionGroup(PropertySet operationGroup, String prop, String otherProp,
															final boolean source) {
		// The source side reads prop and the destination side reads otherProp. The named property
		// is cast to SelectionProperty, so a property of another type throws ClassCastException.
		String sourceProp = source ? prop : otherProp;
		SelectionProperty prop1 = (SelectionProperty) operationGroup.getFromAllProperty(sourceProp);
		// The handler tag is the property name plus "_group". The filter and description are
		// copied from that selection property.
		SelectionGroupInfo handler = new SelectionGroupInfo(new StringBuilder(String.valueOf(sourceProp)).append("_group").toString(), -1,
				prop1.getSelectionFilter()).setDescription(prop1.getDescription());

		// Every group built here shows both the selection list and the active toggle.
		handler.showSelectionList();
		handler.showActiveToggle();
		// The anonymous subclass captures source, prop and otherProp and returns them from
		// isSource, getPropertyName and getDestinationPropertyName. The helper uses these to build
		// the action tag and to decide whether to follow the mesh property.
		return new CopyGenSelectionDomainFeatureGroup(sourceProp, handler, source == false) {
			@Override
			protected boolean isSource() {
				return source;
			}

			@Override
			protected String getDestinationPropertyName() {
				return otherProp;
			}

			@Override
			protected String getPropertyName() {
				return prop;
			}

			@Override
			public void doAction(int dim) {
				// Same visibility rule as the changeable groups: visible only for a positive
				// dimension.
				this.setVisible(dim > 0);
			}
		};
	}

	/** Source or destination selection group whose visibility follows the "dimension" property.
	 * @see com.zentaria.guimph.views.SelectionEntityDomainFeatureGroup */
	public static abstract class CopyGenSelectionDomainFeatureGroup extends SelectionPropSrcDstDomainFeatureGroup
																	implements IEventHandler {

		public CopyGenSelectionDomainFeatureGroup(String tag, SelectionGroupInfo classParams, boolean props) {
			super(tag, classParams);
		}

		protected SelectionEntityDomainFeatureGroup.EntitySelectionDomain createSelectionDomain(SelectionGroupInfo classParam) {
			// Installs SelectionDomainHelper as the domain. showDestinationAndClearFocus depends
			// on this, because it casts domainSelection to that type.
			return new SelectionDomainHelper(classParam);
		}

		public PrimitiveModelEntity getOwner() {
			return null;
		}

		/**
		 * Visibility follows the feature's current dimension.
		 */
		public void handleEvent(NodeEvent nodeEvent) {
			this.doAction(((MeshFeature) this.feature).getInt("dimension"));
		}

		@Override
		public void readValues() {
			super.readValues();
			// Reapplies the visibility rule after values are re-read, so a group loaded with
			// dimension 0 starts hidden.
			this.doAction(((MeshFeature) this.feature).getInt("dimension"));
		}

		/**
		 * Updates the group for a new dimension.
		 * @param newDim
		 */
		public abstract void doAction(int newDim);

		/**
		 * Delegates to the helper, which does nothing for the source group or when the field
		 * already has focus.
		 */
		public void showDestinationAndClearFocus() {
			((CopyGenSelectionDomainFeatureGroup.SelectionDomainHelper) this.domainSelection).requestFocusAndClear();
		}

		/**
		 * Selection domain for one group. It supplies the mesh the selection refers to, decides
		 * whether selecting is allowed, rebuilds that mesh on build, and listens on the feature
		 * for dimension and mesh changes.
		 */
		private class SelectionDomainHelper extends SelectionPropSrcDstDomainFeatureGroup.SrcDstSelectionDomain {

			protected SelectionDomainHelper(SelectionGroupInfo theclassfield) {
				super(theclassfield);
			}

			/**
			 * For the destination group the mesh is always the feature's own sequence. For the
			 * source group it is the sequence referenced by "mesh", falling back to the feature's
			 * sequence when that reference is null.
			 */
			public MeshSequence getMeshSequence() {

				// This is the source selection field.
				if (isSource() == false) {
					return ((MeshFeature) feature).getSequence(); 
				}

				MeshSequence mesh = (MeshSequence) ((MeshFeature) feature).getPropertyReference("mesh");
				if (mesh == null) {
					mesh = ((MeshFeature) feature).getSequence(); // ensure valid gui  
				}
				return mesh;
			}

			/** If the focus is not against the field, then set focus, and deselect the selection in this field.*/
			public void requestFocusAndClear() {
				// Only the destination group takes focus, and only when it does not already hold
				// it.
				if (isSource() == true || hasFocus() == true) {
					return;
				}
				this.requestFocus();
				this.clearAllFocus();

			}

			/**
			 * Checks run in this order: no feature, destination group (allowed), same geometry
			 * tag, a matching selection model, an equal entity count, no stored entity above that
			 * count, and finally a built mesh or geometry.
			 */
			protected boolean isSelectionAllowed() {
				//field not yet updated
				if (feature == null) {
					return false;
				}

				//source is fine
				if (isSource() == false) {
					return true;
				}

				//source is on another mesh/geometry translation
				MeshSequence myMesh = getMeshSequence();
				IMeshSequence srcMesh = ((MeshFeature) feature).getSequence();
				GeomSequence myGeom = myMesh.getGeom();
				IGeomSequence srcMeshGeom = srcMesh.getGeom();
				// Sameness is decided by comparing geometry tags, not object identity.
				if (myGeom.tag().equals(srcMeshGeom.tag()) == true) {
					return true; // they are the same mesh
				}

				//source is on another mesh/geometry valid - Verify geometry has the same number of entities of the correct dimension
				SelectionModel sm = getSelectionModel(myGeom);
				// Refused when there is no selection model, when its space dimension differs from
				// the mesh's, or when it is below the entity dimension being selected; for
				// example, a 2D model cannot host a 3D entity selection.
				if (sm == null || sm.getSpaceDim() != myMesh.getSDim() || sm.getSpaceDim() < getEntityDim()) {
					//do nothing
					return false;
				}

				//		to be safe we do not allow the selection in the case the boundary and domain numbers change.
				// in this case the user must re-select the enties
				int entityCount = sm.getNumEntities(getEntityDim());
				// The selection model's count must equal the mesh's count for this entity
				// dimension; for example, 6 against 8 refuses selection.
				if (getEntityOffset() != entityCount) {
					return false;
				}
				// Any stored source entity numbered above the mesh's count also refuses selection.
				if (getEntitiesAboveOffset().length > 0) {
					return false;
				}

				//only valid if the mesh sequence is built (full)
				if (myMesh.getGeom().isDefinedByMesh() && !myMesh.isGeneratedUsingAPI()) {
					// For a mesh-defined geometry not generated through the API, the finalize
					// feature must be both the last built feature and built. Any other geometry
					// must not need a final build.
					if (myMesh.getLastBuiltFeature() == myMesh.getFinalizeFeature()
							&& myMesh.getFinalizeFeature().isBuilt()) {
						return true;
					}
				} else { //Geometry defined mesh
					return !myMesh.getGeom().needsBuildFinal(false);
				}
				// Reached when the mesh-defined branch's build test fails.
				return false;
			}

			@Override
			public void attach() {
				// Both groups register the dimension handler. Only the source group also registers
				// the mesh handler and toggles the action.
				super.attach();

				EventManagerWrapper emw = new EventManagerWrapper(feature);

				//repaint selection if dimension changed
				emw.addPropertyQueuedEventHandler((PropFeature) feature, "change_dimension", this,
													MetaModelUtil.META_EVENT_INFO.READ_PERMANENT, new String[] { "dimension" });

				//No need to hook up the sequence selection props because the mesh cannot be changed.
				if (isSource() == false) {
					return;
				}

				//if the source mesh is not the feature's own sequence, disable the action
				if (getMeshSequence() != ((MeshFeature) feature).getSequence()) {
					// The action keyed by this property/destination pair stays disabled while the
					// source mesh is another sequence; detach re-enables it.
					getDesktop().getActionManager()
							.getAction(CopyGenSelectionDomainFeatureGroup.getActionTag(getPropertyName(), getDestinationPropertyName()))
							.setEnabled(false);
				}

				emw.addPropertyQueuedEventHandler((PropFeature) feature, "change_mesh", this, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT,
													new String[] { "mesh" });

			}

			@Override
			public void detach() {
				EventManagerWrapper emw = new EventManagerWrapper(feature);
				// Removal uses the same tag, handler, meta info and property list as attach, so
				// the registration is matched.
				emw.removePropertyQueuedEventHandler((PropFeature) feature, "change_dimension", this,
													MetaModelUtil.META_EVENT_INFO.READ_PERMANENT, new String[] { "dimension" });
				//No need to unhook property events beacuse they are not hooked up.
				if (isSource() == false) {
					// Destination groups skip the mesh handler and action, which attach never
					// touched for them.
					super.detach();
					return;
				}

				emw.removePropertyQueuedEventHandler((PropFeature) feature, "change_mesh", this, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT,
													new String[] { "mesh" });
				// Re-enables the action whether or not attach disabled it.
				getDesktop().getActionManager()
						.getAction(CopyGenSelectionDomainFeatureGroup.getActionTag(getPropertyName(), getDestinationPropertyName())).setEnabled(true);

				super.detach();
			}

			@Override
			public void handleEvent(EventWrapper eventWrapper) {
				// Mesh changes are ignored once the feature is out of the model. Otherwise the
				// current sequence follows the new mesh when this field has focus, and the action
				// is enabled only when the chosen mesh is the feature's own sequence.
				if ("change_mesh".equals(eventWrapper.getTag())) {
					if (feature.isInModel() == false) {
						return;
					}
					if (this.hasFocus() == true) {
						this.selectCurrentSequence();
					}
					MeshSequence myMesh = this.getMeshSequence();
					MeshSequence mySrcMesh = ((MeshFeature) feature).getSequence();
					getDesktop().getActionManager()
							.getAction(CopyGenSelectionDomainFeatureGroup.getActionTag(getPropertyName(), getDestinationPropertyName()))
							.setEnabled((myMesh == mySrcMesh) ? true : false);
				} else if ("change_dimension".equals(eventWrapper.getTag())) {
					// Dimension changes go to the enclosing group's doAction, which updates
					// visibility.
					int newDim = ((MeshFeature) feature).getInt("dimension");
					CopyGenSelectionDomainFeatureGroup.this.doAction(newDim);
				} else {
					// Any other tag is handled by the superclass.
					super.handleEvent(eventWrapper);
				}
			}

			private void selectCurrentSequence() {
				MeshSequence myMesh = this.getMeshSequence();
				// The changing-sequence flag stays set while geometry, mesh and model node are
				// switched. The finally block clears it even if one of these calls throws.
				setChangingSequence(true);
				try {
					// The geometry is set first, then the mesh sequence, then the model node.
					getDesktop().getGuiModel().setCurrentGeomSequence(myMesh.getGeom());
					getDesktop().getGuiModel().setCurrentMeshSequence(myMesh);

					// make sure the model node is also selected
					getDesktop().getGuiModel().setCurrentModelNode(myMesh.getParentModel());
					// update selection handler
					int sDim = getCurrentGeom().getDim();
					// The selection controller takes the dimension of the now-current geometry.
					getSelectionController().setDim(sDim);
				} finally {
					setChangingSequence(false);
				}
			}

			protected void build() {
				this.rebuildSequence();
			}

			private void rebuildSequence() {

				MeshSequence myMesh = this.getMeshSequence();
				// A mesh-defined geometry is rebuilt by running the mesh sequence; otherwise the
				// geometry itself is run.
				if (myMesh.getGeom().isDefinedByMesh()) {
					myMesh.run();
				} else {
					myMesh.getGeom().run();
				}
			}

			/** Return all selected source entities above the entity count of the current mesh.
			 * @return the entity numbers*/
			private int[] getEntitiesAboveOffset() {
				// Scans the feature's "source" selection at that selection's own dimension. For
				// example, with offset 4 and entities 2, 5 and 7 the result is [5, 7]; 4 itself
				// would be kept out by the strict test.
				LocalSelection mySel = ((MeshFeature) feature).selection("source");
				int dim = mySel.getDim();
				int entity = this.getEntityOffset();
				ArrayList rt = new ArrayList();
				for (int one : mySel.entities(dim)) {
					if (one > entity) {
						rt.add(one);
					}
				}
				// Unboxes the list into an int array in the same order.
				int[] rtArray = new int[rt.size()];
				for (int i = 0; i < rt.size(); ++i) {
					rtArray[i] = ((Integer) rt.get(i)).intValue();
				}
				return rtArray;
			}
			
			
			private int getEntityOffset(){
				// Returns the entity count at getEntityDim in this mesh's geometry. It comes from
				// the mesh's current info when the geometry is mesh-defined, and from the
				// geometry's mesh entity counts otherwise.
				int dim = getEntityDim();
				IMeshSequence mesh = this.getMeshSequence();
				IGeomSequence geom = mesh.getGeom();
				
				int count = -1;
				//how many entities in my geometry
				if (geom.isDefinedByMesh()) {
					count = ((MeshSequence) mesh).infoCurrent().getNEntities()[dim];
				} else {
					count = geom.getNEntitiesMesh()[dim];
				}
				return count;
	
			}
			
			
			
		}

	}
}
