// Plain stand-in for the host program's type MouseBehaviorData: what a mouse behaviour hands its
// handler; the subclasses carry drawn points, named parameters or picked objects.
package com.zentaria.renderer.server.mouse;

public class MouseBehaviorData {
}
