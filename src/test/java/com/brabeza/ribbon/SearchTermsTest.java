/*
 * Checks SearchTerms.find over the sample schedule. Each hit is reduced to a name and its first
 * result column, taken from an Item directly or from column 1 of an Item2. getTerms then lists the
 * terms searched, newest first.
 */
package com.brabeza.ribbon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import com.brabeza.DateOrder;
import com.brabeza.Document;
import com.brabeza.Item;
import com.brabeza.Item2;
import com.brabeza.ResultRow;

public class SearchTermsTest {

	/**
	 * JUnit creates a new instance for each test, so the term history builds up only across the
	 * find calls within one test.
	 */
	private final SearchTerms search = new SearchTerms();

	private List<String> find(String term, DateOrder order) throws Exception {
		Document doc = new Document(new File(getClass().getResource("/test.xml").toURI()).getPath());
		List<String> hits = new ArrayList<String>();
		for (ResultRow row : search.find(term, 0, order, doc)) {
			// Any row data that is not an Item is cast to Item2.
			Object name = row.getData() instanceof Item ? ((Item) row.getData()).getName() : ((Item2) row.getData()).getValue(1);
			hits.add(name + " " + row.getColumns()[0]);
		}
		return hits;
	}

	@Test
	public void findsResourcesTaskNamesNotesAndTexts() throws Exception {
		assertEquals(List.of("Ann 6", "Design 1", "Design 184", "Done 1"), find("n", DateOrder.DMY));
		assertEquals(List.of("Design 150"), find("ALPH", DateOrder.DMY));
		assertTrue(find("nowhere", DateOrder.DMY).isEmpty());
		assertEquals(List.of("nowhere", "ALPH", "n"), search.getTerms());
	}

	@Test
	public void findsADateInItsOrder() throws Exception {
		assertEquals(List.of("Build 2", "Design 2"), find("4.3.2024", DateOrder.DMY));
		// The same day, written in year-month-day order, must give the same hits.
		assertEquals(find("4.3.2024", DateOrder.DMY), find("2024-03-04", DateOrder.YMD));
	}
}
