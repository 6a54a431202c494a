// Plain stand-in for the host program's type MessageText: a message and its arguments, each shown as itself.
package com.zentaria.util.classes;

import java.util.ArrayList;
import java.util.List;

public class MessageText {

	private final List<String> arguments = new ArrayList<String>();

	public MessageText withArgument(String argument) {
		arguments.add(argument);
		return this;
	}

	public MessageText withArguments(String a, String b) {
		arguments.add(a);
		arguments.add(b);
		return this;
	}

	@Override
	public String toString() {
		return String.join(" ", arguments);
	}
}
