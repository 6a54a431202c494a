// Plain stand-in for the host program's type GeomObjectList: geometry objects; the stand-in makes none.
package com.zentaria.model.dbimodel;

import java.util.ArrayList;

public class GeomObjectList extends ArrayList<GeomObject> {
}
