// Plain stand-in for the host program's type CsCursor: a mouse cursor.
package com.zentaria.widgets;

public class CsCursor {
	public static final CsCursor d = new CsCursor();
}
