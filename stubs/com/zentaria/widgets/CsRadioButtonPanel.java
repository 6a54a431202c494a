// Plain stand-in for the host program's type CsRadioButtonPanel: a panel with one radio button per
// allowed value; userSet chooses the button of a value as the user would and tells its listeners.
package com.zentaria.widgets;

public class CsRadioButtonPanel extends CsGridPanel {
	private final CsRadioButton[] buttons;

	public CsRadioButtonPanel(String tag, String title, String[] values, String[] texts, boolean editable) {
		super(tag, title);
		buttons = new CsRadioButton[values.length];
		for (int i = 0; i < values.length; i++) addChild(buttons[i] = new CsRadioButton(values[i], texts[i]));
		setEnabled(editable);
	}

	public CsRadioButton[] getButtons() { return buttons; }
	public void setIndentedColumns(int[] columns) {}

	public void setSelectedValue(String value) { for (CsRadioButton b : buttons) b.setSelected(b.getTag().equals(value)); }

	@Override
	public void userSet(String value) {
		setSelectedValue(value);
		for (CsRadioButton b : buttons) if (b.isSelected()) b.fire();
	}
}
