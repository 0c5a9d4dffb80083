/*
 * Renders one page of search results as HTML inside a read-only editor pane and turns clicks and
 * key presses on its links into application actions. A ResultArgs supplies the result rows, view
 * mode, grouping column and page number. The constructor and applyArgs store these, summarize
 * builds the search-term summary, and then renderGrouped or renderList (chosen by
 * AppState.isRibbonMode) builds the page. Each render first counts rows per column, which can move
 * viewMode, groupColumn and rowCount; it then keeps up to ten rows of the selected kind, adds term
 * and pager links and rebuilds the LinkNavigator. Every link href is a TEXTS prefix plus a command
 * number, a colon and an id, and handleLink parses that back to choose the action.
 */
package com.brabeza.ribbon;

import java.awt.Color;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Vector;

import javax.swing.JEditorPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.Element;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;

import com.brabeza.DateOrder;
import com.brabeza.Duration;
import com.brabeza.Item2;
import com.brabeza.Item;
import com.brabeza.ResultRow;
import com.brabeza.RowData;

/**
 * Serves as its own hyperlink and key listener, so mouse activation and keyboard navigation both
 * end in handleLink.
 */
public class PagedResultPane extends JEditorPane implements HyperlinkListener, KeyListener {
	/**
	 * Rows of the current search. applyArgs compares them by reference to detect a new search, and
	 * every render walks all of them.
	 */
	private Vector<ResultRow> results = null;
	/**
	 * Built in initialize from the date-format preference. It must exist before summarize runs,
	 * because summarize formats date matches with it.
	 */
	private SimpleDateFormat dateFormat = null;
	/**
	 * Group key (value 181) of the last grouped row emitted in view mode 3. It is null before the
	 * first render and is set to -1 after each render, so the first row on a page gets a header.
	 */
	private Integer lastGroupKey = null;
	/**
	 * Selection helper that receives the detail found by a detail link before view 5 is shown.
	 */
	private TableController rowSelection = null;
	/**
	 * Number of rows per first column. It is rebuilt by buildColumnSummary or buildListHeader on
	 * every render and is package-visible.
	 */
	HashMap<Integer,Integer> columnCounts = null;
	/**
	 * Selects which rows the render loops keep: 0 keeps Item rows, 1 to 4 keep Item2 rows filtered
	 * by first column. summarize and the summary builders may change it.
	 */
	private int viewMode = -1;
	/**
	 * Column used to filter rows in modes 3 and 4. It is -1 when a link leaves no column chosen.
	 */
	private int groupColumn = -1;
	/**
	 * Search terms of the first result row joined for display; it is empty when there are no
	 * results.
	 */
	private String summaryText = null;
	/**
	 * Counts entries emitted by the inline helpers during one renderList, so that every entry
	 * after the first gets a separator. Each render resets it.
	 */
	private int itemCounter = 0;
	/**
	 * One-based page; page 1 covers qualifying rows 1 to 10.
	 */
	private int pageNumber = 1;
	/**
	 * Number of rows of the selected kind and the basis of all pager arithmetic. It stays 0 until
	 * a summary builder sets it.
	 */
	private int rowCount = 0;
	/**
	 * Replaced by updateNavigation after a render. Activated links, Enter and the arrow keys all
	 * go through it.
	 */
	private LinkNavigator navigator;
	/**
	 * Static, so it is shared by every instance. handleLink holds it true only while a command-11
	 * link runs showView(0, ...).
	 */
	private static boolean suppressEvents;
	/**
	 * Decoded markup and text fragments, used by index throughout. buildLink and handleLink also
	 * use a command number as the index of its href prefix.
	 */
	private static final String[] TEXTS;

	static {
		// Each entry is passed through decode once at class load. Positions must stay aligned with
		// the TEXTS indexes used in the rest of the class.
		String[] encoded = {
			"", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "",
			"", ""
		};
		// TEXTS has exactly one slot per encoded entry, so index n of TEXTS always comes from
		// index n of the array.
		TEXTS = new String[encoded.length];
		for (int index = 0; index < encoded.length; index++) {
			// Interning makes equal decoded texts share one instance.
			TEXTS[index] = decode(encoded[index]).intern();
		}
		suppressEvents = false;
	}

	// XOR-decodes an embedded text with a rotating five-value key
	private static String decode(String text) {
		// Works on a copy of the characters, so the result has the input's length; an empty input
		// gives an empty result.
		char[] chars = text.toCharArray();
		for (int index = 0; index < chars.length; index++) {
			int key;
			// The key cycles every five characters: positions 0, 5 and 10 use the first key,
			// positions 1, 6 and 11 the second, and so on. XOR with the same key undoes itself, so
			// decoding a decoded text restores it.
			switch (index % 5) {
			case 0:
				key = 18;
				break;
			case 1:
				key = 114;
				break;
			case 2:
				key = 121;
				break;
			case 3:
				key = 100;
				break;
			default:
				key = 70;
				break;
			}
			chars[index] = (char) (chars[index] ^ key);
		}
		return new String(chars);
	}
	
	/**
	 * Rejects a null argument before any field is set. It then copies results, mode, column and
	 * page and builds the pane, so a page is shown as soon as construction ends.
	 */
	protected PagedResultPane(ResultArgs args) throws IllegalArgumentException {
		super();
		if (null == args) {
			throw new IllegalArgumentException(TEXTS[19]);
		}
		results = args.getResults();
		viewMode = args.getViewMode();
		groupColumn = args.getGroupColumn();
		pageNumber = args.getPageNumber();
		
		// Must run after the four fields are set, because it summarizes and renders right away.
		initialize();
	}

	
// Private methods
	
	private void initialize() {
	    // The HTML kit makes setText parse markup and makes getDocument return the HTMLDocument
	    // that updateNavigation casts.
	    setEditorKit(new HTMLEditorKit());
	    // Swing's HTML link handling fires hyperlink events only for a non-editable pane, so this
	    // is needed for link clicks to work.
	    setEditable(false);
	    // Focus is needed for keyPressed to receive Enter and the arrow keys.
	    setFocusable(true);
	    
	    addKeyListener(this);
	    
	    setHighlighter(new ColorHighlighter(Color.blue));
	    
	    String dateFormatString = Preferences.getDateFormat().getValue();
	    // Set before summarize, which formats any Date match with this format.
	    dateFormat = new SimpleDateFormat(dateFormatString);
	    
	    rowSelection = new TableController(null);
	    
	    rowCount = 0;
	    // Runs before the first render because it may force viewMode to 4 for a date search.
	    summarize();

	    addHyperlinkListener(this);
	    
	    // Ribbon mode picks the grouped layout; otherwise the list layout is used.
	    if (AppState.isRibbonMode()) {
	    	renderGrouped(viewMode);
	    }
	    else {
	    	renderList(viewMode);
	    }
	}
	
	/**
	 * Takes page, column and mode from args and re-renders. It returns whatever the chosen render
	 * returns.
	 */
	public boolean applyArgs(ResultArgs args) {
		pageNumber = args.getPageNumber();
	    groupColumn = args.getGroupColumn();
	    viewMode = args.getViewMode();
	    // A reference comparison. Passing the same vector with only a new page keeps the old
	    // summary, and the mode given in args then stands.
	    if (results != args.getResults()) {
	    	// a new search: its terms, and the date view for a date
	    	results = args.getResults();
	    	summarize();
	    }
	    
	    if (AppState.isRibbonMode()) {
	    	return renderGrouped(viewMode);
	    }
	    return renderList(viewMode);
	}

	/**
	 * Builds summaryText from the matches of the first row only. Strings are joined with single
	 * spaces; dates are formatted and appended without a separator. For example, matches "red" and
	 * "car" give "red car" after the trim.
	 */
	private void summarize() {
	    // With no results there are no matches, so the summary comes out empty.
	    Vector matches = results.isEmpty() ? new Vector() : results.get(0).getMatches();
	    StringBuffer summaryBuffer = new StringBuffer();
	    Iterator valueIterator = matches.iterator();
	    while(valueIterator.hasNext()) {
	    	Object value = valueIterator.next();
	    	if (value instanceof String) {
	    		summaryBuffer.append((String)value);
	    		summaryBuffer.append(" ");
	    	}
	    	else {
	    		// Any match that is not a String is cast to Date, so other match types would throw
	    		// ClassCastException here.
	    		Date dateValue = (Date)value;
				summaryBuffer.append(dateFormat.format(dateValue));
				// A date match switches the page to the date view (mode 4).
				viewMode = 4;
	    	}
	    }
	    // The trim removes the space left after the last string term.
	    summaryText = summaryBuffer.toString().trim();
	}
	
