// Plain stand-in for the host program's type ModelEntityUtil: the tag for a copy of an entity in its list.
package com.zentaria.model.util;

import com.zentaria.model.dbimodel.ModelEntity;
import com.zentaria.model.dbimodel.ModelEntityList;

public class ModelEntityUtil {
	/** The entity's tag without its number, followed by the smallest number free in the list. */
	public static String getCopyUniqueTag(ModelEntityList<?> list, ModelEntity entity) {
		return list.uniquetag(entity.tag().replaceAll("[0-9]+$", ""));
	}
}
