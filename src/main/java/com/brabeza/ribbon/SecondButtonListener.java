/*
 * Selects every row of the owner's table, then asks the table's transfer handler to copy to the
 * system clipboard.
 */
package com.brabeza.ribbon;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.TransferHandler;

/** The content view's second button: copies the table to the clipboard. */
public class SecondButtonListener implements ActionListener {
	private final ContentPanel owner;

	public SecondButtonListener(ContentPanel owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The export works on the current selection, so selecting everything first makes the copy
		// cover the whole table.
		owner.getTable().selectAll();
		owner.getTable().getTransferHandler().exportToClipboard(owner.getTable(), Toolkit.getDefaultToolkit().getSystemClipboard(), TransferHandler.COPY);
	}
}
