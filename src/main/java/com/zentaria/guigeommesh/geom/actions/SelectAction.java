/*
 * Provides one selection toolbar action per Type. Each action sets the draw or geometry selection
 * dimension of the GUI model to the Type's edim. The Type's sdim only decides which SELECTDOMAINS
 * entry the constructor passes to f.a. initialize registers a listener that enables the
 * object-select types only in the DRAW view. The same listener marks an action selected whenever a
 * selection-dimension event reports its edim. Calling e() applies edim, and setSelectionDimension
 * then asks for a render if the model is dirty.
 */
package com.zentaria.guigeommesh.geom.actions;

import com.zentaria.gui.DesktopWindow;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.actions.as;
import com.zentaria.guimph.events.GuiEvent;
import com.zentaria.guimph.events.IGuiEventListener;
import com.zentaria.model.edit.util.GuiInfo;
import com.zentaria.util.classes.UndoType;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsAction;

import java.util.Locale;

public class SelectAction extends as {

    public static enum Type {
        /**
         * Object types use -1 for both sdim and edim. In the constructor, sdim -1 is neither 3 nor
         * 2, so these types fall through to f.a(Type.SELECTDOMAINS1D).
         */
        SELECTOBJECTS3D("Select_objects", "selectobjects_3d.png", -1, -1, 0),
        SELECTDOMAINS3D("Select_domains", "selectdomains_3d.png", 3, 3, 0),
        SELECTBOUNDARIES3D("Select_boundaries", "selectboundaries_3d.png",3, 2, 0),
        SELECTEDGES3D("Select_edges", "selectedges_3d.png", 3, 1, 0),
        SELECTPOINTS3D("Select_points", "selectpoints_3d.png", 3, 0, 0),
        SELECTOBJECTS2D("Select_objects", "selectobjects_2d.png", -1, -1, 0),
        SELECTDOMAINS2D("Select_domains", "selectdomains_2d.png", 2, 2, 0),
        SELECTBOUNDARIES2D("Select_boundaries", "selectboundaries_2d.png",2, 1, 0),
        SELECTPOINTS2D("Select_points", "selectpoints_2d.png", 2, 0, 0),
        SELECTOBJECTS1D("Select_objects", "selectobjects_1d.png", -1, -1, 0),
        SELECTDOMAINS1D("Select_domains", "selectdomains_1d.png", 1, 1, 0),
        SELECTBOUNDARIES1D("Select_boundaries", "selectboundaries_1d.png",1, 0, 0),

        ;

        String text;
        String icon;
        private int sdim;
        private int edim;
        private int keyAccelerator;

        Type(String text, String icon, int sdim, int edim, int keyAccelerator) {
            this.text = text;
            this.icon = icon;
            this.sdim = sdim;
            this.edim = edim;
            this.keyAccelerator = keyAccelerator;
        }

        /**
         * Locale.ENGLISH keeps the lowercase key independent of the default locale. For example,
         * SELECTEDGES3D gives "selectedges3d".
         */
        String key()
        {
        	return toString().toLowerCase(Locale.ENGLISH);
        }
    }

    Type selectType;
    int edim;

    public SelectAction(Type type)
    {
		super(typeName(type),
			  (type.sdim == 3 ? f.a(Type.SELECTDOMAINS3D) : (type.sdim == 2 ? f.a(Type.SELECTDOMAINS2D) : f.a(Type.SELECTDOMAINS1D))),
			  CsAction.ActionType.c,
                type.text,
              (type.icon == null ? null : new CsIcon(type.icon)),
              	type.keyAccelerator
    		);
        init(type);
    }

    static public String typeName(Type type)
    {
    	return type.key();
    }

    /**
     * edim is copied here so that e() and the listener compare against the Type's value without
     * going back to selectType.
     */
    private void init(Type type)
    {
        this.selectType = type;
        this.edim = type.edim;
    	setInterruptActivity(false);
    }

    public void e() {
        setSelectionDimension(edim);
    }

    public void initialize(DesktopWindow window)
    {
    	((MphDesktopWindow) window).getGuiEventManager().addListener(new IGuiEventListener()
	    {
	        public void handleGuiEvent(GuiEvent evt)
	        {
	            switch (evt.getType()) {
	                case GUIVIEWCHANGED:
	                    // Only the three object types react to a view change. The other types keep
	                    // their enabled state.
	                    switch(selectType) {
	                        case SELECTOBJECTS3D:
	                        case SELECTOBJECTS2D:
	                        case SELECTOBJECTS1D:
	                            setEnabled(evt.getGuiView() == GuiInfo.GuiViewType.DRAW);
	                            break;
	                    }
	                    break;
                    case DRAWSELECTIONDIMENSIONCHANGED:
                    case GEOMSELECTIONDIMENSIONCHANGED:
                        // Both event kinds are compared with edim, whichever view fired them. For
                        // example, SELECTEDGES3D (edim 1) becomes selected when the dimension is
                        // 1, and object types are selected when it is -1.
                        setSelected(evt.getSelectionDimension() == edim);
	            }
	        }
	    });
    }

    /**
     * In views other than DRAW and GEOM, the model is left unchanged, but the render request still
     * happens.
     */
    private void setSelectionDimension(int newSelectionDim) {
        switch (getDesktop().getGuiModel().getGuiView()) {
            case DRAW:
                getDesktop().getGuiModel().setDrawSelectionDimension(newSelectionDim);
                break;
            case GEOM:
                getDesktop().getGuiModel().setGeomSelectionDimension(newSelectionDim);
                break;
        }
        getDesktop().getGuiEventManager().fireRenderIfDirty();
    }

    protected UndoType b() {
        return UndoType.c;
    }
}
