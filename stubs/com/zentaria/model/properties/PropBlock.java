// Plain stand-in for the host program's type PropBlock: a building block of an operation's properties: its name and
// the properties it holds.
package com.zentaria.model.properties;

public class PropBlock {
	private final String name;
	private final String[] propNames;

	public PropBlock(String name, String[] propNames) {
		this.name = name;
		this.propNames = propNames;
	}

	public String getName() {
		return name;
	}

	public String[] getPropNames() {
		return propNames;
	}
}
