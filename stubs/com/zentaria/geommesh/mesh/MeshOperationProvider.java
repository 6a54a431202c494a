// Plain stand-in for the host program's type MeshOperationProvider: looks up mesh operation ids by name.
package com.zentaria.geommesh.mesh;

import com.zentaria.model.dbimodel.MESH_TYPES;
import com.zentaria.model.dbimodel.MeshFeature;
import com.zentaria.model.dbimodel.MeshSequence;
import java.util.ArrayList;
import java.util.List;

public class MeshOperationProvider {
	/** The id of a mesh operation name; null for none. */
	public static MeshOperationID.ID getOperationID(String type) {
		return MeshOperationID.ID.fromName(type);
	}

	/**
	 * The operations a mesh sequence's context menu offers, by name, in the order and dimensions of the plug-in's mesh
	 * ribbon tab: generators, size attributes, copies; then the markers ":.oper" (more operations), ":.part" (partitions,
	 * 2D and 3D) and ":.create" (created entities, 3D), each followed by its operations; "" is a separator. An imported
	 * sequence starts with Import.
	 */
	public static String[] getGUIOperations(MeshSequence seq, MeshFeature sel) {
		int sdim = seq.getSDim();
		List<String> ops = new ArrayList<>();
		if (seq.getType() == MESH_TYPES.IMPORTED) add(ops, MeshOperationID.ID.IMPORT, null);
		if (sdim == 3) add(ops, MeshOperationID.ID.FREE_TET, MeshOperationID.ID.SWEPT);
		if (sdim >= 2) add(ops, MeshOperationID.ID.FREE_TRI, MeshOperationID.ID.FREE_QUAD, MeshOperationID.ID.MAPPED);
		add(ops, MeshOperationID.ID.EDGE);
		if (sdim >= 2) add(ops, MeshOperationID.ID.BOUNDARY_LAYERS);
		add(ops, null, MeshOperationID.ID.SIZE, MeshOperationID.ID.SIZE_EXPRESSION, MeshOperationID.ID.DISTRIBUTION);
		if (sdim >= 2) add(ops, MeshOperationID.ID.CORNER_REFINEMENT);
		add(ops, (MeshOperationID.ID) null);
		if (sdim >= 2) add(ops, MeshOperationID.ID.COPY_DOMAIN);
		if (sdim == 3) add(ops, MeshOperationID.ID.COPY_FACE);
		if (sdim >= 2) add(ops, MeshOperationID.ID.COPY_EDGE);
		add(ops, MeshOperationID.ID.COPY);
		ops.add(":.oper");
		if (sdim >= 2) add(ops, MeshOperationID.ID.ADAPT);
		add(ops, MeshOperationID.ID.CONVERT, MeshOperationID.ID.REFINE, null, MeshOperationID.ID.REFERENCE, MeshOperationID.ID.SCALE,
				MeshOperationID.ID.DIMENSIONAL);
		if (sdim == 2) add(ops, null, MeshOperationID.ID.CREATE_VERTICES, MeshOperationID.ID.CREATE_EDGES);
		if (sdim >= 2) {
			add(ops, null, MeshOperationID.ID.JOIN_ENTITIES, MeshOperationID.ID.DELETE_ENTITIES);
			ops.add(":.part");
			add(ops, MeshOperationID.ID.PARTITION_BOX, MeshOperationID.ID.PARTITION_BALL);
			if (sdim == 3) add(ops, MeshOperationID.ID.PARTITION_CYLINDER);
			add(ops, MeshOperationID.ID.PARTITION_COORDINATE);
		}
		if (sdim == 3) {
			add(ops, MeshOperationID.ID.PARTITION_PLANE);
			ops.add(":.create");
			add(ops, MeshOperationID.ID.CREATE_VERTICES, MeshOperationID.ID.CREATE_EDGES, MeshOperationID.ID.CREATE_FACES,
					MeshOperationID.ID.CREATE_DOMAINS, MeshOperationID.ID.CREATE_SURFACE);
		}
		return ops.toArray(new String[0]);
	}

	/** Adds the operation names; null adds a separator. */
	private static void add(List<String> ops, MeshOperationID.ID... ids) {
		for (MeshOperationID.ID id : ids) ops.add(id == null ? "" : id.getOperationName());
	}
}
