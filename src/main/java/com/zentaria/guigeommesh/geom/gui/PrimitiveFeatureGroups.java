/*
 * Builds the property panels shown for a primitive geometry feature, and picks that feature's size
 * heading and icon by operation kind. getFeatureGroups reads the feature's property set and sends
 * each property name to one panel: object type, size and shape, position, an optional axis,
 * rotation, an optional coordinate system, optional layers and optional advanced settings. A
 * result group is added when createResultGroup returns one. The operation id given to the
 * constructor picks the heading and the icon, and both throw a RuntimeException for ids outside
 * their cases.
 */
package com.zentaria.guigeommesh.geom.gui;

import com.zentaria.geommesh.geom.GeomOperationID;
import com.zentaria.gui.DesktopWindow;
import com.zentaria.gui.views.viewfeatures.FeatureGroup;
import com.zentaria.guimph.prop.PropLayoutBuilder;
import com.zentaria.guimph.prop.PropWidgetFactory;
import com.zentaria.model.dbimodel.GeomFeature;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.nativeutil.properties.Property;
import com.zentaria.nativeutil.properties.PropSet;
import com.zentaria.propwidgets.ImageWidget;
import com.zentaria.propwidgets.PropPanel;
import com.zentaria.widgets.CsLayoutGroup;

import java.util.ArrayList;

