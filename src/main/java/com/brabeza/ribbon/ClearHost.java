package com.brabeza.ribbon;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;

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
    JButton firstButton = null;
    JButton prevButton = null;
    JButton nextButton = null;
    JButton lastButton = null;
    JButton undoButton = null;
    JButton redoButton = null;
    JButton deleteButton = null;
    JButton addButton = null;
    JLabel indexLabel = null;
    JLabel countLabel = null;
    PageHost owner = null;
    PageConfig pageListener = null;
    PageState viewModel = null;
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
        return new String(chars).intern();
    }
     
    public ClearHost(PageHost home, PageConfig controller, TablePrinter model )
    {
        super();
        boolean batchMode = PrintSetupPanel.messageShown;
        owner = home;
        this.model = model;
        viewModel = AppState.getSettings();
        pageListener = controller;
        setLayout(new BorderLayout());

        Box paginationBox = Box.createHorizontalBox();
        paginationBox.add( new JLabel(strings[6],JLabel.LEFT) );
        paginationBox.add( Box.createHorizontalStrut(4) );
        final String[] modes = new String[] { strings[8], strings[7], strings[0] };
        modeCombo = new IndexedComboBox( modes );
        modeCombo.setSelectedIndex( PageConfig.mode );
        Dimension d = new Dimension( 140, 24 );
        modeCombo.setMaximumSize( d );
        paginationBox.add( modeCombo );
        paginationBox.add( Box.createHorizontalStrut(17) );
        final ModeChangeListener celt = new ModeChangeListener(this);
        modeCombo.addActionListener( celt );

        paginationBox.add( new JLabel(strings[5],JLabel.LEFT) );
        paginationBox.add( Box.createHorizontalStrut(7) );
        indexLabel = new JLabel((getIndex()+1)+"",JLabel.LEFT);
        paginationBox.add( indexLabel );
        paginationBox.add( Box.createHorizontalStrut(7) );
        paginationBox.add( new JLabel(strings[1],JLabel.LEFT) );
        paginationBox.add( Box.createHorizontalStrut(7) );
        countLabel = new JLabel(model.getTotalPages()+"",JLabel.LEFT);
        paginationBox.add( countLabel );
        paginationBox.add( Box.createHorizontalStrut(17) );

            prevButton = new JButton("");
            final FirstPageListener pcl2 = new FirstPageListener(this);
            prevButton.addActionListener( pcl2 );
        paginationBox.add( prevButton );

        paginationBox.add( Box.createHorizontalStrut(7) );

            firstButton = new JButton("");
            final PrevPageListener pcl1 = new PrevPageListener(this);
            firstButton.addActionListener( pcl1 );
        paginationBox.add( firstButton );

        paginationBox.add( Box.createHorizontalStrut(7) );

            nextButton = new JButton(strings[4]);
            final NextPageListener pcl3 = new NextPageListener(this);
            nextButton.addActionListener( pcl3 );
        paginationBox.add( nextButton );

        paginationBox.add( Box.createHorizontalStrut(7) );

            lastButton = new JButton(strings[9]);
            final OwnerActionListener pcl4 = new OwnerActionListener(this);
            lastButton.addActionListener( pcl4 );
        paginationBox.add( lastButton );

        paginationBox.add( Box.createHorizontalStrut(7) );

            deleteButton = new JButton( StringUtil.getLocalizedString(strings[3]) );
            final UndoListener pcl5 = new UndoListener(this);
            deleteButton.addActionListener( pcl5 );
        paginationBox.add( deleteButton );

        paginationBox.add( Box.createHorizontalStrut(7) );

            addButton = new JButton( StringUtil.getLocalizedString(strings[2]) );
            final RedoListener pcl6 = new RedoListener(this);
            addButton.addActionListener( pcl6 );
        paginationBox.add( addButton );
        paginationBox.add( Box.createHorizontalStrut(37) );

        add( paginationBox, BorderLayout.CENTER );

        refreshState();
        if(AppState.messageShown)PrintSetupPanel.messageShown = !batchMode;
    }

    private void commitEdits()
    {
        model.hidePreview();
    }

    private void checkAndSave()
    {
      if(owner.canProceed())
      {
        commitEdits();
        model.doPrint();
      }
    } // checkAndSave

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
        Graphics2D g2d = ( Graphics2D )pg;
        super.paintComponent(g2d);
    } // paintComponent

    public void refreshState()
    {
        boolean ba = PrintSetupPanel.messageShown;
        flushModel();
        int cpn = getIndex();
        int ctp = model.getTotalPages();

        boolean multiPage = ctp > 1;

        buttons:
        {
        if( modeCombo.getSelectedIndex() == 2 )
        {          
          nextButton.setEnabled(false);
          lastButton.setEnabled(false);
          firstButton.setEnabled(false);
          prevButton.setEnabled(false);
          if(!ba)
              break buttons; 
        }       
        if( cpn == 0 )
        {          
        	nextButton.setEnabled( false );
        	lastButton.setEnabled( multiPage );
        	firstButton.setEnabled( multiPage );
        	prevButton.setEnabled( false );
        	if(!ba)
        	    break buttons; 
        }
        if( cpn == ctp - 1 )
        {
        	nextButton.setEnabled( multiPage );
        	lastButton.setEnabled( false );
        	firstButton.setEnabled( false );
        	prevButton.setEnabled( multiPage );
        	if(!ba)
        	    break buttons; 
        }
        nextButton.setEnabled( true );
        lastButton.setEnabled( true );
        firstButton.setEnabled( true );
        prevButton.setEnabled( true );
        }
        indexLabel.setText(( cpn + 1 ) +"");        
        countLabel.setText(( model.getTotalPages() ) +"");
        repaintAll();
    } // refreshState

    public void repaintAll()
    {
        this.revalidate();
        this.repaint();
    } // repaintAll

    public void flushModel()
    {
        model.layoutPage(model.getCurrentPage());
    } // flushModel

    public void setModel( TablePrinter m )
    {
        model = m;
    } // setModel

    private void undo()
    {
        model.nextPage();
        owner.refresh();
    } // undo

    private void redo()
    {
        model.previousPage();
        owner.refresh();
    } // redo

    private int getIndex()
    {
        return model.getCurrentPage();
    } // getIndex

    public void setIndex( int i )
    {
        model.setCurrentPage( i );
        owner.refresh();
    } // setIndex

    private void removeLast()
    {
        int tmpIndex = model.getTotalPages() - 1;
        model.setCurrentPage( tmpIndex );
        owner.refresh();
    } // removeLast

    private void handleSelection(int index)
    {
      pageListener.setMode( index );
      refreshState();
    } // handleSelection

    static void dispatchSelection(ClearHost pclear,int index) { pclear.handleSelection( index ); }

    static void dispatchRedo(ClearHost pclear) { pclear.redo(); }

    static void dispatchUndo(ClearHost pclear) { pclear.undo(); }

    static void dispatchRemoveLast(ClearHost pclear) { pclear.removeLast(); }

    static void dispatchCheckAndSave(ClearHost pclear) { pclear.checkAndSave(); }

    static void dispatchCommitEdits(ClearHost pclear) { pclear.commitEdits(); }
}
