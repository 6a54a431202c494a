// Plain stand-in for the host program's type CsCardPanel: keeps named cards, one of them shown.
package com.zentaria.widgets;

import java.util.LinkedHashMap;
import java.util.Map;

public class CsCardPanel extends CsContainer {
	private final Map<String, CsWidget> cards = new LinkedHashMap<>();
	private String current;

	public CsCardPanel(String tag) { super(tag); }
	public CsCardPanel(String tag, int unused) { this(tag); }

	public void addCard(String name, CsWidget card) {
		removeCard(name);
		cards.put(name, card);
		addChild(card);
	}

	public void removeCard(String name) {
		removeChild(cards.remove(name));
		if (name.equals(current)) current = null;
	}

	public boolean hasCard(String name) { return cards.containsKey(name); }
	public CsWidget getCard(String name) { return cards.get(name); }
	public void showCard(String name) { current = name; }
	public String getCurrentCardName() { return current; }
	public String getSelectedCardName() { return current; }

	// The first widget with the tag, looked for in the shown card before the others.
	@Override
	public CsWidget getWidget(String tag) {
		CsWidget shown = current == null ? null : cards.get(current);
		CsWidget found = shown == null ? null : tag.equals(shown.getTag()) ? shown : shown instanceof CsContainer ? ((CsContainer) shown).getWidget(tag) : null;
		return found != null ? found : super.getWidget(tag);
	}
}
