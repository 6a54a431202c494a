// Plain stand-in for the host program's type IFeatureDataProvider: what a settings view takes its feature data from.
package com.zentaria.model.edit.util;

public interface IFeatureDataProvider {
}
