// Plain stand-in for the host program's type ModelType: the kind of a model.
package com.zentaria.model.util;

public enum ModelType {
	APPLICATION_MODEL
}
