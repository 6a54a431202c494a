/*
 * Builds the refine-operation settings from the selected feature's property set and the sequence's
 * space dimension. Every sequence of dimension 1 or more gets a refine-options group. Sequences of
 * dimension 2 or more also get a box group whose bound edits are gathered by a
 * CoordinateBoxWidget. In 2D the box group also carries a Draw_box toggle and is a
 * RefineFeatureGroup; in 3D it is a plain FeatureGroup. A dimension below 1 yields an empty array.
 */
package com.zentaria.guigeommesh.mesh.gui;

import com.zentaria.geommesh.mesh.MeshOperationID;
import com.zentaria.gui.DesktopWindow;
import com.zentaria.gui.views.viewfeatures.FeatureGroup;
import com.zentaria.guimph.prop.PropWidgets;
import com.zentaria.model.dbimodel.MeshFeature;
import com.zentaria.model.dbimodel.MeshSequence;
import com.zentaria.model.util.GeomSequenceUtil;
import com.zentaria.nativeutil.properties.IAnnotation;
import com.zentaria.nativeutil.properties.PropertySet;
import com.zentaria.propwidgets.CoordinateBoxWidget;
import com.zentaria.propwidgets.PropEdit;
import com.zentaria.propwidgets.PropPanel;
import com.zentaria.propwidgets.PropUnitLabel;
import com.zentaria.util.classes.LocalizedText;
import com.zentaria.widgets.CsLabel;
import com.zentaria.widgets.CsToggleButton;

import java.util.ArrayList;
import java.util.List;

public class RefineOperation extends MeshOperationGui {

    public RefineOperation() {
    }

    @Override
    public String getIcon() {
        return MeshOperationID.ID.REFINE.getIconName();
    }

    @Override
    public FeatureGroup[] getFeatureGroups(DesktopWindow win,
            MeshSequence meshSeq, MeshFeature meshSel) {
        PropertySet ps = meshSel.getOperation().getPropSet();
        final int sdim = meshSeq.getSDim();
        List<FeatureGroup> groups = new ArrayList<FeatureGroup>();

        if(sdim>=1) {
            final PropPanel methpanel = new PropPanel("panelMethod");
            final String[] props;
            // Only dimensions above 1 expose the refinement method; a 1D sequence shows just the
            // number of refinements.
            if(sdim>1)
                props = new String[] { "rmethod", "numrefine" };
            else
                props = new String[] { "numrefine" };

            PropWidgets.addProperties(
                win,
                methpanel,
                ps,
                props,
                true
            );
            groups.add(new FeatureGroup("group", "Refine_options", methpanel));
        }

        if(sdim>=2) {
            final PropPanel boxpanel = new PropPanel("panelBox");
            final CoordinateBoxWidget boxcoord = new CoordinateBoxWidget("boxcoord");
            boxpanel.addSpanning(boxcoord, 0,0,1,3);
            
            // The edits are stored as min/max pairs per coordinate, so coordinate i uses indices
            // 2i and 2i+1; sdim 2 gives four edits (xmin, xmax, ymin, ymax) and sdim 3 gives six.
            final PropEdit[] minmax = new PropEdit[2*sdim];
            int miniter = 0;
            minmax[miniter++] = new PropEdit("xmin", IAnnotation.WidgetSize.SMALL);
            minmax[miniter++] = new PropEdit("xmax", IAnnotation.WidgetSize.SMALL);
            minmax[miniter++] = new PropEdit("ymin", IAnnotation.WidgetSize.SMALL);
            minmax[miniter++] = new PropEdit("ymax", IAnnotation.WidgetSize.SMALL);
            if(sdim>2) {
                minmax[miniter++] = new PropEdit("zmin", IAnnotation.WidgetSize.SMALL);
                minmax[miniter++] = new PropEdit("zmax", IAnnotation.WidgetSize.SMALL);
            }

            final CsLabel minlab = new CsLabel("minlab", "Lower_bound:");
            final CsLabel maxlab = new CsLabel("maxlab", "Upper_bound:");
            for(PropEdit edit : minmax)
                boxcoord.addMember(edit, true);
            // The bound headings sit at position 1 in the second and third columns, above the
            // coordinate rows that start at 2.
            boxpanel.add(minlab, 1, 1);
            boxpanel.add(maxlab, 1, 2);
            // Each coordinate fills row i+2: its name label in column 0, the lower and upper
            // bounds in columns 1 and 2, and a unit label in column 3.
            for(int i=0; i<sdim; ++i) {
                final LocalizedText min = new LocalizedText();
                // The coordinate name comes from the geometry, and each edit's description joins
                // that name with a bound key; for i = 1, the edit at index 3 gets the second
                // coordinate's name with "Upper_bound".
                final String coord = GeomSequenceUtil.getCoordName(meshSeq.getGeom(), i);
                min.setParts(coord, "Lower_bound");
                minmax[i*2].setDescription(min);
                final LocalizedText max = new LocalizedText();
                max.setParts(coord, "Upper_bound");
                minmax[i*2+1].setDescription(max);

                boxpanel.add(new CsLabel("xlab"+i, coord+":"), i+2, 0);
                boxpanel.add(minmax[i*2], i+2, 1);
                boxpanel.add(minmax[i*2+1], i+2, 2);
                // The unit label is keyed by the lower-bound edit's tag, so both bounds of a
                // coordinate share one unit label.
                boxpanel.add(
                    new PropUnitLabel(
                        minmax[2*i].getTag(),
                        new String[0]
                    ), 
                    i+2, 
                    3
                );
            }

            // In 2D only, the toggle joins the coordinate box as a member and is passed with the
            // panel to the RefineFeatureGroup.
            if(sdim==2) {
                final CsToggleButton drawbox = 
                    new CsToggleButton("definebox", "Draw_box");
                boxcoord.addMember(drawbox, true);
                boxpanel.insertSpanning(
                    drawbox,
                    5,1,
                    1,2
                );

                groups.add(
                    new RefineFeatureGroup(
                        "group", 
                        "Refine_elements_in_box", 
                        boxpanel,
                        drawbox,
                        true, 
                        false
                    )
                );
            } else {
                groups.add(
                    new FeatureGroup(
                        "group", 
                        "Refine_elements_in_box", 
                        boxpanel,
                        true, 
                        false
                    )
                );
            }
                
        }

        return groups.toArray(new FeatureGroup[groups.size()]);
    }

}
