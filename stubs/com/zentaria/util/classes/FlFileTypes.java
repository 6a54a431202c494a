// Plain stand-in for the host program's file types FlFileTypes.
package com.zentaria.util.classes;

public final class FlFileTypes {

	public enum Type {
		MODEL
	}

	private FlFileTypes() {
	}
}
