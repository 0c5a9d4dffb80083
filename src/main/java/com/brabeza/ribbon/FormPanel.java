package com.brabeza.ribbon;

import java.awt.Component;
import java.awt.Dimension;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * Panel of a form: a row (BoxLayout.X_AXIS) or a column (BoxLayout.Y_AXIS) of a fixed size, with a margin of the given gap.
 */
public class FormPanel extends JPanel {

	public FormPanel(Dimension size, int axis) {
		this(size, axis, 0);
	}

	public FormPanel(Dimension size, int axis, int gap) {
		setLayout(new BoxLayout(this, axis));
		// The gap is an empty border on all four sides, inside the fixed size.
		setBorder(BorderFactory.createEmptyBorder(gap, gap, gap, gap));
		setPreferredSize(size);
		// Setting the maximum as well as the preferred size keeps an enclosing box layout from
		// stretching the panel.
		setMaximumSize(size);
	}

	public void addComponent(Component component) {
		add(component);
	}

	public void addLabel(String text) {
		add(new JLabel(text));
	}

	/**
	 * Lays the panel out again after its content changed.
	 */
	public void relayout() {
		// revalidate redoes the layout later, and repaint clears what removed or moved parts left
		// behind.
		revalidate();
		repaint();
	}

	public JRadioButton addRadio(String text, boolean selected) {
		JRadioButton radio = new JRadioButton(text, selected);
		// the button group tells the choice by its command
		radio.setActionCommand(text);
		add(radio);
		return radio;
	}

	public NumberField addNumberField(String text, int min, int max, int columns) {
		NumberField field = new NumberField(text, columns);
		field.setInputVerifier(new IntRangeVerifier(min, max));
		add(field);
		return field;
	}

	public JComboBox addComboBox(Vector<String> items, String selected) {
		JComboBox combo = new JComboBox(items);
		// In a non-editable combo, an item that is not in the list leaves the selection unchanged.
		combo.setSelectedItem(selected);
		add(combo);
		return combo;
	}
}
