// Plain stand-in for the host program's type PropAnnotationInfo: keeps the annotations set on a property or property set.
package com.zentaria.nativeutil.properties;

public class PropAnnotationInfo implements IAnnotation {
	/** A button tied to a property; the stand-in creates none. */
	public static class AssociatedButtonInfo {
		public String propertyName;
		private boolean enabled;

		public AssociatedButtonInfo(String propertyName, boolean enabled) {
			this.propertyName = propertyName;
			this.enabled = enabled;
		}

		public boolean isEnabled() {
			return enabled;
		}
	}

	private String text;
	private String description;
	private Object annotatedObject;
	private AssociatedButtonInfo associatedButton;
	private String[] materials = new String[0];

	public IAnnotation setText(String text) {
		this.text = text;
		return this;
	}

	public String getText() {
		return text;
	}

	public IAnnotation setDescription(String description) {
		this.description = description;
		return this;
	}

	public String getDescription() {
		return description;
	}

	public Object getAnnotatedObject() {
		return annotatedObject;
	}

	public AssociatedButtonInfo getAssociatedButton() {
		return associatedButton;
	}

	public AssociatedButtonInfo getAssociatedButtonInfo() {
		return getAssociatedButton();
	}

	public String[] getMaterials() {
		return materials;
	}
}
