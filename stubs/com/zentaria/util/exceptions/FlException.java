// Plain stand-in for the host program's exception FlException: a message key and the parameter pairs
// added to it.
package com.zentaria.util.exceptions;

import java.util.LinkedHashMap;
import java.util.Map;

public class FlException extends RuntimeException {

	private final Map<String, String> parameters = new LinkedHashMap<String, String>();

	public FlException(String message) {
		super(message);
	}

	public void addParameterPair(String name, String value) {
		parameters.put(name, value);
	}

	@Override
	public String toString() {
		return parameters.isEmpty() ? super.toString() : super.toString() + " " + parameters;
	}

	public boolean isCancelException() {
		return false;
	}
}
