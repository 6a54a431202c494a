// Plain stand-in for the host program's type PropEdit: a text field for a property, or for element (row, col) of
// a matrix property; keeps its description and the labels it is tied to.
package com.zentaria.propwidgets;

import com.zentaria.nativeutil.properties.IAnnotation;
import com.zentaria.util.classes.LabelAssociation;
import com.zentaria.util.classes.LocalizedText;
import com.zentaria.util.classes.TagPair;

public class PropEdit extends PropertyWidget {
	private LocalizedText description;
	private LabelAssociation labelAssociation;
	private TagPair labelTags;

	public PropEdit(String tag) {
		super(tag);
	}

	public PropEdit(String tag, IAnnotation.WidgetSize size) {
		super(tag);
	}

	public PropEdit(String tag, int row, int col) {
		super(tag + "_" + row + "_" + col, tag);
		setElement(row, col);
	}

	public void setDescription(LocalizedText description) {
		this.description = description;
	}

	public void setLabelAssociation(LabelAssociation association) {
		labelAssociation = association;
	}

	public void setLabelTags(TagPair tags) {
		labelTags = tags;
	}
}
