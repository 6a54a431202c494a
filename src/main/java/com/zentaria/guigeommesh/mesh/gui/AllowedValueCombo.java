package com.zentaria.guigeommesh.mesh.gui;

import com.zentaria.nativeutil.properties.PropertyCheck;
import com.zentaria.nativeutil.properties.PropertyValue;
import com.zentaria.propwidgets.PropCombo;
import com.zentaria.util.methods.FlStringUtil;

/**
 * Combo whose items are the property check's allowed values and descriptions.
 */
public class AllowedValueCombo
extends PropCombo {
  public AllowedValueCombo(String _tag) {
    super(_tag);
  }

  @Override
  protected void updateItems(PropertyValue propVal, PropertyCheck check) {
    String[] vals = check.getAllowedValues();
    String currVal = propVal.getString();
    // Fall back to a default value when the current one is not allowed
    if (!FlStringUtil.contains(vals, currVal)) {
      currVal = FlStringUtil.contains(vals, "5") || vals.length == 0 ? "5" : vals[0];
    }
    // Descriptions are passed unchanged from the check.
    setAllowedValues(vals, check.getDescriptions(), currVal);
  }
}