	/**
	 * Builds the grouped page: header and total, summary, column summary, term links, the current
	 * page of rows and the pager. It then shows the page. The mode argument is only a starting
	 * point, because buildColumnSummary may change viewMode and groupColumn.
	 */
	private boolean renderGrouped(int mode) {
		itemCounter = 0;
		// rowCount must be 0 before buildColumnSummary, whose date branch claims a column only
		// while rowCount is still 0.
		rowCount = 0;
		viewMode = mode;
		
		StringBuffer output = new StringBuffer();
		Iterator rowIterator = null;
		ResultRow row = null;
		RowData rowData = null;
		
		int counter = 0;
		// Offset of the first row on the page: page 3 gives 20, so qualifying rows 21 to 30 are
		// shown.
		int startRow = (pageNumber-1) * 10;
		
		output.append(groupedPageStart());

		output.append(TEXTS[43]);
		output.append(TEXTS[35]);
		output.append(StringUtil.getLocalizedString(TEXTS[36]));
		output.append(TEXTS[40]);
		// Total number of result rows of every kind, not just the rows of the selected view.
		output.append(results.size() + "\n");
		output.append(TEXTS[33]);
		output.append(TEXTS[46]);
		output.append(StringUtil.getLocalizedString(TEXTS[49])).append(" ");
		output.append(TEXTS[29]).append(summaryText).append(TEXTS[39]);
		output.append(TEXTS[31]);
		
		// Must come before the row loop. It sets rowCount and may change viewMode and groupColumn,
		// and those decide which rows the loop keeps.
		output.append(buildColumnSummary());
		
		StringBuffer termsHtml = new StringBuffer(TEXTS[44]);
		termsHtml.append(TEXTS[34]);
		termsHtml.append(TEXTS[32]);
		termsHtml.append(TEXTS[28]);
		termsHtml.append(TEXTS[30]);
		// Every non-empty search term becomes a link with command 23 that reruns the search for
		// that term.
		LinkedList terms = AppState.getSearchTerms().getTerms();
		if (null != terms) {
			for (Iterator i = terms.iterator(); i.hasNext(); ) {
				String term = (String)i.next();
				if (null != term && term.length() > 0) {
					termsHtml.append(TEXTS[37]);
					// Shows at most 15 characters but passes the whole term as the id. For
					// example, "international trade" displays as "international t".
					termsHtml.append(buildLink(term.substring(0, Math.min(15, term.length())), 23, term));
					termsHtml.append(TEXTS[41]);
				}
			}
		}
		termsHtml.append(TEXTS[45]);
		output.append(termsHtml);
		output.append(TEXTS[27]);
		output.append(TEXTS[42]);
		
		// Puts the separator between entries only, not before the first one.
		boolean first = true;
		for (rowIterator=results.iterator(); rowIterator.hasNext();) {
			row = (ResultRow)rowIterator.next();
			rowData = row.getData();
		// Switches on the field, not on mode, so a view moved by buildColumnSummary is the one
		// rendered.
		switch(viewMode) {
		case 0 : {
			// Because && short-circuits, counter advances only for rows of the wanted kind, so
			// page boundaries count only those rows. With startRow 10, the 11th to 20th qualifying
			// rows are appended.
			if (rowData instanceof Item && ++counter>startRow && counter<=startRow+10) {
				if (!first) {
					output.append(TEXTS[38]);
				}
				else {
					first = false;
				}
				output.append(itemHtml(row));
			}
			break;
		}
		case 1 :
			// Mode 1 keeps Item2 rows whose first column is 1.
			if (rowData instanceof Item2 && row.getColumns()[0] == 1 && ++counter>startRow && counter<=startRow+10) {
				if (!first) {
					output.append(TEXTS[38]);
				}
				else {
					first = false;
				}
				output.append(detailHtml(row));
			}
			break;
		case 2 :
			// Mode 2 keeps Item2 rows whose first column is 184.
			if (rowData instanceof Item2 && row.getColumns()[0] == 184 && ++counter>startRow && counter<=startRow+10) {
				if (!first) {
					output.append(TEXTS[38]);
				}
				else {
					first = false;
				}
				output.append(detailFullHtml(row));
			}
			break;
		case 3 :
			// Mode 3 keeps rows of groupColumn. The group key (value 181) is read for every such
			// row, but lastGroupKey moves only on rows that land on this page.
			if (rowData instanceof Item2 && row.getColumns()[0] == groupColumn) {
				Integer currentKey = (Integer)((Item2)rowData).getValue(181);
				if (++counter>startRow && counter<=startRow+10) {
					if (!first) {
						output.append(TEXTS[38]);
					}
					else {
						first = false;
					}

					// When a row has the same key as the previous emitted row, its detail header
					// is left out, so consecutive rows of one group share a single header.
					output.append(groupedItemHtml(row, (currentKey.equals(lastGroupKey))));
					lastGroupKey = currentKey;
				}
			}
			break;
		case 4 :
			// Mode 4 keeps rows of the date column chosen in groupColumn.
			if (rowData instanceof Item2 && row.getColumns()[0] == groupColumn && ++counter>startRow && counter<=startRow+10) {
				if (!first) {
					output.append(TEXTS[38]);
				}
				else {
					first = false;
				}
				output.append(combinedHtml(row));
			}
			break;
		default:
		}}

		output.append(TEXTS[47]);
		// Uses the rowCount that buildColumnSummary set earlier in this render.
		output.append(buildPageLinks());
		output.append(TEXTS[48]);

		
		// display html
		setText(output.toString());
		// Scrolls the new page to its top.
		setCaretPosition(0);
		setVisible(true);
		// Clears the group key so the next render starts with a header.
		lastGroupKey = -1;
		
		// getText returns the document as the HTML kit re-serializes it. When that differs from
		// the built markup, the links are gathered into a new navigator; otherwise the existing
		// navigator is refreshed for this pane.
		if (!getText().equals(output.toString())) {
			updateNavigation();
			return true;
		}
		navigator.refresh(this);
		
		return true;
	}


	/**
	 * Same flow as renderGrouped, in the list layout. It emits the header with column counts, the
	 * current page of rows and the footer pager, then the term links.
	 */
	private boolean renderList(int mode) {
		itemCounter = 0;
		// Reset for the same reason as in renderGrouped: the header's date branch picks a column
		// only while rowCount is 0.
		rowCount = 0;
		
		viewMode = mode;
		
		StringBuffer output = new StringBuffer();
		Iterator rowIterator = null;
		ResultRow row = null;
		RowData rowData = null;
		
		int counter = 0;
		int startRow = (pageNumber-1) * 10;
		
		output.append(listPageStart());

		// Called before the row loop for the same reason as buildColumnSummary: it fixes rowCount,
		// viewMode and groupColumn.
		output.append(buildListHeader());
		output.append(TEXTS[84]);
		output.append(TEXTS[62]);
		output.append(StringUtil.getLocalizedString(TEXTS[49])).append(" ").append(TEXTS[90]);
		output.append(summaryText).append(TEXTS[89]).append(TEXTS[44]);

		for (rowIterator=results.iterator(); rowIterator.hasNext();) {
			row = (ResultRow)rowIterator.next();
			rowData = row.getData();
		// Same row selection and paging as renderGrouped. Separators come from itemCounter inside
		// the inline helpers instead of a first flag.
		switch(viewMode) {
		case 0 : {
			if (rowData instanceof Item && ++counter>startRow && counter<=startRow+10) {
				output.append(itemInlineHtml(row));
			}
			break;
		}
		case 1 :
			if (rowData instanceof Item2 && row.getColumns()[0] == 1 && ++counter>startRow && counter<=startRow+10) {
				output.append(detailInlineHtml(row));
			}
			break;
		case 2 :
			if (rowData instanceof Item2 && row.getColumns()[0] == 184 && ++counter>startRow && counter<=startRow+10) {
				output.append(linkedDetailHtml(row));
			}
			break;
		case 3 :
			if (rowData instanceof Item2 && row.getColumns()[0] == groupColumn) {
				Integer currentKey = (Integer)((Item2)rowData).getValue(181);
				if (++counter>startRow && counter<=startRow+10) {
					// The header is left out for consecutive rows with the same group key, as in
					// the grouped layout.
					output.append(groupedDetailHtml(row, (currentKey.equals(lastGroupKey))));
					lastGroupKey = currentKey;
				}
			}
			break;
		case 4 :
			if (rowData instanceof Item2 && row.getColumns()[0] == groupColumn && ++counter>startRow && counter<=startRow+10) {
				output.append(groupedCombinedHtml(row));
			}
			break;
		default:
		}}

		// Range and page links based on rowCount.
		output.append(buildPagerFooter());
		
		output.append(TEXTS[91]);
		output.append(TEXTS[84]);

		StringBuffer termsHtml = new StringBuffer(TEXTS[87]);
		LinkedList terms = AppState.getSearchTerms().getTerms();
		if (null != terms) {
			for (Iterator i = terms.iterator(); i.hasNext(); ) {
				String term = (String)i.next();
				if (null != term && term.length() > 0) {
					termsHtml.append(TEXTS[88]);
					// Display is cut to 15 characters; the full term goes into the command-23
					// link.
					termsHtml.append(buildLink(term.substring(0, Math.min(15, term.length())), 23, term));
					termsHtml.append("\n");
				}
			}
		}
		termsHtml.append(TEXTS[81]);
		termsHtml.append(TEXTS[91]);

		output.append(termsHtml);
		output.append(TEXTS[82]);
		output.append(TEXTS[86]);
		output.append(TEXTS[85]);
		output.append(TEXTS[83]);
		
		// display html
		setText(output.toString());
		setCaretPosition(0);
		setVisible(true);
		lastGroupKey = -1;
		
		if (!getText().equals(output.toString())) {
			updateNavigation();
			return true;
		}
		navigator.refresh(this);
		
		return true;
	}
		
	/**
	 * Replaces the navigator with one over the links of the freshly parsed document.
	 */
	private void updateNavigation() {
		// collect links
		Vector links = LinkCollector.collect((HTMLDocument)getDocument());
		
		// create navigator
		navigator = new LinkNavigator(links);
		
		// highlight first link
		if (links.size() > 0) {
			// Selecting the first link gives Enter a target at once. When there are no links,
			// nothing is selected here.
			navigator.select(this, 0);
		}
	}

