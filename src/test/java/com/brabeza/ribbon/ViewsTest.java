/*
 * Opens the sample schedule once and checks several views in the same window. show switches views
 * through AppState.showView, and node finds a network-diagram panel by its task's name in the
 * diagram's panelMap. The tests cover the table view, node shapes, layout, hit tests and fill
 * colours, centring on a clicked predecessor, the resource graph, the more-views list, back
 * navigation and the view menu. Since the window is shared, each test opens the view it needs
 * before checking it.
 */
package com.brabeza.ribbon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.EventQueue;
import java.awt.event.MouseEvent;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.swing.JList;
import javax.swing.JScrollPane;

import org.junit.BeforeClass;
import org.junit.Test;

import com.brabeza.Document;
import com.brabeza.Item2;

public class ViewsTest {
	private static Document doc;

	@BeforeClass
	public static void open() throws Exception {
		doc = new Document(new File("src/test/resources/test.xml").getAbsolutePath());
		TestWindow.open(doc);
	}

	private static ActionItem show(int id) throws Exception {
		// The switch runs on the event thread, and the selected item is read after invokeAndWait
		// has returned.
		EventQueue.invokeAndWait(() -> AppState.showView(id, null));
		return AppState.instance.getSelectedItem();
	}

	private static PanelBase node(PanelOwner diagram, String name) {
		// Returns the first node whose task has that name in column 1, and fails with the name
		// when there is none.
		for (Item2 task : diagram.getContent().panelMap.keySet())
			if (name.equals(task.getValue(1)))
				return diagram.getContent().panelMap.get(task);
		throw new AssertionError(name);
	}

	@Test
	public void theTableViewShowsTheTasksWithoutTimeline() throws Exception {
		TableView view = (TableView) show(1);
		assertFalse(view.isExtended());
		// One row per task of the sample schedule, four in all.
		assertEquals(4, view.getModel().getRowCount());
	}

	@Test
	public void theNetworkDiagramHasANodePerTaskLaidOutByItsLinks() throws Exception {
		// from the view menu, which resets the diagram first
		EventQueue.invokeAndWait(() -> new LinkHolder().getItem(6).doClick());
		PanelOwner diagram = (PanelOwner) AppState.instance.getSelectedItem();
		assertEquals(4, diagram.getContent().panelMap.size());
		// Done is drawn as a hexagon, while Build uses the hover-preview panel.
		assertTrue(node(diagram, "Done") instanceof HexagonPanel);
		assertTrue(node(diagram, "Build") instanceof HoverPreviewPanel);
		// Design -> Code -> Done
		assertTrue(node(diagram, "Design").getX() < node(diagram, "Code").getX());
		assertTrue(node(diagram, "Code").getX() < node(diagram, "Done").getX());
		// the milestone's hexagon takes a click inside it, not at its corner
		PanelBase done = node(diagram, "Done");
		// The node is painted into an image first, so it has been drawn at its current size before
		// the hit tests.
		done.paint(new BufferedImage(done.getWidth(), done.getHeight(), BufferedImage.TYPE_INT_RGB).getGraphics());
		// A point well inside the hexagon hits, while a point at the corner of its bounds, outside
		// the slanted edge, does not.
		assertTrue(done.hitTest(130, 38));
		assertFalse(done.hitTest(2, 2));
	}

	@Test
	public void milestoneAndSummaryNodesAreFilledInTheFillColour() throws Exception {
		EventQueue.invokeAndWait(() -> new LinkHolder().getItem(6).doClick());
		PanelOwner diagram = (PanelOwner) AppState.instance.getSelectedItem();
		// inside the hexagon and the slanted box, away from their lines and labels
		assertEquals(new PanelTheme().normalFill.getRGB(), painted(node(diagram, "Done")).getRGB(60, 15));
		assertEquals(new PanelTheme().normalFill.getRGB(), painted(node(diagram, "Build")).getRGB(200, 10));
	}

	private static BufferedImage painted(PanelBase node) {
		BufferedImage image = new BufferedImage(node.getWidth(), node.getHeight(), BufferedImage.TYPE_INT_RGB);
		node.paint(image.getGraphics());
		return image;
	}

	@Test
	public void taskDetailsUnderTheDiagramCentreItOnThePredecessorClicked() throws Exception {
		EventQueue.invokeAndWait(() -> new LinkHolder().getItem(6).doClick());
		PanelOwner diagram = (PanelOwner) AppState.instance.getSelectedItem();
		// Showing view 5 for row 2 of the first sheet, which is Code, must keep the diagram as the
		// selected view.
		EventQueue.invokeAndWait(() -> AppState.showView(5, new UpdateEvent(AppState.getFirstTab(), 2)));
		assertEquals(diagram, AppState.instance.getSelectedItem());
		// A click from the diagram component selects Code's predecessor, Design, as the diagram's
		// selected panel.
		EventQueue.invokeAndWait(() -> TaskDetailPanel.onPredecessorEvent(
				new MouseEvent(diagram.getComponent(), MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false)));
		assertEquals(node(diagram, "Design"), PanelBase.selectedPanel);
	}

	@Test
	public void theResourceGraphShowsOneResourceAtATime() throws Exception {
		TitledView graph = (TitledView) show(9);
		assertEquals("Ann", graph.getStatus().getText());
		assertFalse(graph.getStatus().isError());
		// The graph's first key listener handles VK_RIGHT, moving from Ann to the next resource,
		// Bob.
		graph.getContent().getKeyListeners()[0].keyPressed(new KeyEvent(graph.getContent(), KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_RIGHT, KeyEvent.CHAR_UNDEFINED));
		assertEquals("Bob", graph.getStatus().getText());
	}

	@Test
	public void theMoreViewsListOpensTheViewClicked() throws Exception {
		RibbonButtonPanel list = JFrameRibbonTest.ribbon.getRibbonBar().dropdownMenu;
		assertEquals(2, list.buttons.size());
		JList items = (JList) ((JScrollPane) list.getComponent(1)).getViewport().getView();
		// View 4 is shown first, so picking entry 1 is a real switch, which ends on view type 0.
		show(4);
		EventQueue.invokeAndWait(() -> {
			items.setSelectedIndex(1);
			// A null event is passed; the list acts on the entry already selected.
			RibbonButtonPanel.dispatchMouse(list, null);
		});
		assertEquals(0, AppState.instance.getSelectedItem().getViewType());
	}

	@Test
	public void backUndoesAViewSwitchFromTheRibbon() throws Exception {
		RibbonPanel ribbon = JFrameRibbonTest.ribbon.getRibbonBar();
		EventQueue.invokeAndWait(() -> {
			// Two ribbon switches followed by back must end on view type 1.
			ribbon.topMiddleButtonA.doClick();
			ribbon.topRightButton.doClick();
			Workspace.getInstance().back();
		});
		assertEquals(1, AppState.instance.getSelectedItem().getViewType());
	}

	@Test
	public void theViewMenuOpensTheViewItNames() throws Exception {
		LinkHolder menu = new LinkHolder();
		EventQueue.invokeAndWait(() -> menu.getItem(4).doClick());
		assertEquals(4, AppState.instance.getSelectedItem().getViewType());
		assertTrue(menu.getItem(4).isSelected());
		// View 4 lists twelve rows for the sample schedule.
		assertEquals(12, ((ContentPanel) AppState.instance.getSelectedItem()).getTable().getRowCount());
	}
}
