// Plain stand-in for the host program's type Model: the model tree's root: components, geometry sequences, mesh
// sequences, results and the history. The windows that show it are told of each build and clear of a sequence and of
// each feature inserted through the user interface and of each feature removed.
package com.zentaria.model.dbimodel;

import com.zentaria.model.util.ModelType;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

public class Model extends ModelEntity {
	/** The components of a model. */
	public static class ModelNodeList extends ModelEntityList<ModelNode> {
		ModelNodeList(PrimitiveModelEntity container) {
			super("modelNode", container);
		}

		public ModelNode create(String tag, boolean addDefaults) {
			return add(new ModelNode(tag), size());
		}
	}

	/** The views of a model. */
	public static class Views extends ModelEntityList<View> {
		Views(PrimitiveModelEntity container) {
			super("view", container);
		}

		/** The view shown for a geometry; the stand-in has none. */
		public View getCurrentView(Object geometry) {
			return null;
		}
	}

	private final ModelNodeList nodes = new ModelNodeList(this);
	private final GeomList geom = new GeomList(this);
	private final MeshList mesh = new MeshList(this);
	private final Views views = new Views(this);
	private final ResultFeature result = new ResultFeature("result", null);
	private final History history = new History();
	private final List<Consumer<PrimitiveModelEntity>> rebuiltListeners = new ArrayList<>();
	private final List<Consumer<PrimitiveModelEntity>> insertedListeners = new ArrayList<>();
	private final List<BiConsumer<PrimitiveModelEntity, PrimitiveModelEntity>> removedListeners = new ArrayList<>();

	public Model(String tag) {
		super(tag, null);
		result.container = this;
	}

	public ModelNodeList modelNode() { return nodes; }
	public ModelNode modelNode(String tag) { return nodes.get(tag); }
	ModelNode lastModelNode() { return nodes.size() == 0 ? null : nodes.get(nodes.size() - 1); }
	public GeomList geom() { return geom; }
	public GeomSequence geom(String tag) { return geom.get(tag); }
	public MeshList mesh() { return mesh; }
	public MeshSequence mesh(String tag) { return mesh.get(tag); }
	public Views view() { return views; }
	public ResultFeature result() { return result; }
	public History hist() { return history; }
	public String modelPath() { return ""; }

	/** Registers a window to be told of each sequence built or cleared. */
	public void addRebuiltListener(Consumer<PrimitiveModelEntity> listener) {
		rebuiltListeners.add(listener);
	}

	/** Tells the windows that the sequence was built or cleared. */
	void rebuilt(PrimitiveModelEntity sequence) {
		for (Consumer<PrimitiveModelEntity> l : new ArrayList<>(rebuiltListeners)) l.accept(sequence);
	}

	/** Registers a window to be told of each feature inserted through the user interface. */
	public void addInsertedListener(Consumer<PrimitiveModelEntity> listener) {
		insertedListeners.add(listener);
	}

	/** Tells the windows that a feature was inserted through the user interface. */
	void inserted(PrimitiveModelEntity feature) {
		for (Consumer<PrimitiveModelEntity> l : new ArrayList<>(insertedListeners)) l.accept(feature);
	}

	/** Registers a window to be told of each feature removed, with its sequence. */
	public void addRemovedListener(BiConsumer<PrimitiveModelEntity, PrimitiveModelEntity> listener) {
		removedListeners.add(listener);
	}

	/** Tells the windows that a feature left the sequence (it still hangs below its list). */
	void removed(PrimitiveModelEntity feature, PrimitiveModelEntity sequence) {
		for (BiConsumer<PrimitiveModelEntity, PrimitiveModelEntity> l : new ArrayList<>(removedListeners)) l.accept(feature, sequence);
	}

	/** The kind of model; the stand-in's is none in particular. */
	public ModelType getModelType() {
		return null;
	}
}