	/**
	 * Builds the grouped pager: first, previous, the range text, next and last. First and previous
	 * become links only when pageNumber > 1; next and last only when pageNumber < pageCount.
	 * Otherwise the plain label is shown, and the cell starts with TEXTS[114] instead of
	 * TEXTS[96].
	 */
	private String buildPageLinks() {
		// Rounds up with integer division. rowCount 25 gives 24/10 + 1 = 3 pages; rowCount 0 gives
		// -1/10, which is 0 in Java, so 1 page.
		int pageCount = ((rowCount-1)/10)+1;

		StringBuffer pagerBuffer = new StringBuffer();
		
		pagerBuffer.append(TEXTS[101]);
		pagerBuffer.append(TEXTS[43]);
		pagerBuffer.append(TEXTS[108]);
		pagerBuffer.append(TEXTS[105]);
		pagerBuffer.append(TEXTS[94]);
		pagerBuffer.append(TEXTS[95]);
		pagerBuffer.append(TEXTS[43]);
		pagerBuffer.append(TEXTS[109]);

		String backwardText = StringUtil.getLocalizedString(TEXTS[113]);
		if (pageNumber > 1) {
			pagerBuffer.append(TEXTS[96]);
			// The first-page link carries page "1" as its command-21 id.
			backwardText = buildLink(backwardText, 21, "1");
		}
		else {
			pagerBuffer.append(TEXTS[114]);
		}
		pagerBuffer.append(backwardText);
		pagerBuffer.append(TEXTS[33]);
		pagerBuffer.append(TEXTS[109]);
		pagerBuffer.append(TEXTS[98]);
		pagerBuffer.append(TEXTS[102]);
		pagerBuffer.append(TEXTS[110]);
		pagerBuffer.append(TEXTS[33]);
		pagerBuffer.append(TEXTS[92]);

		pagerBuffer.append(TEXTS[111]);
		pagerBuffer.append(TEXTS[94]);
		pagerBuffer.append(TEXTS[95]);
		pagerBuffer.append(TEXTS[43]);
		pagerBuffer.append(TEXTS[109]);
		pagerBuffer.append(TEXTS[96]);

		String prevText = TEXTS[106] + StringUtil.getLocalizedString(TEXTS[99]);
		if (pageNumber > 1) {
			pagerBuffer.append(TEXTS[96]);
			// The previous link targets pageNumber - 1, so page 3 links to page 2.
			prevText = buildLink(prevText, 21, String.valueOf(pageNumber-1));
		}
		else {
			pagerBuffer.append(TEXTS[114]);
		}
		pagerBuffer.append(prevText);
		pagerBuffer.append(TEXTS[33]);
		pagerBuffer.append(TEXTS[109]);
		pagerBuffer.append(TEXTS[98]);
		pagerBuffer.append(TEXTS[102]);
		pagerBuffer.append(TEXTS[110]);
		pagerBuffer.append(TEXTS[33]);
		pagerBuffer.append(TEXTS[92]);
		
		pagerBuffer.append(TEXTS[107]);
		pagerBuffer.append(StringUtil.getLocalizedString(TEXTS[103]));
		pagerBuffer.append(TEXTS[72]);
		// Range example: page 3 with rowCount 25 shows 21 to min(30, 25) = 25, of 25.
		pagerBuffer.append(String.valueOf((pageNumber-1)*10+1));
		pagerBuffer.append(TEXTS[72]);
		pagerBuffer.append(StringUtil.getLocalizedString(TEXTS[97]));
		pagerBuffer.append(TEXTS[72]);
		pagerBuffer.append(String.valueOf(Math.min(pageNumber*10, rowCount)));
		pagerBuffer.append(TEXTS[72]);
		pagerBuffer.append(StringUtil.getLocalizedString(TEXTS[100]));
		pagerBuffer.append(TEXTS[72]);
		pagerBuffer.append(String.valueOf(rowCount));
		pagerBuffer.append(TEXTS[72]);
		pagerBuffer.append(TEXTS[72]);
		pagerBuffer.append(TEXTS[92]);

		pagerBuffer.append(TEXTS[111]);
		pagerBuffer.append(TEXTS[94]);
		pagerBuffer.append(TEXTS[95]);
		pagerBuffer.append(TEXTS[43]);
		pagerBuffer.append(TEXTS[109]);
		pagerBuffer.append(TEXTS[96]);

		String nextText = StringUtil.getLocalizedString(TEXTS[112]) + TEXTS[93];
		if (pageNumber < pageCount) {
			pagerBuffer.append(TEXTS[96]);
			// The next link targets pageNumber + 1.
			nextText = buildLink(nextText, 21, String.valueOf(pageNumber+1));
		}
		else {
			pagerBuffer.append(TEXTS[114]);
		}
		pagerBuffer.append(nextText);
		pagerBuffer.append(TEXTS[33]);
		pagerBuffer.append(TEXTS[109]);
		pagerBuffer.append(TEXTS[98]);
		pagerBuffer.append(TEXTS[102]);
		pagerBuffer.append(TEXTS[110]);
		pagerBuffer.append(TEXTS[33]);
		pagerBuffer.append(TEXTS[92]);

		pagerBuffer.append(TEXTS[111]);
		pagerBuffer.append(TEXTS[94]);
		pagerBuffer.append(TEXTS[95]);
		pagerBuffer.append(TEXTS[43]);
		pagerBuffer.append(TEXTS[109]);

		String forwardText = StringUtil.getLocalizedString(TEXTS[104]);
		if (pageNumber < pageCount) {
			// The last link targets pageCount itself.
			forwardText = buildLink(forwardText, 21, String.valueOf(pageCount));
			pagerBuffer.append(TEXTS[96]);
		}
		else {
			pagerBuffer.append(TEXTS[114]);
		}
		pagerBuffer.append(forwardText);
		pagerBuffer.append(TEXTS[33]);
		pagerBuffer.append(TEXTS[109]);
		pagerBuffer.append(TEXTS[98]);
		pagerBuffer.append(TEXTS[102]);
		pagerBuffer.append(TEXTS[110]);
		pagerBuffer.append(TEXTS[33]);
		pagerBuffer.append(TEXTS[108]);
		pagerBuffer.append(TEXTS[98]);
		pagerBuffer.append(TEXTS[102]);

		return pagerBuffer.toString();
	}
	
	/**
	 * Footer pager for the list layout. It follows the same link rules and arithmetic as
	 * buildPageLinks, but puts the range text first and separates the four labels with TEXTS[7].
	 */
	private String buildPagerFooter() {
		// Same rounding-up as buildPageLinks: 25 rows give 3 pages and 0 rows give 1.
		int pageCount = ((rowCount-1)/10)+1;

		StringBuffer pagerBuffer = new StringBuffer();

		pagerBuffer.append(TEXTS[121]);
		pagerBuffer.append(StringUtil.getLocalizedString(TEXTS[103]));
		pagerBuffer.append(" ");
		pagerBuffer.append(String.valueOf((pageNumber-1)*10+1));
		pagerBuffer.append(" ");
		pagerBuffer.append(StringUtil.getLocalizedString(TEXTS[97]));
		pagerBuffer.append(" ");
		pagerBuffer.append(String.valueOf(Math.min(pageNumber*10, rowCount)));
		pagerBuffer.append(" ");
		pagerBuffer.append(StringUtil.getLocalizedString(TEXTS[100]));
		pagerBuffer.append(" ");
		pagerBuffer.append(String.valueOf(rowCount));
		pagerBuffer.append(TEXTS[0]);

		String backward = StringUtil.getLocalizedString(TEXTS[113]);
		if (pageNumber > 1) {
			backward = buildLink(backward, 21, "1");
		}
		pagerBuffer.append(backward);

		pagerBuffer.append(TEXTS[7]);
		String prev = StringUtil.getLocalizedString(TEXTS[99]);
		if (pageNumber > 1) {
			prev = buildLink(prev, 21, String.valueOf(pageNumber-1));
		}
		pagerBuffer.append(prev);
		
		pagerBuffer.append(TEXTS[7]);
		String next = StringUtil.getLocalizedString(TEXTS[112]);
		if (pageNumber < pageCount) {
			next = buildLink(next, 21, String.valueOf(pageNumber+1));
		}
		pagerBuffer.append(next);
		pagerBuffer.append(TEXTS[7]);

		String end = StringUtil.getLocalizedString(TEXTS[104]);
		if (pageNumber < pageCount) {
			end = buildLink(end, 21, String.valueOf(pageCount));
		}
		pagerBuffer.append(end);
		
		pagerBuffer.append(TEXTS[120]);

		return pagerBuffer.toString();
	}

	
	// Helper methods
	
	private String groupedPageStart() {
		return TEXTS[77];
	}

	private String listPageStart() {
		return TEXTS[14];
	}
	
