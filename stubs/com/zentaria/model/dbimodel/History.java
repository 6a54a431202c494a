// Plain stand-in for the host program's type History: the model history: the calls logged while it is enabled.
package com.zentaria.model.dbimodel;

import com.zentaria.model.history.MethodCall;
import java.util.ArrayList;
import java.util.List;

public class History {
	private boolean enabled = true;
	private final List<MethodCall> calls = new ArrayList<>();

	public void enable() { enabled = true; }
	public void disable() { enabled = false; }
	public boolean shouldLog() { return enabled; }

	public void log(MethodCall call) {
		if (enabled) calls.add(call);
	}
}
