// Plain stand-in for the host program's type PropSet: named properties in the order added, sub-sets keyed by a
// property value, and the set's annotations; reports each property change to its listener.
package com.zentaria.nativeutil.properties;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;

public class PropSet {
	private final Map<String, Property> props = new LinkedHashMap<>();
	private final Map<String, PropertySet> subSets = new LinkedHashMap<>();
	private final PropAnnotationInfo annotations = new PropAnnotationInfo();
	private Consumer<Property> listener;

	/** The listener told of every property change (the entity that owns the set). */
	public void setListener(Consumer<Property> listener) {
		this.listener = listener;
	}

	void changed(Property p) {
		if (listener != null) listener.accept(p);
	}

	/** Adds a property (replacing one of the same name) and returns it. */
	public Property add(Property p) {
		p.owner = this;
		props.put(p.getName(), p);
		return p;
	}

	/** The property of that name, created when missing. */
	public Property property(String name) {
		Property p = props.get(name);
		return p != null ? p : add(new Property(name));
	}

	public Property getProperty(String name) {
		return props.get(name);
	}

	public Property getValidProperty(String name) {
		return getProperty(name);
	}

	public Property getFromAllProperty(String name) {
		Property p = getProperty(name);
		for (PropertySet s : subSets.values()) if (p == null) p = s.getFromAllProperty(name);
		return p;
	}

	public boolean hasProperty(String name) {
		return props.containsKey(name);
	}

	public String[] filterValidProperties(String[] names) {
		return java.util.Arrays.stream(names).filter(props::containsKey).toArray(String[]::new);
	}

	public String[] getNames() {
		return props.keySet().toArray(new String[0]);
	}

	public Property[] getAllProperties() {
		return props.values().toArray(new Property[0]);
	}

	/** The sub-set shown when property {@code name} has {@code value}; empty until filled. */
	public PropertySet getPropSet(String name, String value) {
		return subSets.computeIfAbsent(name + "=" + value, k -> new PropertySet());
	}

	/** The values of property {@code name} that have a sub-set, in the order made. */
	public String[] getSubSetValues(String name) {
		return subSets.keySet().stream().filter(k -> k.startsWith(name + "=")).map(k -> k.substring(name.length() + 1)).toArray(String[]::new);
	}

	public PropAnnotationInfo getAnnotations() {
		return annotations;
	}
}
