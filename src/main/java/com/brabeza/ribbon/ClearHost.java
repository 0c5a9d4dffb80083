/*
 * Builds a fixed-size horizontal toolbar for a print preview: a mode combo box, a 1-based page
 * index and page count, and six buttons, all backed by a TablePrinter that holds the current page
 * and the total. Listener objects are built with this panel and can reach its private actions
 * through the static dispatch methods at the end. Page moves change the TablePrinter and then ask
 * the PageHost owner to refresh its preview. A mode change goes to PageConfig and then to
 * refreshState, which lays out the current page, sets the navigation buttons by position and
 * rewrites both labels.
 */
package com.brabeza.ribbon;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * This class is responsible for handling
 * the pagination and flow of the printed
 * results page by page.
 */
public class ClearHost extends JPanel
{
    JComboBox modeCombo;
    TablePrinter model = null;
    JButton nextButton = null;
    JButton prevButton = null;
    JButton firstButton = null;
    JButton lastButton = null;
    JButton undoButton = null;
    JButton redoButton = null;
    JButton printButton = null;
    JButton closeButton = null;
    JLabel indexLabel = null;
    JLabel countLabel = null;
    PageHost owner = null;
    PageConfig pages = null;
    PageState settings = null;
    /**
     * Filled once at class load by running decode on each entry. The constructor reads entries 0
     * through 9 by index for label, combo and button text, so positions here must stay in step
     * with those reads.
     */
    private static final String[] strings = {
        decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
        decode(""), decode(""), decode(""), decode(""), decode("")
    };

    // XOR-decodes an entry of the string table
    private static String decode(String s)
    {
        char[] chars = s.toCharArray();
        for(int n = 0; n < chars.length; n++)
        {
            int key;
            // The key depends only on the character position modulo 5, so the same five-key
            // sequence repeats along the string.
            switch(n % 5)
            {
                case 0: key = 102; break;
                case 1: key = 6; break;
                case 2: key = 50; break;
                case 3: key = 112; break;
                default: key = 8; break;
            }
            chars[n] = (char)(chars[n] ^ key);
        }
        // Interning makes equal decoded text share one String instance.
        return new String(chars).intern();
    }
     
    public ClearHost(PageHost home, PageConfig pages, TablePrinter model )
    {
        super();
        // Captures the PrintSetupPanel flag before refreshState runs; the last statement of the
        // constructor uses it.
        boolean batchMode = PrintSetupPanel.messageShown;
        owner = home;
        this.model = model;
        settings = AppState.getPrintSettings();
        this.pages = pages;
        setLayout(new BorderLayout());

        Box paginationBox = Box.createHorizontalBox();
        paginationBox.add( new JLabel(strings[6],JLabel.LEFT) );
        paginationBox.add( Box.createHorizontalStrut(4) );
        final String[] modes = new String[] { strings[8], strings[7], strings[0] };
        modeCombo = new IndexedComboBox( modes );
        // The initial selection comes from the static PageConfig.mode, so it must lie between -1
        // and 2 for the three-entry modes array, or setSelectedIndex throws.
        modeCombo.setSelectedIndex( PageConfig.mode );
        modeCombo.setMaximumSize( new Dimension( 140, 24 ) );
        paginationBox.add( modeCombo );
        paginationBox.add( Box.createHorizontalStrut(17) );
        // The listener is added after the initial selection is set, so setting it does not fire a
        // mode change.
        modeCombo.addActionListener( new ModeChangeListener(this) );

        paginationBox.add( new JLabel(strings[5],JLabel.LEFT) );
        paginationBox.add( Box.createHorizontalStrut(7) );
        // Shown 1-based: a model page index of 0 displays as 1.
        indexLabel = new JLabel((getIndex()+1)+"",JLabel.LEFT);
        paginationBox.add( indexLabel );
        paginationBox.add( Box.createHorizontalStrut(7) );
        paginationBox.add( new JLabel(strings[1],JLabel.LEFT) );
        paginationBox.add( Box.createHorizontalStrut(7) );
        countLabel = new JLabel(model.getTotalPages()+"",JLabel.LEFT);
        paginationBox.add( countLabel );
        paginationBox.add( Box.createHorizontalStrut(17) );

            // Starts with empty text; this button and the next three are the ones refreshState
            // enables and disables.
            prevButton = new JButton("");
            prevButton.addActionListener( new FirstPageListener(this) );
        paginationBox.add( prevButton );

        paginationBox.add( Box.createHorizontalStrut(7) );

            nextButton = new JButton("");
            nextButton.addActionListener( new PrevPageListener(this) );
        paginationBox.add( nextButton );

        paginationBox.add( Box.createHorizontalStrut(7) );

            firstButton = new JButton(strings[4]);
            firstButton.addActionListener( new NextPageListener(this) );
        paginationBox.add( firstButton );

        paginationBox.add( Box.createHorizontalStrut(7) );

            lastButton = new JButton(strings[9]);
            lastButton.addActionListener( new OwnerActionListener(this) );
        paginationBox.add( lastButton );

        paginationBox.add( Box.createHorizontalStrut(7) );

            // Text goes through StringUtil.getLocalizedString, unlike the navigation buttons,
            // which take table entries directly.
            printButton = new JButton( StringUtil.getLocalizedString(strings[3]) );
            printButton.addActionListener( new UndoListener(this) );
        paginationBox.add( printButton );

        paginationBox.add( Box.createHorizontalStrut(7) );

            closeButton = new JButton( StringUtil.getLocalizedString(strings[2]) );
            closeButton.addActionListener( new RedoListener(this) );
        paginationBox.add( closeButton );
        paginationBox.add( Box.createHorizontalStrut(37) );

        add( paginationBox, BorderLayout.CENTER );

        // Sets the initial enabled state and label text once every component exists; calling it
        // earlier would reach null button fields.
        refreshState();
        if(AppState.messageShown)PrintSetupPanel.messageShown = !batchMode;
    }

