// Plain stand-in for the host program's type WindowType: the kind of a desktop window.
package com.zentaria.gui;

public enum WindowType {
	MAIN
}
