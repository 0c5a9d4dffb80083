package com.brabeza.ribbon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Graphics2D;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;

import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;

import org.junit.BeforeClass;
import org.junit.Test;

import com.brabeza.Document;

import net.sf.mpxj.Task;

public class TablePrinterTest {
	/**
	 * Tests share this printer and the setup panel. JUnit 4 does not run them in source order, so
	 * each test sets the scale or fit it depends on.
	 */
	private static TablePrinter printer;

	@BeforeClass
	public static void open() throws Exception {
		// a copy, away from files that other runs leave beside the schedule
		File copy = new File(Files.createTempDirectory("print").toFile(), "test.xml");
		Files.copy(new File("src/test/resources/test.xml").toPath(), copy.toPath());
		Document doc = new Document(copy.getAbsolutePath());
		TestWindow.open(doc);
		EventQueue.invokeAndWait(() -> {
			// the printer draws the views as they are laid out in the window
			AppState.instance.pack();
			AppState.instance.setSize(1400, 900);
			AppState.instance.validate();
		});
		EventQueue.invokeAndWait(() -> printer = new TablePrinter(AppState.getCurrentTab()));
	}

	private static int pages() throws Exception {
		// A one-element array carries the result out of the lambda.
		int[] pages = new int[1];
		EventQueue.invokeAndWait(() -> pages[0] = printer.getTotalPages());
		return pages[0];
	}

