/*
 * Supplies only a fixed icon file name and inherits all other behavior.
 */
package com.zentaria.guigeommesh.mesh.gui;

public class DistributionGui extends MeshOperationGui {
	@Override
	public String getIcon() {
		return "meshdistribution.png";
	}
}
