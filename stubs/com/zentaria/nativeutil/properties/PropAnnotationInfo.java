// Plain stand-in for the host program's type PropAnnotationInfo: keeps the annotations set on a property or property set.
package com.zentaria.nativeutil.properties;

public class PropAnnotationInfo implements IAnnotation {
	/** A button tied to a property: its property, icons and tool tip, each under both names forms read. */
	public static class AssociatedButtonInfo {
		public final String propertyName, propName, iconName, icon, selectedIconName, selectedIcon, toolTip;
		private final boolean enabled;

		public AssociatedButtonInfo(String propertyName, String icon, String selectedIcon, String toolTip, boolean enabled) {
			this.propertyName = propName = propertyName;
			this.iconName = this.icon = icon;
			this.selectedIconName = this.selectedIcon = selectedIcon;
			this.toolTip = toolTip;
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

	/** The object the property belongs to (an operation annotates its properties with itself). */
	public void setAnnotatedObject(Object annotatedObject) {
		this.annotatedObject = annotatedObject;
	}

	public AssociatedButtonInfo getAssociatedButton() {
		return associatedButton;
	}

	public void setAssociatedButton(AssociatedButtonInfo associatedButton) {
		this.associatedButton = associatedButton;
	}

	public AssociatedButtonInfo getAssociatedButtonInfo() {
		return getAssociatedButton();
	}

	public String[] getMaterials() {
		return materials;
	}
}
