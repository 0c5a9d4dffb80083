package com.brabeza.ribbon;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

/** Reloads the date report for the period chosen in its period list. */
class RangeListener implements ActionListener {
	public void actionPerformed(ActionEvent e) {
		// The list's items must follow Period's declaration order; refresh comes after so it reads
		// the new period.
		ReportPanel.setPeriod(Period.values()[((JComboBox) e.getSource()).getSelectedIndex()]);
		ReportPanel.refresh();
	}
}
