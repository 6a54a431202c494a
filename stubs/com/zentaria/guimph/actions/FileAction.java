// Plain stand-in for the host program's type FileAction: file menu actions; clear all meshes
// clears every mesh sequence of the window's model.
package com.zentaria.guimph.actions;

import com.zentaria.model.dbimodel.MeshSequence;
import com.zentaria.widgets.CsIcon;

import java.util.Iterator;
import java.util.Locale;

public class FileAction extends DesktopAction {
	public enum Type {
		CLEAR_ALL_MESHES;

		public String getTag() {
			return name().toLowerCase(Locale.ENGLISH);
		}

		public String getActionId() {
			return getTag();
		}
	}

	public FileAction(Type type) {
		super(type.getTag(), type.name(), new CsIcon(type.getTag() + ".png"));
	}

	@Override
	protected void doAction() {
		for (Iterator it = getDesktop().getModel().mesh().iterator(); it.hasNext();) {
			((MeshSequence) it.next()).clearMesh();
		}
	}
}
