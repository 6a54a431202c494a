/*
 * Copies selected primitive sketch features and pastes duplicates of them into the same sketch
 * sequence; one class serves both commands, chosen by Type. The copied list and the paste counter
 * are static, so a COPY instance fills what a PASTE instance reads. Pasting duplicates each copied
 * feature and runs the sequence to the last duplicate. It then shifts the new objects by an offset
 * that grows with each paste, triggers the BUILD_SPECIFIED action and selects the new sketch
 * entities.
 */
package com.zentaria.guigeommesh.draw.actions;

import com.zentaria.geommesh.geom.AbstractCompositeCurveComponent;
import com.zentaria.geommesh.geom.PrimLineSegment;
import com.zentaria.guigeommesh.MouseInteractiveDrawSketch;
import com.zentaria.guigeommesh.geom.actions.GeomBuildAction;
import com.zentaria.guigraphics.GuiModelInfo;
import com.zentaria.guigraphics.selection.SelectionLevel;
import com.zentaria.guigraphics.selection.SelectionManager;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.actions.DesktopAction;
import com.zentaria.model.dbimodel.GeomFeature;
import com.zentaria.model.dbimodel.GeomObject;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.model.dbimodel.ModelEntity;
import com.zentaria.model.dbimodel.ModelEntityList;
import com.zentaria.model.dbimodel.PrimitiveModelEntity;
import com.zentaria.model.edit.util.GuiInfo;
import com.zentaria.model.operations.IGeomOperation;
import com.zentaria.model.util.DrawTopo;
import com.zentaria.model.util.LinearGeomFeatureList;
import com.zentaria.model.util.ModelEntityUtil;
import com.zentaria.util.classes.UndoType;
import com.zentaria.util.methods.FlNumberUtil;
import com.zentaria.util.methods.IntArrayUtil;
import com.zentaria.widgets.actions.CsAction;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

public class SketchCopyPasteAction extends DesktopAction {



	public enum Type {
		COPY("sketch_copy", "Sketch Copy", new KeyboardAccelerator("ACCEL+C", "canvasview", false)),
		PASTE("sketch_paste", "Sketch Paste", new KeyboardAccelerator("ACCEL+V", "canvasview", true));

		private String tag;
		private String text;
		private KeyboardAccelerator[] keyboardAccelerators;

		private Type(String tag, String text, KeyboardAccelerator... keyboardAccelerators) {
			this.tag = tag;
			this.text = text;
			this.keyboardAccelerators = keyboardAccelerators;
		}

		public String getTag() {
			return tag;
		}

		public String getText() {
			return text;
		}

		public KeyboardAccelerator[] getKeyboardAccelerators() {
			return keyboardAccelerators;
		}

	}

	protected final Type actionType;
	/**
	 * Shared between instances and kept in sequence order; COPY replaces it, PASTE only reads it.
	 */
	protected static List<GeomFeature> copiedFeatures = new ArrayList<>();
	/**
	 * Multiplier for the paste offset. Every copy resets it to 1 and each completed paste
	 * increments it, so the first paste shifts by one offset and the second by two.
	 */
	private static int pasteCount = 1;

	public SketchCopyPasteAction(Type type) {
		super(type.tag, CsAction.ActionType.PUSH, type.text, null, null, type.getKeyboardAccelerators());
		this.actionType = type;
	}

	/**
	 * Paste changes the model and is undoable; copy only fills the static list and records
	 * nothing.
	 */
	@Override
	public UndoType getUndoType() {
		switch (actionType) {
		case COPY:
			return UndoType.NONE;
		case PASTE:
			return UndoType.UNDOABLE;
		default:
			return UndoType.NONE;
		}
	}

