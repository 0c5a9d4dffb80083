package com.brabeza.ribbon;

import java.awt.BorderLayout;

import javax.swing.JDialog;
import javax.swing.JScrollPane;

/** The print preview: the pages of a TablePrinter, the bar that moves between them (ClearHost) and the setup. */
public class PageHost extends JDialog {
	TablePrinter printer;
	private final PageConfig pages;
	private final ClearHost bar;
	private final PrintSetupPanel setupPanel;

	public PageHost(String title, TablePrinter printer) {
		// Owned by the main window and centred over it.
		super(AppState.instance, title);
		this.printer = printer;
		pages = new PageConfig(printer);
		bar = new ClearHost(this, pages, printer);
		setupPanel = new PrintSetupPanel(printer);
		add(bar, BorderLayout.NORTH);
		add(new JScrollPane(pages), BorderLayout.CENTER);
		add(setupPanel, BorderLayout.EAST);
		// Packed after all three parts are added, so the window fits their preferred sizes.
		pack();
		setLocationRelativeTo(AppState.instance);
	}

	public void display() {
		setVisible(true);
	}

	/** Shows the pages of another view. */
	public void setPrinter(TablePrinter printer) {
		// The pages, the bar and the setup each take the new printer, so all three show the same
		// view.
		this.printer = printer;
		pages.setPrinter(printer);
		bar.setModel(printer);
		setupPanel.setDocument(printer);
	}

	public void setPageIndex(int index) {
		printer.setCurrentPage(index);
	}

	/** Shows the new count of pages in the setup. */
	public void resetPages() {
		setupPanel.refresh();
	}

	public PrintSetupPanel getSetupPanel() {
		return setupPanel;
	}

	/** Lays the pages out again after a change of the setup. */
	public void update() {
		printer.layoutPage(0);
		// The new layout may have fewer pages: on index 5 with 3 pages left, the preview moves to
		// index 2.
		setPageIndex(Math.min(printer.getCurrentPage(), printer.getTotalPages() - 1));
		resetPages();
		refreshPreview();
	}

	/** Keeps the setup for the next runs before printing. */
	public boolean canProceed() {
		// Printing goes on only when the setup confirms its settings.
		return setupPanel.confirmSettings();
	}

	/** Shows the current page and its number. */
	public void refreshPreview() {
		bar.refreshState();
		pages.revalidate();
		pages.repaint();
	}
}
