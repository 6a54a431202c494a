// Plain stand-in for the host program's type DrawEditContext.
package com.zentaria.nativeutil.data;

public class DrawEditContext {
}