	/**
	 * Builds the column summary for the grouped layout and, as side effects, rebuilds columnCounts
	 * and settles rowCount, viewMode and groupColumn for the row loop. Non-date modes list columns
	 * 6, 1, 184 and 150 to 179; the date mode lists the date columns.
	 */
	private String buildColumnSummary() {
		StringBuffer summary = new StringBuffer();
		
		summary.append(TEXTS[43]);
		summary.append(TEXTS[53]);
		summary.append(TEXTS[62]);
		summary.append(TEXTS[66]);
		
		// count rows per column
		columnCounts = new HashMap<Integer,Integer>();
		Integer one = 1;
		for (Iterator rowIter = results.iterator(); rowIter.hasNext(); ) {
			Integer col = ((ResultRow)rowIter.next()).getColumns()[0];
			if (columnCounts.containsKey(col)) {
				Integer count = columnCounts.get(col);
				columnCounts.put(col, count.intValue()+1);
			}
			else {
				columnCounts.put(col, one);
			}
		}
		
		summary.append(TEXTS[44]);
		summary.append(TEXTS[61]);
		summary.append(TEXTS[32]);
		summary.append(TEXTS[28]);
		summary.append(TEXTS[30]);
		
		// The table model supplies display names for the numbered custom columns.
		EntryTableModel tableModel = AppState.getFirstTab().getModel();
		
		if (4 != viewMode) {
			// Each fixed column block adds a link and count when the column has rows, and takes
			// that count as rowCount if viewMode already selects that block. When the column has
			// no rows and is the selected one, viewMode moves on so the next block can claim it.
			// Example: viewMode 0, no rows in columns 6 or 1, and seven in column 184: viewMode
			// becomes 1, then 2, and rowCount becomes 7.
			Integer match = columnCounts.get(new Integer(6));
			if (null != match && match.intValue()>0) {
				if (0 == viewMode) {
					rowCount = match;
				}
				summary.append(TEXTS[59]);
				summary.append(buildLink(StringUtil.getLocalizedString(TEXTS[6]), 20, String.valueOf(6)));
				summary.append(TEXTS[65]);
				summary.append(match);
				summary.append(TEXTS[64]);
			}
			else if (viewMode == 0) {
				viewMode = 1;
			}
	
			match = columnCounts.get(new Integer(1));
			if (null != match && match.intValue()>0) {
				if (1 == viewMode) {
					rowCount = match;
				}
				summary.append(TEXTS[59]);
				summary.append(buildLink(StringUtil.getLocalizedString(TEXTS[52]), 20, String.valueOf(1)));
				summary.append(TEXTS[65]);
				summary.append(match);
				summary.append(TEXTS[64]);
			}
			else if (viewMode == 1) {
				viewMode = 2;
			}

			match = columnCounts.get(new Integer(184));
			if (null != match && match.intValue()>0) {
				if (2 == viewMode) {
					rowCount = match;
				}
				summary.append(TEXTS[59]);
				summary.append(buildLink(StringUtil.getLocalizedString(TEXTS[26]), 20, String.valueOf(184)));
				summary.append(TEXTS[54]);
				summary.append(match);
				summary.append(TEXTS[64]);
			}
			else if (viewMode == 2) {
				viewMode = 3;
			}
			
			// Every column from 150 to 179 with rows gets a link, but rowCount comes only from the
			// one equal to groupColumn in mode 3.
			for (int i = 150; i <= 179; i++) {
				Integer value = columnCounts.get(i);
				if (null != value && value.intValue()>0) {
					if (3 == viewMode && i == groupColumn) {
						rowCount = value;
					}
					summary.append(TEXTS[50]);
					summary.append(TEXTS[56]);
					summary.append(buildLink(tableModel.getColumnName(i), 20, String.valueOf(i)));
					summary.append(TEXTS[55]);
					summary.append(value);
					summary.append(TEXTS[60]);
				}
			}
			
			// move on to the next view while the selected one has no rows
			if (viewMode == 0) {
				Integer checkCount = columnCounts.get(new Integer(6));
				if (checkCount == null || checkCount.intValue() < 1) {
					viewMode = 1;
				}
			}
			if (viewMode == 1) {
				Integer checkCount = columnCounts.get(new Integer(1));
				if (checkCount == null || checkCount.intValue() < 1) {
					viewMode = 2;
				}
			}
			if (viewMode == 2) {
				Integer checkCount = columnCounts.get(new Integer(184));
				if (checkCount == null || checkCount.intValue() < 1) {
					viewMode = 3;
				}
			}
			// When groupColumn has no rows, the lowest-numbered column from 150 to 179 that has
			// rows becomes groupColumn and supplies rowCount. If none has rows, both stay as they
			// were.
			if (viewMode == 3 && !columnCounts.containsKey(groupColumn)) {
				// group by the first non-empty column, where the chosen one has no rows
				for (int i = 150; i <= 179; i++) {
					Integer value = columnCounts.get(new Integer(i));
					if (value != null && value.intValue()>0) {
						groupColumn = i;
						rowCount = value;
						break;
					}
				}
			}
		}
		else {
			// the date column chosen, else the first with rows
			if (columnCounts.containsKey(groupColumn)) {
				// A chosen date column with rows fixes rowCount, which stops the blocks below from
				// taking over groupColumn.
				rowCount = columnCounts.get(groupColumn);
			}
			// Date columns are tried in the order 2, 17, 22, 131, 39–48, 140–149, 62–71. The first
			// with rows becomes groupColumn only while rowCount is 0, yet every column with rows
			// gets a link. These lists must stay in step with fieldsByColumn and with handleLink's
			// mode-4 cases.
			Integer value = columnCounts.get(new Integer(2));
			if (null != value && value.intValue()>0) {
				if (0 == rowCount) {
					rowCount = value;
					groupColumn = 2;
				}

				summary.append(TEXTS[57]);
				summary.append(buildLink(StringUtil.getLocalizedString(TEXTS[67]), 20, String.valueOf(2)));
				summary.append(TEXTS[55]);
				summary.append(value);
				summary.append(TEXTS[60]);
			}
			
			value = columnCounts.get(new Integer(17));
			if (null != value && value.intValue()>0) {
				if (0 == rowCount) {
					rowCount = value;
					groupColumn = 17;
				}
				summary.append(TEXTS[57]);
				summary.append(buildLink(StringUtil.getLocalizedString(TEXTS[58]), 20, String.valueOf(17)));
				summary.append(TEXTS[55]);
				summary.append(value);
				summary.append(TEXTS[60]);
			}
			
			value = columnCounts.get(new Integer(22));
			if (null != value && value.intValue()>0) {
				if (0 == rowCount) {
					rowCount = value;
					groupColumn = 22;
				}
				summary.append(TEXTS[57]);
				summary.append(buildLink(StringUtil.getLocalizedString(TEXTS[51]), 20, String.valueOf(22)));
				summary.append(TEXTS[55]);
				summary.append(value);
				summary.append(TEXTS[60]);
			}
			
			value = columnCounts.get(new Integer(131));
			if (null != value && value.intValue()>0) {
				if (0 == rowCount) {
					rowCount = value;
					groupColumn = 131;
				}
				summary.append(TEXTS[57]);
				summary.append(buildLink(StringUtil.getLocalizedString(TEXTS[68]), 20, String.valueOf(131)));
				summary.append(TEXTS[55]);
				summary.append(value);
				summary.append(TEXTS[60]);
			}
			
			// Custom date columns get their names from the table model, not from localized texts.
			for (int i = 39; i <= 48; i++) {
				Integer custValue = columnCounts.get(new Integer(i));
				if (null != custValue && custValue.intValue()>0) {
					if (0 == rowCount) {
						rowCount = custValue;
						groupColumn = i;
					}
					summary.append(TEXTS[57]);
					summary.append(buildLink(tableModel.getColumnName(i), 20, String.valueOf(i)));
					summary.append(TEXTS[55]);
					summary.append(custValue);
					summary.append(TEXTS[60]);
				}
			}
			for (int i = 140; i <= 149; i++) {
				Integer custValue = columnCounts.get(new Integer(i));
				if (null != custValue && custValue.intValue()>0) {
					if (0 == rowCount) {
						rowCount = custValue;
						groupColumn = i;
					}
					summary.append(TEXTS[57]);
					summary.append(buildLink(tableModel.getColumnName(i), 20, String.valueOf(i)));
					summary.append(TEXTS[55]);
					summary.append(custValue);
					summary.append(TEXTS[60]);
				}
			}
			for (int i = 62; i <= 71; i++) {
				Integer custValue = columnCounts.get(new Integer(i));
				if (null != custValue && custValue.intValue()>0) {
					if (0 == rowCount) {
						rowCount = custValue;
						groupColumn = i;
					}
					summary.append(TEXTS[57]);
					summary.append(buildLink(tableModel.getColumnName(i), 20, String.valueOf(i)));
					summary.append(TEXTS[55]);
					summary.append(custValue);
					summary.append(TEXTS[60]);
				}
			}
			if (viewMode == 0) {
				Integer checkCount = columnCounts.get(new Integer(6));
				if (checkCount == null || checkCount.intValue() < 1) {
					viewMode = 1;
				}
			}
		}
		
		summary.append(TEXTS[63]);

		return summary.toString();
	}
	
