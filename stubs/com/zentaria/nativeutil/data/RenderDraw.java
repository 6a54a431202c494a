// Plain stand-in for the host program's type RenderDraw.
package com.zentaria.nativeutil.data;

public class RenderDraw {
}
