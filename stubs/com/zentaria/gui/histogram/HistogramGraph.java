// Plain stand-in for the host program's type HistogramGraph: the element quality histogram (nothing is drawn).
package com.zentaria.gui.histogram;

import com.zentaria.graphics.GraphicsItem;

public class HistogramGraph extends GraphicsItem {
}