	/**
	 * List-layout counterpart of buildColumnSummary. It applies the same counting, fallbacks and
	 * column choice with list markup and also shows the total row count.
	 */
	private String buildListHeader() {
		StringBuffer summary = new StringBuffer();

		summary.append(TEXTS[69]);
		summary.append(TEXTS[73]);
		summary.append(StringUtil.getLocalizedString(TEXTS[36]));
		summary.append(TEXTS[72]);
		summary.append(results.size());
		summary.append(TEXTS[70]);
		
		// count rows per column
		columnCounts = new HashMap<Integer,Integer>();
		Integer one = 1;
		for (Iterator rowIter = results.iterator(); rowIter.hasNext(); ) {
			Integer col = ((ResultRow)rowIter.next()).getColumns()[0];
			if (columnCounts.containsKey(col)) {
				Integer count = columnCounts.get(col);
				columnCounts.put(col, count.intValue()+1);
			}
			else {
				columnCounts.put(col, one);
			}
		}
		
		summary.append(TEXTS[71]);
		
		EntryTableModel tableModel = AppState.getFirstTab().getModel();
		
		if (4 != viewMode) {
			// Same fallback cascade as buildColumnSummary: a selected view without rows passes
			// selection to the next block.
			Integer match = columnCounts.get(new Integer(6));
			if (null != match && match.intValue()>0) {
				if (0 == viewMode) {
					rowCount = match;
				}
				summary.append(TEXTS[57]);
				summary.append(buildLink(StringUtil.getLocalizedString(TEXTS[6]), 20, String.valueOf(6)));
				summary.append(TEXTS[55]);
				summary.append(match);
				summary.append(TEXTS[60]);
			}
			else if (viewMode == 0) {
				viewMode = 1;
			}
	
			match = columnCounts.get(new Integer(1));
			if (null != match && match.intValue()>0) {
				if (1 == viewMode) {
					rowCount = match;
				}
				summary.append(TEXTS[57]);
				summary.append(buildLink(StringUtil.getLocalizedString(TEXTS[52]), 20, String.valueOf(1)));
				summary.append(TEXTS[55]);
				summary.append(match);
				summary.append(TEXTS[60]);
			}
			else if (viewMode == 1) {
				viewMode = 2;
			}

			match = columnCounts.get(new Integer(184));
			if (null != match && match.intValue()>0) {
				if (2 == viewMode) {
					rowCount = match;
				}
				summary.append(TEXTS[57]);
				summary.append(buildLink(StringUtil.getLocalizedString(TEXTS[26]), 20, String.valueOf(184)));
				summary.append(TEXTS[55]);
				summary.append(match);
				summary.append(TEXTS[60]);
			}
			else if (viewMode == 2) {
				viewMode = 3;
			}
			
			for (int i = 150; i <= 179; i++) {
				Integer value = columnCounts.get(i);
				if (null != value && value.intValue()>0) {
					if (3 == viewMode && i == groupColumn) {
						rowCount = value;
					}
					summary.append(TEXTS[50]);
					summary.append(TEXTS[56]);
					summary.append(buildLink(tableModel.getColumnName(i), 20, String.valueOf(i)));
					summary.append(TEXTS[55]);
					summary.append(value);
					summary.append(TEXTS[60]);
				}
			}
			
			// move on to the next view while the selected one has no rows
			if (viewMode == 0) {
				Integer checkCount = columnCounts.get(new Integer(6));
				if (checkCount == null || checkCount.intValue() < 1) {
					viewMode = 1;
				}
			}
			if (viewMode == 1) {
				Integer checkCount = columnCounts.get(new Integer(1));
				if (checkCount == null || checkCount.intValue() < 1) {
					viewMode = 2;
				}
			}
			if (viewMode == 2) {
				Integer checkCount = columnCounts.get(new Integer(184));
				if (checkCount == null || checkCount.intValue() < 1) {
					viewMode = 3;
				}
			}
			// Falls back to the lowest-numbered column from 150 to 179 that has rows when
			// groupColumn has none.
			if (viewMode == 3 && !columnCounts.containsKey(groupColumn)) {
				// group by the first non-empty column, where the chosen one has no rows
				for (int i = 150; i <= 179; i++) {
					Integer value = columnCounts.get(new Integer(i));
					if (value != null && value.intValue()>0) {
						groupColumn = i;
						rowCount = value;
						break;
					}
				}
			}
		}
		else {
			// the date column chosen, else the first with rows
			if (columnCounts.containsKey(groupColumn)) {
				rowCount = columnCounts.get(groupColumn);
			}
			// Same date-column priority as buildColumnSummary; a column is claimed only while
			// rowCount is still 0.
			Integer value = columnCounts.get(new Integer(2));
			if (null != value && value.intValue()>0) {
				if (0 == rowCount) {
					rowCount = value;
					groupColumn = 2;
				}

				summary.append(TEXTS[57]);
				summary.append(buildLink(StringUtil.getLocalizedString(TEXTS[67]), 20, String.valueOf(2)));
				summary.append(TEXTS[55]);
				summary.append(value);
				summary.append(TEXTS[60]);
			}
			
			value = columnCounts.get(new Integer(17));
			if (null != value && value.intValue()>0) {
				if (0 == rowCount) {
					rowCount = value;
					groupColumn = 17;
				}
				summary.append(TEXTS[57]);
				summary.append(buildLink(StringUtil.getLocalizedString(TEXTS[58]), 20, String.valueOf(17)));
				summary.append(TEXTS[55]);
				summary.append(value);
				summary.append(TEXTS[60]);
			}
			
			value = columnCounts.get(new Integer(22));
			if (null != value && value.intValue()>0) {
				if (0 == rowCount) {
					rowCount = value;
					groupColumn = 22;
				}
				summary.append(TEXTS[57]);
				summary.append(buildLink(StringUtil.getLocalizedString(TEXTS[51]), 20, String.valueOf(22)));
				summary.append(TEXTS[55]);
				summary.append(value);
				summary.append(TEXTS[60]);
			}
			
			value = columnCounts.get(new Integer(131));
			if (null != value && value.intValue()>0) {
				if (0 == rowCount) {
					rowCount = value;
					groupColumn = 131;
				}
				summary.append(TEXTS[57]);
				summary.append(buildLink(StringUtil.getLocalizedString(TEXTS[68]), 20, String.valueOf(131)));
				summary.append(TEXTS[55]);
				summary.append(value);
				summary.append(TEXTS[60]);
			}

			for (int i = 39; i <= 48; i++) {
				Integer custValue = columnCounts.get(new Integer(i));
				if (null != custValue && custValue.intValue()>0) {
					if (0 == rowCount) {
						rowCount = custValue;
						groupColumn = i;
					}
					summary.append(TEXTS[57]);
					summary.append(buildLink(tableModel.getColumnName(i), 20, String.valueOf(i)));
					summary.append(TEXTS[55]);
					summary.append(custValue);
					summary.append(TEXTS[60]);
				}
			}
			for (int i = 140; i <= 149; i++) {
				Integer custValue = columnCounts.get(new Integer(i));
				if (null != custValue && custValue.intValue()>0) {
					if (0 == rowCount) {
						rowCount = custValue;
						groupColumn = i;
					}
					summary.append(TEXTS[57]);
					summary.append(buildLink(tableModel.getColumnName(i), 20, String.valueOf(i)));
					summary.append(TEXTS[55]);
					summary.append(custValue);
					summary.append(TEXTS[60]);
				}
			}
			for (int i = 62; i <= 71; i++) {
				Integer custValue = columnCounts.get(new Integer(i));
				if (null != custValue && custValue.intValue()>0) {
					if (0 == rowCount) {
						rowCount = custValue;
						groupColumn = i;
					}
					summary.append(TEXTS[57]);
					summary.append(buildLink(tableModel.getColumnName(i), 20, String.valueOf(i)));
					summary.append(TEXTS[55]);
					summary.append(custValue);
					summary.append(TEXTS[60]);
				}
			}
			if (viewMode == 0) {
				Integer checkCount = columnCounts.get(new Integer(6));
				if (checkCount == null || checkCount.intValue() < 1) {
					viewMode = 1;
				}
			}
		}
		
		summary.append(TEXTS[33]);

		return summary.toString();
	}
	
	/**
	 * Grouped entry for an Item row. The name is highlighted with the alternate markers inside a
	 * command-22 link whose id is the item id, then repeated plain beside getNumber between two
	 * localized texts.
	 */
	private String itemHtml(ResultRow row) {
		Item item = (Item)row.getData();
		String itemDisplay = item.getName().trim();
		String displayValue = replaceHighlightsAlt(itemDisplay, row.getMatches());
		
		StringBuffer buffer = new StringBuffer();

		buffer.append(TEXTS[78]);
		buffer.append(buildLink(displayValue, 22, item.getId().toString())).append(TEXTS[10]);
		buffer.append(itemDisplay).append(" ").append(StringUtil.getLocalizedString(TEXTS[116]));
		buffer.append(" ").append(Integer.toString(item.getNumber())).append(" ").append(StringUtil.getLocalizedString(TEXTS[115]));
		buffer.append("").append(TEXTS[32]);
		
		return buffer.toString();
	}
	
	/**
	 * Grouped mode-1 entry: a highlighted header link, the date, duration and resource fields, and
	 * a command-11 link, closed with TEXTS[32].
	 */
	private String detailHtml(ResultRow row) {
		Item2 detail = (Item2)row.getData();
		
		String headerString = TEXTS[78] + detailHeader(row, detail);
		String fieldString = detailFields(detail);
		String linkString = linkHtml(detail);

		return headerString + fieldString + linkString + TEXTS[32];
	}

	/**
	 * The name comes from value 1, trimmed and highlighted. The link id is value 10, which
	 * handleLink passes to findByName for command 24.
	 */
	private String detailHeader(ResultRow row, Item2 detail) {
		String displayValue = replaceHighlightsAlt(((String)detail.getValue(1)).trim(), row.getMatches());
		StringBuffer detailBuffer = new StringBuffer();
		detailBuffer.append(buildLink(displayValue, 24, (String)detail.getValue(10))).append(TEXTS[10]);
		return detailBuffer.toString();
	}

