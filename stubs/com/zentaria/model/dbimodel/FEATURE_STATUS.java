// Plain stand-in for the host program's type FEATURE_STATUS: the build status of a built feature (null: not built).
package com.zentaria.model.dbimodel;

public enum FEATURE_STATUS {
	BUILT, WARNING, ERROR
}