    private void closePreview()
    {
        model.hidePreview();
    }

    /**
     * Does nothing unless the owner's canProceed check passes; the preview is hidden before
     * doPrint is called.
     */
    private void printPages()
    {
      if(owner.canProceed())
      {
        closePreview();
        model.doPrint();
      }
    } // printPages

    /**
     * Preferred and maximum sizes are both fixed at 400 by 48 pixels, so layouts that honour the
     * maximum cannot stretch the bar.
     */
    public Dimension getPreferredSize()
    {
        return new Dimension(400,48);
    }

    public Dimension getMaximumSize()
    {
        return new Dimension(400,48);
    }

    public void paintComponent(Graphics pg)
    {
        super.paintComponent(pg);
    } // paintComponent

    /**
     * Lays out the current page first, then reads the index and count from the model. It sets the
     * four navigation buttons case by case inside the labeled block and finishes by updating both
     * labels and revalidating.
     */
    public void refreshState()
    {
        boolean ba = PrintSetupPanel.messageShown;
        layoutCurrentPage();
        int pageIndex = getIndex();
        int pageCount = model.getTotalPages();

        // Example: with 5 pages at index 4, the first-page case is skipped and the last-page case
        // matches, so first and prev are enabled while last and next are disabled.
        boolean multiPage = pageCount > 1;

        buttons:
        {
        // Mode entry 2 disables all four navigation buttons whatever the page; with the captured
        // flag false, the block ends here.
        if( modeCombo.getSelectedIndex() == 2 )
        {          
          firstButton.setEnabled(false);
          lastButton.setEnabled(false);
          nextButton.setEnabled(false);
          prevButton.setEnabled(false);
          if(!ba)
              break buttons; 
        }       
        // With a single page (count 1, index 0), multiPage is false, so this case leaves every
        // navigation button disabled.
        if( pageIndex == 0 )
        {          
        	firstButton.setEnabled( false );
        	lastButton.setEnabled( multiPage );
        	nextButton.setEnabled( multiPage );
        	prevButton.setEnabled( false );
        	if(!ba)
        	    break buttons; 
        }
        if( pageIndex == pageCount - 1 )
        {
        	firstButton.setEnabled( multiPage );
        	lastButton.setEnabled( false );
        	nextButton.setEnabled( false );
        	prevButton.setEnabled( multiPage );
        	if(!ba)
        	    break buttons; 
        }
        // When the flag is false, this is reached only for a middle page, and all four buttons
        // become enabled.
        firstButton.setEnabled( true );
        lastButton.setEnabled( true );
        nextButton.setEnabled( true );
        prevButton.setEnabled( true );
        }
        indexLabel.setText(( pageIndex + 1 ) +"");        
        countLabel.setText(( model.getTotalPages() ) +"");
        repaintAll();
    } // refreshState

    public void repaintAll()
    {
        this.revalidate();
        this.repaint();
    } // repaintAll

    /**
     * Asks the model to lay out whatever page it currently holds; refreshState calls this before
     * reading the page count.
     */
    public void layoutCurrentPage()
    {
        model.layoutPage(model.getCurrentPage());
    } // layoutCurrentPage

    /**
     * Only swaps the reference; labels and buttons keep the old model's values until refreshState
     * runs again.
     */
    public void setModel( TablePrinter m )
    {
        model = m;
    } // setModel

    /**
     * Checks no bounds itself; the owner's preview is refreshed only after the model has moved.
     */
    private void nextPage()
    {
        model.nextPage();
        owner.refreshPreview();
    } // nextPage

    private void previousPage()
    {
        model.previousPage();
        owner.refreshPreview();
    } // previousPage

    private int getIndex()
    {
        return model.getCurrentPage();
    } // getIndex

    public void setIndex( int i )
    {
        model.setCurrentPage( i );
        owner.refreshPreview();
    } // setIndex

    /**
     * Jumps to index total minus one: with 5 pages this sets page 4, and with 0 pages it passes -1
     * to the model.
     */
    private void lastPage()
    {
        model.setCurrentPage( model.getTotalPages() - 1 );
        owner.refreshPreview();
    } // lastPage

    /**
     * Records the mode in PageConfig, then refreshState recomputes the buttons from the combo's
     * current selection.
     */
    private void handleSelection(int index)
    {
      pages.setMode( index );
      refreshState();
    } // handleSelection

    /**
     * These static forwarders let package listeners that hold a ClearHost call its private
     * handlers.
     */
    static void dispatchSelection(ClearHost host,int index) { host.handleSelection( index ); }

    static void dispatchPreviousPage(ClearHost host) { host.previousPage(); }

    static void dispatchNextPage(ClearHost host) { host.nextPage(); }

    static void dispatchLastPage(ClearHost host) { host.lastPage(); }

    static void dispatchPrintPages(ClearHost host) { host.printPages(); }

    static void dispatchClosePreview(ClearHost host) { host.closePreview(); }
}
