/*
 * Provides a box-selection toggle action for 3D, 2D or 1D. Its key comes from the enum name, and
 * all three share the "Select_box" label. initialize starts it deselected and listens for GUI
 * events. Entering the POST view while selected re-triggers it as deselected. Clearing the edit
 * object enables it only in the DRAW view, and adding one disables it. doAction hands the current
 * selected state to the axis-view actions of the "canvasview" view.
 */
package com.zentaria.guigeommesh.geom.actions;

import com.zentaria.gui.DesktopWindow;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.actions.ax;
import com.zentaria.guimph.events.GuiEvent;
import com.zentaria.guimph.events.IGuiEventListener;
import com.zentaria.guimph.views.MainAxisView;
import com.zentaria.model.edit.util.GuiInfo;
import com.zentaria.util.classes.UndoType;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsAction;

import java.util.Locale;

public class SelectBoxAction extends ax {
    public static enum Type
    {
        BOXSELECT3D("selectbox_3d.png"),
        BOXSELECT2D("selectbox_2d.png"),
        BOXSELECT1D("selectbox_1d.png");

        private final String icon;

        Type(final String icon)
        {
            this.icon = icon;
        }

        /**
         * For example, BOXSELECT2D gives "boxselect2d".
         */
        public String key()
        {
        	return name().toLowerCase(Locale.ENGLISH);
        }

    }

    public SelectBoxAction(Type type)
    {
        super(type.key(), CsAction.ActionType.b, "Select_box", new CsIcon(type.icon), 0, "Select_box");
    }

    @Override
    public void initialize(DesktopWindow window)
    {
        this.setSelected(false);
        ((MphDesktopWindow)window).getGuiEventManager().addListener(new IGuiEventListener()
	    {
	        public void handleGuiEvent(GuiEvent evt)
	        {
	            switch (evt.getType()) {
	                case GUIVIEWCHANGED:
	                    // When going to POST view with the action selected, deselect it and trigger it again
	                    if (evt.getGuiView().equals(GuiInfo.GuiViewType.POST)) {
	                        if(isSelected()) {
	                            setSelected(false);
	                            // setSelected(false) comes before triggerAction, so doAction
	                            // passes false to the axis view.
	                            triggerAction();
	                        }
	                    }
	                    break;
                // The action is re-enabled only in the DRAW view. In every other view it stays
                // disabled until another CLEAREDITOBJECT arrives in DRAW.
                case CLEAREDITOBJECT:
                    setEnabled(getDesktop().getGuiModel().getGuiView() == GuiInfo.GuiViewType.DRAW);
                    break;
                case ADDEDITOBJECT:
                    setEnabled(false);
                    break;
	            }
	        }
	    });
    }

    @Override
    public void doAction() {
        // The view registered as "canvasview" must be a MainAxisView, or the cast fails.
        MainAxisView view = (MainAxisView) getDesktop().getViewManager().a("canvasview");
        view.getAxisViewActions().a(this, this.isSelected());
    }

    public UndoType getUndoType() {
        return UndoType.c;
	}
}