	/**
	 * Command-11 link with the same value-10 id as the header. It leads to showView(0, ...) with
	 * events suppressed.
	 */
	private String linkHtml(Item2 detail) {
		StringBuffer detailBuffer = new StringBuffer();
		detailBuffer.append(buildLink(TEXTS[9], 11, (String)detail.getValue(10))).append(TEXTS[10]);
		return detailBuffer.toString();
	}

	/**
	 * Values 2 and 3 are cast to Date and value 4 is shown via toString. A null or empty value 6
	 * is replaced by a localized text.
	 */
	private String detailFields(Item2 detail) {
		StringBuffer detailBuffer = new StringBuffer();
		detailBuffer.append(wrapInTags(StringUtil.getLocalizedString(TEXTS[8])));
		detailBuffer.append(TEXTS[2]);
		Date dateValue = (Date)detail.getValue(2);
		detailBuffer.append(dateFormat.format(dateValue));
		detailBuffer.append(TEXTS[7]);
		detailBuffer.append(wrapInTags(StringUtil.getLocalizedString(TEXTS[1])));
		detailBuffer.append(TEXTS[2]);
		dateValue = (Date)detail.getValue(3);
		detailBuffer.append(dateFormat.format(dateValue));
		detailBuffer.append(TEXTS[7]);
		detailBuffer.append(wrapInTags(StringUtil.getLocalizedString(TEXTS[4])));
		detailBuffer.append(TEXTS[2]);
		detailBuffer.append(detail.getValue(4).toString()).append(TEXTS[0]);
		detailBuffer.append(wrapInTags(StringUtil.getLocalizedString(TEXTS[6])));
		detailBuffer.append(TEXTS[2]);
		String resourceNames = (String)detail.getValue(6);
		if (null == resourceNames || resourceNames.length()<1) {
			resourceNames = StringUtil.getLocalizedString(TEXTS[5]);
		}
		detailBuffer.append(resourceNames);
		
		return detailBuffer.toString() + TEXTS[3];
	}
	
	/**
	 * Grouped mode-2 entry: header, inline fields, then the notes (value 184) highlighted with the
	 * alternate markers.
	 */
	private String detailFullHtml(ResultRow row) {
		Item2 detail = (Item2)row.getData();
		
		String headerString = detailHeader(row, detail);
		StringBuffer detailBuffer = new StringBuffer(detailInlineFields(detail));
		detailBuffer.append(TEXTS[0]);
		detailBuffer.append(wrapInTags(StringUtil.getLocalizedString(TEXTS[26])));
		detailBuffer.append(TEXTS[2]);
		String notes = (String)detail.getValue(184);
		detailBuffer.append(replaceHighlightsAlt(notes, row.getMatches()));
		
		return headerString + detailBuffer;
	}
	
	/**
	 * Grouped mode-3 entry. The header appears only when the row starts a new group, while the
	 * matching column value appears for every row.
	 */
	private String groupedItemHtml(ResultRow row, boolean sameGroup) {
		Item2 detail = (Item2)row.getData();
		
		String headerString = null;
		
		if (!sameGroup) {
			headerString = detailHeader(row, detail);
		}
		String itemString = columnHtml(row, detail);
		
		return ((null != headerString ? headerString : "") + itemString);
	}

	/**
	 * The label is the model's name for the row's first column. The value is read from that same
	 * column, cast to String and highlighted.
	 */
	private String columnHtml(ResultRow row, Item2 detail) {
		StringBuffer detailBuffer = new StringBuffer();
		int col = row.getColumns()[0];
		detailBuffer.append(wrapInTags(AppState.getFirstTab().getModel().getColumnName(col)));
		detailBuffer.append(TEXTS[2]);
		String detailValue = (String)detail.getValue(col);
		detailBuffer.append(replaceHighlights(detailValue, row.getMatches()));
		
		return detailBuffer.toString();
	}
		
	/**
	 * Grouped mode-4 entry: header followed by the fields belonging to the row's date column.
	 */
	private String combinedHtml(ResultRow row) {
		Item2 detail = (Item2)row.getData();
		String detailString = detailHeader(row, detail);	
		detailString += fieldsByColumn(row, detail);
		
		return detailString;
	}
	
	/**
	 * Picks the fields shown with a date column. Column 2 is paired with 3 and the duration in 4,
	 * 17 with 14 and 13, 22 with 21 and 20, and 131 with 130. The listed single-date columns show
	 * only themselves.
	 */
	private String fieldsByColumn(ResultRow row, Item2 detail) {
		String col = null;
		String col2 = null;
		String col3 = null;
		String detailValue = null;
		String detailValue2 = null;
		String detailValue3 = null;
		
		EntryTableModel tableModel = AppState.getFirstTab().getModel();

		switch(row.getColumns()[0]) {
		case 2 : {
			col = tableModel.getColumnName(2);
			col2 = tableModel.getColumnName(3);
			col3 = tableModel.getColumnName(4);
			detailValue = dateFormat.format(detail.getValue(2));
			detailValue2 = dateFormat.format(detail.getValue(3));
			detailValue3 = new TimeSpan((Duration)detail.getValue(4)).toString();
			break;
		}
		case 17 : {
			col = tableModel.getColumnName(17);
			col2 = tableModel.getColumnName(14);
			col3 = tableModel.getColumnName(13);
			detailValue = dateFormat.format(detail.getValue(17));
			// Column 14 may be null. It then becomes an empty string, and that part is left out
			// below.
			detailValue2 = null == detail.getValue(14) ? "" : dateFormat.format(detail.getValue(14));
			detailValue3 = new TimeSpan((Duration)detail.getValue(13)).toString();
			break;
		}
		case 22 : {
			col = tableModel.getColumnName(22);
			col2 = tableModel.getColumnName(21);
			col3 = tableModel.getColumnName(20);
			detailValue = dateFormat.format(detail.getValue(22));
			detailValue2 = dateFormat.format(detail.getValue(21));
			detailValue3 = new TimeSpan((Duration)detail.getValue(20)).toString();
			break;
		}
		case 131 : {
			col = tableModel.getColumnName(131);
			col2 = tableModel.getColumnName(130);
			col3 = "";
			detailValue = dateFormat.format(detail.getValue(131));
			detailValue2 = dateFormat.format(detail.getValue(130));
			detailValue3 = "";
			break;
		}
		case 39 : case 40 : case 41 : case 42 : case 43 :
		case 44 : case 45 : case 46 : case 47 : case 48 :
		case 62 : case 63 : case 64 : case 65 : case 66 :
		case 67 : case 68 : case 69 : case 70 : case 71 :
		case 140 : case 141 : case 142 : case 143 : case 144 :
		case 145 : case 146 : case 147 : case 148 : case 149 : {
			// single date field
			col = tableModel.getColumnName(row.getColumns()[0]);
			col2 = "";
			col3 = "";
			detailValue = dateFormat.format(detail.getValue(row.getColumns()[0]));
			detailValue2 = "";
			detailValue3 = "";
			break;
		}
		// Columns outside these cases produce no field text at all.
		default: {
			return "";
		}}
		
		StringBuffer detailBuffer = new StringBuffer();

		detailBuffer.append(wrapInTags(col));
		detailBuffer.append(TEXTS[2]);
		detailBuffer.append(detailValue);
		// An empty second or third value drops its separator and label as well.
		if (!detailValue2.equals("")) {
			detailBuffer.append(TEXTS[7]);
			detailBuffer.append(wrapInTags(col2));
			detailBuffer.append(TEXTS[2]);
			detailBuffer.append(detailValue2);
		}
		if (!detailValue3.equals("")) {
			detailBuffer.append(TEXTS[7]);
			detailBuffer.append(wrapInTags(col3));
			detailBuffer.append(TEXTS[2]);
			detailBuffer.append(detailValue3);
		}
		
		return detailBuffer.toString();
	}
	
// Inline methods
	
	private String itemInlineHtml(ResultRow row) {
		Item item = (Item)row.getData();
		String itemDisplay = item.getName().trim();
		String displayValue = replaceHighlights(itemDisplay, row.getMatches());
	
		StringBuffer buffer = new StringBuffer();
		buffer.append(buildLink(displayValue, 22, item.getId().toString()));
		
		StringBuffer bufferRow1 = new StringBuffer();
		bufferRow1.append(cellTag(4)).append(itemDisplay);
		bufferRow1.append(" ").append(StringUtil.getLocalizedString(TEXTS[116]));
		bufferRow1.append(" ").append(Integer.toString(item.getNumber())).append(" ").append(StringUtil.getLocalizedString(TEXTS[115]));
		bufferRow1.append("").append(TEXTS[15]);
		
		return ((itemCounter++>0 ? TEXTS[50] : "") + buffer + TEXTS[0] + bufferRow1);
	}
	
	/**
	 * List mode-1 entry: header row, field row and command-11 link row, separated by TEXTS[0].
	 */
	private String detailInlineHtml(ResultRow row) {
		Item2 detail = (Item2)row.getData();
		
		String detailString = detailInlineHeader(row, detail);
		detailString += TEXTS[0];
		detailString += detailInlineFields(detail);
		detailString += TEXTS[0];
		detailString += detailInlineLink(detail);
		
		return detailString;

	}
	
