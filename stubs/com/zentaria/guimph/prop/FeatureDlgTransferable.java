// Plain stand-in for the host program's type FeatureDlgTransferable: hands a form the properties of a feature.
package com.zentaria.guimph.prop;

import com.zentaria.propwidgets.DlgTransferable;

public interface FeatureDlgTransferable extends DlgTransferable {
	Object getFeature();
}
