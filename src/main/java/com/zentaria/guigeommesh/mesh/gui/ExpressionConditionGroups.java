/*
 * Gives a mesh operation two settings groups in a fixed order: "Expression", holding the
 * expression property, then "Condition", holding the condition property. Both panels read from the
 * same property set, taken from the feature's operation, so edits in either group change that one
 * set.
 */
package com.zentaria.guigeommesh.mesh.gui;

import com.zentaria.geommesh.mesh.MeshOperationID;
import com.zentaria.gui.DesktopWindow;
import com.zentaria.gui.views.viewfeatures.FeatureGroup;
import com.zentaria.guimph.prop.PropWidgets;
import com.zentaria.model.dbimodel.MeshFeature;
import com.zentaria.model.dbimodel.MeshSequence;
import com.zentaria.nativeutil.properties.PropertySet;
import com.zentaria.propwidgets.PropPanel;

import java.util.ArrayList;
import java.util.List;

public class ExpressionConditionGroups extends MeshOperationGui
{

    public ExpressionConditionGroups(MeshOperationID.ID id)
    {
        super(id);
    }

    @Override
    public FeatureGroup[] getFeatureGroups(DesktopWindow window, final MeshSequence meshSequence,
                                     final MeshFeature feature)
    {
        final PropertySet propSet = feature.getOperation().getPropSet();

        List<FeatureGroup> groups = new ArrayList<>();

        // Expression parameters
        {
            PropPanel expression = new PropPanel("panelExpression");
            // Only the property named "expression" goes into this panel; any other property of the
            // operation is not shown by this class.
            PropWidgets.addProperties(window, expression, propSet, new String[]{"expression"});

            FeatureGroup g = new FeatureGroup("group", "Expression", expression);
            groups.add(g);
        }

        // Advanced parameters
        {
            // The variable name expression is reused in this separate block, but it holds the
            // condition panel.
            PropPanel expression = new PropPanel("panelAdvanced");
            PropWidgets.addProperties(window, expression, propSet, new String[]{"condition"});

            // Built with the same two extra flags as the adjacent-entities group, unlike the
            // expression group above, which uses the three-argument constructor.
            FeatureGroup g = new FeatureGroup("group", "Condition", expression, true, false);
            groups.add(g);
        }

        return groups.toArray(new FeatureGroup[groups.size()]);
    }
}