	// renders a page as the printer draws it; the count of its drawn pixels, -1 for no such page
	private static int render(int page) throws Exception {
		// This is the paper of a default PageFormat in points: 8.5 by 11 inches at 72 per inch.
		BufferedImage image = new BufferedImage(612, 792, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		// The graphics start in white, so the filled page is white and only pixels the printer
		// changes count.
		g.fillRect(0, 0, 612, 792);
		int[] result = new int[1];
		EventQueue.invokeAndWait(() -> {
			try {
				result[0] = printer.print(g, new PageFormat(), page);
			} catch (Exception e) {
				throw new AssertionError(e);
			}
		});
		if (result[0] == Printable.NO_SUCH_PAGE)
			return -1;
		int drawn = 0;
		for (int y = 0; y < 792; y++)
			for (int x = 0; x < 612; x++)
				if ((image.getRGB(x, y) & 0xffffff) != 0xffffff)
					drawn++;
		return drawn;
	}

	@Test
	public void thePagesFollowTheScaleAndPaperSetInTheSetup() throws Exception {
		PrintSetupPanel setup = AppState.printPreview.getSetupPanel();
		EventQueue.invokeAndWait(() -> {
			setup.portraitButton.doClick();
			setup.scaleSlider.setValue(100);
		});
		int portrait = pages();
		int portraitDrawn = render(0);
		assertTrue(portrait > 1);
		assertTrue(portraitDrawn > 0);
		// Pages are numbered from 0, so an index equal to the count is one past the last page.
		assertEquals(-1, render(portrait));
		// the page turned shows more of the sheet across
		EventQueue.invokeAndWait(() -> setup.landscapeButton.doClick());
		assertTrue(render(0) > portraitDrawn);
		EventQueue.invokeAndWait(() -> setup.scaleSlider.setValue(1));
		// At scale 1 the whole sheet fits on one page.
		assertEquals(1, pages());
	}

	@Test
	public void aSheetFitToMorePagesTallThanItFillsPrintsUnscaled() throws Exception {
		int one = fitTall("1");
		int seven = fitTall("7"); // more pages than the four rows fill
		PrintSetupPanel setup = AppState.printPreview.getSetupPanel();
		EventQueue.invokeAndWait(() -> PrintSetupPanel.accessApplyScale(setup));
		// A fit to seven pages tall draws the first page exactly as a fit to one, pixel count for
		// pixel count.
		assertEquals(one, seven);
	}

	// the first page as drawn with the sheet fit to the given count of pages tall
	private static int fitTall(String pages) throws Exception {
		PrintSetupPanel setup = AppState.printPreview.getSetupPanel();
		EventQueue.invokeAndWait(() -> {
			setup.unitCombo.setSelectedIndex(1);
			setup.customScaleField.setText(pages);
			PrintSetupPanel.accessApplyCustomScale(setup);
		});
		return render(0);
	}

	@Test
	public void aPageRangeWaitsForTheFirstPageTypedInItsField() throws Exception {
		PrintSetupPanel setup = AppState.printPreview.getSetupPanel();
		EventQueue.invokeAndWait(() -> {
			// the start page emptied to type another
			setup.startPageField.setText("");
			setup.pageRangeButton.doClick();
			setup.startPageField.setText("1");
			setup.pageRangeButton.doClick();
			assertEquals(1, AppState.getPrintSettings().getStartPage());
			// This puts the setting back to all pages, so the other tests print every page.
			setup.allPagesButton.doClick();
		});
	}

	@Test
	public void theSetupNamesEachPrinterAndTakesOneThatTellsNoMedia() throws Exception {
		// a printer beside the system's, none of them the default
		PrintService bare = (PrintService) Proxy.newProxyInstance(PrintService.class.getClassLoader(),
				new Class<?>[] { PrintService.class }, (proxy, method, args) -> {
					switch (method.getName()) {
					case "getName":
					case "toString":
						return "bare";
					case "equals":
						// Equal only to itself.
						return proxy == args[0];
					case "hashCode":
						return 0;
					case "isDocFlavorSupported":
						return false;
					default:
						return null; // no media values, nor any other attribute
					}
				});
		// Registered so the setup's printer list includes it beside the system's printers.
		PrintServiceLookup.registerService(bare);
		EventQueue.invokeAndWait(() -> {
			JComboBox<?> printers = printerCombo(new PrintSetupPanel(printer));
			printers.setSelectedItem("bare");
			assertEquals("bare", printers.getSelectedItem());
		});
	}

	/**
	 * Depth first; returns the first PrinterComboBox found, or null if there is none.
	 */
	private static JComboBox<?> printerCombo(Container c) {
		for (Component child : c.getComponents()) {
			JComboBox<?> found = child instanceof PrinterComboBox ? (JComboBox<?>) child
					: child instanceof Container ? printerCombo((Container) child) : null;
			if (found != null)
				return found;
		}
		return null;
	}

	@Test
	public void theExportWritesTheTaskCellsAsCsvAndHtml() throws Exception {
		// Type 1 writes quoted, comma-separated cells; type 0 writes the other format.
		assertTrue(new String(export(1)).contains("\"Design\",\"3\""));
		assertTrue(new String(export(0)).contains("Design"));
		// a blank row of the schedule (the last task, made blank here) is written as the others
		Task done = AppState.getDocument().getTasks().getLast().getTask();
		done.setNull(true);
		try {
			// The blank task is still written as one of the lines.
			assertEquals(5, new String(export(1)).split("\n").length);
		} finally {
			done.setNull(false);
		}
	}

	// exports the task sheet, approving the save dialog with a temporary file
	private static byte[] export(int type) throws Exception {
		File file = File.createTempFile("export", ".txt");
		file.deleteOnExit();
		// This is queued with invokeLater, not run and waited for, because the save dialog holds
		// the call; this thread polls for it instead.
		EventQueue.invokeLater(() -> AppState.getCurrentTab().exportFile(type));
		JFileChooser chooser = null;
		// Polls every 100 ms; it waits forever if no chooser shows.
		while (chooser == null) {
			Thread.sleep(100);
			for (Window w : Window.getWindows())
				if (w.isShowing() && w instanceof JDialog && ((JDialog) w).getContentPane().getComponentCount() > 0
						&& ((JDialog) w).getContentPane().getComponent(0) instanceof JFileChooser)
					chooser = (JFileChooser) ((JDialog) w).getContentPane().getComponent(0);
		}
		JFileChooser c = chooser;
		EventQueue.invokeAndWait(() -> {
			c.setSelectedFile(file);
			c.approveSelection();
		});
		// Two empty round trips let the events queued by the approval run before the file is read.
		EventQueue.invokeAndWait(() -> { });
		EventQueue.invokeAndWait(() -> { });
		return Files.readAllBytes(file.toPath());
	}
}
