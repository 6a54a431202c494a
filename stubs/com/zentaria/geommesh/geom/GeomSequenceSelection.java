// Plain stand-in for the host program's type GeomSequenceSelection: a selection operation of a geometry sequence. Its
// building blocks are its settings groups (getGUIGroupInfoList): for a ball, box or cylinder selection those of the
// same shapes' region forms, with the coordinates of the sequence's dimensions; for another, one group of all its
// properties.
package com.zentaria.geommesh.geom;

import com.zentaria.model.operations.FeatureGroupInfo;
import com.zentaria.model.properties.PropBlock;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GeomSequenceSelection extends GeometryOperation {
	private static final String[] CONDITION = {"Condition", "condition"};
	private static final Map<String, String[][]> GROUPS = Map.of(
			"Ballselection", new String[][] {{"Ball_center", "posx", "posy", "posz"}, {"Ball_radius", "r"}, CONDITION},
			"Boxselection", new String[][] {{"Box_limits", "xmin", "xmax", "ymin", "ymax", "zmin", "zmax"}, CONDITION},
			"Cylinderselection", new String[][] {{"Size_and_shape", "r", "top", "bottom"}, {"Position", "pos"}, {"Axis", "axistype"}, CONDITION});

	public GeomSequenceSelection(String id) {
		super(id);
	}

	@Override
	public List<FeatureGroupInfo> getGUIGroupInfoList() {
		if (!GROUPS.containsKey(getID())) return super.getGUIGroupInfoList();
		List<FeatureGroupInfo> groups = new ArrayList<>();
		// the coordinates of the sequence's dimensions only (in 2D no zmin, zmax or posz)
		int sdim = getFeature() != null && getFeature().getSequence() != null ? getFeature().getSequence().getSDim() : 3;
		for (String[] g : GROUPS.get(getID())) groups.add(new FeatureGroupInfo(g[0], true, true, java.util.Arrays.stream(g, 1, g.length)
				.filter(n -> !n.matches("[xyz]m(in|ax)|pos[xyz]") || "xyz".indexOf(n.startsWith("pos") ? n.charAt(3) : n.charAt(0)) < sdim).toArray(String[]::new)));
		return groups;
	}

	public PropBlock[] getBuildingBlocks() {
		return getGUIGroupInfoList().stream().map(g -> new PropBlock(g.getGroupName(), g.getItemNames())).toArray(PropBlock[]::new);
	}
}
