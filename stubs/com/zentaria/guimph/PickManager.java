// Plain stand-in for the host program's type PickManager: the renderer's picks by id; without a
// renderer a pick holds no draw object.
package com.zentaria.guimph;

import com.zentaria.model.dbimodel.DrawObject;

public class PickManager {
	public static class Pick {
		public DrawObject getDrawObject() {
			return null;
		}
	}

	public Pick getPick(int id) {
		return new Pick();
	}
}
