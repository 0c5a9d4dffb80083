/*
 * Opens a read-only text window with a description of the first tab's table model. The constructor
 * sets the title, places the frame 25 pixels right of and below the main window, fills the text
 * area and only then shows the frame, so the report is present on first display. loadReport
 * appends after the area's initial text.
 */
package com.brabeza.ribbon;

import java.awt.HeadlessException;
import java.awt.Point;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import com.brabeza.spv.TableHolder;

public class ReportFrame extends JFrame{

        JTextArea output;

        public ReportFrame() throws HeadlessException {
            super(strings[0]);
            placeWindow();
            output = new JTextArea(strings[1]);	
            JScrollPane scroller = new JScrollPane(this.output);
            // Read-only for the user; appendLine can still add text.
            output.setEditable(false);
            this.getContentPane().add(scroller,java.awt.BorderLayout.CENTER);
            loadReport();
            setVisible(true);
        }

        private void placeWindow() {
            double GAP = 25.0d;
            Point p = AppState.instance.getLocation();
            // GAP is a double, so the sums are cast back to int pixel coordinates.
            setLocation((int)(p.getX() + GAP), (int)(p.getY() + GAP));
            // Fixed 980 by 700 size, independent of the main window's size.
            setSize(980,700);
        }

        public void appendLine(String line) {
            // Each call adds one newline-terminated line after any existing text, including the
            // initial strings[1].
            output.append(line + "\n");
        }

        public void loadReport() {

            TableHolder tab = AppState.getFirstTab();
            EntryTableModel model = null;
            // Any exception from getModel, or from a null tab, adds the strings[3] message and
            // skips the description.
            try {
                model =    tab.getModel();
            }catch( Exception e ) {
                appendLine(strings[3]);
                return;
            }
            appendLine(model.describe());
        }

        private static final String strings[];
        static {
            String g[] = null;
            g = new String[]{
                "",
                "",
                "",
                ""
            };
            int i = 0;
            // Titles and messages are decoded once, at class load, before any constructor uses
            // them.
            do {
                g[i] = decodeStrings(g[i].toCharArray());
            } while (++i < g.length);
            strings = g;
            g = null;
        }

    private static String decodeStrings(char c[]) {
        int i = 0;
         if (c.length > 0)
            do {
                // Each char is XORed with one of five keys chosen by index mod 5; the array is
                // changed in place and the result interned.
                switch (i % 5) {
                   case 0:
                       c[i] ^= 71;
                       break;
                   case 1:
                       c[i] ^= 47;
                       break;
                   case 2:
                       c[i] ^= 13;
                       break;
                   case 3:
                       c[i] ^= 73;
                       break;
                   default:
                       c[i] ^= 107;
                       break;
               }
           } while (++i < c.length);
           return (new String(c)).intern();
       } 
    
   }