	/**
	 * Each call counts as a new entry in itemCounter. Grouped rows that skip their header
	 * therefore also skip the separator, and stay visually attached to the previous entry.
	 */
	private String detailInlineHeader(ResultRow row, Item2 detail) {
		String displayValue = ((String)detail.getValue(1)).trim();
		displayValue = replaceHighlights(displayValue, row.getMatches());

		StringBuffer detailBuffer = new StringBuffer();
		detailBuffer.append(cellTag(5));
		detailBuffer.append(buildLink(displayValue, 24, (String)detail.getValue(10)));
		detailBuffer.append(TEXTS[15]);

		return ((itemCounter++>0 ? TEXTS[50] : "") + detailBuffer);
	}

	/**
	 * Command-11 link in a size-4 cell, using the value-10 id as detailHtml does.
	 */
	private String detailInlineLink(Item2 detail) {
		StringBuffer detailBuffer = new StringBuffer();
		detailBuffer.append(cellTag(4));
		detailBuffer.append(buildLink(TEXTS[9], 11, (String)detail.getValue(10)));
		detailBuffer.append(TEXTS[15]);
		
		return detailBuffer.toString();
	}
	
	/**
	 * Same fields and resource fallback as detailFields, wrapped in a size-4 cell.
	 */
	private String detailInlineFields(Item2 detail) {
		StringBuffer detailBuffer = new StringBuffer();
		detailBuffer.append(cellTag(4)).append(wrapInTags(StringUtil.getLocalizedString(TEXTS[8])));
		detailBuffer.append(TEXTS[2]);
		Date dateValue = (Date)detail.getValue(2);
		detailBuffer.append(dateFormat.format(dateValue));
		detailBuffer.append(TEXTS[7]);
		detailBuffer.append(wrapInTags(StringUtil.getLocalizedString(TEXTS[1])));
		detailBuffer.append(TEXTS[2]);
		dateValue = (Date)detail.getValue(3);
		detailBuffer.append(dateFormat.format(dateValue));
		detailBuffer.append(TEXTS[7]);
		detailBuffer.append(wrapInTags(StringUtil.getLocalizedString(TEXTS[4])));
		detailBuffer.append(TEXTS[2]);
		detailBuffer.append(detail.getValue(4).toString()).append(TEXTS[0]);
		detailBuffer.append(wrapInTags(StringUtil.getLocalizedString(TEXTS[6])));
		detailBuffer.append(TEXTS[2]);
		String resourceNames = (String)detail.getValue(6);
		if (null == resourceNames || resourceNames.length()<1) {
			resourceNames = StringUtil.getLocalizedString(TEXTS[5]);
		}
		detailBuffer.append(resourceNames);
		detailBuffer.append(TEXTS[15]);
		
		return detailBuffer.toString();
	}
	
	/**
	 * List mode-2 entry: header, inline fields and highlighted notes (value 184) in their own
	 * cell.
	 */
	private String linkedDetailHtml(ResultRow row) {
		Item2 detail = (Item2)row.getData();
		
		String detailString = detailInlineHeader(row, detail);

		StringBuffer detailBuffer = new StringBuffer(detailInlineFields(detail));
		detailBuffer.append(TEXTS[0]).append(cellTag(4));
		detailBuffer.append(wrapInTags(StringUtil.getLocalizedString(TEXTS[26])));
		detailBuffer.append(TEXTS[2]);
		String notes = (String)detail.getValue(184);
		detailBuffer.append(replaceHighlights(notes, row.getMatches()));
		detailBuffer.append(TEXTS[15]);
		
		detailString += TEXTS[0] + detailBuffer;
		
		return detailString;
	}

	/**
	 * List mode-3 entry. The header and its separator appear only when the group key changes.
	 */
	private String groupedDetailHtml(ResultRow row, boolean sameGroup) {
		Item2 detail = (Item2)row.getData();
		
		String headerString = null;
		
		if (!sameGroup) {
			headerString = detailInlineHeader(row, detail);
		}
		String fieldString = fieldHtml(row, detail);
		
		return ((null != headerString ? headerString : "") + fieldString);
	}
	
	/**
	 * List mode-4 entry: header, then the date fields chosen by fieldsByColumnInline.
	 */
	private String groupedCombinedHtml(ResultRow row) {
		Item2 detail = (Item2)row.getData();
		String detailString = detailInlineHeader(row, detail);	
		detailString += TEXTS[0];
		detailString += fieldsByColumnInline(row, detail);
		
		return detailString;
	}

	/**
	 * Same label and value as columnHtml, but in a size-4 cell preceded by TEXTS[0].
	 */
	private String fieldHtml(ResultRow row, Item2 detail) {
		StringBuffer detailBuffer = new StringBuffer();
		detailBuffer.append(cellTag(4));
		int col = row.getColumns()[0];
		detailBuffer.append(wrapInTags(AppState.getFirstTab().getModel().getColumnName(col)));
		detailBuffer.append(TEXTS[2]);
		String detailValue = (String)detail.getValue(col);
		detailBuffer.append(replaceHighlights(detailValue, row.getMatches())).append(TEXTS[15]);
		
		return (TEXTS[0] + detailBuffer);
	}
	
	/**
	 * Same column pairing as fieldsByColumn, so changes to one must be mirrored in the other.
	 */
	private String fieldsByColumnInline(ResultRow row, Item2 detail) {
		String col = null;
		String col2 = null;
		String col3 = null;
		String detailValue = null;
		String detailValue2 = null;
		String detailValue3 = null;
		
		EntryTableModel tableModel = AppState.getFirstTab().getModel();

		switch(row.getColumns()[0]) {
		case 2 : {
			col = tableModel.getColumnName(2);
			col2 = tableModel.getColumnName(3);
			col3 = tableModel.getColumnName(4);
			detailValue = dateFormat.format(detail.getValue(2));
			detailValue2 = dateFormat.format(detail.getValue(3));
			detailValue3 = new TimeSpan((Duration)detail.getValue(4)).toString();
			break;
		}
		case 17 : {
			col = tableModel.getColumnName(17);
			col2 = tableModel.getColumnName(14);
			col3 = tableModel.getColumnName(13);
			detailValue = dateFormat.format(detail.getValue(17));
			detailValue2 = null == detail.getValue(14) ? "" : dateFormat.format(detail.getValue(14));
			detailValue3 = new TimeSpan((Duration)detail.getValue(13)).toString();
			break;
		}
		case 22 : {
			col = tableModel.getColumnName(22);
			col2 = tableModel.getColumnName(21);
			col3 = tableModel.getColumnName(20);
			detailValue = dateFormat.format(detail.getValue(22));
			detailValue2 = dateFormat.format(detail.getValue(21));
			detailValue3 = new TimeSpan((Duration)detail.getValue(20)).toString();
			break;
		}
		case 131 : {
			col = tableModel.getColumnName(131);
			col2 = tableModel.getColumnName(130);
			col3 = "";
			detailValue = dateFormat.format(detail.getValue(131));
			detailValue2 = dateFormat.format(detail.getValue(130));
			detailValue3 = "";
			break;
		}
		case 39 : case 40 : case 41 : case 42 : case 43 :
		case 44 : case 45 : case 46 : case 47 : case 48 :
		case 62 : case 63 : case 64 : case 65 : case 66 :
		case 67 : case 68 : case 69 : case 70 : case 71 :
		case 140 : case 141 : case 142 : case 143 : case 144 :
		case 145 : case 146 : case 147 : case 148 : case 149 : {
			// single date field
			col = tableModel.getColumnName(row.getColumns()[0]);
			col2 = "";
			col3 = "";
			detailValue = dateFormat.format(detail.getValue(row.getColumns()[0]));
			detailValue2 = "";
			detailValue3 = "";
			break;
		}
		default: {
			return "";
		}}
		
		StringBuffer detailBuffer = new StringBuffer();
		
		detailBuffer.append(wrapInTags(col));
		detailBuffer.append(TEXTS[2]);
		detailBuffer.append(detailValue);
		if (!detailValue2.equals("")) {
			detailBuffer.append(TEXTS[7]);
			detailBuffer.append(wrapInTags(col2));
			detailBuffer.append(TEXTS[2]);
			detailBuffer.append(detailValue2);
		}
		if (!detailValue3.equals("")) {
			detailBuffer.append(TEXTS[7]);
			detailBuffer.append(wrapInTags(col3));
			detailBuffer.append(TEXTS[2]);
			detailBuffer.append(detailValue3);
		}
		
		return detailBuffer.toString();
	}
	
	/**
	 * Applies every String match in turn and skips Date matches. Later patterns are searched in
	 * text that already holds the markers of earlier ones.
	 */
	private String replaceHighlights(String input, Vector markers) {
		for (Iterator markIter = markers.iterator(); markIter.hasNext(); ) {
			Object marker = markIter.next();
			if (marker instanceof String) {
				input = highlight(input, (String)marker);
			}
		}
		return input;
	}

	/**
	 * Same as replaceHighlights, but with the alternate marker pair from highlightAlt.
	 */
	private String replaceHighlightsAlt(String input, Vector markers) {
		for (Iterator markIter = markers.iterator(); markIter.hasNext(); ) {
			Object marker = markIter.next();
			if (marker instanceof String) {
				input = highlightAlt(input, (String)marker);
			}
		}
		return input;
	}

