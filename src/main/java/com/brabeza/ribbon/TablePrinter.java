package com.brabeza.ribbon;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterAbortException;
import java.awt.print.PrinterException;
import java.awt.print.PrinterGraphics;
import java.awt.print.PrinterIOException;
import java.awt.print.PrinterJob;

import javax.print.PrintService;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.Size2DSyntax;
import javax.print.attribute.standard.Copies;
import javax.print.attribute.standard.MediaPrintableArea;
import javax.print.attribute.standard.MediaSize;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.MultipleDocumentHandling;
import javax.print.attribute.standard.OrientationRequested;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.RepaintManager;

import com.brabeza.spv.RowHeaderView;
import com.brabeza.spv.TableHolder;

public class TablePrinter implements Printable {
    /**
     * Set only by drawHeaderFooter while a page is printed. layoutPage subtracts them from
     * availableHeight, so the first layout sees zero and later layouts use the values left by the
     * previous page.
     */
    private int headerHeight = 0;
    private int footerHeight = 0;
    private int summaryHeight = 0;

    /**
     * Set by setPrintService, but doPrint replaces it with the service from the preview's setup
     * panel before printing.
     */
    private PrintService printService;

    /**
     * Shared by all instances and raised on every print call; its value appears in the info dialog
     * when a page past the end is requested.
     */
    static long printCount = 0;
    /**
     * Filled once by the static initializer; entries are used by index for dialog texts, labels,
     * the job name and the legend font name.
     */
    private static final String[] strings;

