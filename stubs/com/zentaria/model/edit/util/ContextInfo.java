// Plain stand-in for the host program's type ContextInfo: what a settings view is shown for: the model object,
// the kind of view, the desktop window and its data model.
package com.zentaria.model.edit.util;

import com.zentaria.gui.DesktopWindow;
import com.zentaria.model.featuredata.IModelDesktopDataModel;

public class ContextInfo {
	public enum Type {
		DEFAULT, GEOM_EXPORT, GEOM_MEASURE, MESH_EXPORT, MESH_STATISTICS
	}

	private final Object context;
	private final Type type;
	private final DesktopWindow desktop;
	private final IModelDesktopDataModel dataModel;

	public ContextInfo(Object context, Type type, DesktopWindow desktop, IModelDesktopDataModel dataModel) {
		this.context = context;
		this.type = type;
		this.desktop = desktop;
		this.dataModel = dataModel;
	}

	public ContextInfo(Object context, DesktopWindow desktop, IModelDesktopDataModel dataModel) {
		this(context, Type.DEFAULT, desktop, dataModel);
	}

	public Object getContext() {
		return context;
	}

	public Type getType() {
		return type;
	}

	public DesktopWindow getDesktop() {
		return desktop;
	}
}
