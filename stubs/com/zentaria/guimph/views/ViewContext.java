// Plain stand-in for the host program's type ViewContext: what a selection view is made for, by tag.
package com.zentaria.guimph.views;

public interface ViewContext {
	String getTag();
}
