// Plain stand-in for the host program's type SelectAction: the graphics toolbar's selection
// actions; a level action sets the drawing selection level of the window (domain, boundary, edge
// or point of the current geometry's dimension), clear selection empties the main axis selection,
// the other types keep their toggle state.
package com.zentaria.guimph.actions;

import com.zentaria.guigraphics.selection.SelectionLevel;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsAction;
import com.zentaria.widgets.actions.CsActionManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SelectAction extends DesktopAction {
	public enum Type {
		OBJECT("selectobjects.png"), DOMAIN("selectdomains.png"), BOUNDARY("selectboundaries.png"), EDGE("selectedges.png"), POINT("selectpoints.png"),
		SELECT("select.png"), CLEAR_SELECTION("clearselection.png"), HIDE("hide.png");

		private final String icon;

		Type(String icon) {
			this.icon = icon;
		}

		public String getIcon() {
			return icon;
		}

		boolean isLevel() {
			return ordinal() <= POINT.ordinal();
		}

		public static Type levelType(int level) {
			return DOMAIN;
		}

		public static Type selectionType(int sdim) {
			return SELECT;
		}
	}

	private final Type type;

	public SelectAction(Type type, CsActionManager manager) {
		this(getTag(type), type);
	}

	protected SelectAction(String tag, Type type) {
		super(tag, type == Type.CLEAR_SELECTION ? CsAction.ActionType.BUTTON : type.isLevel() ? CsAction.ActionType.RADIO : CsAction.ActionType.TOGGLE,
				type.name(), new CsIcon(type.getIcon()), type.name(), new CsAction.KeyboardAccelerator[0]);
		this.type = type;
	}

	public static String getTag(Type type) {
		return "select_" + type.name().toLowerCase(Locale.ENGLISH);
	}

	public static String[] getLevelTags(int sdim, boolean primary, boolean sketch) {
		List<String> tags = new ArrayList<>();
		tags.add(getTag(Type.OBJECT));
		tags.add(getTag(Type.DOMAIN));
		if (sdim > 1) {
			tags.add(getTag(Type.BOUNDARY));
		}
		if (sdim > 2) {
			tags.add(getTag(Type.EDGE));
		}
		tags.add(getTag(Type.POINT));
		return tags.toArray(new String[0]);
	}

	@Override
	protected void doAction() {
		if (type == Type.CLEAR_SELECTION) {
			getDesktop().getSelectionManager(getDesktop().getMainAxisTargetAxis()).clearSelection(true);
		} else if (type.isLevel()) {
			GeomSequence seq = MphContextAction.getCurrentGeomSequence(getDesktop());
			if (seq == null && type != Type.OBJECT) {
				return;
			}
			int sdim = seq == null ? 0 : seq.getSDim();
			int dim = type == Type.DOMAIN ? sdim : type == Type.BOUNDARY ? sdim - 1 : type == Type.EDGE ? 1 : 0;
			getDesktop().getGuiModel().setDrawSelectionLevel(type == Type.OBJECT ? SelectionLevel.OBJECT : SelectionLevel.fromDim(dim));
		}
	}
}
