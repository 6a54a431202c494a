// Plain stand-in for the host program's type PropFeature: a feature of a sequence: operation id and operation,
// properties (the operation's property set), selections by name, sub-features, build status and enabled state.
// A change of its properties or selections, or of its enabled state, makes it and what follows it unbuilt (what
// the last build made stays shown until the next build or reset).
package com.zentaria.model.dbimodel;

import com.zentaria.model.operations.IOperation;
import com.zentaria.model.operations.OperationManager;
import com.zentaria.model.operations.OperationType;
import com.zentaria.nativeutil.properties.Property;
import com.zentaria.nativeutil.properties.PropertySet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PropFeature extends ModelEntity {
	private static int lastId;
	private final int id = ++lastId;
	private final String operationId;
	private IOperation operation;
	private boolean operationMade;
	private FEATURE_STATUS status;
	private boolean active = true;
	private boolean shown;
	private PropFeatureList features;
	private PropFeatureList problems;
	protected final Map<String, AbstractSelection> selections = new LinkedHashMap<>();

	public PropFeature(String tag, String operationId) {
		super(tag, null);
		this.operationId = operationId;
	}

	/** The kind of operation this feature runs (null: none the operation manager makes). */
	protected OperationType operationType() {
		return null;
	}

	/** A number that tells this feature from every other. */
	public int getId() {
		return id;
	}

	public String getOperationID() {
		return operationId;
	}

	public IOperation getOperation() {
		if (!operationMade) {
			operationMade = true;
			operation = operationType() == null ? null : OperationManager.create(operationType(), operationId);
		}
		return operation;
	}

	@Override
	protected PropertySet createProps() {
		IOperation op = getOperation();
		return op != null && op.getPropSet() != null ? op.getPropSet() : super.createProps();
	}

	@Override
	protected void fireProperty(String name, Object newValue) {
		super.fireProperty(name, newValue);
		unbuildFrom();
	}

	public boolean isActive() {
		return active;
	}

	public boolean isActiveFlag() {
		return active;
	}

	/** Enables or disables the feature. */
	public void setActive(boolean active) {
		if (this.active == active) return;
		this.active = active;
		fireAttribute("active", active);
		unbuildFrom();
	}

	public FEATURE_STATUS getBuildStatus() {
		return status;
	}

	public void setBuildStatus(FEATURE_STATUS status) {
		this.status = status;
		shown = isBuilt();
	}

	/** Whether the last build or reset left it built: a change since makes it unbuilt, but what it made is still shown. */
	boolean shown() {
		return shown;
	}

	public boolean isBuilt() {
		return status == FEATURE_STATUS.BUILT || status == FEATURE_STATUS.WARNING;
	}

	/** Marks this feature and every feature after it in its sequence as not built, and in a geometry, the meshes on it. */
	void unbuildFrom() {
		PropFeatureList.Sequence s = container instanceof PropFeatureList l ? l.sequence() : null;
		List<PropFeature> all = s != null ? PropFeatureList.linear(s.feature()) : List.of(this);
		for (int i = Math.max(0, all.indexOf(this)); i < all.size(); i++) all.get(i).status = null;
		if (s instanceof GeomSequence g) g.unbuildMeshes();
	}

	/** The problems (errors and warnings) of the last build; the stand-in reports none. */
	public PropFeatureList problem() {
		if (problems == null) problems = new PropFeatureList("problem", this, PropFeature::new);
		return problems;
	}

	public PropFeature problem(String tag) {
		return (PropFeature) problem().get(tag);
	}

	public boolean hasProblem() {
		return problem().size() > 0;
	}

	public boolean hasProblemFeature() {
		return hasProblem();
	}

	public String[] errors() {
		return problem().errorNames();
	}

	public String[] warnings() {
		return problem().warningNames();
	}

	public String[] getMessages() {
		return new String[0];
	}

	/** The sub-feature list of this feature. */
	protected PropFeatureList newFeatureList() {
		return new PropFeatureList("feature", this, PropFeature::new);
	}

	public PropFeatureList feature() {
		if (features == null) features = newFeatureList();
		return features;
	}

	public PropFeatureList getFeature() {
		return feature();
	}

	public PropFeature create(String tag, String operationId) {
		return feature().create(tag, operationId);
	}

	/** A new selection named {@code name} of the kind this feature keeps. */
	protected AbstractSelection newSelection(String name) {
		return new LocalSelection(name, this);
	}

	public AbstractSelection selection(String name) {
		return selections.computeIfAbsent(name, this::newSelection);
	}

	/** The selections asked for or set so far, by name. */
	public Map<String, AbstractSelection> getSelections() {
		return selections;
	}

	public boolean hasSelection() {
		if (!selections.isEmpty()) return true;
		for (Property p : props().getAllProperties()) if (p.getType() == Property.PropertyType.SELECTION) return true;
		return false;
	}

	/** The sequence (geometry or mesh) this feature is in, or null. */
	protected PrimitiveModelEntity sequenceEntity() {
		PrimitiveModelEntity e = container;
		while (e != null && !(e instanceof PropFeatureList.Sequence)) e = e.container;
		return e;
	}

	/** Takes the properties, selections, enabled and build state of {@code src}, and copies of its sub-features; answers itself. */
	PropFeature takeState(PropFeature src) {
		copyValues(src);
		for (PropFeature f : src.feature().copies()) feature().add(f, feature().size());
		status = src.status;
		shown = src.shown;
		return this;
	}

	/** Takes the properties, selections, enabled state and sub-features of {@code src}. */
	void copyFrom(PropFeature src) {
		copyValues(src);
		for (PropFeature f : src.feature()) feature().duplicateFrom(f);
	}

	/** Takes the properties, selections and enabled state of {@code src}. */
	private void copyValues(PropFeature src) {
		for (Property p : src.props().getAllProperties()) props().property(p.getName()).setFrom(p);
		src.selections.forEach((n, s) -> selection(n).copyFrom(s));
		active = src.active;
	}
}
