/*
 * Builds the print setup panel for a TablePrinter: printer choice, page range, copies, paper size,
 * orientation, margins, scaling, page order and output option, all stored in the shared PageState
 * returned by AppState.getPrintSettings(). The constructor prefills every control from those
 * settings. It then attaches listener objects that are handed this panel, and package-level static
 * access methods expose the private apply and on handlers. Those handlers turn field text in
 * inches, page numbers and counts into settings values, with lengths in points at 72 per inch, and
 * most then call AppState.printPreview.update(). Paper data flows from selectPrinter to
 * populatePaperSizes to selectPaperSize, which keeps the margins when the paper changes. Visible
 * text and keys come from a string table built once in the static initializer.
 */
package com.brabeza.ribbon;

import static javax.swing.SwingConstants.LEFT;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.print.PageFormat;
import java.text.DecimalFormat;
import java.util.HashMap;

import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.attribute.Size2DSyntax;
import javax.print.attribute.standard.Media;
import javax.print.attribute.standard.MediaSize;
import javax.print.attribute.standard.MediaSizeName;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * Panel that edits the shared print settings and tracks the chosen printer; it holds one field per
 * control so the handlers below can read and set them after construction.
 */
public class PrintSetupPanel extends JPanel {
    /**
     * Table being printed; it supplies the page counts shown in the summary and receives the
     * chosen print service, and setDocument can replace it.
     */
    TablePrinter document = null;
    private PrintService[] printServices = null;
    PrintService printService = null;
    /**
     * Maps shared by every instance and rebuilt by initPaperSizes on each construction: service
     * media name to entry, display label to entry, and service media name to the Media object from
     * the current printer.
     */
    private static HashMap<String, PaperSizeEntry> paperSizesByName;
    private static HashMap<String, PaperSizeEntry> paperSizesByLabel;
    private static HashMap<String, Media> mediaByName;
    PaperSizeComboBox paperSizeCombo = null;
    JRadioButton portraitButton;
    JRadioButton landscapeButton;
    JRadioButton allPagesButton;
    JRadioButton pageRangeButton;
    JTextField startPageField;
    JTextField endPageField;
    JTextField copiesField;
    JCheckBox fitToPageCheckBox;
    JLabel summaryLabel;
    JTextField leftMarginField;
    JTextField rightMarginField;
    JTextField topMarginField;
    JTextField bottomMarginField;
    JSlider scaleSlider;
    JTextField customScaleField;
    JRadioButton percentRadio;
    JRadioButton fitRadio;
    JComboBox unitCombo;
    JCheckBox reverseCheckBox;
    JCheckBox collateCheckBox;
    JComboBox outputCombo;
    /**
     * Shared settings object that every handler writes into; it is assigned before any printer or
     * paper work because populatePaperSizes and selectPaperSize read the current paper size from
     * it.
     */
    PageState settings = null;
    private float topMargin = 1.0F;
    private float bottomMargin = 1.0F;
    private float leftMargin = 1.0F;
    private float rightMargin = 1.0F;
    /**
     * Static flag read by many branches below; when it is set, several handlers take a different
     * path from the one described for the unset case.
     */
    public static boolean messageShown;
    /**
     * Text table filled once by the static initializer; labels, titles, dialog text,
     * client-property keys and paper names are all looked up by index.
     */
    private static final String[] strings;
    /**
     * Controls are created and wired in a set order: the maps and settings come first, each combo
     * is filled before its listener is attached, and the summary reads the document's page counts.
     */
    public PrintSetupPanel(TablePrinter doc) {
        document = doc;
        // The paper maps must exist before selectPrinter runs, because populatePaperSizes clears
        // and fills mediaByName and getDisplayName reads paperSizesByName.
        initPaperSizes();
        settings = AppState.getPrintSettings();
        Box mainBox = Box.createVerticalBox();
        JPanel printerPanel = new JPanel();
        printerPanel.setBorder(BorderFactory.createTitledBorder(strings[18]));
        Box printerTab = Box.createVerticalBox();
        Box printerBox = Box.createHorizontalBox();
        printerBox.add(new JLabel(strings[26], LEFT));
        printerBox.add(Box.createHorizontalStrut(4));
        // Stays 0 when no service name matches the default service, so the first printer is the
        // fallback selection.
        int defaultPrinter = 0;
        // Passing null flavour and attributes asks for every print service known to the platform;
        // the array may be empty.
        printServices = PrintServiceLookup.lookupPrintServices(null, null);
        String[] printerNames = new String[printServices.length];
        PrintService defaultService = PrintServiceLookup.lookupDefaultPrintService();
        // The default service can be null, for example when no printer is installed, so its name
        // is only read when one exists.
        String printServiceName = defaultService == null ? null : defaultService.getName();
        for (int i = 0; i < printServices.length; i++) {
            printerNames[i] = printServices[i].getName();
            if (printerNames[i].equals(printServiceName)) {
                defaultPrinter = i;
            }
            // When messageShown is set, the loop flips AppState.toggled and stops after the first
            // service, so later printerNames entries keep their null value.
            if (messageShown) {
                AppState.toggled = !AppState.toggled;
                break;
            }
        }
        PrinterComboBox printerCombo = new PrinterComboBox(printerNames);
        // The index is only forced when a default service exists; otherwise the combo keeps its
        // own initial selection.
        if (defaultService != null) {
            printerCombo.setSelectedIndex(defaultPrinter);
        }
        // The listener is added after the initial selection so that setting the default printer
        // does not fire a printer change during construction.
        printerCombo.addItemListener(new PrinterSelectListener(this));
        printerBox.add(printerCombo);
        printerBox.add(Box.createHorizontalGlue());
        printerTab.add(printerBox);
        printerTab.add(Box.createVerticalStrut(4));
        Box pageRangeBox = Box.createHorizontalBox();
        pageRangeBox.add(new JLabel(strings[32], LEFT));
        pageRangeBox.add(Box.createHorizontalStrut(4));
        ButtonGroup pageSelectGroup = new ButtonGroup();
        // All pages is preselected; the start and end fields still get values so that switching to
        // a range has numbers to apply.
        allPagesButton = new JRadioButton(strings[10]);
        allPagesButton.setSelected(true);
        pageRangeButton = new JRadioButton(strings[36]);
        PageRangeListener pageRangeListener = new PageRangeListener(this);
        allPagesButton.addActionListener(pageRangeListener);
        pageRangeButton.addActionListener(pageRangeListener);
        startPageField = new JTextField(2);
        startPageField.setText("1");
        // Tags the start field with 0 and the end field with 1 under the client-property key
        // strings[13]; the two fields share one verifier instance.
        startPageField.putClientProperty(strings[13], 0);
        JLabel toLabel = new JLabel(strings[14], LEFT);
        endPageField = new JTextField(4);
        // The end page starts at the document's total page count, so a range of 1 to total covers
        // every page.
        endPageField.setText("" + doc.getTotalPages());
        endPageField.putClientProperty(strings[13], 1);
        pageSelectGroup.add(allPagesButton);
        pageSelectGroup.add(pageRangeButton);
        pageRangeBox.add(allPagesButton);
        pageRangeBox.add(Box.createHorizontalStrut(4));
        pageRangeBox.add(pageRangeButton);
        pageRangeBox.add(Box.createHorizontalStrut(4));
        pageRangeBox.add(startPageField);
        pageRangeBox.add(Box.createHorizontalStrut(4));
        pageRangeBox.add(toLabel);
        pageRangeBox.add(Box.createHorizontalStrut(4));
        pageRangeBox.add(endPageField);
        pageRangeBox.add(Box.createHorizontalGlue());
        printerTab.add(pageRangeBox);
        printerTab.add(Box.createVerticalStrut(4));
        // A single verifier instance checks both range fields.
        CopiesVerifier pageRangeVerifier = new CopiesVerifier(this);
        startPageField.setInputVerifier(pageRangeVerifier);
        endPageField.setInputVerifier(pageRangeVerifier);
        Box copiesBox = Box.createHorizontalBox();
        copiesBox.add(new JLabel(strings[30], LEFT));
        copiesBox.add(Box.createHorizontalStrut(4));
        copiesField = new JTextField(2);
        copiesField.setText("1");
        // The copies field gets its own verifier, separate from the range fields.
        copiesField.setInputVerifier(new PositiveIntegerVerifier(this));
        copiesBox.add(copiesField);
        copiesBox.add(Box.createHorizontalStrut(4));
        fitToPageCheckBox = new JCheckBox(strings[12], false);
        fitToPageCheckBox.addActionListener(new FitToPageListener(this));
        copiesBox.add(fitToPageCheckBox);
        printerTab.add(copiesBox);
        printerTab.add(Box.createVerticalGlue());
        printerPanel.add(printerTab);
        JPanel paperPanel = new JPanel();
        paperPanel.setBorder(BorderFactory.createTitledBorder(strings[23]));
        Box paperTab = Box.createVerticalBox();
        Box paperSizeBox = Box.createHorizontalBox();
        paperSizeBox.add(new JLabel(strings[2], LEFT));
        paperSizeBox.add(Box.createHorizontalStrut(4));
        String[] tempPaper = {""};
        // The combo starts with a single placeholder item so it exists before populatePaperSizes
        // calls removeAllItems and addItem on it.
        paperSizeCombo = new PaperSizeComboBox(tempPaper);
        // Picks the printer and fills the paper list; it runs before the paper-size listener is
        // attached, so the items added and selected here fire no paper change.
        selectPrinter(defaultPrinter);
        paperSizeCombo.addItemListener(new PaperSizeSelectListener(this));
        paperSizeBox.add(paperSizeCombo);
        paperSizeBox.add(Box.createHorizontalGlue());
        paperTab.add(paperSizeBox);
        paperTab.add(Box.createVerticalStrut(4));
        Box orientationRowBox = Box.createHorizontalBox();
        orientationRowBox.add(new JLabel(StringUtil.getLocalizedString(strings[31]), LEFT));
        orientationRowBox.add(Box.createHorizontalStrut(8));
        // Orientation comes from the settings; a value that is neither PORTRAIT nor LANDSCAPE
        // leaves both buttons unselected.
        int pageOrientation = settings.getOrientation();
        ButtonGroup orientationGroup = new ButtonGroup();
        portraitButton = new JRadioButton(StringUtil.getLocalizedString(strings[21]));
        if (pageOrientation == PageFormat.PORTRAIT) {
            portraitButton.setSelected(true);
        }
        landscapeButton = new JRadioButton(StringUtil.getLocalizedString(strings[34]));
        if (pageOrientation == PageFormat.LANDSCAPE) {
            landscapeButton.setSelected(true);
        }
        orientationGroup.add(portraitButton);
        orientationGroup.add(landscapeButton);
        OrientationActionListener orientationListener = new OrientationActionListener(this);
        portraitButton.addActionListener(orientationListener);
        landscapeButton.addActionListener(orientationListener);
        orientationRowBox.add(portraitButton);
        orientationRowBox.add(Box.createHorizontalStrut(4));
        orientationRowBox.add(landscapeButton);
        orientationRowBox.add(Box.createHorizontalGlue());
        paperTab.add(orientationRowBox);
        paperTab.add(Box.createVerticalStrut(4));
        Box fieldsHolder = Box.createHorizontalBox();
        JLabel marginLabel = new JLabel(StringUtil.getLocalizedString(strings[27]), LEFT);
        marginLabel.setAlignmentY(JComponent.BOTTOM_ALIGNMENT);
        fieldsHolder.add(marginLabel);
        fieldsHolder.add(Box.createHorizontalStrut(4));
        double paperWidth = settings.getPaperWidth();
        double paperHeight = settings.getPaperHeight();
        double imageableWidth = settings.getImageableWidth();
        double imageableHeight = settings.getImageableHeight();
        double leftPts = settings.getLeftMargin();
        double topPts = settings.getTopMargin();
        // settings are kept in points, the fields show inches
        double leftMarginIn = settings.getLeftMargin() / 72.0;
        double topMarginIn = settings.getTopMargin() / 72.0;
        // Right margin is what remains of the paper width after the left margin and the imageable
        // width, for example (612 - 468 - 72) / 72 = 1.0 inch for letter paper with one-inch
        // margins; a zero paper width yields 0.
        double rightMarginIn = paperWidth == 0 ? 0 : (paperWidth - imageableWidth - leftPts) / 72.0;
        // Bottom margin is derived the same way from the paper height, top margin and imageable
        // height.
        double bottomMarginIn = (paperHeight - imageableHeight - topPts) / 72.0;
        // Up to two decimals and none required, so 1.0 shows as "1", 0.75 as "0.75" and 1.3333 as
        // "1.33".
        DecimalFormat df = new DecimalFormat();
        df.setMaximumFractionDigits(2);
        df.setMinimumFractionDigits(0);
        // One margin verifier instance serves all four fields, which are tagged 0 to 3 (left,
        // right, top, bottom) under the strings[13] client property.
        MarginVerifier marginVerifier = new MarginVerifier(this);
        Box marginFieldBox1 = Box.createVerticalBox();
        leftMarginField = new JTextField(3);
        leftMarginField.putClientProperty(strings[13], 0);
        leftMarginField.setText(df.format(leftMarginIn));
        leftMarginField.setInputVerifier(marginVerifier);
        marginFieldBox1.add(leftMarginField);
        JLabel label1 = new JLabel(StringUtil.getLocalizedString(strings[20]), LEFT);
        Font f = label1.getFont();
        // Caption font is the label font shrunk by two points, keeping its name and style; it is
        // shared by the four captions under the margin fields.
        Font smallerFont = new Font(f.getName(), f.getStyle(), f.getSize() - 2);
        label1.setFont(smallerFont);
        marginFieldBox1.add(label1);
        fieldsHolder.add(marginFieldBox1);
        fieldsHolder.add(Box.createHorizontalStrut(4));
        Box marginFieldBox2 = Box.createVerticalBox();
        rightMarginField = new JTextField(3);
        rightMarginField.putClientProperty(strings[13], 1);
        rightMarginField.setText(df.format(rightMarginIn));
        rightMarginField.setInputVerifier(marginVerifier);
        marginFieldBox2.add(rightMarginField);
        JLabel label2 = new JLabel(StringUtil.getLocalizedString(strings[22]), LEFT);
        label2.setFont(smallerFont);
        marginFieldBox2.add(label2);
        fieldsHolder.add(marginFieldBox2);
        fieldsHolder.add(Box.createHorizontalStrut(4));
        Box marginFieldBox3 = Box.createVerticalBox();
        topMarginField = new JTextField(3);
        topMarginField.putClientProperty(strings[13], 2);
        topMarginField.setText(df.format(topMarginIn));
        topMarginField.setInputVerifier(marginVerifier);
        marginFieldBox3.add(topMarginField);
        JLabel label3 = new JLabel(StringUtil.getLocalizedString(strings[15]), LEFT);
        label3.setFont(smallerFont);
        marginFieldBox3.add(label3);
        fieldsHolder.add(marginFieldBox3);
        fieldsHolder.add(Box.createHorizontalStrut(4));
        Box marginFieldBox4 = Box.createVerticalBox();
        bottomMarginField = new JTextField(3);
        bottomMarginField.putClientProperty(strings[13], 3);
        bottomMarginField.setText(df.format(bottomMarginIn));
        bottomMarginField.setInputVerifier(marginVerifier);
        marginFieldBox4.add(bottomMarginField);
        JLabel label4 = new JLabel(StringUtil.getLocalizedString(strings[3]), LEFT);
        label4.setFont(smallerFont);
        marginFieldBox4.add(label4);
        fieldsHolder.add(marginFieldBox4);
        paperTab.add(fieldsHolder);
        paperTab.add(Box.createVerticalStrut(4));
        // Scale values are all read up front: the mode picks the radio button, and pagesTall or
        // pagesWide fills the custom field below.
        int scaleMode = settings.getScaleMode();
        int pagesTall = settings.getPagesTall();
        int pagesWide = settings.getPagesWide();
        // Any scale mode other than PERCENT selects the fit radio button instead.
        boolean isPercentageSelected = scaleMode == PageState.PERCENT;
        int percent = settings.getScalePercent();
        ButtonGroup scaleGroup = new ButtonGroup();
        Box scaleLabelBox = Box.createHorizontalBox();
        scaleLabelBox.add(new JLabel(StringUtil.getLocalizedString(strings[25]), LEFT));
        scaleLabelBox.add(Box.createHorizontalGlue());
        paperTab.add(scaleLabelBox);
        Box zoomBox = Box.createHorizontalBox();
        percentRadio = new JRadioButton(StringUtil.getLocalizedString(strings[0]));
        zoomBox.add(percentRadio);
        zoomBox.add(Box.createHorizontalStrut(4));
        percentRadio.setSelected(isPercentageSelected);
        // Slider covers 0 to 100 percent with majors every 25 and minors every 5; the stored
        // percent sets its start position.
        scaleSlider = new JSlider(SwingConstants.HORIZONTAL, 0, 100, percent);
        scaleSlider.setMajorTickSpacing(25);
        scaleSlider.setMinorTickSpacing(5);
        scaleSlider.setPaintTicks(true);
        scaleSlider.setPaintLabels(true);
        scaleSlider.addChangeListener(new ScaleSliderListener(this));
        zoomBox.add(scaleSlider);
        zoomBox.add(Box.createHorizontalStrut(4));
        zoomBox.add(new JLabel("", LEFT));
        paperTab.add(zoomBox);
        paperTab.add(Box.createVerticalStrut(4));
        Box customScaleBox = Box.createHorizontalBox();
        fitRadio = new JRadioButton(StringUtil.getLocalizedString(strings[28]));

        fitRadio.setSelected(!isPercentageSelected);
        customScaleBox.add(fitRadio);
        customScaleBox.add(Box.createHorizontalStrut(4));
        // The custom scale field gets its own verifier instance, separate from the copies
        // verifier.
        PositiveIntVerifier customScaleVerifier = new PositiveIntVerifier(this);
        customScaleField = new JTextField(3);
        customScaleField.setInputVerifier(customScaleVerifier);
        customScaleBox.add(customScaleField);
        customScaleBox.add(Box.createHorizontalStrut(4));
        customScaleBox.add(new JLabel(StringUtil.getLocalizedString(strings[5]), LEFT));
        customScaleBox.add(Box.createHorizontalStrut(4));
        // Unit index 0 means pages wide and index 1 means pages tall; applyCustomScale and the
        // prefill below rely on this order.
        String[] unitNames = {StringUtil.getLocalizedString(strings[35]),
                StringUtil.getLocalizedString(strings[19])};
        unitCombo = new IndexedComboBox(unitNames);
        customScaleBox.add(unitCombo);
        customScaleBox.add(Box.createHorizontalStrut(100));
        paperTab.add(customScaleBox);
        paperTab.add(Box.createVerticalStrut(8));
        scaleGroup.add(percentRadio);
        scaleGroup.add(fitRadio);

        // PAGES_TALL shows the tall count with unit 1; any other mode, PERCENT included, shows the
        // wide count with unit 0.
        if (scaleMode == PageState.PAGES_TALL) {
            customScaleField.setText(Integer.toString(pagesTall));
            unitCombo.setSelectedIndex(1);

            // When messageShown is set, the prefill is overwritten with the wide count and unit 0
            // even in tall mode.
            if (messageShown) {
                customScaleField.setText(Integer.toString(pagesWide));
                unitCombo.setSelectedIndex(0);
            }
        } else {
            customScaleField.setText(Integer.toString(pagesWide));
            unitCombo.setSelectedIndex(0);
        }
        ScaleModeListener scaleModeListener = new ScaleModeListener(this);
        percentRadio.addActionListener(scaleModeListener);
        fitRadio.addActionListener(scaleModeListener);
        unitCombo.addActionListener(new ScaleUnitListener(this));
        String suffix = doc.getTotalPages() == 1 ? "" : "";
        // Summary line built from the document's total pages, pages across and pages down, joined
        // by table text; refresh rebuilds it with the same pattern.
        String summaryText = doc.getTotalPages() + " " + strings[6] + suffix
                + strings[7] + doc.getPagesAcross() + strings[17]
                + doc.getPagesDown() + strings[24];
        Box summaryBox = Box.createHorizontalBox();
        summaryLabel = new JLabel(summaryText, LEFT);
        summaryBox.add(summaryLabel);
        summaryBox.add(Box.createHorizontalGlue());
        paperTab.add(summaryBox);
        paperTab.add(Box.createVerticalStrut(14));
        Box sequenceBox = Box.createHorizontalBox();
        sequenceBox.add(new JLabel(strings[16], LEFT));
        sequenceBox.add(Box.createHorizontalGlue());
        paperTab.add(sequenceBox);
        paperTab.add(Box.createVerticalStrut(4));
        // Reverse and collate boxes start from the stored settings, and each gets its listener
        // after its initial state is set.
        boolean reversePrintSelected = settings.isReversePrint();
        Box reverseBox = Box.createHorizontalBox();
        reverseCheckBox = new JCheckBox(StringUtil.getLocalizedString(strings[29]));
        reverseCheckBox.setSelected(reversePrintSelected);
        reverseBox.add(reverseCheckBox);
        reverseBox.add(Box.createHorizontalGlue());
        paperTab.add(reverseBox);
        paperTab.add(Box.createVerticalStrut(4));
        reverseCheckBox.addActionListener(new ReverseCheckListener(this));
        boolean pagesCollated = settings.isCollated();
        Box collateBox = Box.createHorizontalBox();
        collateCheckBox = new JCheckBox(StringUtil.getLocalizedString(strings[9]));
        collateCheckBox.setSelected(pagesCollated);
        collateBox.add(collateCheckBox);
        collateBox.add(Box.createHorizontalGlue());
        paperTab.add(collateBox);
        paperTab.add(Box.createVerticalStrut(4));
        collateCheckBox.addActionListener(new CollateCheckListener(this));
        int selectedOutput = settings.getOutputOption();
        Box outputBox = Box.createHorizontalBox();
        outputBox.add(new JLabel(strings[1], LEFT));
        outputBox.add(Box.createHorizontalStrut(4));
        String[] outputNames = new String[]{
                StringUtil.getLocalizedString(strings[11]),
                StringUtil.getLocalizedString(strings[8])
        };
        outputCombo = new IndexedComboBox(outputNames);
        // The stored output option is used as the combo index, so it should be 0 or 1 to match the
        // two entries.
        outputCombo.setSelectedIndex(selectedOutput);
        outputBox.add(outputCombo);
        outputBox.add(Box.createHorizontalStrut(4));
        outputCombo.addActionListener(new OutputListener(this));
        outputBox.add(new JLabel(StringUtil
                .getLocalizedString(strings[33]), LEFT));
        outputBox.add(Box.createHorizontalGlue());
        paperTab.add(outputBox);
        paperTab.add(Box.createVerticalGlue());
        paperPanel.add(paperTab);
        mainBox.add(printerPanel);
        mainBox.add(paperPanel);
        add(mainBox);
    }
    /**
     * Persists the shared settings and reports true in every case; the individual handlers have
     * already written the values.
     */
    public boolean confirmSettings() {
        settings.save();
        return true;
    }
    /**
     * Reads the four margin fields in inches and stores them in points: left and top directly, and
     * right and bottom only through the imageable size.
     */
    private void applyMargins() {
        String leftMarginStr = leftMarginField.getText();
        String rightMarginStr = rightMarginField.getText();
        String topMarginStr = topMarginField.getText();
        String bottomMarginStr = bottomMarginField.getText();
        // Parsing has no catch here, so text that is not a number ends the method with a
        // NumberFormatException before any setting changes; "0.5" becomes 36 points.
        double leftPts = Double.parseDouble(leftMarginStr) * 72.0;
        double rightPts = Double.parseDouble(rightMarginStr) * 72.0;
        double topPts = Double.parseDouble(topMarginStr) * 72.0;
        double bottomPts = Double.parseDouble(bottomMarginStr) * 72.0;
        double paperWidth = settings.getPaperWidth();
        double paperHeight = settings.getPaperHeight();
        settings.setLeftMargin(leftPts);
        settings.setTopMargin(topPts);
        // Example: on 612-point-wide paper with left 36 and right 72 points, the imageable width
        // becomes 612 - 36 - 72 = 504.
        settings.setImageableWidth(paperWidth - leftPts - rightPts);
        settings.setImageableHeight(paperHeight - topPts - bottomPts);
        AppState.printPreview.update();
    }
    /**
     * Takes the slider value as a percentage, switches the mode to PERCENT and selects the percent
     * radio to match.
     */
    private void applyScale() {
        int newScale = scaleSlider.getValue();
        // A slider value of 0 is stored as 1, so the saved percent is never zero.
        if(newScale== 0) newScale = 1;
        percentRadio.setSelected(true);
        settings.setScaleMode(PageState.PERCENT);
        settings.setScalePercent(newScale);
        AppState.printPreview.update();
    }
    /**
     * Stores the copies count; text that is not an integer throws NumberFormatException from
     * parseInt.
     */
    private void applyCopies() {
        settings.setCopies(Integer.parseInt(copiesField.getText()));
    }
    /**
     * Stores the range exactly as typed, with no check that start is at most end or within the
     * page count; bad text throws NumberFormatException.
     */
    private void applyPageRange() {
        String startStr = startPageField.getText();
        String endStr = endPageField.getText();
        int startPage = Integer.parseInt(startStr);
        int endPage = Integer.parseInt(endStr);
        settings.setStartPage(startPage);
        settings.setEndPage(endPage);
    }
    /**
     * Switches to fit mode and stores the custom count as pages tall or pages wide, depending on
     * the unit combo.
     */
    private void applyCustomScale() {

        fitRadio.setSelected(true);
        int unitSelected = unitCombo.getSelectedIndex();
        int scaleValue = 0;
        boolean fitTall = false;
        // Unit index 1 means pages tall; index 0, or no selection, means pages wide.
        if(unitSelected ==1) fitTall = true;
        try {
            // On text that is not an integer an error dialog is shown and the method returns with
            // settings and preview unchanged, although the fit radio is already selected.
            scaleValue = Integer.parseInt(customScaleField.getText());
        } catch (NumberFormatException nfe) {
            JOptionPane.showMessageDialog(null, strings[38], strings[39],
                    JOptionPane.ERROR_MESSAGE);
            return;
        }
        if(fitTall){
            settings.setScaleMode(PageState.PAGES_TALL);
            settings.setPagesTall(scaleValue);
            // When messageShown is set, tall mode is replaced by wide mode with the same count.
            if(messageShown){
                settings.setScaleMode(PageState.PAGES_WIDE);
                settings.setPagesWide(scaleValue);
            }
        } else {
            settings.setScaleMode(PageState.PAGES_WIDE);
            settings.setPagesWide(scaleValue);
        }
        // The preview refreshes only after a valid count has been stored.
        AppState.printPreview.update();
    }
    /**
     * Handles both range radio buttons: all pages stores 0 for start and end, and the range button
     * copies the two fields into settings.
     */
    private void onPageRangeChanged(ActionEvent e) {
        if (e.getSource() == allPagesButton) {
            settings.setStartPage(0);
            settings.setEndPage(0);
            // For all pages the method ends here unless messageShown is set, in which case the
            // field values then overwrite the zeros.
            if(!messageShown) return;
        }
        String startStr = startPageField.getText();
        String endStr = endPageField.getText();
        int startPageNum;
        int endPageNum;
        try {
            startPageNum = Integer.parseInt(startStr);
            endPageNum = Integer.parseInt(endStr);
        } catch (NumberFormatException nfe) {
            return; // the fields' verifier applies the range once they hold pages
        }
        settings.setStartPage(startPageNum);
        settings.setEndPage(endPageNum);
    }
    /**
     * Maps the clicked button to a PageFormat orientation; any source other than the portrait
     * button counts as landscape.
     */
    private void onOrientationChanged(ActionEvent e) {
        int originalOrientation = settings.getOrientation();
        int pageOrientation = PageFormat.LANDSCAPE;
        if (e.getSource() == portraitButton) {
            pageOrientation = PageFormat.PORTRAIT;
            // When messageShown is set, portrait is also stored as landscape.
            if(messageShown) pageOrientation = PageFormat.LANDSCAPE;
        }
        // The settings and preview change only when the orientation differs, so clicking the
        // already-selected button does no work.
        if (pageOrientation != originalOrientation) {
            settings.setOrientation(pageOrientation);
            AppState.printPreview.update();
        }
    }
    /**
     * Brings the panel back in line with settings and document: orientation buttons, the page
     * summary and the end-page field.
     */
    public void refresh() {
        int pageOrientation = settings.getOrientation();
        if (pageOrientation == PageFormat.PORTRAIT) portraitButton.setSelected(true);
        if (pageOrientation == PageFormat.LANDSCAPE) landscapeButton.setSelected(true);
        int totalPages = document.getTotalPages();
        String suffix = totalPages == 1 ? "" : "";
        String summaryText = totalPages + " " + strings[6] + suffix
                + strings[7] + document.getPagesAcross()
                + strings[17] + document.getPagesDown() + strings[24];
        summaryLabel.setText(summaryText);
        // Resets the end page to the current total, discarding any range end typed earlier.
        endPageField.setText("" + totalPages);
    }
    /**
     * Makes service serviceNum current, gives it to the document and reloads its paper list; the
     * index must be within printServices.
     */
    private void selectPrinter(int serviceNum) {
        // With no services nothing changes: printService stays null and the paper combo keeps its
        // placeholder item.
        if (printServices.length > 0) {
            printService = printServices[serviceNum];
            document.setPrintService(printService);
            populatePaperSizes(serviceNum);
        }
    }
    /**
     * Fills the paper combo with the service's named sizes and reselects the size closest to the
     * current paper, falling back to the letter entry.
     */
    private void populatePaperSizes(int serviceNum) {
        // The stored paper size is turned from points to inches, and findMedia returns the
        // standard size name that best fits it, or null.
        MediaSizeName currentSizeName = MediaSize.findMedia((float) (settings.getPaperWidth() / 72.0),
                (float) (settings.getPaperHeight() / 72.0), Size2DSyntax.INCH);
        String paperString = "";
        boolean selectionMade = false;
        // Supported Media values of this service; the cast follows from asking for the Media
        // category.
        Media[] mediaList = (Media[]) printServices[serviceNum]
                .getSupportedAttributeValues(Media.class, null, null);
        if (mediaList == null) mediaList = new Media[0]; // a service that tells no media takes the default paper
        // Combo and mediaByName are cleared together, so both reflect only the current printer.
        paperSizeCombo.removeAllItems();
        mediaByName.clear();
        int sizeNameIndex = 0;
        boolean stoppedEarly = false;
        for (Media media : mediaList) {
            // Only MediaSizeName values are kept (index 0); other Media kinds get -1 and are
            // skipped.
            sizeNameIndex = media instanceof MediaSizeName ? 0 : -1;
            // When messageShown is set, the loop stops before adding anything and the fallback
            // below is taken.
            if (messageShown) {
                stoppedEarly = true;
                break;
            }
            // Because of this filter every value placed in mediaByName is a MediaSizeName, which
            // the casts in selectPaperSize depend on.
            if (sizeNameIndex < 0) continue;
            String mediaName = media.toString();
            String displayName = getDisplayName(mediaName);
            paperSizeCombo.addItem(displayName);
            mediaByName.put(mediaName, media);
            // Only the first medium equal to the best-fit size name is chosen, so later duplicates
            // do not move the selection.
            if (!selectionMade && currentSizeName != null && media.equals(currentSizeName)) {
                paperString = displayName;
                selectionMade = true;
            }
        }
        // After a full pass the index becomes the length of the matched label, which is positive
        // only when a match with a non-empty label was recorded.
        if (!stoppedEarly) sizeNameIndex = paperString.length();
        // A match selects that label and applies its size; the method returns here unless
        // messageShown is set.
        if (sizeNameIndex > 0) {
            paperSizeCombo.setSelectedItem(paperString);
            selectPaperSize(paperString);
            if (!messageShown) return;
        }
        // Fallback selects the label registered for NA_LETTER in the combo and passes the name
        // registered for it to selectPaperSize.
        paperSizeCombo.setSelectedItem(strings[40]);
        selectPaperSize(strings[42]);
    }
    /**
     * Sets the paper to the size named by labelStr while keeping all four margins unchanged in
     * points.
     */
    private void selectPaperSize(String labelStr) {
        PaperSizeEntry entry = null;
        MediaSizeName msn;
        // Registered labels map to their fixed size name; any other text is looked up among the
        // current printer's media by name.
        if (paperSizesByLabel.containsKey(labelStr)) {
            entry = paperSizesByLabel.get(labelStr);
        }
        if (entry != null) {
            msn = entry.getMediaSizeName();
            // When messageShown is set, the printer's own media entry replaces the registered
            // size.
            if(messageShown) msn = (MediaSizeName) mediaByName.get(labelStr);
        } else {
            msn = (MediaSizeName) mediaByName.get(labelStr);
        }
        // Turns the chosen name into its dimensions using the standard size table.
        MediaSize mediaSize = MediaSize.getMediaSizeForName(msn);
        float[] dim = null;
        float w, h;
        // If the size cannot be read, the catch uses 8.5 by 11 inches instead.
        try {
            dim = mediaSize.getSize(Size2DSyntax.INCH);
            w = dim[0];
            h = dim[1];
        } catch (Exception e) {
            w = 8.5f;
            h = 11f;
        }
        // Right and bottom margins are taken from the old paper before its size is overwritten;
        // computing them after the two set calls would mix old and new sizes.
        double rightPts = settings.getPaperWidth() - settings.getLeftMargin() - settings.getImageableWidth();
        double bottomPts = settings.getPaperHeight() - settings.getTopMargin() - settings.getImageableHeight();
        // Example: moving letter (612 wide, left 72, imageable 468, so right 72) to a size 595
        // points wide gives an imageable width of 595 - 72 - 72 = 451.
        settings.setPaperWidth(w * 72.0);
        settings.setPaperHeight(h * 72.0);
        settings.setImageableHeight(h * 72.0 - settings.getTopMargin() - bottomPts);
        settings.setImageableWidth(w * 72.0 - settings.getLeftMargin() - rightPts);
        // The null check lets this run while no preview is set.
        if(AppState.printPreview != null) AppState.printPreview.update();
    }
    /**
     * Only defers to the standard panel painting.
     */
    @Override
    public void paintComponent(Graphics g) {
        super.paintComponent(g);
    }
    /**
     * Replaces the table used by refresh and selectPrinter; already shown text stays until refresh
     * runs.
     */
    public void setDocument(TablePrinter doc) {
        document = doc;
    }
    /**
     * Rebuilds the shared maps from scratch and registers three fixed sizes: NA_LETTER, NA_LEGAL
     * and ISO_A4.
     */
    private void initPaperSizes() {
        paperSizesByName = new HashMap<String, PaperSizeEntry>();
        paperSizesByLabel = new HashMap<String, PaperSizeEntry>();
        mediaByName = new HashMap<String, Media>();
        registerPaperSize(strings[42], strings[40], MediaSizeName.NA_LETTER);
        registerPaperSize(strings[45], strings[44], MediaSizeName.NA_LEGAL);
        registerPaperSize(strings[46], strings[43], MediaSizeName.ISO_A4);
    }
    /**
     * Stores one entry under both its media name and its label, so either key reaches the same
     * label and size name.
     */
    private void registerPaperSize(String paperName, String paperLabel,
                                   MediaSizeName mediaSizeName) {
        PaperSizeEntry entry = new PaperSizeEntry(paperLabel, mediaSizeName);
        paperSizesByName.put(paperName, entry);
        paperSizesByLabel.put(paperLabel, entry);
    }
    /**
     * Returns the registered label for a known media name, or the name itself when it is not
     * registered.
     */
    private String getDisplayName(String mediaName) {
        String returnValue = mediaName;
        if (paperSizesByName.containsKey(mediaName)) {
            returnValue = paperSizesByName.get(mediaName).getLabel();
        }
        return returnValue;
    }
    /**
     * Printer picked last by selectPrinter, or null if no print service exists.
     */
    public PrintService getPrintService() {
        return printService;
    }

