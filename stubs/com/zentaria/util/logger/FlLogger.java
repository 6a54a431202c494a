// Plain stand-in for the host program's log FlLogger: it keeps every line in order, for the host to show.
package com.zentaria.util.logger;

import java.util.ArrayList;
import java.util.List;

public final class FlLogger {

	private static final List<String> LINES = new ArrayList<String>();

	private FlLogger() {
	}

	public static synchronized void log(String level, String msg) {
		LINES.add(level + ": " + msg);
	}

	public static void d(String msg) {
		log("DEBUG", msg);
	}

	public static synchronized List<String> lines() {
		return new ArrayList<String>(LINES);
	}
}
