// Plain stand-in for the host program's type IModelDesktopDataModel: the desktop's data model of the model tree.
package com.zentaria.model.featuredata;

import com.zentaria.model.dbimodel.PrimitiveModelEntity;
import com.zentaria.model.edit.util.IFeatureDataProvider;

public interface IModelDesktopDataModel {
	/** The provider of the feature data shown for {@code entity} (a sequence or feature). */
	IFeatureDataProvider getFeatureDataProvider(PrimitiveModelEntity entity);
}
