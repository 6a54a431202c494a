// Plain stand-in for the host program's type ModelInternalUtil: the models by tag; a model is made on first
// request and kept until removed. No model has a file.
package com.zentaria.model.util;

import com.zentaria.model.dbimodel.Model;
import java.util.LinkedHashMap;
import java.util.Map;

public class ModelInternalUtil {
	static final Map<String, Model> models = new LinkedHashMap<>();

	/** The prefix followed by the smallest number that no model has. */
	public static String uniquetag(String prefix) {
		int i = 1;
		while (models.containsKey(prefix + i))
			i++;
		return prefix + i;
	}

	public static Model model(String tag) {
		return models.computeIfAbsent(tag, Model::new);
	}

	public static void remove(String tag) {
		models.remove(tag);
	}

	public static IModelManager getModelManager() {
		return tag -> null;
	}
}