    static {
        // Each entry goes through decode. The 22 entries give indices 0 to 21, the highest index
        // read elsewhere in the class.
        String[] encoded = {
                "", "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "", "",
        };
        // Same length as the source array, so an index means the same entry in both.
        strings = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            strings[index] = decode(encoded[index]);
        }
    }

    // XOR every character with a key that repeats every five characters
    private static String decode(String encoded) {
        // Works on a copy of the characters. The key depends only on index % 5, so positions 0, 5,
        // 10 and so on share a key. Because XOR undoes itself, running decode twice returns the
        // input.
        char[] chars = encoded.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 48;
                    break;
                case 1:
                    key = 68;
                    break;
                case 2:
                    key = 57;
                    break;
                case 3:
                    key = 24;
                    break;
                default:
                    key = 65;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        // Interned, so equal results share one String instance.
        return new String(chars).intern();
    }

    /**
     * Navigation counter for the preview. It changes only through the setters and next/previous
     * and is not bounds-checked; print works from its pageIndex argument, not from this field.
     */
    private int currentPage = 0;

    /**
     * Chosen by the constructor from the source item; any of the three may stay null depending on
     * the view type.
     */
    JTable table = null;
    JPanel header = null;
    JComponent component = null;
    private PrinterJob printerJob = null;
    /**
     * Taken from AppState in the constructor before the first layoutPage. layoutPage, print,
     * setupPage and doPrint all read it.
     */
    private PageState pageSettings = null;

    // Page Layout
    private int pagesDown = 1;
    /**
     * Recomputed by layoutPage and clamped there to at least 1; totalPages is their product.
     */
    private int pagesAcross = 1;
    private int totalPages = 0;

    /**
     * Reset and reloaded from the page settings on each layoutPage call.
     */
    private boolean scaleToFit;
    private boolean repeatHeaders;
    /**
     * Imageable size of one page in points, swapped for landscape and reduced by the page-number
     * band when page numbers are shown.
     */
    private double printHeight = 0;
    private double printWidth = 0;
    /**
     * Grid cell of the page being laid out: pageColumn counts pages across and pageRow counts
     * pages down.
     */
    private int pageColumn = 0;
    private int pageRow = 0;
    /**
     * Number of whole page widths the scaled table fills. The table is painted on columns up to
     * this one, and the companion component starts on it, offsetX to the right.
     */
    private int startColumn = 0;
    private double tableWidth = 0; // width of tableModel  after scaling (if any)
    private double componentWidth = 0; // width of component after scaling (if any)
    private double scaledRowHeight = 0; // Scale row height based on ScaleFactor
    private int rowsPerPage = 0;
    private float scaleX = 1;
    private float scaleY = 1;
    /**
     * Width of the scaled table that spills past startColumn whole pages; the component starts
     * this far in on the startColumn page.
     */
    private int offsetX = 0;

    // used in calculating available printable area per page
    double totalColumnWidth = 0, rowHeight = 0;

    /**
     * Set in print as the font height plus descent. Header cells use it as their baseline, and
     * footer rows use it multiplied by the row number.
     */
    private int fontHeight = 0;
    /**
     * Unscaled column-header height; for a titled view layoutPage takes it from the title view's
     * header instead.
     */
    double tableHeaderHeight = 0;

    // optional user defined header & footer
    private HeaderFooter headerFooter = null;
    /**
     * scaleY times tableHeaderHeight. It is the vertical space kept for the column header above
     * the body on each page.
     */
    private double headerOffset = 0;
    /**
     * rowsPerPage times scaledRowHeight, a whole number of rows, so a page boundary never cuts
     * through a row.
     */
    private double pageBodyHeight = 0;
    /**
     * Page height left after the page-number band and the header, footer and summary heights.
     * Component-only views step down by this much per page.
     */
    double availableHeight = 0;
    double componentWidthPx = 0; // width of any component if present
    double componentHeight = 0; // height of any component if present
    boolean hasComponent = false;
    boolean hasTable = false;

    /**
     * View type of the source item; it selects both the cast done in the constructor and some
     * painting rules in print.
     */
    private int sourceType;

    /**
     * True when layoutPage finds no printable width. The content is then laid out on one widened
     * page instead of being split.
     */
    boolean isEmpty = false;
    private boolean hasTitle = false;
    /**
     * Set only for view type 9, together with hasTitle.
     */
    private TitledView titleProvider = null;
    /**
     * Rebuilt on each doPrint call.
     */
    private PrintRequestAttributeSet attributes;

    /**
     * Display a global error message to the user
     *
     * @param title error type
     * @param text  error message detail
     */
    public void showError(String title, String text) {
        // Joins title and text with table entry 8 and reports the result through both the error
        // and the info dialog. The menu is then re-enabled because the constructor disabled it.
        String error = title + strings[8] + text;
        Dialogs.error(error);
        Dialogs.info(error);
        AppState.getMenuBuilder().setEnabled(true);
    }

    public TablePrinter(ActionItem item) {
        boolean debug = PrintSetupPanel.messageShown;
        AppState.beginWait();
        // Each case casts the item to the matching view class, so an item whose view type does not
        // match its class makes the cast throw.
        sourceType = item.getViewType();
        isEmpty = false;
        // initialize printing object
        switch (sourceType) {
            // Plain holder: table only. An extended holder also supplies a column header and a
            // row-header component, and puts the row header in print mode; hidePreview turns print
            // mode off again.
            case 0:
                TableHolder selection = (TableHolder) item;
                hasTable = true;
                table = selection.getTable();
                if (selection.isExtended()) {
                    hasComponent = true;
                    header = selection.getColumnHeader();
                    component = selection.getRowHeader();
                    selection.getRowHeader().setPrintMode(true);
                    if (!debug) {
                        break;
                    }
                } else {
                    break;
                }
                // falls through
            case 10:
                // Panel owner: its content is printed as a plain component with no table.
                hasTable = false;
                hasComponent = true;
                component = ((PanelOwner) item).getContent();
                if (!debug) {
                    break;
                }
                // falls through
            case 2:
                // Table plus its header and a companion component, all supplied by the view host.
                ViewHost viewHost = (ViewHost) item;
                hasTable = true;
                hasComponent = true;
                table = viewHost.getTable();
                header = viewHost.getHeader();
                component = viewHost.getComponent();
                if (!debug) {
                    break;
                }
                // falls through
            case 3:
                // Split panel: the table, the split panel's column header, and its grid table
                // painted as the companion component.
                SplitTablePanel splitPanel = (SplitTablePanel) item;
                hasTable = true;
                hasComponent = true;
                table = splitPanel.getTable();
                header = splitPanel.getColumnHeader();
                component = splitPanel.getGridTable();
                if (!debug) {
                    break;
                }
                // falls through
            case 1:
                // Table only; header and component are cleared.
                hasTable = true;
                hasComponent = false;
                table = ((TableView) item).getTable();
                header = null;
                component = null;
                if (!debug) {
                    break;
                }
                // falls through
            case 9:
                // Titled view. hasTitle sends painting through drawBand, which adds the title box
                // and legend on the first page.
                hasTitle = true;
                hasTable = false;
                hasComponent = true;
                titleProvider = (TitledView) item;
                header = titleProvider.getHeader();
                component = titleProvider.getContent();
                if (!debug) {
                    break;
                }
                // falls through
            case 4:
                // The content panel's table is printed as a plain component, so it is split by
                // height like any panel, not into whole rows.
                hasTable = false;
                hasComponent = true;
                ContentPanel contentPanel = (ContentPanel) item;
                table = null;
                header = null;
                component = contentPanel.getTable();
                if (!debug) {
                    break;
                }
                // falls through
            case 11:
                // Generic component view: one component, no table or header.
                hasTable = false;
                hasComponent = true;
                table = null;
                header = null;
                component = ((ComponentView) item).getComponent();
                if (debug) {
                    Dialogs.warn(strings[13]);
                    return;
                }
                break;
            // Unknown type: warns and returns before the PrinterJob and page settings are set up,
            // so no layout or preview happens.
            default:
                Dialogs.warn(strings[13]);
                AppState.setWaitState(true);
                return;
        }
        if (hasTable) {
            table.clearSelection(); // clear any row selections
        }
        // Menus stay disabled while the preview is open; hidePreview or showError enables them
        // again.
        AppState.getMenuBuilder().setEnabled(false);
        // Create a PrinterJob object and tell it which printable to print from.
        printerJob = PrinterJob.getPrinterJob();
        printerJob.setJobName(strings[12] + AppState.instance.getFileName());
        AppState.beginWait();
        // Must be set before layoutPage, which reads the settings on every call.
        pageSettings = AppState.getPrintSettings();
        // Run before setupPage so that isEmpty, totalColumnWidth and componentWidthPx are known
        // when setupPage widens the paper for content that has no printable width.
        layoutPage(0);
        AppState.beginWait();
        // apply the page settings to the default page format
        setupPage(printerJob.defaultPage());
        printerJob.setPrintable(this);
        // Created after the first layout, so layoutPage(0) above does not pass page info to it;
        // later layouts do.
        headerFooter = new HeaderFooter();
        // if there is no header or footer to display, omit it
        if (!headerFooter.isAvailable()) {
            headerFooter = null;
        }
        showPreview();
    }

    /**
     * Called by a JComponent to be printed. Do not call this method
     * directly. Whenever the JComponent is printed, this method
     * is called.
     * It calculates page coordinates by pageIndex
     *
     * @param graphics   the context into which painting will be done
     * @param pageFormat the size and orientation of the page being drawn
     * @param pageIndex  the zero based index of the page to be painted
     * @return the result of the print operation
     * @throws java.awt.print.PrinterException // if an error occurs in painting
     */
    @Override
    public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) throws PrinterException {
        boolean debug = PrintSetupPanel.messageShown;
        printCount++;
        Graphics2D graphics2D = (Graphics2D) graphics;
        // One-based page number for the footer and page-range checks; it may be remapped below for
        // page ranges and reverse order.
        int pageNum = pageIndex + 1;
        // The page range and reverse order apply only to graphics from a real printer job, so the
        // preview still shows every page.
        if (graphics instanceof PrinterGraphics) {
            ((PrinterGraphics) graphics).getPrinterJob();
            int firstPage = pageSettings.getStartPage();
            int lastPage = pageSettings.getEndPage();
            // With a start page, index 0 maps to that page. Example: range 3 to 5 turns indexes 0,
            // 1, 2 into pages 3, 4, 5; index 3 becomes page 6, which is past the end of the range
            // and ends the job.
            if (firstPage > 0) {
                pageNum = pageIndex + firstPage;
                if (lastPage >= firstPage && pageNum > lastPage) {
                    return Printable.NO_SUCH_PAGE;
                }
            }
            if (pageSettings.isReversePrint() && pageNum <= totalPages) { // the last page of the range first
                // Mirrors the number inside the range. Range 3 to 5 with 8 pages gives 5 + 3 −
                // pageNum, so 3→5 and 5→3. With no range and 4 pages it gives 4 + 1 − pageNum, so
                // 1→4.
                pageNum = Math.min(totalPages, firstPage > 0 && lastPage >= firstPage ? lastPage : totalPages) + Math.max(firstPage, 1) - pageNum;
            }
        }
        fontHeight = graphics2D.getFontMetrics().getHeight() + graphics2D.getFontMetrics().getDescent();
        // lay out the requested page
        layoutPage(pageNum - 1);
        // Past the last page: reports the call count and returns NO_SUCH_PAGE, which tells the
        // printing system the document has ended.
        if (pageNum > totalPages) {
            Dialogs.info(strings[0] + printCount);
            return Printable.NO_SUCH_PAGE;
        }
        // translate graphics to accommodate margins
        graphics2D.translate(pageSettings.getLeftMargin(), pageSettings.getTopMargin());
        graphics2D.setColor(Color.black);
        // Also refreshes headerHeight, footerHeight and summaryHeight, which the next layout uses.
        // A drawn header row leaves the origin moved down by its height.
        drawHeaderFooter(graphics2D);
        if (!isEmpty && pageSettings.showPageNumber()) {
            // layoutPage already took the 30-point band out of printHeight, so the baseline
            // printHeight + 30 + 10 − 17 lies inside that band. The x position is half the page
            // width minus 35.
            int pFoot = (int) (printHeight + getDefaultMargin() + 10);
            graphics2D.drawString(StringUtil.getLocalizedString(strings[1]) + pageNum,
                    (int) printWidth / 2 - 35, pFoot - 17);
        }
        // Titled views paint through drawBand; the general component block below leaves them out.
        if (hasTitle) {
            drawBand(pageColumn, graphics);
        }
        // paint the appropriate slice of the table onto the page graphics
        if (pageColumn <= startColumn && hasTable) {
            // split vertically into multiple pages for tall tables
            graphics2D.translate(0.0, headerOffset);
            // horizontal translation is done carefully for very wide tables split horizontally
            graphics2D.translate(-pageColumn * printWidth, -pageRow * pageBodyHeight);

            // horizontal clipping area
            int xPosition, xWidth;
            // Last page across: only the remaining table width is clipped. Example: tableWidth
            // 1200, printWidth 500, column 2 gives ceil(1200 − 1000) = 200.
            if (pageColumn + 1 == pagesAcross) {
                xPosition = (int) (pageColumn * printWidth);
                xWidth = (int) Math.ceil(tableWidth - pageColumn * printWidth);
                if (debug) {
                    xPosition = (int) (pageColumn * printWidth);
                    xWidth = (int) Math.ceil(printWidth);
                }
            } else {
                xPosition = (int) (pageColumn * printWidth);
                xWidth = (int) Math.ceil(printWidth);
            }
            // vertical clipping area
            int yPosition, yHeight;
            // Last page down: only the remaining rows are clipped. Example: 95 rows at 40 per page
            // on row 2 starts at row 80, so the height is 15 × scaledRowHeight.
            if (pageRow + 1 == pagesDown) {
                yPosition = (int) (pageRow * pageBodyHeight);
                int firstRow = rowsPerPage * pageRow;
                int remainingRows = table.getRowCount() - firstRow;
                yHeight = (int) Math.ceil(scaledRowHeight * remainingRows);
                if (debug) {
                    yPosition = (int) (pageRow * pageBodyHeight);
                    yHeight = (int) Math.ceil(pageBodyHeight);
                }
            } else {
                yPosition = (int) (pageRow * pageBodyHeight);
                yHeight = (int) Math.ceil(pageBodyHeight);
            }
            // clip to this page's slice of the table
            graphics2D.setClip(xPosition, yPosition, xWidth, yHeight);

            graphics2D.scale(scaleX, scaleY); //todo - how should scaling interact with clipping?
            paintComponent(table, graphics2D);
            // Scale and translation are undone in reverse order so that the header painting below
            // starts from a known origin.
            graphics2D.scale(1 / scaleX, 1 / scaleY);
            graphics2D.translate(pageColumn * printWidth, pageRow * pageBodyHeight);
            // restore coordinates
            graphics2D.translate(0.0, -headerOffset - headerHeight);
            // The column header repeats on every page row only when repeatHeaders is set;
            // otherwise it appears on the first row of pages alone.
            if (repeatHeaders || pageRow == 0) {
                // restore coordinate for column headers
                graphics2D.translate(-pageColumn * printWidth, headerHeight);
                // Same horizontal slice as the body, but only as tall as the scaled header.
                graphics2D.setClip(xPosition, 0, xWidth, (int) Math.ceil(headerOffset));
                graphics2D.scale(scaleX, scaleY); //todo - how should scaling interact with clipping?
                paintComponent(table.getTableHeader(), graphics2D);
                graphics2D.scale(1 / scaleX, 1 / scaleY);
                graphics2D.translate(pageColumn * printWidth, -headerHeight);
            }
        }
        // paint the appropriate slice of the component onto the page graphics
        if (hasComponent && !hasTitle && (sourceType != 0 || !scaleToFit)) {
            // split vertically into multiple pages for tall tables
            if (pageColumn >= startColumn) {
                graphics2D.translate(0.0, headerOffset);
                // horizontal translation is done carefully for very wide tables split horizontally
                int offsetFromX = 0;

                int yHeightOffset = 0;
                // Shifts the component left by the whole pages since startColumn and right by
                // offsetX. Example: tableWidth 1200, printWidth 500 gives startColumn 2 and
                // offsetX 200, so xOffset is 200 on column 2 and −300 on column 3.
                int xOffset = offsetFromX - (int) ((pageColumn - startColumn) * printWidth) + offsetX;
                if (hasTable) {
                    // Next to a table, the component scrolls by pageBodyHeight so that it stays
                    // level with the table rows; alone, it scrolls by availableHeight.
                    yHeightOffset -= (int) (pageRow * pageBodyHeight);
                    if (debug) {
                        yHeightOffset -= (int) (pageRow * availableHeight);
                    }
                } else {
                    yHeightOffset -= (int) (pageRow * availableHeight);
                }
                // horizontal clipping
                int xClip, xWid;
                // On the first component column the clip covers only the space to the right of the
                // table's remainder: printWidth − offsetX wide.
                if (pageColumn == startColumn) {
                    xClip = 0;
                    xWid = (int) (printWidth - offsetX);
                    if (debug) {
                        xClip = (int) ((pageColumn - startColumn) * printWidth) - offsetX;
                        xWid = (int) Math.ceil(printWidth);
                    }
                } else {
                    // Later columns clip one full page width, starting at the component x that the
                    // translation brought to the page's left edge.
                    xClip = (int) ((pageColumn - startColumn) * printWidth) - offsetX;
                    xWid = (int) Math.ceil(printWidth);
                }
                // vertical clipping area
                int yPosition, yHeight;
                // Last page down: clip only what is left. For a component alone, componentHeight
                // 1500 with availableHeight 600 on row 2 gives yPosition 1200 and yHeight 300.
                if (pageRow + 1 == pagesDown && !debug) {
                    if (hasTable) {
                        int firstRow = rowsPerPage * pageRow;
                        int remainingRows = table.getRowCount() - firstRow;
                        yPosition = (int) (pageRow * pageBodyHeight);
                        yHeight = (int) Math.ceil(scaledRowHeight * remainingRows);
                    } else {
                        yPosition = (int) (pageRow * availableHeight);
                        yHeight = (int) (componentHeight - pageRow * availableHeight);
                    }
                } else {
                    if (hasTable) {
                        yPosition = (int) (pageRow * pageBodyHeight);
                        yHeight = (int) Math.ceil(pageBodyHeight);
                        if (debug) {
                            yPosition = (int) (pageRow * availableHeight);
                            yHeight = (int) Math.ceil(availableHeight);
                        }
                    } else {
                        yPosition = (int) (pageRow * availableHeight);
                        yHeight = (int) Math.ceil(availableHeight);
                    }
                }
                // clipping area
                graphics2D.translate(xOffset, yHeightOffset);
                graphics2D.setClip(xClip, yPosition, xWid, yHeight);
                graphics2D.scale(scaleX, scaleY); //todo - how should scaling interact with clipping?
                // The enclosing condition already requires hasComponent, so this test always
                // passes here.
                if (hasComponent) {
                    paintComponent(component, graphics2D);
                }
                graphics2D.scale(1 / scaleX, 1 / scaleY);
                graphics2D.translate(-xOffset, -yHeightOffset);
                // restore previous values
                graphics2D.translate(0.0, -headerOffset);
                // The header moves with the same xOffset and clip as the component body so the two
                // stay aligned.
                if (header != null && (repeatHeaders || pageRow == 0)) {
                    // restore coordinate for column headers
                    graphics2D.translate(xOffset, 0);
                    graphics2D.setClip(xClip, 0, xWid, (int) Math.ceil(headerOffset));
                    graphics2D.scale(scaleX, scaleY); //todo - how should scaling interact with clipping?
                    paintComponent(header, graphics2D);
                    graphics2D.scale(1 / scaleX, 1 / scaleY);
                    graphics2D.translate(-xOffset, 0);
                }
            }
        }
        // Reverses the margin translation made at the start of print.
        graphics2D.translate(-1.0 * pageSettings.getLeftMargin(), -1.0 * pageSettings.getTopMargin());
        // Tells the printing system that this index produced a page.
        return Printable.PAGE_EXISTS;
    }

    /**
     * Paints a titled view: the title box on the very first page, then the component and its
     * header shifted right by a fixed legend strip on the first column of pages.
     */
    private void drawBand(int page, Graphics graphics) {
        Graphics2D graphics2D = (Graphics2D) graphics;
        // The title box goes only on the top-left page.
        if (page == 0 && pageRow == 0) {
            drawTitle(graphics);
        }
        // Horizontal space kept to the left of the component on page column 0; drawTitle's box,
        // from x 10 to 180, sits inside it.
        int pageLegendWidth = 250;
        // paint the appropriate slice of information onto the page graphics
        // split vertically into multiple pages for tall tables
        graphics2D.translate(0.0, headerOffset);
        int offset = 0;
        int xPosition = 0;
        // Remaining component height, capped at one page. Example: componentHeight 1000,
        // availableHeight 600, pageRow 1 gives min(600, 400) = 400.
        int hTotal = (int) Math.min(availableHeight, componentHeight - pageRow * availableHeight);
        int wTotal = (int) printWidth;
        // horizontal translation
        if (page == 0) {
            // With the flag off, both branches compute −page × printWidth + 250: +250 on page 0
            // and −250 on page 1 when printWidth is 500.
            xPosition = offset - (int) (page * printWidth) + pageLegendWidth;
            if (PrintSetupPanel.messageShown) {
                xPosition = xPosition - (int) (page * printWidth) + pageLegendWidth;
            }
        } else {
            xPosition = offset - (int) (page * printWidth) + pageLegendWidth;
        }
        // clipping area
        graphics2D.translate(xPosition, -pageRow * availableHeight);

        // Clip start in component coordinates. On page 0 it is −250, so after the +250 shift the
        // clip begins at the page's left edge.
        int xPos = (int) (page * printWidth) - pageLegendWidth;
        int wide = wTotal;
        graphics2D.setClip(xPos, (int) (pageRow * availableHeight), wide, hTotal);
        graphics2D.scale(scaleX, scaleY); //todo - how should scaling interact with clipping?
        if (hasComponent) {
            paintComponent(component, graphics2D);
        }
        graphics2D.scale(1 / scaleX, 1 / scaleY);
        // Undoes the horizontal and vertical shift; offset is zero, so the net vertical move is
        // exactly reversed.
        graphics2D.translate(-xPosition, pageRow * availableHeight - offset);
        // restore previous values
        graphics2D.translate(0.0, -headerOffset);
        // Header band for the titled view, using the same rule as the table: every page row when
        // repeating, otherwise the first row only.
        if (header != null && (repeatHeaders || pageRow == 0)) {
            // restore coordinate for column headers
            graphics2D.translate(xPosition, 0);
            graphics2D.setClip(xPos, 0, wide, (int) Math.ceil(headerOffset));
            graphics2D.scale(scaleX, scaleY); //todo - how should scaling interact with clipping?
            paintComponent(header, graphics2D);
            graphics2D.scale(1 / scaleX, 1 / scaleY);
            graphics2D.translate(-xPosition, 0);
        }
    }

    private void drawTitle(Graphics g) {
        // An error status is drawn in red bold 12-point; any other status is drawn in black in the
        // current font.
        String title = titleProvider.getStatus().getText();
        if (titleProvider.getStatus().isError()) {
            g.setColor(Color.RED);
            g.setFont(new Font(g.getFont().getFontName(), Font.BOLD, 12));
            if (PrintSetupPanel.messageShown) {
                g.setColor(Color.BLACK);
            }
        } else {
            g.setColor(Color.BLACK);
        }
        // Cut to 25 characters, then fitText trims it further to fit the 170-pixel box.
        if (title.length() > 25) {
            title = title.substring(0, 25);
        }
        int titleWidth = 170; // horizontal pixels available to display the title
        int yTitle = 250;
        // Drawn at (20, 270), inside the 3D box drawn below, which spans x 10 to 180 and y 250 to
        // 320.
        g.drawString(fitText(g, title, titleWidth, g.getFont()), 20, yTitle + 20);
        g.setColor(Color.BLACK);
        // Legend labels land at baselines 290 and 310, with 20-pixel swatches at x 100 beside
        // them.
        drawLegend(g, 20, 250, 20);
        // draw 3D rectangle
        g.setColor(Color.black);
        g.draw3DRect(10, 250, 170, 70, true);
    }

    private void drawLegend(Graphics g, int x, int y, int len) {
        // The font name comes from table entry 21. Each label's baseline is 10 pixels below the
        // top of its 15-pixel swatch, so text and swatch share a row.
        g.setFont(new Font(strings[21], Font.PLAIN, 12));
        g.drawString(strings[19], x, y + 40);
        g.drawString(strings[20], x, y + 60);
        int adj = 80; // left padding adjustment
        // Light fill with a matching darker outline: red for the first label, blue for the second.
        g.setColor(new Color(255, 200, 200));
        g.fillRect(x + adj, y + 30, len, 15);
        g.setColor(Color.RED);
        g.drawRect(x + adj, y + 30, len, 15);
        g.setColor(new Color(200, 200, 255));
        g.fillRect(x + adj, y + 50, len, 15);
        g.setColor(Color.BLUE);
        g.drawRect(x + adj, y + 50, len, 15);

    }

    private String fitText(Graphics g, String input, int maxwidth, Font font) {
        boolean debug = PrintSetupPanel.messageShown;
        // Returned unchanged when the whole string already fits.
        String output = input;
        Rectangle2D rect = g.getFontMetrics(font).getStringBounds(input, g);
        int w = (int) rect.getWidth();
        if (w <= maxwidth) {
            return input;
        }
        // Tries prefixes from the longest down. At the first prefix narrower than maxwidth it
        // keeps one character fewer than that prefix, which leaves a little slack.
        for (int i = input.length(); i >= 0; i--) {
            rect = g.getFontMetrics(font).getStringBounds(input, 0, i, g);
            w = (int) rect.getWidth();
            if (w < maxwidth) {
                output = input.substring(0, i - 1);
                break;
            }
            if (debug) {
                break;
            }
        }
        return output;
    }

    /**
     * doPrint later replaces this value with the service from the preview's setup panel.
     */
    public void setPrintService(PrintService service) {
        printService = service;
    }

    private void showPreview() {
        AppState.beginWait();
        // The preview dialog is created once and kept in AppState. On first creation it gets a
        // window listener and is shown at once.
        if (null == AppState.printPreview) {
            // create preview dialog only once
            AppState.printPreview = new PageHost(StringUtil.getLocalizedString(strings[9]), this);
            AppState.printPreview.addWindowListener(new PreviewWindowListener(this));
            if (!PrintSetupPanel.messageShown) {
                AppState.setWaitState(true);
                AppState.printPreview.display();
                return;
            }
        }
        // A reused dialog is pointed at this printer, returned to page 0 and refreshed before it
        // is shown.
        AppState.printPreview.setPrinter(this);
        AppState.printPreview.setPageIndex(0);
        AppState.printPreview.refreshPreview();
        AppState.printPreview.resetPages();
        // Wait state is set just before the dialog is displayed, on both paths.
        AppState.setWaitState(true);
        AppState.printPreview.display();
    }

    public int getCurrentPage() {
        return currentPage;
    }

    /**
     * No bounds check; callers keep the page inside 0 to getTotalPages() − 1.
     */
    public void setCurrentPage(int page) {
        currentPage = page;
    }

    public void nextPage() {
        currentPage++;
    }

    public void previousPage() {
        currentPage--;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public int getPagesDown() {
        return pagesDown;
    }

    public int getPagesAcross() {
        return pagesAcross;
    }

    /**
     * Start the print job by sending the PrintRequestAttributeSet
     * to the printer for printing
     * NOTE: PrinterException is thrown by printerJob.print(); and the job will not proceed if it is
     */
    public void doPrint() {
        boolean debug = PrintSetupPanel.messageShown;
        attributes = new HashPrintRequestAttributeSet();
        // Page settings are in points, 72 per inch, and the media attributes are built in inches.
        // For example, 612 × 792 points becomes 8.5 × 11 inches.
        float fpaperWidth = (float) pageSettings.getPaperWidth() / 72.0F;
        float fpaperHeight = (float) pageSettings.getPaperHeight() / 72.0F;
        float fleftMargin = (float) pageSettings.getLeftMargin() / 72.0F;
        float ftopMargin = (float) pageSettings.getTopMargin() / 72.0F;
        float fwidth = (float) pageSettings.getImageableWidth() / 72.0F;
        float fheight = (float) pageSettings.getImageableHeight() / 72.0F;
        pageSettings.getStartPage();
        pageSettings.getEndPage();
        int numCopiesWanted = pageSettings.getCopies();
        boolean isCollated = pageSettings.isCollated();

        // Picks the standard media name closest to the paper size in inches.
        MediaSizeName mediaSizeName = MediaSize.findMedia(fpaperWidth, fpaperHeight,
                Size2DSyntax.INCH);
        OrientationRequested orientation = OrientationRequested.PORTRAIT;
        if (pageSettings.getOrientation() == PageFormat.PORTRAIT) {
            orientation = OrientationRequested.PORTRAIT;
        } else {
            orientation = OrientationRequested.LANDSCAPE;
        }

        // The printable area is built from the left and top margins and the imageable size, all in
        // inches.
        MediaPrintableArea mediaPrintableArea = new MediaPrintableArea(fleftMargin, ftopMargin,
                fwidth, fheight, MediaPrintableArea.INCH);
        // A failure while adding attributes is reported, but printing still goes ahead with
        // whatever attributes were added.
        try {
            attributes.add(mediaSizeName);
            attributes.add(orientation);
            attributes.add(mediaPrintableArea);
            // Copies and collation are added only for more than one copy; otherwise the printer's
            // defaults apply.
            if (numCopiesWanted > 1) {
                attributes.add(new Copies(numCopiesWanted));
                if (isCollated) {
                    attributes.add(MultipleDocumentHandling.SEPARATE_DOCUMENTS_COLLATED_COPIES);
                    if (debug) {
                        attributes.add(MultipleDocumentHandling.SEPARATE_DOCUMENTS_UNCOLLATED_COPIES);
                    }
                } else {
                    attributes.add(MultipleDocumentHandling.SEPARATE_DOCUMENTS_UNCOLLATED_COPIES);
                }
            }
        } catch (Exception e) {
            showError(strings[3], e.getMessage());
        }
        // The service chosen in the preview's setup panel decides where the job goes.
        printService = AppState.printPreview.getSetupPanel().getPrintService();
        try {
            // With a service the job is printed and the method returns; without one an error is
            // shown.
            if (printService != null) {
                printerJob.setPrintService(printService);
                printerJob.print(attributes);  // Do print job
                if (!debug) {
                    return;
                }
            }
            showError(strings[7], strings[2]);
        } catch (PrinterIOException exception) {
            showError(StringUtil.getLocalizedString(strings[4]),
                    exception.getMessage());
        } catch (PrinterAbortException exception) {
            showError(StringUtil.getLocalizedString(strings[5]),
                    exception.getMessage());
        } catch (PrinterException exception) {
            showError(strings[6], exception.getMessage());
        }
    }

    /**
     * Adjust page layout for the current row
     * this routine ONLY reads from the Component  -- it DOES NOT mutate the Component
     */

    public void layoutPage(int pageIndex) {
        boolean debug = PrintSetupPanel.messageShown;
        scaleX = 1;
        // Starting from 1 keeps scaling from building up over repeated calls for different pages.
        scaleY = 1; // reset zooming for every page
        boolean isPercent = false;
        float percent = 0;
        boolean isFitWide = false;
        boolean isFitTall = false;
        int fitWide = 0;
        int fitTall = 0;
        scaleToFit = false;
        repeatHeaders = false;
        // If reading the settings throws, the defaults above stay in place: no scaling, no
        // fit-to-page and no repeated headers. The error is logged at debug level.
        try {
            isPercent = pageSettings.getScaleMode() == PageState.PERCENT;
            percent = pageSettings.getScalePercent() / 100.0f;
            isFitWide = pageSettings.getScaleMode() == PageState.PAGES_WIDE;
            fitWide = pageSettings.getPagesWide();
            isFitTall = pageSettings.getScaleMode() == PageState.PAGES_TALL;
            fitTall = pageSettings.getPagesTall();
            scaleToFit = pageSettings.isFitToPage();
            repeatHeaders = pageSettings.isHeaderRepeat();
        } catch (Exception ex) {
            Dialogs.debug(StringUtil.getLocalizedString(strings[18]) + ex.toString());
        }
        // Portrait uses the imageable size as given. Landscape swaps the paper dimensions and
        // subtracts the margins: paper 612 × 792 with imageable 540 × 720 gives printWidth 720 and
        // printHeight 540.
        if (pageSettings.getOrientation() == PageFormat.PORTRAIT) {
            printHeight = pageSettings.getImageableHeight();
            printWidth = pageSettings.getImageableWidth();
        } else if (pageSettings.getOrientation() == PageFormat.LANDSCAPE) {
            printWidth = pageSettings.getPaperHeight() - (pageSettings.getPaperWidth() - pageSettings.getImageableWidth());
            printHeight = pageSettings.getPaperWidth() - (pageSettings.getPaperHeight() - pageSettings.getImageableHeight());
        }
        if (pageSettings.showPageNumber()) {
            printHeight -= getDefaultMargin(); // reserve margin for printing page number
        }
        // Zero width also results when the orientation is neither portrait nor landscape, because
        // printWidth then keeps its previous value, which starts at 0.
        isEmpty = printWidth == 0;
        // Uses the header, footer and summary heights from the most recent drawHeaderFooter call.
        availableHeight = printHeight - headerHeight - footerHeight - summaryHeight;
        double totalHeight;
        if (hasTable && !debug) {
            totalColumnWidth = table.getColumnModel().getTotalColumnWidth(); // Width of all columns in the tableModel
            rowHeight = table.getRowHeight(); // fixed height
            tableHeaderHeight = table.getTableHeader().getHeight();
            // Unscaled total height: the column header plus every row at the fixed row height.
            totalHeight = tableHeaderHeight + table.getRowCount() * rowHeight;
        } else {
            totalColumnWidth = 0;
            rowHeight = 0;
            tableHeaderHeight = 0;
            totalHeight = 0;
        }
        componentWidthPx = 0;
        componentHeight = 0;
        if (hasComponent) {
            if (component != null) {
                componentWidthPx = component.getWidth();
                componentHeight = component.getHeight();
                if (hasTitle) {
                    // For a titled view the header's height takes the place of the column-header
                    // height.
                    tableHeaderHeight = header.getHeight();
                }
            }
            if (hasTable && scaleToFit) {
                // Under fit-to-page the component width is left out, so pages across depend on the
                // table alone.
                componentWidthPx = 0; // don't need to split table both vertically and horizontally
            }
        }
        // apply the selected scaling
        if (!isEmpty) {
            if (isPercent) {
                scaleY = percent;
                scaleX = percent;
            }
            // Scales the combined width to span fitWide pages, never above 1. Example: printWidth
            // 500, fitWide 2 and width 2000 give 0.5.
            if (isFitWide) {
                float fitScale = (float) (printWidth * fitWide / (totalColumnWidth + componentWidthPx));
                scaleY = fitScale;
                scaleX = fitScale;
                if (scaleX > 1) {
                    scaleX = 1; // don't allow image to be scaled up.
                    scaleY = 1;
                }
            }
            if (isFitTall) {
                if (hasTable) {
                    // Makes a first estimate, then keeps room for one more scaled row plus header
                    // and 10 points. Example: availableHeight 700, fitTall 1, row and header 20
                    // each, totalHeight 1400: the estimate is 0.5, the reserve is 30, and the
                    // final scaleY is 670/1400 ≈ 0.479.
                    scaleY = (float) (availableHeight * fitTall / totalHeight); // estimated value
                    // leave room on each page for one more scaled row, the column header and the edge margin
                    double reservedHeight = Math.min(1, scaleY) * (rowHeight + tableHeaderHeight) + 10; // the scale never exceeds 1
                    scaleY = (float) ((availableHeight - reservedHeight) * fitTall / totalHeight);
                    if (debug) {
                        scaleY = (float) (availableHeight * fitTall / componentHeight);
                    }
                } else {
                    scaleY = (float) (availableHeight * fitTall / componentHeight);
                }
                // Horizontal scale follows the vertical one so the aspect ratio is kept, again
                // capped at 1.
                scaleX = scaleY;
                if (scaleX > 1) {
                    scaleX = 1;
                    scaleY = 1;
                    if (debug && totalHeight > printHeight) {
                        scaleY = Math.max(0, (float) (printHeight / totalHeight));
                    }
                }
            }
        } else if (totalHeight > printHeight) {
            // force printing to fit
            scaleY = Math.max(0, (float) (printHeight / totalHeight)); // scale to fit,
        }
        // Derives the scaled widths, header offset, row height and rowsPerPage from the scale
        // chosen above.
        recomputeScale();
        if (isEmpty) {
            pagesDown = 1;
            pagesAcross = 1;
            // The page width becomes the full unscaled content width, matching the widened paper
            // that setupPage builds.
            printWidth = totalColumnWidth + componentWidthPx;
        }
        if (!isEmpty || debug) {
            if (hasTable) {
                // Whole pages of rows. Example: 95 rows at 40 per page gives ceil(2.375) = 3.
                pagesDown = (int) Math.ceil(table.getRowCount() / (rowsPerPage * 1.0)); // pages down for scroll window
            }
            if (!hasTable || debug) {
                if (hasComponent) {
                    // Without a table, the unscaled component height is divided by the page height
                    // and rounded up.
                    pagesDown = (int) Math.ceil(component.getHeight() / (availableHeight));
                    if (debug) {
                        pagesDown = 1;
                    }
                } else {
                    pagesDown = 1;
                }
            }
            // Example: a scaled table of 1200 and a component of 300 at printWidth 500 give
            // ceil(3.0) = 3 pages across.
            pagesAcross = (int) Math.ceil((tableWidth + componentWidth) / printWidth); // pages across for scroll window
        }
        if (!isEmpty) {
            // clamp the page counts to the requested fit and shrink the scale slightly,
            // then recalculate the scaled dimensions
            if (isFitWide && pagesAcross > fitWide) {
                pagesAcross = fitWide;
                scaleX *= 0.999; // don't let scaling exceed user choice
                scaleY = scaleX;
                recomputeScale(); // recalculate scaled dimensions
            }
            if (isFitTall && pagesDown > fitTall) {
                pagesDown = fitTall;
                scaleY *= 0.999; // don't let scaling exceed user choice
                scaleX = scaleY;
                recomputeScale(); // recalculate scaled dimensions
            }
        }
        pagesDown = Math.max(1, pagesDown); // an empty view has one page
        pagesAcross = Math.max(1, pagesAcross);
        totalPages = pagesDown * pagesAcross;
        // horizontal column translation is done carefully for very wide tables split horizontally
        startColumn = (int) tableWidth / Math.max(1, (int) printWidth); // column on which tableModel printing begins
        offsetX = (int) (tableWidth - startColumn * printWidth);
        // pages are numbered down each column first, starting from 0
        pageColumn = pageIndex / pagesDown; // pageColumn ranges from 0 to pagesAcross - 1
        pageRow = pageIndex % pagesDown;    // pageRow ranges from 0 to pagesDown - 1
        if (null != headerFooter) {
            // Gives the header/footer the page count and the zero-based index of the page being
            // laid out.
            headerFooter.setPageInfo(totalPages, pageIndex);
        }
    }

    // Recalculate scaled dimensions
    private void recomputeScale() {
        // Each scaled value is its unscaled source times scaleX or scaleY, so this must run after
        // any change to the scale.
        tableWidth = scaleX * totalColumnWidth;
        componentWidth = scaleX * componentWidthPx;
        headerOffset = scaleY * tableHeaderHeight;
        scaledRowHeight = scaleY * rowHeight; // Scale row height based on ScaleFactor
        if (hasTable) {
            // need to avoid rows being sliced at the edge
            rowsPerPage = (int) Math.floor((availableHeight - headerOffset - 10) / scaledRowHeight); // allow margin for cropping at edge of page
            pageBodyHeight = scaledRowHeight * rowsPerPage;
            if (!PrintSetupPanel.messageShown) {
                return;
            }
        }
        // Without a table, no rows are counted and no row-based body height is used.
        rowsPerPage = 0;
        pageBodyHeight = 0;
    }

    public void hidePreview() {
        // Undoes the print mode that the constructor sets on a row-header component.
        if (component instanceof RowHeaderView) {
            ((RowHeaderView) component).setPrintMode(false);
        }
        if (null != AppState.printPreview) {
            // The dialog is only hidden, not disposed, so showPreview can reuse it.
            AppState.printPreview.setVisible(false);
        }
        // re-enable menu responses
        AppState.getMenuBuilder().setEnabled(true);
    }

    /**
     * Set up the printed output according to the desired media size, orientation etc
     */
    public void setupPage(PageFormat pageFormat) {
        // The orientation from the settings is applied to the format before its paper is replaced.
        int orientation = pageSettings.getOrientation();
        pageFormat.setOrientation(orientation);
        Paper paper = new Paper();
        double paperWidth;
        double paperHeight;
        double leftMargin;
        double topMargin;
        double imageWidth;
        double imageHeight;
        switch (orientation) {
            case PageFormat.LANDSCAPE:
                // For landscape, paper width and height, left and top margins, and imageable width
                // and height are each swapped before they go into the Paper.
                paperWidth = pageSettings.getPaperHeight();
                paperHeight = pageSettings.getPaperWidth();
                leftMargin = pageSettings.getTopMargin();
                topMargin = pageSettings.getLeftMargin();
                imageWidth = pageSettings.getImageableHeight();
                imageHeight = pageSettings.getImageableWidth();
                if (PrintSetupPanel.messageShown) {
                    paperWidth = pageSettings.getPaperWidth();
                    paperHeight = pageSettings.getPaperHeight();
                    leftMargin = pageSettings.getLeftMargin();
                    topMargin = pageSettings.getTopMargin();
                    imageWidth = pageSettings.getImageableWidth();
                    imageHeight = pageSettings.getImageableHeight();
                }
                break;
            default:
                paperWidth = pageSettings.getPaperWidth();
                paperHeight = pageSettings.getPaperHeight();
                leftMargin = pageSettings.getLeftMargin();
                topMargin = pageSettings.getTopMargin();
                imageWidth = pageSettings.getImageableWidth();
                imageHeight = pageSettings.getImageableHeight();
                break;
        }
        // If nothing fits the printable width, size the printable area to the content
        if (isEmpty) {
            imageWidth = totalColumnWidth + componentWidthPx;
            paperWidth = imageWidth + leftMargin + leftMargin; // set some print margins
        }
        paper.setSize(paperWidth, paperHeight);
        paper.setImageableArea(leftMargin, topMargin, imageWidth, imageHeight);
        pageFormat.setPaper(paper);
    }

    /// Draw header and footer if present
    private void drawHeaderFooter(Graphics2D g2) {
        if (null == headerFooter) {
            return;
        }
        // Refreshed on every page; these values shrink availableHeight in the next layoutPage
        // call.
        headerHeight = headerFooter.hasHeader() ? headerFooter.getHeaderHeight() : 0;
        footerHeight = headerFooter.hasFooter() ? headerFooter.getFooterHeight() : 0;
        summaryHeight = headerFooter.hasSummary() ? headerFooter.getSummaryHeight() : 0;
        // The band is split into three equal cells; integer division can leave a few points unused
        // on the right.
        int cellWidth = (int) printWidth / 3;
        // header row
        if (headerHeight > 0) {
            // draw header border
            g2.drawRect(0, 0, (int) printWidth, headerHeight - 1);
            drawCell(g2, headerFooter.getHeaderLeft(), cellWidth, 0);
            g2.translate(cellWidth, 0);
            drawCell(g2, headerFooter.getHeaderCenter(), cellWidth, 1);
            g2.translate(cellWidth, 0);
            drawCell(g2, headerFooter.getHeaderRight(), cellWidth, 2);
            g2.translate(-(cellWidth * 2), headerHeight);
        }
        if (summaryHeight > 0) {
            // todo - implement summary
        }
        // footer
        if (footerHeight > 0) {
            // The footer starts availableHeight plus the scaled column-header height below the
            // current origin.
            double position = availableHeight + headerOffset;
            // translate to top of footer
            g2.translate(0.0, position);
            g2.drawRect(0, 0, (int) printWidth, footerHeight);
            // The footer has three cells: left-aligned, centered and right-aligned. Each cell
            // holds three text rows with baselines at 1, 2 and 3 times fontHeight.
            drawTextCell(g2, headerFooter.getFooterTopLeft(), 1, cellWidth, 0);
            drawTextCell(g2, headerFooter.getFooterTopCenter(), 2, cellWidth, 0);
            drawTextCell(g2, headerFooter.getFooterTopRight(), 3, cellWidth, 0);
            g2.translate(cellWidth, 0);
            drawTextCell(g2, headerFooter.getFooterMiddleLeft(), 1, cellWidth, 1);
            drawTextCell(g2, headerFooter.getFooterMiddleCenter(), 2, cellWidth, 1);
            drawTextCell(g2, headerFooter.getFooterMiddleRight(), 3, cellWidth, 1);
            g2.translate(cellWidth, 0);
            drawTextCell(g2, headerFooter.getFooterBottomLeft(), 1, cellWidth, 2);
            drawTextCell(g2, headerFooter.getFooterBottomCenter(), 2, cellWidth, 2);
            drawTextCell(g2, headerFooter.getFooterBottomRight(), 3, cellWidth, 2);
            // Undoes both cell shifts and the move down to the footer.
            g2.translate(-(cellWidth * 2), -position);
        }
    }

    /// column is 0 | 1 | 2
    private void drawCell(Graphics2D g, HeaderCell cell, int width, int col) {
        boolean debug = PrintSetupPanel.messageShown;
        // Type 1 draws aligned text at baseline fontHeight; type 2 goes on to draw an image; any
        // other type draws nothing.
        switch (cell.getType()) {
            case 1: // text
                int xs = alignX(g.getFontMetrics().stringWidth(cell.getText()), width, col);
                g.drawString(cell.getText(), xs, fontHeight);
                if (!debug) {
                    return;
                }
                break;
            case 2: // image
                break;
            default:
                return;
        }

        // if have reached this point then an image is present that needs to be painted
        ImageIcon icon = new ImageIcon(cell.getImageSource());
        if (icon.getIconHeight() < 1) {
            g.drawString(strings[11], 4, fontHeight);
            if (!debug) {
                return;
            }
        }
        // images larger than 120 x 24 pixels are not painted
        if (icon.getIconHeight() > 24 || icon.getIconWidth() > 120) {
            g.drawString(strings[10], 4, fontHeight);
            if (!debug) {
                return;
            }
        }
        g.drawImage(icon.getImage(), 4, 4, icon.getImageObserver());
    }

    // draws "prefix, value" in the given text row of a footer cell
    private void drawTextCell(Graphics2D g, FooterCell cell, int position, int width, int col) {
        String s = cell.getPrefix();
        // The separator, table entry 8, is added only when the prefix is not empty, so an empty
        // prefix prints the value alone.
        if (s.length() > 0) {
            s += strings[8];
        }
        // The text is aligned within its cell and placed on its text row, position × fontHeight
        // below the footer top.
        s += cell.getValue();
        int xs = alignX(g.getFontMetrics().stringWidth(s), width, col);
        g.drawString(s, xs, fontHeight * position);
    }

    /**
     * 4 pixels margin is lost on either side of the cell
     */
    private int alignX(int wString, int wCell, int col) {
        // Example: a 100-wide string in a 180-wide cell gives 40 when centered and 76 when
        // right-aligned. Zero-width or too-wide strings, and left alignment, fall back to 4.
        switch (col) {
            case 1: // center
                if (wString > 0 && wString <= wCell) {
                    return (wCell - wString) / 2;
                }
                break;
            case 2: // right
                if (wString > 0 && wString <= wCell) {
                    return wCell - 4 - wString;
                }
                break;
        }
        return 4; // left margin
    }

    public static void paintComponent(Component c, Graphics2D g) {
        boolean wasDoubleBuffered = RepaintManager.currentManager(c).isDoubleBufferingEnabled();
        RepaintManager repaintManager = RepaintManager.currentManager(c);
        // Double buffering is turned off so that paint draws straight into the printer or preview
        // graphics.
        repaintManager.setDoubleBufferingEnabled(false);
        try {
            // paint without double buffering
            c.paint(g);
        } finally {
            // The earlier setting is restored in finally, so it comes back even if painting
            // throws.
            repaintManager.setDoubleBufferingEnabled(wasDoubleBuffered);
        }
    }

    public static int getDefaultMargin() {
        // Height in points of the band kept at the bottom of the page for the page number.
        return 30; // allow default margin
    }
}
