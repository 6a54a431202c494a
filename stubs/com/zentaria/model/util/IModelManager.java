// Plain stand-in for the host program's type IModelManager: where models are stored.
package com.zentaria.model.util;

public interface IModelManager {
	/** The folder of the model's file; null for a model that has none. */
	String getModelPath(String modelTag);
}