public class PrimitiveFeatureGroups
  extends GeomFeatureUi
{
  /**
   * Read only by sizeHeading and getIcon; getFeatureGroups takes its own id from the feature's
   * operation instead.
   */
  private GeomOperationID.ID operationId;
  
  public PrimitiveFeatureGroups(GeomOperationID.ID operationId)
  {
    this.operationId = operationId;
  }
  
  @Override
  public FeatureGroup[] getFeatureGroups(DesktopWindow desktopWindow, GeomSequence sequence, GeomFeature geomFeature)
  {
    PropSet propSet = geomFeature.getOperation().getPropSet();
    // The capacity of nine equals the most groups this method can add; the list still grows past
    // it if more are added.
    ArrayList<FeatureGroup> featureGroup = new ArrayList(9);
    PropPanel generalPanel = new PropPanel("pGen");
    PropWidgetFactory.addProperties(desktopWindow, generalPanel, propSet, new String[] { "type" });
    featureGroup.add(new FeatureGroup("gen", "Object_type", generalPanel));
    String[] allProperties = geomFeature.getOperation().filteredPropNames();
    ArrayList<String> sizeShapeProps = new ArrayList(allProperties.length);
    // This id, not the constructor's, decides whether a, b and c stay in the size and shape group.
    GeomOperationID.ID opID = (GeomOperationID.ID)GeomOperationID.ID.fromOperationId(geomFeature.getOperationID());
    // Properties shown in the other groups are left out of the size and shape group
    for (String propName : allProperties) {
      // a, b and c are dropped for every kind except PYRAMID. wpsrc and workplane are dropped only
      // when the operation has a coordinate system, because only then does the coordinate system
      // group show them. Every name starting with "layer" is dropped. For example, a cone with r,
      // h, pos, rot and layer keeps only r and h here.
      if ((!propName.equals("geomrep")) && 
        (!propName.equals("l")) && 
        (!propName.equals("lx")) && 
        (!propName.equals("ly")) && 
        (!propName.equals("lz")) && (
        (opID.equals(GeomOperationID.ID.PYRAMID)) || ((!propName.equals("a")) && (!propName.equals("b")) && (!propName.equals("c")))) && (
        
        (!propName.equals("type")) && (!propName.equals("pos")) && (!propName.equals("x")) && (!propName.equals("y")) && (!propName.equals("z")) && 
        (!propName.equals("base")) && (!propName.equals("rot")) && (!propName.equals("axis")) && (!propName.equals("axistype")) && (!propName.equals("ax2")) && (!propName.equals("ax3")) && 
        ((!geomFeature.getOperation().hasCoordinateSystem()) || ((!propName.equals("wpsrc")) && (!propName.equals("workplane")))) && 
        (!propName.startsWith("layer")) && (
        (!propName.equals("twistcomp")) && (!propName.equals("grep")) && (!propName.equals("rtol")))))
      {
        sizeShapeProps.add(propName);
      }
    }
    PropPanel sizeShapePanel = new PropPanel("pSizeShape");
    PropWidgetFactory.addProperties(desktopWindow, sizeShapePanel, propSet, (String[])sizeShapeProps.toArray(new String[sizeShapeProps.size()]));
    // Runs on every call, so an operation id outside sizeHeading's cases makes the whole method
    // throw before any later group is built.
    String header = sizeHeading();
    featureGroup.add(new FeatureGroup("SizeShape", header, sizeShapePanel));
    PropPanel posPanel = new PropPanel("pPos");
    String[] posProps = { "pos" };
    // When a base property exists it is listed before pos in the same position panel.
    if (propSet.getProperty("base") != null) {
      posProps = new String[] { "base", "pos" };
    }
    PropWidgetFactory.addProperties(desktopWindow, posPanel, propSet, posProps);
    featureGroup.add(new FeatureGroup("pos", "Position", posPanel));
    // The axis group appears only when an axistype property exists, which matches axistype always
    // being left out of the size and shape group.
    if (propSet.getProperty("axistype") != null)
    {
      PropPanel axisPanel = new PropPanel("pAxis");
      PropWidgetFactory.addProperties(desktopWindow, axisPanel, propSet, new String[] { "axistype" });
      featureGroup.add(new FeatureGroup("axis", "Axis", axisPanel));
    }
    PropPanel rotPanel = new PropPanel("pRot");
    PropWidgetFactory.addProperties(desktopWindow, rotPanel, propSet, new String[] { "rot" });
    featureGroup.add(new FeatureGroup("rot", "Rotation_angle", rotPanel));
    if (geomFeature.getOperation().hasCoordinateSystem())
    {
      PropPanel coordsysPanel = new PropPanel("pCoordsys");
      PropWidgetFactory.addProperties(desktopWindow, coordsysPanel, propSet, new String[] { "wpsrc", "workplane" });
      featureGroup.add(new FeatureGroup("coordsys", "Coordinate_system", coordsysPanel));
    }
    // Only the listed layer properties that the property set reports as valid are shown, so
    // missing sides drop out.
    if (propSet.getProperty("layer") != null)
    {
      PropPanel panel = new PropPanel("pLayer");
      String[] layerProps = { "layer", "layerside", "layerleft", "layerright", "layerfront", "layerback", "layerbottom", "layertop" };
      String[] validLayerProperties = propSet.filterValidProperties(layerProps);
      // With a layer image, rows are laid out by hand so the image can sit beside them; without
      // it, the plain property list is used.
      if (propSet.getFromAllProperty("layerimage") != null)
      {
        String[] material = propSet.getAnnotations().getMaterials();
        CsLayoutGroup layoutGroup = new CsLayoutGroup();
        PropLayoutBuilder builder = new PropLayoutBuilder(desktopWindow, panel, false, false, material, layoutGroup);
        
        // These stay at zero if only "layer" is valid, so the image then starts at row 0 and spans
        // one row.
        boolean groupStarted = false;
        int groupStartRow = 0;
        int groupEndRow = 0;
        for (String name : validLayerProperties)
        {
          Property property = propSet.getValidProperty(name);
          if (name.equals("layer")) {
            builder.addProperty(property, null, 3);
          } else {
            if (!groupStarted)
            {
              builder.addLabel("Layer_position", 3);
              // The start row is read after the heading label is added, so the image lines up with
              // the first position row. For example, rows 2 to 5 give the image a span of 4.
              groupStartRow = builder.getRow();
              groupStarted = true;
            }
            builder.addPropertyRow(property, propSet);
            groupEndRow = builder.getRow();
          }
        }
        // The layer image spans the rows of the layer position properties
        panel.addWidget(new ImageWidget("layerimage"), groupStartRow, 2, groupEndRow - groupStartRow + 1, 1);
      }
      else
      {
        PropWidgetFactory.addPropertyList(desktopWindow, panel, propSet, validLayerProperties, false);
      }
      featureGroup.add(new FeatureGroup("layers", "Layers", panel, true, false));
    }
    // Advanced settings appear only when rtol exists; twistcomp and grep are then included if
    // valid.
    if (propSet.getProperty("rtol") != null)
    {
      PropPanel advPanel = new PropPanel("advanced");
      PropWidgetFactory.addProperties(desktopWindow, advPanel, propSet, propSet.filterValidProperties(new String[] { "twistcomp", "grep", "rtol" }));
      
      featureGroup.add(new FeatureGroup("advanced", "Advanced_settings", advPanel, true, false));
    }
    // Added last, so the result group always ends the returned array, whose order matches the
    // order of adding.
    FeatureGroup annotationGroup = createResultGroup(desktopWindow, geomFeature);
    if (annotationGroup != null) {
      featureGroup.add(annotationGroup);
    }
    return (FeatureGroup[])featureGroup.toArray(new FeatureGroup[featureGroup.size()]);
  }
  
  private String sizeHeading()
  {
    // SQUARE and SPHERE get the shorter "Size" heading; every other listed kind gets
    // "Size_and_shape".
    switch (this.operationId)
    {
    case CIRCLE: 
    case ELLIPSE: 
    case RECTANGLE: 
    case BLOCK: 
    case CONE: 
    case CYLINDER: 
    case ECCENTRIC_CONE: 
    case ELLIPSOID: 
    case HELIX: 
    case PYRAMID: 
    case TORUS: 
      return "Size_and_shape";
    case SQUARE: 
    case SPHERE: 
      return "Size";
    }
    throw new RuntimeException("Unknown geometry id when getting Size and Shape heading.");
  }
  
  @Override
  public String getIcon()
  {
    switch (this.operationId)
    {
    case CIRCLE: 
      return "circle_m.png";
    case ELLIPSE: 
      return "ellipse_m.png";
    case RECTANGLE: 
      return "rectangle.png";
    case SQUARE: 
      return "square.png";
    case BLOCK: 
      return "block.png";
    case CONE: 
      return "cone.png";
    case CYLINDER: 
      return "cylinder.png";
    // ECCENTRIC_CONE reuses the plain cone icon.
    case ECCENTRIC_CONE: 
      return "cone.png";
    case ELLIPSOID: 
      return "ellipsoid.png";
    case HELIX: 
      return "helix.png";
    case PYRAMID: 
      return "pyramid.png";
    case SPHERE: 
      return "sphere.png";
    case TORUS: 
      return "torus.png";
    }
    // Reached for any id not listed above, including ids that sizeHeading also rejects.
    throw new RuntimeException("Unknown geometry id when getting icon.");
  }
}