	@Override
	protected void doAction() {
		MphDesktopWindow window = getMphWindow();
		String activeAxis = window.getMainAxisTargetAxis();
		GuiModelInfo info = window.getGuiModelInfo(activeAxis);
		GuiInfo.GuiViewType viewType = info.getViewType();
		// Both commands act only in the sketch drawing view, and only once the current sequence's
		// sketch is built; otherwise they return silently.
		if (viewType != GuiInfo.GuiViewType.DRAWSKETCH)
			return;
		GeomSequence sequence = (GeomSequence) info.getCurrentEntity();
		if (!MouseInteractiveDrawSketch.ensureSketchBuilt(sequence, window, true)) {
			return;
		}
		switch (actionType) {
		case COPY:
			// The old copy is cleared before the selection is read. A copy with nothing selected,
			// or made outside the object selection level, therefore leaves nothing to paste.
			copiedFeatures.clear();
			pasteCount = 1;
			List<GeomFeature> selectedFeatures = getSelectedPrimitiveFeatures();
			if (selectedFeatures == null || selectedFeatures.isEmpty())
				return;
			copiedFeatures = selectedFeatures;
			break;
		case PASTE:
			if (copiedFeatures == null || copiedFeatures.isEmpty())
				return;
			// Pasting is refused when the current sequence is not the one the first copied feature
			// came from.
			if (sequence != copiedFeatures.get(0).getSequence())
				return;

			Map<GeomFeature, GeomFeature> newRootFeatures = duplicateFeatures();
			if (newRootFeatures.isEmpty())
				return;
			// The map keeps insertion order, so the last value is the duplicate of the last copied
			// feature; the sequence is run up to its tag.
			GeomFeature lastFeature = null;
			for (GeomFeature newFeature : newRootFeatures.values())
				lastFeature = newFeature;
			sequence.run(lastFeature.tag());

			// Before triggering build need to offset the objects
			List<String> objectsList = new ArrayList<>();
			for (GeomFeature oldFeature : newRootFeatures.keySet()) {
				objectsList.addAll(Arrays.stream(newRootFeatures.get(oldFeature).objectNames()).collect(Collectors.toList()));
			}
			offsetObjects(objectsList);
			
			getMphWindow().getModelContext().setContext(lastFeature);

			window.getActionManager().getAction(GeomBuildAction.TYPE.BUILD_SPECIFIED.getActionName()).triggerAction();

			// after the build we need to select the newly built primitives
			SelectionManager selectionManager = window.getSelectionManager(activeAxis);
			selectionManager.clearSelection(true);
			com.zentaria.guigraphics.ObjectIndexMap info2d = selectionManager.getObjectIndexMap();
			// Each pasted object is looked up by tag in the sequence and by index in the object
			// index map. Its level 0 and level 1 entities are selected separately, each only when
			// the sketch representation reports a positive count for that level.
			for (GeomFeature oldFeature : newRootFeatures.keySet()) {
				String[] objToAdd = newRootFeatures.get(oldFeature).objectTags();
				for (String objectTag : objToAdd) {
					GeomObject object = sequence.obj(objectTag);
					int[] numEntities = object.getRepInSketch().getNEntities();
					int objectIndex = info2d.indexOf(object, DrawTopo.SKETCH);

					if (numEntities[0] > 0) {
						int[] ids = IntArrayUtil.range(0, 1, numEntities[0] - 1);
						selectionManager.select(objectIndex, 0, ids, true, true);
					}

					if (numEntities[1] > 0) {
						int[] ids = IntArrayUtil.range(0, 1, numEntities[1] - 1);
						selectionManager.select(objectIndex, 1, ids, true, true);
					}
				}
			}
			pasteCount++;
			break;

		}
	}

	/**
	 * Derives one offset from the current view's axis limits and moves every pasted object by that
	 * offset times pasteCount, in both x and y.
	 */
	private void offsetObjects(List<String> objectsToOffset) {
		MphDesktopWindow window = getMphWindow();
		GuiModelInfo info = window.getGuiModelInfo(window.getMainAxisTargetAxis());
		GeomSequence sequence = (GeomSequence) info.getCurrentEntity();
		double maxX = info.getView(sequence).getAxis().getDouble("xmax");
		double maxY = info.getView(sequence).getAxis().getDouble("ymax");
		double minX = info.getView(sequence).getAxis().getDouble("xmin");
		double minY = info.getView(sequence).getAxis().getDouble("ymin");
		// Digit count from the span's magnitude. A span of 250 gives log10 2.40, rounded 2, plus 1
		// = 3. A span of 0.02 gives log10 -1.70, rounded -2, absolute 2, plus 1 = 3.
		int numNonZeroX = (int) (Math.abs(Math.round(Math.log10(maxX - minX)))) + 1;
		int numNonZeroY = (int) (Math.abs(Math.round(Math.log10(maxY - minY)))) + 1;
		double maxXRound = FlNumberUtil.roundSignificant(maxX, numNonZeroX, 1e-50);
		double maxYround = FlNumberUtil.roundSignificant(maxY, numNonZeroY, 1e-50);
		double minXRound = FlNumberUtil.roundSignificant(minX, numNonZeroX, 1e-50);
		double minYRound = FlNumberUtil.roundSignificant(minY, numNonZeroY, 1e-50);

		// Takes five percent of each rounded span, rounds it to one significant digit and uses the
		// larger for both axes. With rounded spans 4 and 2 the offsets are 0.2 and 0.1, so both
		// become 0.2, and the third paste moves by (0.6, 0.6).
		double xOffset = 0.05 * (maxXRound - minXRound);
		double yOffset = 0.05 * (maxYround - minYRound);
		xOffset = Math.max(FlNumberUtil.roundSignificant(xOffset, 1, 1e-50), FlNumberUtil.roundSignificant(yOffset, 1, 1e-50));
		yOffset = xOffset;
		sequence.move(objectsToOffset.toArray(new String[objectsToOffset.size()]), new double[] { pasteCount * xOffset, pasteCount * yOffset });
	}

