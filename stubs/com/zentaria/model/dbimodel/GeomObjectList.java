// Plain stand-in for the host program's type GeomObjectList: geometry objects (see GeomFeature.getGeom).
package com.zentaria.model.dbimodel;

import java.util.ArrayList;

public class GeomObjectList extends ArrayList<GeomObject> {
}
