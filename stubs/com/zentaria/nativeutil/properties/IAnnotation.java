// Plain stand-in for the host program's type IAnnotation: the display hints of a property (text, description).
package com.zentaria.nativeutil.properties;

public interface IAnnotation {
	enum WidgetSize { SMALL }

	IAnnotation setText(String text);

	IAnnotation setDescription(String description);
}
