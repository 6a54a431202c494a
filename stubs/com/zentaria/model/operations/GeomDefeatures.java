// Plain stand-in for the host program's type GeomDefeatures: the defeaturing operations, one per defeaturing
// geometry operation id (named as that id); each has its operation name, description and action tag.
package com.zentaria.model.operations;

import com.zentaria.geommesh.geom.GeomOperationID;
import java.util.Locale;

public enum GeomDefeatures {
	defeature, delfaces, delboundaries, delvertices, delvertexselection, fillboundaries, deleteEntities, delvertdiff;

	/** The name of the defeaturing operation: its geometry operation's name. */
	public String getName() {
		return GeomOperationID.ID.valueOf(name()).toString();
	}

	public String getDescription() {
		return getName();
	}

	/** The tag of its action, e.g. "defeature_delfaces". */
	public String getAction() {
		return "defeature_" + name().toLowerCase(Locale.ENGLISH);
	}

	/** The defeaturing operation of an operation name (or constant name); null for none. */
	public static GeomDefeatures getDefeature(String name) {
		for (GeomDefeatures d : values())
			if (d.getName().equals(name) || d.name().equals(name))
				return d;
		return null;
	}

	public static String[] getNames() {
		GeomDefeatures[] v = values();
		String[] names = new String[v.length];
		for (int i = 0; i < v.length; i++)
			names[i] = v[i].getName();
		return names;
	}
}
