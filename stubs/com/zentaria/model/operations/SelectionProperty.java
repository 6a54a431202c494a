// Plain stand-in for the host program's type SelectionProperty: a property that holds a selection.
package com.zentaria.model.operations;

import com.zentaria.model.selections.ISelectionFilter;
import com.zentaria.nativeutil.properties.Property;

import java.util.function.Consumer;
import java.util.function.Supplier;

public class SelectionProperty extends Property {
	public SelectionProperty(String name) {
		super(name, Property.PropertyType.SELECTION);
	}

	/** Which entities the selection may hold; null: any. */
	public ISelectionFilter getSelectionFilter() {
		return null;
	}

	public String getDescription() {
		return getName();
	}

	/** A selection property backed by a feature's selection: it shows {@code shown}, and a value set goes to {@code typed}. */
	public static SelectionProperty backedBy(String name, Supplier<Object> shown, Consumer<String> typed) {
		return new SelectionProperty(name) {
			@Override
			public String valueString() {
				return shown.get().toString();
			}

			@Override
			public void set(String v) {
				typed.accept(v);
			}
		};
	}
}
