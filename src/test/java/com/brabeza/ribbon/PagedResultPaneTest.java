/*
 * Opens the test schedule once for the whole class and drives the search result pane: a term from
 * the title bar's search box, or a result list built in code, is shown, then links are followed
 * with the arrow and Enter keys and the link targets in the pane's HTML are counted by prefix.
 */
package com.brabeza.ribbon;

import static org.junit.Assert.assertEquals;

import java.awt.EventQueue;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.stream.Collectors;

import javax.swing.JScrollPane;
import javax.swing.text.html.HTMLDocument;

import org.junit.BeforeClass;
import org.junit.Test;

import com.brabeza.DateOrder;
import com.brabeza.Document;
import com.brabeza.ResultRow;

public class PagedResultPaneTest {

	@BeforeClass
	public static void open() throws Exception {
		Document doc = new Document(new File("src/test/resources/test.xml").getAbsolutePath());
		TestWindow.open(doc);
	}

	private static PagedResultPane pane() {
		// The selected view is a scroll pane whose viewport holds the result pane; any other view
		// fails this cast.
		return (PagedResultPane) ((JScrollPane) AppState.instance.getSelectedItem().getComponent()).getViewport().getView();
	}

	private static List<String> links() {
		List<String> hrefs = new ArrayList<String>();
		for (LinkEntry link : LinkCollector.collect((HTMLDocument) pane().getDocument()))
			hrefs.add(link.getHref());
		return hrefs;
	}

	// the title bar's search box
	private static void search(String term) throws Exception {
		EventQueue.invokeAndWait(() -> {
			AppState.getMenuBuilder().searchField.setText(term);
			AppState.getMenuBuilder().searchAction.doClick();
		});
	}

	// arrows to the link, Enter follows it
	private static void follow(String href) throws Exception {
		EventQueue.invokeAndWait(() -> {
			PagedResultPane pane = pane();
			// Presses Down once per link before the target and then Enter, so it counts on the
			// pane starting at its first link.
			for (int i = links().indexOf(href); i > 0; i--)
				pane.keyPressed(new KeyEvent(pane, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_DOWN, KeyEvent.CHAR_UNDEFINED));
			pane.keyPressed(new KeyEvent(pane, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, KeyEvent.CHAR_UNDEFINED));
		});
	}

	private static long count(String kind) {
		return links().stream().filter(href -> href.startsWith(kind)).count();
	}

	@Test
	public void aTermShowsItsHitsByCategoryAndARecentTermSearchesAgain() throws Exception {
		search("n");
		assertEquals(1, count("22:")); // resource Ann
		// After following 20:1 two task links show; the search for nowhere clears both kinds, and
		// following the recent-term link 23:n brings the resource hit back.
		follow("20:1");
		assertEquals(2, count("24:")); // tasks Design and Done
		search("nowhere");
		assertEquals(0, count("22:") + count("24:"));
		follow("23:n");
		assertEquals(1, count("22:"));
	}

	@Test
	public void elevenHitsMakeTwoPages() throws Exception {
		search("Ann");
		Vector<ResultRow> rows = new Vector<ResultRow>();
		// Eleven copies of the first hit; the pane shows 10 per page, so the page links 21:2 and
		// 21:1 switch between 10 hits and 1.
		for (int i = 0; i < 11; i++)
			rows.add(pane().getResults().get(0));
		EventQueue.invokeAndWait(() -> AppState.showView(7, new ResultArgs(rows, 0, -1)));
		assertEquals(10, count("22:"));
		follow("21:2");
		assertEquals(1, count("22:"));
		follow("21:1");
		assertEquals(10, count("22:"));
	}

	private static List<String> tasks() {
		return links().stream().filter(href -> href.startsWith("24:")).collect(Collectors.toList());
	}

	// Plan has "alpha" in Text1 and starts on 4.3.2024; Test has it in Text2, its baseline from 4.3. to 6.3.2024
	private static void searchHits(String term) throws Exception {
		// The search runs on its own Document for the hits file, with day-first order so the terms
		// in day.month.year form are read day first.
		Vector<ResultRow> rows = new SearchTerms().find(term, 0, DateOrder.DMY, new Document(new File("src/test/resources/hits.xml").getAbsolutePath()));
		EventQueue.invokeAndWait(() -> AppState.showView(7, new ResultArgs(rows, 0, -1)));
	}

	@Test
	public void aCategoryLinkShowsTheHitsOfItsColumn() throws Exception {
		searchHits("alpha");
		follow("20:151");
		assertEquals(List.of("24:2"), tasks());
		searchHits("4.3.2024");
		follow("20:22");
		assertEquals(List.of("24:2"), tasks());
		// a date only a baseline holds
		searchHits("6.3.2024");
		assertEquals(List.of("24:2"), tasks());
	}
}
