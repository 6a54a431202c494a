// Plain stand-in for the host program's type OperationManager: makes the operation of a name (a feature type):
// the geometry or mesh operation class that the plug-in expects for that operation, with an empty property set.
package com.zentaria.model.operations;

import com.zentaria.geommesh.geom.AbstractCompositeCurveComponent;
import com.zentaria.geommesh.geom.Extrude;
import com.zentaria.geommesh.geom.GeomConstraint;
import com.zentaria.geommesh.geom.GeomEditObject;
import com.zentaria.geommesh.geom.GeomOpFeature;
import com.zentaria.geommesh.geom.GeomOperationID;
import com.zentaria.geommesh.geom.GeomSequenceSelection;
import com.zentaria.geommesh.geom.PrimBezierCurve;
import com.zentaria.geommesh.geom.PrimBezierPolygon;
import com.zentaria.geommesh.geom.WorkPlane;
import com.zentaria.geommesh.geomimport.GeomImport;
import com.zentaria.geommesh.geomvirtual.VirtualRemoveDetails;
import com.zentaria.geommesh.map.EntityMap;
import com.zentaria.geommesh.mesh.MeshCopyGeneral;
import com.zentaria.geommesh.mesh.MeshImport;
import com.zentaria.geommesh.mesh.MeshOperation;
import com.zentaria.geommesh.mesh.MeshOperationID;
import java.util.EnumSet;

public class OperationManager {
	public static IOperation create(OperationType type, String name) {
		return type == OperationType.MESH ? createMesh(name) : createGeom(name);
	}

	private static IOperation createGeom(String name) {
		GeomOperationID.ID id = GeomOperationID.ID.fromTag(name);
		if (id == null)
			return new GeomOpFeature(name);
		if (EnumSet.range(GeomOperationID.ID.PARALLEL, GeomOperationID.ID.CONSTRAINT_KIND_6).contains(id)
				|| EnumSet.range(GeomOperationID.ID.ie, GeomOperationID.ID.distpoint).contains(id))
			return new GeomConstraint(name);
		if (id.getGuiGroup() == GeomOperationID.GUI_GROUP.SELECTIONS || id.getGuiGroup() == GeomOperationID.GUI_GROUP.SELECTION_OPERATIONS)
			return new GeomSequenceSelection(name);
		switch (id) {
		case importgeom: return new GeomImport(name);
		case WORK_PLANE: return new WorkPlane(name);
		case EXTRUDE: return new Extrude(name);
		case EDIT_OBJECT: return new GeomEditObject(name);
		case removedetails: return new VirtualRemoveDetails(name);
		case CURVE_SEGMENT: return new PrimBezierPolygon(name);
		case QUADRATIC_SEGMENT: return new PrimBezierCurve(name, 2);
		case CUBIC_SEGMENT: return new PrimBezierCurve(name, 3);
		case POLYGON: case CIRCULAR_ARC: case INTERPOLATION_CURVE: case SPLINE: return new AbstractCompositeCurveComponent(name) {};
		default: return new GeomOpFeature(name);
		}
	}

	private static IOperation createMesh(String name) {
		MeshOperationID.ID id = MeshOperationID.ID.fromName(name);
		if (id == MeshOperationID.ID.IMPORT)
			return new MeshImport(name);
		if (id == MeshOperationID.ID.EDGE_MAP || id == MeshOperationID.ID.POINT_MAP || id == MeshOperationID.ID.MAP_DOMAIN)
			return new EntityMap(name);
		return MeshCopyGeneral.isCopyOperationWithSelection(name, 0) ? new MeshCopyGeneral(name) : new MeshOperation(name);
	}
}
