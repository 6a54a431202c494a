// Plain stand-in for the host program's type TargetGuiType: the user interfaces an item is shown in.
package com.zentaria.util.classes;

public enum TargetGuiType {
	FULL, COMPACT, DESKTOP
}
