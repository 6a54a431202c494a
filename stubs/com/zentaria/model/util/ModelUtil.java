// Plain stand-in for the host program's type ModelUtil: removes a model by tag.
package com.zentaria.model.util;

public class ModelUtil {
	public static void remove(String tag) {
		ModelInternalUtil.remove(tag);
	}
}
