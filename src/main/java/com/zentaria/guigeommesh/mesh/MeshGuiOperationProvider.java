/*
 * Maps operation types to GUI objects for mesh sequences and mesh features. Both factory methods
 * return null for any OperationType other than MESH. createFeatureData first checks the names
 * Statistics and Export, then converts the type string to a mesh operation ID and switches on it.
 * Several IDs share one GUI class that is given the matched ID, and IDs not listed fall back to a
 * MeshOperationGui built without an ID.
 */
package com.zentaria.guigeommesh.mesh;

import com.zentaria.geommesh.mesh.MeshOperationID.ID;
import com.zentaria.geommesh.mesh.MeshOperationProvider;
import com.zentaria.guigeommesh.mesh.gui.AdaptMeshFeatureGroups;
import com.zentaria.guigeommesh.mesh.gui.BallSizeGui;
import com.zentaria.guigeommesh.mesh.gui.BoxLimitsGui;
import com.zentaria.guigeommesh.mesh.gui.BoundaryLayerOperation;
import com.zentaria.guigeommesh.mesh.gui.CopyGenMeshGui;
import com.zentaria.guigeommesh.mesh.gui.CopyOperationGui;
import com.zentaria.guigeommesh.mesh.gui.CornerRefinementGui;
import com.zentaria.guigeommesh.mesh.gui.CoordinatesToleranceGui;
import com.zentaria.guigeommesh.mesh.gui.AdjacentEntitiesGroups;
import com.zentaria.guigeommesh.mesh.gui.ClosestVertexGroups;
import com.zentaria.guigeommesh.mesh.gui.DistributionGui;
import com.zentaria.guigeommesh.mesh.gui.EdgeSizeSelectionGui;
import com.zentaria.guigeommesh.mesh.gui.ElementSizeOperation;
import com.zentaria.guigeommesh.mesh.gui.ExpressionConditionGroups;
import com.zentaria.guigeommesh.mesh.gui.FacePartitioningGui;
import com.zentaria.guigeommesh.mesh.gui.MapGui;
import com.zentaria.guigeommesh.mesh.gui.MappedEdgeGroupsGui;
import com.zentaria.guigeommesh.mesh.gui.MeshBuildGui;
import com.zentaria.guigeommesh.mesh.gui.MeshContextOperation;
import com.zentaria.guigeommesh.mesh.gui.MeshExportGui;
import com.zentaria.guigeommesh.mesh.gui.MeshImportGui;
import com.zentaria.guigeommesh.mesh.gui.MeshOperationGui;
import com.zentaria.guigeommesh.mesh.gui.MeshProblemGui;
import com.zentaria.guigeommesh.mesh.gui.MeshStatisticsOperation;
import com.zentaria.guigeommesh.mesh.gui.RefineOperation;
import com.zentaria.guigeommesh.mesh.gui.ShapeLocationAxisGui;
import com.zentaria.guigeommesh.mesh.gui.SizeExpressionOperation;
import com.zentaria.guigeommesh.mesh.gui.SmoothingMeshGui;
import com.zentaria.guigeommesh.mesh.gui.SourceDestinationOperation;
import com.zentaria.guigeommesh.mesh.gui.SplitMethodGui;
import com.zentaria.guigeommesh.mesh.gui.SweepOperation;
import com.zentaria.model.edit.operations.IGuiOperation;
import com.zentaria.model.edit.operations.IGuiOperationProvider;
import com.zentaria.model.operations.OperationType;

/**
 * This class provides GUI operations for mesh sequences and mesh features.
 */
public class MeshGuiOperationProvider implements IGuiOperationProvider {

	@Override
	public IGuiOperation createSequenceData(OperationType opType) {

		// Stays null for any type other than MESH, which tells the caller there is no sequence
		// GUI.
		IGuiOperation gOp = null;
		if (opType.equals(OperationType.MESH)) {
			gOp = new MeshContextOperation();
		}
		return gOp;
	}