	/**
	 * Returns null unless the selection level is OBJECT, and the copy treats null as an empty
	 * selection.
	 */
	private List<GeomFeature> getSelectedPrimitiveFeatures() {
		MphDesktopWindow window = getMphWindow();
		String axisTag = window.getMainAxisTargetAxis(); // axis of main window
		GuiModelInfo guiModelInfo = window.getGuiModelInfo(axisTag);
		GeomSequence sequence = (GeomSequence) guiModelInfo.getCurrentEntity();
		SelectionLevel sl = guiModelInfo.getSelectionLevel();
		SelectionManager sm = window.getSelectionManager(axisTag);
		com.zentaria.guigraphics.ObjectIndexMap info2d = sm.getObjectIndexMap();
		if (sl == SelectionLevel.OBJECT) {
			List<SelectionManager.SelectedEntity> selectedEntities = sm.getSelectedEntities(1);
			// Entities at levels 1 and 0 are combined. Collecting their features in a set keeps a
			// single entry for a feature picked through several entities, and only primitive
			// operations are kept.
			selectedEntities.addAll(sm.getSelectedEntities(0));
			Set<GeomFeature> features = new HashSet<>(selectedEntities.size());
			for (SelectionManager.SelectedEntity entity : selectedEntities) {
				GeomFeature feature = info2d.getObjectEntry(entity.getObjectIndex()).getFeature();
				if (feature.getOperation().isPrimitive()) {
					features.add(feature);
				}
			}
			// Sorting by position in the sequence's linear feature list makes the copies, and
			// later the pastes, follow the original build order.
			LinearGeomFeatureList featureList = sequence.getFeatureLinear();
			Comparator<GeomFeature> comparator = (f1, f2) -> Integer.compare(featureList.index(f1.tag()), featureList.index(f2.tag()));

			return features.stream().sorted(comparator).collect(Collectors.toList());
		}
		return null;
	}

	private Map<GeomFeature, GeomFeature> duplicateFeatures() {
		Map<GeomFeature, GeomFeature> newRootFeatures = new LinkedHashMap<>();

		for (GeomFeature feature : copiedFeatures) {
			// Features no longer in the model are skipped. So are those with no ModelEntityList
			// above them, found by walking the container chain upward until such a list or null is
			// reached.
			if (!feature.isInModel()) continue;
			PrimitiveModelEntity container = feature.getContainer();
			while (!(container instanceof ModelEntityList) && container != null)
				container = container.getContainer();
			if (container == null) continue;

			GeomFeature newRootFeature = (GeomFeature) duplicateEntity((ModelEntityList<?>) container, feature);
			newRootFeatures.put(feature, newRootFeature);

			prepareForEditing(newRootFeature);
		}
		return newRootFeatures;
	}

	/**
	 * The duplicate goes into the same list under a unique copy tag that ModelEntityUtil derives
	 * from the source entity.
	 */
	protected ModelEntity duplicateEntity(ModelEntityList<?> entityList, ModelEntity entity) {
		return entityList.duplicate(ModelEntityUtil.getCopyUniqueTag(entityList, entity), entity.tag());
	}

	/**
	 * Line-segment primitives switch to numeric input and composite curve components are prepared
	 * for in-place editing; other operations are left as they are.
	 */
	protected void prepareForEditing(GeomFeature feature) {
		IGeomOperation operation = feature.getOperation();
		if (operation instanceof PrimLineSegment) {
			((PrimLineSegment) operation).convertToNumericInput();
		}
		else if (operation instanceof AbstractCompositeCurveComponent) {
			((AbstractCompositeCurveComponent) operation).prepareForEditingInPlace();
		}
	}

}
