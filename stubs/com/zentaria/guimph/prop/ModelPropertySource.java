// Plain stand-in for the host program's type ModelPropertySource: what a settings form is shown for, a model
// entity with its property set and the desktop; it hands the form's widgets the properties by name. of() gives
// the kind the entity needs (a geometry or mesh sequence, else a feature).
package com.zentaria.guimph.prop;

import com.zentaria.gui.DesktopWindow;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.model.dbimodel.MeshSequence;
import com.zentaria.nativeutil.properties.PropSet;
import com.zentaria.nativeutil.properties.Property;
import com.zentaria.propwidgets.PropertySet;

public class ModelPropertySource extends PropertySet implements EntityPropertySource, EntityPropertyProvider,
		EntityPropertyContainer, MphDlgTransferable {
	private final DesktopWindow desktop;
	private final Object entity;
	private final PropSet props;

	public ModelPropertySource(DesktopWindow desktop, Object entity, PropSet props) {
		this.desktop = desktop;
		this.entity = entity;
		this.props = props;
	}

	public static ModelPropertySource of(DesktopWindow desktop, Object entity, PropSet props) {
		if (entity instanceof GeomSequence) return new GeomSequenceProperties(desktop, entity, props);
		if (entity instanceof MeshSequence) return new MeshSequenceProperties(desktop, entity, props);
		return new FeatureProperties(desktop, entity, props);
	}

	public Object getEntity() {
		return entity;
	}

	public MphDesktopWindow getDesktopWindow() {
		return (MphDesktopWindow) desktop;
	}

	public Property getProperty(String name) {
		return props == null ? null : props.getFromAllProperty(name);
	}
}
