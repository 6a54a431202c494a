// Plain stand-in for the host program's type MouseBehaviorUtil: the data a mouse behaviour starts
// with; the stand-in has no renderer state to put in it.
package com.zentaria.guimph.util;

import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.renderer.server.mouse.MouseBehaviorData;
import com.zentaria.renderer.server.mouse.MouseBehaviorParameterData;

public class MouseBehaviorUtil {
	public static MouseBehaviorData createMouseBehaviorData(MphDesktopWindow window) {
		return new MouseBehaviorParameterData();
	}
}
