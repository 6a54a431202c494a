// Plain stand-in for the host program's type FileLocation: where a file is looked for.
package com.zentaria.util.interfaces;

public enum FileLocation {
	LOCAL
}
