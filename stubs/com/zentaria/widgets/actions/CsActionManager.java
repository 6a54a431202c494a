// Plain stand-in for the host program's type CsActionManager: keeps actions by tag in the order
// added. No tag is registered twice: a second action under a known tag is not kept, and the host's
// log reports it.
package com.zentaria.widgets.actions;

import com.zentaria.util.logger.FlLogger;

import java.util.LinkedHashMap;
import java.util.Map;

public class CsActionManager {
	private final CsActionContext context;
	private final Map<String, CsAction> actions = new LinkedHashMap<>();

	public CsActionManager() { this(null); }
	public CsActionManager(CsActionContext context) { this.context = context; }

	public void addAction(CsAction action) {
		if (actions.putIfAbsent(action.getTag(), action) != null) {
			FlLogger.log("ERROR", "action registered twice: " + action.getTag());
		}
	}

	public CsAction getAction(String tag) { return getAction(new CsActionInfo(tag)); }

	public CsAction getAction(CsActionInfo info) { return actions.get(info.getTag()); }

	public boolean hasAction(CsActionInfo info) { return actions.containsKey(info.getTag()); }

	public void setEnabledAction(String tag, boolean enabled) {
		CsAction action = actions.get(tag);
		if (action != null) action.setEnabled(enabled);
	}
}
