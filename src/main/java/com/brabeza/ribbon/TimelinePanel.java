/*
 * Paints a two-row time ruler above a table's timeline, taking the model and its TimeScale from
 * the TableHolder. The scale maps dates to pixel positions with toPosition and back with toDate.
 * The upper row, from y 0 to 15, marks coarse periods, and the lower row, from y 15 to 30, marks
 * finer units; the zoom level (0 to 4) picks which pair is drawn. In each case an upper loop walks
 * period starts until it passes the end date's position, then a lower loop does the same for the
 * finer units, both reusing one GregorianCalendar. getPreferredSize sizes the panel from the same
 * scale, and refresh must be called after the host's timeline changes so size and drawing follow
 * the new model.
 */
package com.brabeza.ribbon;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.JPanel;

import com.brabeza.spv.ButtonFactory;
import com.brabeza.spv.TableHolder;
import com.brabeza.spv.TimeScale;
import com.brabeza.spv.TimelineModel;

public class TimelinePanel extends JPanel {
    /**
     * Replaced by refresh and read again on every paint and size request, so it must not be null
     * once the constructor has run.
     */
    TimelineModel model;
    TableHolder host;
    Color background = null;
    Color lineColor = null;
    Color textColor = null;
    SimpleDateFormat weekFormat = null;
    SimpleDateFormat monthFormat = null;
    SimpleDateFormat shortMonthFormat = null;
    SimpleDateFormat monthYearFormat = null;
    SimpleDateFormat yearFormat = null;
    Font labelFont = null;
    /**
     * dayLetters is indexed by a cell counter modulo 7 at zoom 0, and monthLetters by
     * Calendar.MONTH (0 to 11) at zoom 4; a shorter string skips the missing labels but still
     * draws their ticks.
     */
    final String dayLetters = StringUtil.getLocalizedString(strings[3]);
    final String monthLetters = StringUtil.getLocalizedString(strings[2]);

    public TimelinePanel(TableHolder table) {
        boolean opt = TableHolder.debugFlag;
        // Only the background differs between the two branches; line and text colors are the same
        // in both.
        if (AppState.isRibbonMode() && !opt) {
            background = new Color(223, 227, 232);
            lineColor = new Color(120, 120, 120);
            textColor = Color.BLACK;
        }
        else {
            background = new Color(200, 200, 200);
            lineColor = new Color(120, 120, 120);
            textColor = Color.BLACK;
        }//end else
        weekFormat = new SimpleDateFormat(strings[5]);
        monthFormat = new SimpleDateFormat(strings[4]);
        shortMonthFormat = new SimpleDateFormat(strings[6]);
        monthYearFormat = new SimpleDateFormat(strings[0]);
        yearFormat = new SimpleDateFormat(strings[1]);
        // Keeps the font family of ButtonFactory's font but fixes it at 10 points, small enough to
        // fit labels inside a 15-pixel row.
        labelFont = new Font(ButtonFactory.getFont().getName(), Font.PLAIN, 10);
        host = table;
        model = host.getTimeline();
        setDoubleBuffered(false);
        if (AppState.invertFlag) {
            TableHolder.debugFlag = !opt;
        }//end if
    }

    /**
     * revalidate is needed as well as repaint because the preferred width depends on the model's
     * end date.
     */
    public void refresh() {
        model = host.getTimeline();
        revalidate();
        repaint();
    }
    
    public @Override Dimension getPreferredSize() {
        Dimension size = null;
        if (model.getScale() != null) {
            // The width is the pixel position of the end date, and the height of 30 matches the
            // bottom of the lower row drawn in paintComponent.
            int width = (int) model.getScale().toPosition(model.getEnd());
            size = new Dimension(width, 30);
        }
        else {
            size = super.getPreferredSize();
        }
        return size;
    }
    
