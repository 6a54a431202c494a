// Plain stand-in for the host program's type LabeledNode: a label and the value it stands for.
package com.zentaria.util.classes;

public class LabeledNode<L, V> {

	public final L label;
	public final V value;

	public LabeledNode(L label, V value) {
		this.label = label;
		this.value = value;
	}
}