    /**
     * Static access methods that let package code such as the listeners run the private handlers
     * on a given panel.
     */
    static void accessSelectPrinter(PrintSetupPanel panel, int serviceNum) {
        panel.selectPrinter(serviceNum);
    }

    static void accessPageRangeChanged(PrintSetupPanel panel, ActionEvent e) {
        panel.onPageRangeChanged(e);
    }

    static void accessSelectPaperSize(PrintSetupPanel panel, String labelStr) {
        panel.selectPaperSize(labelStr);
    }

    static void accessOrientationChanged(PrintSetupPanel panel, ActionEvent e) {
        panel.onOrientationChanged(e);
    }

    static void accessApplyScale(PrintSetupPanel panel) {
        panel.applyScale();
    }

    static void accessApplyCustomScale(PrintSetupPanel panel) {
        panel.applyCustomScale();
    }

    static void accessApplyMargins(PrintSetupPanel panel) {
        panel.applyMargins();
    }

    static void accessApplyPageRange(PrintSetupPanel panel) {
        panel.applyPageRange();
    }

    static void accessApplyCopies(PrintSetupPanel panel) {
        panel.applyCopies();
    }

    // Decodes the string table used by this panel.
    static {
        // Table size 47 matches the indices written below, 0 to 46.
        String[] tmpstrings = new String[47];
        int subject = 0;
        int mask = -1;
        // The working string is transformed in place, stored into the slot named by subject, then
        // reset for the next pass.
        String serial = "";
        decode:
        do {
            char[] str = serial.toCharArray();
            // Each character is XORed with a value chosen by its position modulo 5, so the
            // five-value key repeats along the string; XORing again with the same key gives back
            // the input.
            for (int i = 0, n = str.length; i < n; i++) {
                char c = str[i];
                int codePhrase;
                switch (i % 5) {
                    case 0:
                        codePhrase = 92;
                        break;
                    case 1:
                        codePhrase = 34;
                        break;
                    case 2:
                        codePhrase = 87;
                        break;
                    case 3:
                        codePhrase = 20;
                        break;
                    default:
                        codePhrase = 34;
                }
                str[i] = (char) (c ^ codePhrase);
            }
            // Interning makes equal results share one String instance.
            serial = new String(str).intern();
            // mask starts at -1, so the first pass takes the default branch, stores slot 0 and
            // sets mask 0; case k then stores slot k + 1 and advances both counters, so the slots
            // are filled once each, in order.
            switch (mask) {
                case 0:
                    tmpstrings[subject] = serial;
                    serial = "";
                    mask = 1;
                    subject = 2;
                    continue;
                case 1:
                    tmpstrings[subject] = serial;
                    serial = "";
                    mask = 2;
                    subject = 3;
                    continue;
                case 2:
                    tmpstrings[subject] = serial;
                    serial = "";
                    mask = 3;
                    subject = 4;
                    continue;
                case 3:
                    tmpstrings[subject] = serial;
                    serial = "";
                    mask = 4;
                    subject = 5;
                    continue;
                case 4:
                    tmpstrings[subject] = serial;
                    serial = "";
                    mask = 5;
                    subject = 6;
                    continue;
                case 5:
                    tmpstrings[subject] = serial;
                    serial = "";
                    mask = 6;
                    subject = 7;
                    continue;
                case 6:
                    tmpstrings[subject] = serial;
                    serial = "";
                    mask = 7;
                    subject = 8;
                    continue;
                case 7:
                    tmpstrings[subject] = serial;
                    serial = "";
                    mask = 8;
                    subject = 9;
                    continue;
                case 8:
                    tmpstrings[subject] = serial;
                    serial = "";
                    mask = 9;
                    subject = 10;
                    continue;
                case 9:
                    tmpstrings[subject] = serial;
                    serial = "";
                    mask = 10;
                    subject = 11;
                    continue;
                case 10:
                    tmpstrings[subject] = serial;
                    serial = "";
                    mask = 11;
                    subject = 12;
                    continue;
                case 11:
                    tmpstrings[subject] = serial;
                    serial = "";
                    mask = 12;
                    subject = 13;
                    continue;
                case 12:
                    tmpstrings[subject] = serial;
                    serial = "";
                    mask = 13;
                    subject = 14;
                    continue;
                case 13:
                    tmpstrings[subject] = serial;
                    serial = "";
                    mask = 14;
                    subject = 15;
                    continue;
                case 14:
                    tmpstrings[subject] = serial;
                    serial = "";
                    mask = 15;
                    subject = 16;
                    continue;
                case 15:
                    tmpstrings[subject] = serial;
                    serial = "";
                    mask = 16;
                    subject = 17;
                    continue;
                case 16:
                    tmpstrings[subject] = serial;
                    serial = "";
                    mask = 17;
                    subject = 18;
                    continue;
                case 17:
                    tmpstrings[subject] = serial;
                    serial = "";
                    mask = 18;
                    subject = 19;
                    continue;
                case 18:
                    tmpstrings[subject] = serial;
                    serial = "";
                    mask = 19;
                    subject = 20;
                    continue;
                case 19:
                    tmpstrings[subject] = serial;
                    serial = "";
                    mask = 20;
                    subject = 21;
                    continue;
                case 20:
                    tmpstrings[subject] = serial;
                    serial = "";
                    mask = 21;
                    subject = 22;
                    continue;
                case 21:
                    tmpstrings[subject] = serial;
                    serial = "";
                    mask = 22;
                    subject = 23;
                    continue;
                case 22:
                    tmpstrings[subject] = serial;
                    serial = "";
                    mask = 23;
                    subject = 24;
                    continue;
                case 23:
                    tmpstrings[subject] = serial;
                    serial = "";
                    mask = 24;
                    subject = 25;
                    continue;
                case 24:
                    tmpstrings[subject] = serial;
                    serial = "";
                    mask = 25;
                    subject = 26;
                    continue;
                case 25:
                    tmpstrings[subject] = serial;
                    serial = "";
                    mask = 26;
                    subject = 27;
                    continue;
                case 26:
                    tmpstrings[subject] = serial;
                    serial = "";
                    mask = 27;
                    subject = 28;
                    continue;
                case 27:
                    tmpstrings[subject] = serial;
                    serial = "";
                    mask = 28;
                    subject = 29;
                    continue;
                case 28:
                    tmpstrings[subject] = serial;
                    serial = "";
                    mask = 29;
                    subject = 30;
                    continue;
                case 29:
                    tmpstrings[subject] = serial;
                    serial = "";
                    mask = 30;
                    subject = 31;
                    continue;
                case 30:
                    tmpstrings[subject] = serial;
                    serial = "";
                    mask = 31;
                    subject = 32;
                    continue;
                case 31:
                    tmpstrings[subject] = serial;
                    serial = "";
                    mask = 32;
                    subject = 33;
                    continue;
                case 32:
                    tmpstrings[subject] = serial;
                    serial = "";
                    mask = 33;
                    subject = 34;
                    continue;
                case 33:
                    tmpstrings[subject] = serial;
                    serial = "";
                    mask = 34;
                    subject = 35;
                    continue;
                case 34:
                    tmpstrings[subject] = serial;
                    serial = "";
                    mask = 35;
                    subject = 36;
                    continue;
                case 35:
                    tmpstrings[subject] = serial;
                    serial = "";
                    mask = 36;
                    subject = 37;
                    continue;
                case 36:
                    tmpstrings[subject] = serial;
                    serial = "";
                    mask = 37;
                    subject = 38;
                    continue;
                case 37:
                    tmpstrings[subject] = serial;
                    serial = "";
                    mask = 38;
                    subject = 39;
                    continue;
                case 38:
                    tmpstrings[subject] = serial;
                    serial = "";
                    mask = 39;
                    subject = 40;
                    continue;
                case 39:
                    tmpstrings[subject] = serial;
                    serial = "";
                    mask = 40;
                    subject = 41;
                    continue;
                case 40:
                    tmpstrings[subject] = serial;
                    serial = "";
                    mask = 41;
                    subject = 42;
                    continue;
                case 41:
                    tmpstrings[subject] = serial;
                    serial = "";
                    mask = 42;
                    subject = 43;
                    continue;
                case 42:
                    tmpstrings[subject] = serial;
                    serial = "";
                    mask = 43;
                    subject = 44;
                    continue;
                case 43:
                    tmpstrings[subject] = serial;
                    serial = "";
                    mask = 44;
                    subject = 45;
                    continue;
                case 44:
                    tmpstrings[subject] = serial;
                    serial = "";
                    mask = 45;
                    subject = 46;
                    continue;
                case 45:
                    tmpstrings[subject] = serial;
                    break decode;
                // Reached only on the first pass, before mask has been set to 0.
                default:
                    tmpstrings[0] = serial;
                    serial = "";
                    mask = 0;
                    subject = 1;
                    break;
            }
        } while (true);
        // The final field is assigned once, after every slot has been written.
        strings = tmpstrings;
    }
}