	/**
	 * Case-insensitive wrapping of every occurrence of pattern in TEXTS[79] and TEXTS[80]. The
	 * input's own casing is kept, and a null input gives "". Example: "Red red" with "red" wraps
	 * both words.
	 */
	private String highlight(String input, String pattern) {
		if (input == null) {
			return "";
		}
		String lowerCaseInput = input.toLowerCase();
		String lowerCasePattern = pattern.toLowerCase();
		StringBuffer buff = new StringBuffer(input);
		int pos = 0;
		String start = TEXTS[79];
		String end = TEXTS[80];
		
		while((pos = lowerCaseInput.indexOf(lowerCasePattern, pos)) >= 0) {
			// The end marker goes in first, so pos still marks where the start marker belongs.
			// Inserting the start first would shift the end offset.
			buff.insert(pos + pattern.length(), end);
			buff.insert(pos, start); 
			// Moves past the match and both inserted markers, so the search resumes after the
			// closing marker.
			pos += start.length() + pattern.length() + end.length();
			// The lowercase copy is rebuilt so its indexes match the buffer after the inserts.
			lowerCaseInput = buff.toString().toLowerCase();
		}
		return buff.toString();
	}
	
	/**
	 * Same algorithm as highlight, using the TEXTS[119] and TEXTS[118] marker pair.
	 */
	private String highlightAlt(String input, String pattern) {
		if (input == null) {
			return "";
		}
		String lowerCaseInput = input.toLowerCase();
		String lowerCasePattern = pattern.toLowerCase();
		StringBuffer buff = new StringBuffer(input);
		int pos = 0;
		String start = TEXTS[119];
		String end = TEXTS[118];
		
		while((pos = lowerCaseInput.indexOf(lowerCasePattern, pos)) >= 0) {
			buff.insert(pos + pattern.length(), end);
			buff.insert(pos, start); 
			pos += start.length() + pattern.length() + end.length();
			lowerCaseInput = buff.toString().toLowerCase();
		}
		return buff.toString();
	}
	
	/**
	 * Cell opening built from TEXTS[18] followed by the size digits.
	 */
	private String cellTag(int size) {
		return TEXTS[18]+Integer.toString(size)+"";
	}
		
	/**
	 * The href is TEXTS[command], then the command number, a colon and id. For example,
	 * buildLink("Next", 21, "4") gives TEXTS[21] + "21:4", which handleLink matches by that prefix
	 * before reading "4" after the colon.
	 */
	private String buildLink(String text, int command, String id) {
		StringBuffer linkBuffer = new StringBuffer();
		linkBuffer.append(TEXTS[74]);
		linkBuffer.append("<" + HTML.Tag.A + " " + HTML.Attribute.HREF + "=\"");
		linkBuffer.append(TEXTS[command] + command);
		linkBuffer.append(':');
		linkBuffer.append(id);
		linkBuffer.append('"');
		// Ribbon mode adds TEXTS[76] inside the anchor tag.
		if (AppState.isRibbonMode()) {
			linkBuffer.append(TEXTS[76]);
		}
		linkBuffer.append('>');
		linkBuffer.append(text);
		linkBuffer.append(TEXTS[75] + "</" + HTML.Tag.A + ">");
		
		return linkBuffer.toString();
	}
	
	/**
	 * Puts input between TEXTS[16] and TEXTS[17], as used for field labels.
	 */
	private String wrapInTags(String input) {
		StringBuffer buffer = new StringBuffer(input);
		buffer.insert(0, TEXTS[16]);
		buffer.append(TEXTS[17]);
		return buffer.toString();
	}

	
	public Vector<ResultRow> getResults() {
		return results;
	}

	@Override
	public void hyperlinkUpdate(HyperlinkEvent event) {
		if (event.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
			Element element = event.getSourceElement();
			
			// Moves the keyboard selection to the clicked link, so arrow keys continue from there.
			navigator.select(this, element.getStartOffset());
			
			// The description carries the raw href that buildLink wrote.
			handleLink(event.getDescription());
		}
	}
	
	/**
	 * Dispatches on the href prefix; the value is everything after the first colon.
	 */
	private void handleLink(String link) {
  		int index = link.indexOf(':') + 1;
  		String value = link.substring(index, link.length());
  		
  		// Without a colon, index is 0, so the link is ignored.
  		if (index<=0) {
  			return;
  		}
  		
  		// Command 22 shows view 2 for the single numeric item id. A non-numeric value makes
  		// Integer.valueOf throw NumberFormatException.
  		if (link.startsWith(TEXTS[22] + 22)) {
  			Vector ids = new Vector(1);
  			ids.add(Integer.valueOf(value));
  			AppState.showView(2, ids);
  			return;
  		}
  		// Command 24 looks the detail up by name, selects it in rowSelection and opens view 5 at
  		// the selected index.
  		if (link.startsWith(TEXTS[24] + 24)) {
  			Item2 detail = AppState.getFirstTab().getModel().findByName(value);
  			rowSelection.select(detail);
  			AppState.showView(5, new UpdateEvent(rowSelection, rowSelection.getCurrentIndex()));
  			return;
  		}
  		// Command 20 maps the clicked column to a view mode. Columns 1, 6 and 184 clear the
  		// column; date columns give mode 4 and custom columns 150 to 179 give mode 3, both keeping
  		// the column. For example, value 151 gives ResultArgs(results, 3, 151).
  		if (link.startsWith(TEXTS[20] + 20)) {
  			int column = Integer.parseInt(value);
			int newViewMode = 0;
  			switch(column) {
  			case 1 : {
  				column = -1;
  				newViewMode = 1;
  				break;
  			}
  			case 2 : case 3 : case 14 : case 17 : case 21 : case 22 :
  			case 39 : case 40 : case 41 : case 42 : case 43 :
  			case 44 : case 45 : case 46 : case 47 : case 48 :
  			case 62 : case 63 : case 64 : case 65 : case 66 :
  			case 67 : case 68 : case 69 : case 70 : case 71 :
  			case 130 : case 131 :
  			case 140 : case 141 : case 142 : case 143 : case 144 :
  			case 145 : case 146 : case 147 : case 148 : case 149 : {
  				newViewMode = 4;
  				break;
  			}
  			case 6 : {
  				column = -1;
  				newViewMode = 0;
  				break;
  			}
  			case 150 : case 151 : case 152 : case 153 : case 154 :
  			case 155 : case 156 : case 157 : case 158 : case 159 :
  			case 160 : case 161 : case 162 : case 163 : case 164 :
  			case 165 : case 166 : case 167 : case 168 : case 169 :
  			case 170 : case 171 : case 172 : case 173 : case 174 :
  			case 175 : case 176 : case 177 : case 178 : case 179 : {
				newViewMode = 3;
  				break;
  			}
  			case 184 : {
  				column = -1;
  				newViewMode = 2;
  				break;
  			}
  			// Any other column falls through with mode 0 and keeps its number.
  			default: {
  			}}
			AppState.showView(7, new ResultArgs(results, newViewMode, column));
			return;
  		}
  		// Command 23 reruns the search for the term, using the preferred date order. Hits open on
  		// page 1 in mode 0; no hits show an error dialog.
  		if (link.startsWith(TEXTS[23] + 23)) {
  			String pattern = Preferences.getDateOrder().getValue();
			DateOrder order = DateFormats.dateOrderOf(pattern);
			Vector matchingRows = AppState.getSearchTerms().find(value, 0, order, AppState.getDocument());
			if (matchingRows.size() != 0){
				AppState.showView(7, new ResultArgs(matchingRows, 0, -1, 1));
			}
			else {
				Dialogs.error(TEXTS[25]);
			}
			return;
  		}
  		// Command 21 changes only the page and keeps the current mode and grouping column.
  		if (link.startsWith(TEXTS[21] + 21)) {
  			AppState.showView(7, new ResultArgs(results, viewMode, groupColumn, Integer.parseInt(value)));
  			return;
  		}
  		// Command 11 opens view 0 for the named detail. suppressEvents is true for exactly the
  		// duration of that call, so code that checks isSuppressEvents sees it set.
  		if (link.startsWith(TEXTS[11] + 11)) {
  			Item2 linked = AppState.getFirstTab().getModel().findByName(value);
  			suppressEvents = true;
			AppState.showView(0, linked);
  			suppressEvents = false;
  		}
  	}

	/**
	 * Static, so it affects every instance at once.
	 */
	public static void setSuppressEvents(boolean suppress) {
		suppressEvents = suppress;
	}
	public static boolean isSuppressEvents() {
		return suppressEvents;
	}

	@Override
	public void keyPressed(KeyEvent event) {
		// Only presses are handled; released and typed events are ignored.
		handleKey(event);
	}
	@Override
	public void keyReleased(KeyEvent event) {}
	@Override
	public void keyTyped(KeyEvent event) {}
	
	/**
	 * Enter follows the selected link through the same handleLink path as a click. Left and Up
	 * move to the previous link; Right and Down move to the next.
	 */
	private void handleKey(KeyEvent event) {
		switch(event.getKeyCode()) {
		case KeyEvent.VK_ENTER : {
			// An index below 0 means no link is selected, so Enter does nothing.
			if (navigator.getIndex() < 0) break;
			handleLink( navigator.getLinks().elementAt(navigator.getIndex()).getHref());
			break;
		}
		case KeyEvent.VK_LEFT :
		case KeyEvent.VK_UP : {
			navigator.previous(this);
			break;
		}
		case KeyEvent.VK_RIGHT :
		case KeyEvent.VK_DOWN : {
			navigator.next(this);
			break;
		}
		}
		
	}
	
}