    protected @Override void paintComponent(Graphics graphics) {
        Graphics2D g = (Graphics2D) graphics;
        // The background is set before the super call so that call fills the panel with it; when
        // there is no scale, that fill is all that is drawn.
        setBackground(background);
        super.paintComponent(g);
        TimeScale scale = model.getScale();
        if (scale == null) {
            return;
        }//end if
        // The calendar starts at the date under x 0 and is shared by both loops of each case, so
        // every lower loop first resets it with setTime before use.
        Date startDate = scale.toDate(0F);
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTime(startDate);
        Date endDate = model.getEnd();
        float x1 = 0;
        float y1 = 15;
        float x2;
        float y2 = 15;
        int y2Line2 = 30;
        float x = 0;
        float lowerX = 0;
        Line2D line;
        int endX;
        Date date;
        // Only levels 0 to 4 draw ticks; any other value leaves just the background and the panel
        // fill.
        switch (model.getZoomLevel()) {
            case 0:
                // upper row: weeks, lower row: day letters
                x2 = scale.toPosition(endDate);
                y2 = 15;
                g.setPaint(lineColor);
                line = new Line2D.Float(x1, y1, x2, y2);
                g.draw(line);
                endX = (int) scale.toPosition(endDate);
                y1 = 0;
                y2 = 15;
                y2Line2 = 30;
                g.setFont(labelFont);
                // Counts day cells from the left edge; the letter shown comes from this count, not
                // from the calendar's weekday.
                int day = 0;
                date = scale.toDate(x1);
                for (x = 0; x <= endX;) {
                    String weekName = weekFormat.format(date);
                    g.setPaint(textColor);
                    g.drawString(weekName, x + 2, y2 - 2);
                    g.setPaint(lineColor);
                    line.setLine(x, y1, x, y2Line2);
                    g.draw(line);
                    // The calendar moves 7 days ahead and x advances by seven unit widths measured
                    // at that new date; with a unit width of 12, each week is 84 pixels wide.
                    calendar.add(Calendar.DATE, 7);
                    date = calendar.getTime();
                    x += 7 * model.unitWidth(calendar);
                }//end for
                g.setPaint(lineColor);
                // The closing tick is drawn where the week loop stopped, which is past endX,
                // whereas the other cases close at endX.
                line.setLine(x, y1, x, y2Line2);
                g.draw(line);
                y1 = y2;
                for (lowerX = 0; lowerX <= endX;) {
                    // For the tenth cell, day is 9 and 9 % 7 gives index 2, the third letter.
                    int dayNumber = day % 7;
                    g.setPaint(textColor);
                    if (dayLetters.length() > dayNumber)
                    g.drawString(dayLetters.substring(dayNumber,
                            dayNumber + 1), lowerX + 3, 28);
                    g.setPaint(lineColor);
                    line.setLine(lowerX, y1, lowerX, y2Line2);
                    g.draw(line);
                    day++;
                    // Resetting the calendar to the date under lowerX before measuring makes each
                    // cell's width follow its own date.
                    calendar.setTime(scale.toDate(lowerX));
                    lowerX += model.unitWidth(calendar);
                }//end for
                break;
            case 1:
                // upper row: months, lower row: every third day
                x2 = scale.toPosition(endDate);
                y2 = 15;
                g.setPaint(lineColor);
                line = new Line2D.Float(x1, y1, x2, y2);
                g.draw(line);
                endX = (int) scale.toPosition(endDate);
                y1 = 0;
                y2 = 15;
                y2Line2 = 30;
                g.setFont(labelFont);
                date = scale.toDate(x1);
                for (x = 0; x <= endX;) {
                    String monthName = monthFormat.format(date);
                    g.setPaint(textColor);
                    g.drawString(monthName, x + 2, y2 - 2);
                    g.setPaint(lineColor);
                    line.setLine(x, y1, x, y2);
                    g.draw(line);
                    calendar.setTime(date);
                    // A lenient GregorianCalendar carries month 12 over into January of the next
                    // year, so December needs no special case; the truncated date then gives the
                    // next x, and the loop ends once it passes endX.
                    calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) + 1);
                    CalendarUtil.truncate(calendar, true);
                    date = calendar.getTime();
                    x = scale.toPosition(date);
                }//end for
                g.setPaint(lineColor);
                // One tick at endX spans both rows to close the ruler on the right.
                line.setLine(endX, y1, endX, y2Line2);
                g.draw(line);
                y1 = y2;
                lowerX = 0;
                y2 = 30;
                while (lowerX <= endX) {
                    calendar.setTime(scale.toDate(lowerX));
                    String dayNumber = Integer.toString(calendar.get(Calendar.DAY_OF_MONTH));
                    g.setPaint(textColor);
                    g.drawString(dayNumber, lowerX + 3, 28);
                    g.setPaint(lineColor);
                    line.setLine(lowerX, y1, lowerX, y2);
                    g.draw(line);
                    // Steps three units at a time from the current date; at 10 pixels per unit,
                    // labels fall 30 pixels apart and show the day of month under each tick.
                    lowerX += 3 * model.unitWidth(calendar);
                }//end for
                break;
            case 2:
                // upper row: months, lower row: every seventh day
                x2 = scale.toPosition(endDate);
                y2 = 15;
                g.setPaint(lineColor);
                line = new Line2D.Float(x1, y1, x2, y2);
                g.draw(line);
                endX = (int) scale.toPosition(endDate);
                y1 = 0;
                y2 = 15;
                y2Line2 = 30;
                g.setFont(labelFont);
                date = scale.toDate(x1);
                for (x = 0; x <= endX;) {
                    // Same as zoom 1 except for the shorter month format and the weekly step in
                    // the lower row.
                    String monthName = shortMonthFormat.format(date);
                    g.setPaint(textColor);
                    g.drawString(monthName, x + 2, y2 - 2);
                    g.setPaint(lineColor);
                    line.setLine(x, y1, x, y2);
                    g.draw(line);
                    calendar.setTime(date);
                    calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) + 1);
                    CalendarUtil.truncate(calendar, true);
                    date = calendar.getTime();
                    x = scale.toPosition(date);
                }//end for
                g.setPaint(lineColor);
                line.setLine(endX, y1, endX, y2Line2);
                g.draw(line);
                y1 = y2;
                lowerX = 0;
                y2 = 30;
                while (lowerX <= endX) {
                    calendar.setTime(scale.toDate(lowerX));
                    String dayNumber = Integer.toString(calendar.get(Calendar.DAY_OF_MONTH));
                    g.setPaint(textColor);
                    g.drawString(dayNumber, lowerX + 3, 28);
                    g.setPaint(lineColor);
                    line.setLine(lowerX, y1, lowerX, y2);
                    g.draw(line);
                    // Seven units per step, so with 10-pixel units the day labels are 70 pixels
                    // apart.
                    lowerX += 7 * model.unitWidth(calendar);
                }//end for
                break;
            case 3:
                // upper row: quarters, lower row: months
                x2 = scale.toPosition(endDate);
                y2 = 15;
                g.setPaint(lineColor);
                line = new Line2D.Float(x1, y1, x2, y2);
                g.draw(line);
                endX = (int) scale.toPosition(endDate);
                y1 = 0;
                y2 = 15;
                y2Line2 = 30;
                g.setFont(labelFont);
                date = scale.toDate(x1);
                for (x = 0; x <= endX;) {
                    calendar.setTime(date);
                    // The next lines treat this value as a quarter numbered 1 to 4.
                    int quarter = CalendarUtil.quarterOf(calendar.get(Calendar.MONTH));
                    String quarterName = StringUtil.formatLabel(quarter, calendar.get(Calendar.YEAR));
                    g.setPaint(textColor);
                    g.drawString(quarterName, x + 2, y2 - 2);
                    g.setPaint(lineColor);
                    line.setLine(x, y1, x, y2);
                    g.draw(line);
                    // The quarter after the current one picks the next start month: quarter 2
                    // becomes 3 and month 3 * 3 - 3 = 6, July in zero-based months; quarter 4
                    // becomes 5 and moves to January of the next year.
                    quarter++;
                    // after the fourth quarter continue with January of the next year
                    if (quarter > 4) {
                        calendar.add(Calendar.YEAR, 1);
                        calendar.set(Calendar.MONTH, Calendar.JANUARY);
                    }
                    else {
                        calendar.set(Calendar.MONTH, quarter * 3 - 3);
                    }//end else
                    CalendarUtil.truncate(calendar, true);
                    date = calendar.getTime();
                    x = scale.toPosition(date);
                }//end for
                g.setPaint(lineColor);
                line.setLine(endX, y1, endX, y2Line2);
                g.draw(line);
                y1 = y2;
                lowerX = 0;
                y2 = 30;
                while (lowerX <= endX) {
                    // Each month label uses the date under lowerX; the next tick is placed at the
                    // position one calendar month later, so month widths follow the scale.
                    Date monthDate = scale.toDate(lowerX);
                    calendar.setTime(monthDate);
                    String monthName = monthYearFormat.format(monthDate);
                    g.setPaint(textColor);
                    g.drawString(monthName, lowerX + 3, 28);
                    g.setPaint(lineColor);
                    line.setLine(lowerX, y1, lowerX, y2);
                    g.draw(line);
                    calendar.add(Calendar.MONTH, 1);
                    lowerX = scale.toPosition(calendar.getTime());
                }//end while
                break;
            case 4:
                // upper row: years, lower row: month letters
                x2 = scale.toPosition(endDate);
                y2 = 15;
                g.setPaint(lineColor);
                line = new Line2D.Float(x1, y1, x2, y2);
                g.draw(line);
                endX = (int) scale.toPosition(endDate);
                y1 = 0;
                y2 = 15;
                y2Line2 = 30;
                g.setFont(labelFont);
                date = scale.toDate(x1);
                for (x = 0; x <= endX;) {
                    calendar.setTime(date);
                    String yearName = yearFormat.format(date);
                    g.setPaint(textColor);
                    g.drawString(yearName, x + 2, y2 - 2);
                    g.setPaint(lineColor);
                    line.setLine(x, y1, x, y2);
                    g.draw(line);
                    // Advancing the year and setting January moves to the next year's start;
                    // truncation then fixes the rest of the date before its position is taken.
                    calendar.add(Calendar.YEAR, 1);
                    calendar.set(Calendar.MONTH, Calendar.JANUARY);
                    CalendarUtil.truncate(calendar, true);
                    date = calendar.getTime();
                    x = scale.toPosition(date);
                }//end for
                g.setPaint(lineColor);
                line.setLine(endX, y1, endX, y2Line2);
                g.draw(line);
                y1 = y2;
                lowerX = 0;
                y2 = 30;
                while (lowerX <= endX) {
                    calendar.setTime(scale.toDate(lowerX));
                    // Zero-based month, so January picks the first letter of monthLetters.
                    int month = calendar.get(Calendar.MONTH);
                    g.setPaint(textColor);
                    if (monthLetters.length() > month)
                    g.drawString(monthLetters.substring(month, month + 1), lowerX + 5, 28);
                    g.setPaint(lineColor);
                    line.setLine(lowerX, y1, lowerX, y2);
                    g.draw(line);
                    calendar.add(Calendar.MONTH, 1);
                    lowerX = scale.toPosition(calendar.getTime());
                }//end while
                break;
        }//end switch
    }

    /**
     * Filled by the static block below: entries 0, 1, 4, 5 and 6 serve as date patterns and
     * entries 2 and 3 as keys for the localized letter strings.
     */
    private static final String[] strings;

    static {
        String[] encoded = { "", "", "", "", "", "", "" };
        strings = new String[encoded.length];
        for (int n = 0; n < encoded.length; n++) {
            strings[n] = decode(encoded[n]);
        }//end for
    }

    /** Removes the XOR mask from an encoded string. */
    private static String decode(String encoded) {
        // Each character is XORed with one of five masks picked by its position modulo 5, so the
        // sixth character uses the first mask again; the result is interned.
        char[] chars = encoded.toCharArray();
        for (int n = 0; n < chars.length; n++) {
            int mask;
            switch (n % 5) {
                case 0:
                    mask = 39;
                    break;
                case 1:
                    mask = 97;
                    break;
                case 2:
                    mask = 110;
                    break;
                case 3:
                    mask = 47;
                    break;
                default:
                    mask = 63;
                    break;
            }//end switch
            chars[n] ^= mask;
        }//end for
        return new String(chars).intern();
    }
}