	@Override
	public IGuiOperation createFeatureData(OperationType opType, String type) {
		if (!opType.equals(OperationType.MESH))
			return null;

		// Statistics and Export are matched by name before the ID lookup, so these two strings
		// never reach getOperationID.
		if (type.equals("Statistics")) {
			return new MeshStatisticsOperation();
		} else if (type.equals("Export")) {
			return new MeshExportGui();
		}
		ID operationID = MeshOperationProvider.getOperationID(type);

		// Constructors that take operationID receive the exact case that matched. For example,
		// DELETE_ENTITIES and JOIN_ENTITIES both get an AdjacentEntitiesGroups, but each with its
		// own ID.
		switch (operationID) {
		case IMPORT:
			return new MeshImportGui();
		case BALL:
			return new BallSizeGui(operationID);
		case BOX:
			return new BoxLimitsGui(operationID);
		case SHAPE_LOCATION_AXIS:
			return new ShapeLocationAxisGui(operationID);
		case EXPRESSION_CONDITION:
			return new ExpressionConditionGroups(operationID);
		case FACE_PARTITIONING:
			return new FacePartitioningGui(operationID);
		case CLOSEST_VERTEX:
			return new ClosestVertexGroups(operationID);
		case COORDINATES_TOLERANCE:
			return new CoordinatesToleranceGui();
		case EDGE_SIZE_SELECTION:
			return new EdgeSizeSelectionGui();
		case BASIC_OPERATION:
		case SIMPLE_OPERATION:
		case PLAIN_OPERATION:
		case GENERAL_OPERATION:
		case STANDARD_OPERATION:
		case COMMON_OPERATION:
			// All six of these generic IDs share MeshOperationGui, passing the ID. This differs
			// from the default branch, which uses the no-argument constructor.
			return new MeshOperationGui(operationID);
		case DELETE_ENTITIES:
		case JOIN_ENTITIES:
			return new AdjacentEntitiesGroups(operationID);
		case BUILD:
		case BUILD_ALL:
		case BUILD_SELECTED:
		case BUILD_PREVIOUS:
			return new MeshBuildGui(operationID);

		case SWEPT:
			return new SweepOperation();
		case SMOOTHING:
			return new SmoothingMeshGui();
		case COPY_DOMAIN:
		case COPY_EDGE:
		case COPY_FACE:
			return new CopyOperationGui(operationID);
		// The plain COPY ID gets its own CopyGenMeshGui, while the domain, edge and face copy IDs
		// above share CopyOperationGui, which tells them apart by ID.
		case COPY:
			return new CopyGenMeshGui();
		case BOUNDARY_LAYERS:
		case BOUNDARY_LAYER_PROPERTIES:
			return new BoundaryLayerOperation(operationID);
		case REFINE:
			return new RefineOperation();
		case ADAPT:
			return new AdaptMeshFeatureGroups();
		case SPLIT:
			return new SplitMethodGui();
			
		case SIZE:
		case GLOBAL_SIZE:
			// SIZE and GLOBAL_SIZE both get an ElementSizeOperation built without the ID, so that
			// object is not told which of the two matched.
			return new ElementSizeOperation();
		case SIZE_EXPRESSION:
			return new SizeExpressionOperation();
		case SOURCE_DESTINATION:
			return new SourceDestinationOperation(operationID);
		case DISTRIBUTION:
			return new DistributionGui();
		case CORNER_REFINEMENT:
			return new CornerRefinementGui();
		case MAPPED_EDGE_GROUPS:
			return new MappedEdgeGroupsGui();
		case EDGE_MAP:
		case POINT_MAP:
		case MAP_DOMAIN:
			return new MapGui(operationID);
		case MESH_PROBLEM:
		case PROBLEM_VERTEX:
		case PROBLEM_EDGE:
		case PROBLEM_FACE:
		case PROBLEM_DOMAIN:
		case PROBLEM_ELEMENT:
		case PROBLEM_REGION:
		case WARNING:
		case MESH_WARNING:
			// The nine problem and warning IDs above share MeshProblemGui, which receives the
			// matched ID.
			return new MeshProblemGui(operationID);
		default:
			// Reached by every ID not listed above. The resulting MeshOperationGui is not given
			// the ID.
			return new MeshOperationGui();
		}

		
	}
}
