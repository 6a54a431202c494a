// Plain stand-in for the host program's type GeometryOperation: the operation of a geometry feature, made by
// OperationManager: its id (the operation name), tag prefix, GUI group and property set; one settings group
// shows all its properties. What it cannot know (errors, result selections ...) it leaves empty. The host's operation
// holds each of its properties with a default; the stand-in's starts empty, and a property the plug-in reads by name
// (getValidProperty, getFromAllProperty) that it lacks is made empty then and kept, as is one first set (newProperty).
package com.zentaria.geommesh.geom;

import com.zentaria.geommesh.mesh.MeshCoordinate;
import com.zentaria.model.dbimodel.AbstractSelection;
import com.zentaria.model.dbimodel.GeomFeature;
import com.zentaria.model.dbimodel.GeomObjectSelection;
import com.zentaria.model.operations.FeatureGroupInfo;
import com.zentaria.model.operations.IGeomOperation;
import com.zentaria.model.selections.ISelectionFilter;
import com.zentaria.nativeutil.properties.Property;
import com.zentaria.nativeutil.properties.PropertySet;
import java.util.Collections;
import java.util.List;

public class GeometryOperation implements IGeomOperation {
	private final String id;
	private final GeomOperationID.ID opId;
	private final PropertySet props = new PropertySet() {
		@Override
		public Property getValidProperty(String name) {
			return getFromAllProperty(name);
		}

		@Override
		public Property getFromAllProperty(String name) {
			Property p = super.getFromAllProperty(name);
			return p != null ? p : add(newProperty(name));
		}

		@Override
		public Property property(String name) {
			Property p = getProperty(name);
			return p != null ? p : add(newProperty(name));
		}
	};
	private GeomFeature feature;

	public GeometryOperation(String id) {
		this.id = id;
		this.opId = GeomOperationID.ID.fromTag(id);
	}

	/** An empty property of that name, made when the plug-in reads one the set lacks; a list of selection names is an empty array. */
	protected Property newProperty(String name) {
		Property p = new Property(name);
		if (name.matches("sel(net|cad)?name.*")) p.set(new String[0]);
		return p;
	}

	public String getID() {
		return id;
	}

	public String getDescription() {
		return id;
	}

	public PropertySet getPropSet() {
		return props;
	}

	/** The feature tag prefix of its operation id; the operation name in lower case for others. */
	public String getShortName() {
		return opId != null ? opId.getTagPrefix() : id.toLowerCase();
	}

	public InsertionType getInsertionType() {
		return null;
	}

	public List<FeatureGroupInfo> getGUIGroupInfoList() {
		return Collections.singletonList(new FeatureGroupInfo(id, true, true, props.getNames()));
	}

	public String[] getSelectionsOfResultProps() {
		return new String[0];
	}

	public String[] filteredPropNames() {
		return props.getNames();
	}

	/** The feature the operation belongs to, as the model sets it. */
	public GeomFeature getFeature() {
		return feature;
	}

	public void setFeature(GeomFeature feature) {
		this.feature = feature;
	}

	public boolean isConstraintFeature() {
		return false;
	}

	public boolean isError() {
		return "Error".equals(id);
	}

	public boolean isWarning() {
		return "Warning".equals(id);
	}

	public boolean isPrimitive() {
		return opId != null && opId.getGuiGroup() == GeomOperationID.GUI_GROUP.PRIMITIVES;
	}

	public boolean keepsInputs() {
		return false;
	}

	public boolean allowSubFeatures() {
		return false;
	}

	public boolean hideChildren() {
		return false;
	}

	public String[] getAllowedSubOperations() {
		return new String[0];
	}

	public boolean autoBuild() {
		return false;
	}

	public boolean hasCoordinateSystem() {
		return false;
	}

	/** The feature's input selection, which takes the canvas selection; none for a primitive, a programming feature, an import or a work plane. */
	public AbstractSelection getSelectionToApplyPreSelectionTo(GeomFeature feature, int maxLevel) {
		boolean noInput = isPrimitive() || opId != null && opId.getGuiGroup() == GeomOperationID.GUI_GROUP.PROGRAMMING || opId == GeomOperationID.ID.IMPORT
				|| feature.geom() != null;
		return noInput ? null : feature.selection("input");
	}

	public void doApplyPreSelection(GeomObjectSelection preSel, String[] inputs) {
	}

	public boolean doApplyPreSelection(ISelectionFilter filter, GeomObjectSelection preSel, int selLevel, String[] inputs, int[][] entityRecoverMap) {
		return false;
	}

	/** The geometry entities of a sketch entity: the stand-in draws the geometry itself, so the entity of the same index. */
	public int[] sketchEntityToGeom(int level, int index) {
		return new int[] { index };
	}

	public boolean removeFeatureConstraint(int index) {
		return false;
	}

	public boolean hasEditableDimensionSymbol() {
		return false;
	}

	public boolean supportsLLSelectionTransfer() {
		return false;
	}

	/** The feature that ends the geometry a selection is made on: the operation's own feature. */
	public GeomFeature getSelectionEnd() {
		return feature;
	}

	public boolean selectNewlyCreatedNode() {
		return false;
	}

	/** The coordinate names of its feature's geometry (see GeomSequence.getCoordNames); none without a feature. */
	public String[] getCoordNames() {
		return feature != null && feature.getSequence() != null ? feature.getSequence().getCoordNames() : new String[0];
	}

	public String getDynamicOperationID() {
		return null;
	}

	public MeshCoordinate[] getErrorCoordinates() {
		return null;
	}

	public String getSymbolCouplingPanelName() {
		return null;
	}

	public String getEditableDimensionInputPropName() {
		return null;
	}

	public String getChangeableFeatureGroupPropName() {
		return null;
	}

	public boolean supportsColor(boolean b) {
		return false;
	}
}
