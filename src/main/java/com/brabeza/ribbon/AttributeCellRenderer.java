/*
 * Renders one cell of an entry table. It resets the shared label, picks a background from the
 * selection or the model's row color, and picks font and foreground either from a column-specific
 * workbook style or from a generic style chain. Inactive or disabled entries are then greyed. Text
 * is formatted first by column type (percent, duration), then by model column id. Column 190
 * returns a separate panel of icon labels with a combined tooltip. Fonts come from a static cache
 * through findFont, which enlarges each requested size by 3.
 */
package com.brabeza.ribbon;

import com.brabeza.spv.data.shadowData.Annotation;
import com.brabeza.spv.data.shadowData.AnnotationsUtils;

import com.brabeza.CellStyle;
import com.brabeza.Item2;
import com.brabeza.ColumnInfo;
import com.brabeza.Cache;
import com.brabeza.Currency;
import com.brabeza.Duration;
import com.brabeza.NumberFormatter;
import com.brabeza.spv.ButtonFactory;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.font.TextAttribute;
import java.text.NumberFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class AttributeCellRenderer extends DefaultTableCellRenderer
{
	/**
	 * Filled once in the static block below, with each entry interned. Resource file names and
	 * localization keys are read from it by index, so the block must run before the icon fields,
	 * as static initializers run in textual order.
	 */
	private static final String[] strings;
	static
	{
		// XOR-decoded string table
		String[] St = new String[21];
		for (int cR = 0; cR < St.length; cR++)
		{
			char[] ca = "".toCharArray();
			for (int i = 0; i < ca.length; i++)
				ca[i] ^= (char) (i % 5 == 0 ? 50 : (i % 5 == 1 ? 9 : (i % 5 == 2 ? 119 : (i % 5 == 3 ? 81 : 61))));
			St[cR] = new String(ca).intern();
		}
		strings = St;
	}

	/**
	 * Supplies the view-to-model row mapping, entries, row colors, detail flags and expanded
	 * state.
	 */
	private EntryTableModel model = null;

	private Color backgroundColor, selectedBackground, foregroundColor, disabledForeground;

	/**
	 * Loaded once per class; expanded, collapsed and blank icons mark the detail state in column
	 * 1.
	 */
	public static final ImageIcon blankIcon    = new ImageIcon(ButtonFactory.getResourceDir() + strings[16]);
	public static final ImageIcon expandedIcon = new ImageIcon(ButtonFactory.getResourceDir() + strings[19]);
	public static final ImageIcon collapsedIcon = new ImageIcon(ButtonFactory.getResourceDir() + strings[15]); 
	/**
	 * Shared label instances added to a fresh panel for column 190; since a Swing component has
	 * one parent, each add moves the label out of the previously built panel.
	 */
	private static JLabel flagLabel = new JLabel(new ImageIcon(ButtonFactory.getResourceDir() + strings[18]));

	private static JLabel dateLabel = new JLabel(new ImageIcon(ButtonFactory.getResourceDir() + strings[14]));
	private static JLabel noteLabel = new JLabel(new ImageIcon(ButtonFactory.getResourceDir() + strings[20]));
	private static JLabel linkLabel = new JLabel(new ImageIcon(ButtonFactory.getResourceDir() + strings[13]));
	private static JLabel commentLabel = new JLabel(new ImageIcon(ButtonFactory.getResourceDir() + strings[17]));

	
	/**
	 * Static, so each constructor call replaces it for every renderer.
	 */
	private static Font defaultFont = null;
	/**
	 * Searched linearly by findFont; entries are added and never removed.
	 */
	private static LinkedList<Font> fontCache = new LinkedList<Font>();

    /**
     * Shared buffer, cleared at the start of each render and used by the duration branch.
     */
    private static StringBuffer textBuffer = new StringBuffer();

	//===========================================================================
	//============================ Methods ======================================
	//===========================================================================	
	
	public AttributeCellRenderer(EntryTableModel model)
	{
		this.model = model;
		backgroundColor =  Color.white;
		selectedBackground = new Color(220, 220, 255);
		foregroundColor = Color.black;
		disabledForeground = Color.gray;

		// Uses ButtonFactory's font name with this label's current size, in plain style.
		defaultFont = new Font(ButtonFactory.getFont().getName(), Font.PLAIN, getFont().getSize());
	}
	
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
	{
		// Sets text from value and default colors; the steps below override them.
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		
		// Negative indexes return an empty cell before any model lookup uses them.
		if ((row < 0) || (column < 0))
		{
			setText("");
			return this;
		}
		
		// The same label renders every cell, so icon, tooltip, font and foreground are reset, else
		// the previous cell's values would remain.
		setIcon(null);
		setToolTipText(null);
		textBuffer.setLength(0);  // clean string builder
		setFont(defaultFont);
		setForeground(foregroundColor);

		// Rows map through the model, columns through the table, since the view can reorder or
		// sort either.
		int modelRow    = model.modelRow(row);
		int modelColumn = table.convertColumnIndexToModel(column);

		Item2 item    = model.entryAt(modelRow);

		Object attrValue = value;

		//============= bg color ================

		if (isSelected)
			setBackground(selectedBackground);
		else
		{
			Color bgColor = model.colorAt(modelRow);  // text row color

			if (bgColor != null)
				setBackground(bgColor);
			else
				setBackground(backgroundColor);
		}

		// Without an entry only the background is applied and the text set by super stays.
		if (item == null)
			return this;

		// Null becomes an empty string so later instanceof and toString steps see a String.
		if (attrValue == null)
			attrValue = "";

		boolean hasDetails = model.hasDetails(modelRow);	
		boolean isActiveEntry = item.isActive();

		CellStyle cs = null;
		Cache workbook = AppState.getCurrentTab().getParentWorkbook();

		if (null != workbook)
			cs = workbook.findStyle(modelColumn, item.getId());

		// Bold also applies whenever the row has details; for example bold plus italic gives
		// BOLD|ITALIC, value 3.
		if (null != cs) // column specific style (font,foreground)
		{
			int fontStyle = Font.PLAIN;
			if (cs.isBold() || model.hasDetails(modelRow))
				fontStyle |= Font.BOLD;
			if (cs.isItalic())
				fontStyle |= Font.ITALIC;
			if (cs.isUnderline());

			String fontName = cs.getFontName();
			// A font name equal to strings[8] is replaced by ButtonFactory's font name.
			if (fontName.equals(strings[8]))
				fontName = ButtonFactory.getFont().getName();					
			Font f = findFont(fontName, fontStyle, cs.getFontSize());

			setFont(f);
			setForeground(cs.getForeground());
		}
		else // generic style
		{
			// Priority when a workbook exists: attribute 191, then details, attribute 11,
			// attribute 189, else the default style; each getValue result is cast to Boolean.
			CellStyle style = null;

			if (hasDetails)
				style = Cache.highlightStyle;
			else
				style = Cache.plainStyle;

			if (null != workbook)
			{
				if ((Boolean)item.getValue(191))
					style = workbook.warningStyle();
				else if (hasDetails)
					style = workbook.selectedStyle();
				else if ((Boolean) item.getValue(11))            	
					style = workbook.linkStyle();
				else if ((Boolean) item.getValue(189))   
					style = workbook.errorStyle();
				else
					style = workbook.defaultStyle();	
			}

			Font f = findFont(style.getFontName(), styleFlags(style.isItalic(), style.isBold()), style.getFontSize());

			// Strikethrough is added through an attribute map; the derived font is not put in the
			// cache.
			if (!isActiveEntry)
			{
				Hashtable<TextAttribute, Object> fontAttributes = new Hashtable<TextAttribute, Object>();
				fontAttributes.put(TextAttribute.STRIKETHROUGH, TextAttribute.STRIKETHROUGH_ON);
				f = f.deriveFont(fontAttributes);
			}

			setFont(f);

			setForeground(style.getForeground());
		}

		//
		// Apply style to disabled (inactive) entries
		//
		
		if (!isActiveEntry || item.isDisabled())
			setForeground(disabledForeground);	

		//==================================================
		//=== Attribute Value Formatting and column align
		//==================================================

		setHorizontalAlignment(model.getColumn(table.convertColumnIndexToModel(column)).getAlignment().getJLableAlign());
		
		// Group rows keep super's text, after style and alignment are applied.
		if (item.isGroup())
			return this;
		else
		{
			// PERCENT and DURATION return here; other types continue to the column switch below.
			switch (ColumnInfo.forId(modelColumn).getType())
			{
			case PERCENT:
				NumberFormat nf = AppState.getDocument().getPercentFormat();
				// Text is replaced only for a non-NaN Double with a format present; a failed cast
				// is swallowed, leaving super's text.
				try
				{	
					Double doubleValue = (Double) attrValue;
					if (null != doubleValue && !doubleValue.isNaN())
						if(nf!=null) setText(nf.format(((Double)attrValue).doubleValue()));
				}
				catch(Exception exc)
				{
				}
				return this;

			case DURATION:

				// When the default unit is days, the amount read from the item is divided by hours
				// per day: 16 with 480 minutes per day gives factor 8, so 2 days.
				if (modelColumn == 183)
				{
					Duration subtotalDuration = (Duration) item.getValue(183);
					if (subtotalDuration.getSettings().getDefaultUnit() == Currency.DAYS)
					{
						double dVal = subtotalDuration.getAmount();
						double factor = subtotalDuration.getSettings().getMinutesPerDay() / 60.0;
						TimeSpan time = new TimeSpan(dVal/factor,Currency.DAYS);
						textBuffer.append(time.getDisplayText());
					}
					else if (attrValue instanceof TimeSpan)
						textBuffer.append(((TimeSpan)attrValue).getDisplayText());
					else if (attrValue instanceof String)
						textBuffer.append(((String)attrValue));

					setText(textBuffer.toString());
					return this;
				}

				// Strings, including a null turned into "", are shown as they are.
				if (attrValue instanceof String)
				{
					textBuffer.append(((String)attrValue));
					setText(textBuffer.toString());
					return this;
				}


				// Any other value is cast to TimeSpan.
				textBuffer.append(((TimeSpan)attrValue).getDisplayText());
				if (modelColumn == 4  && item.getValue(61).equals(Boolean.TRUE))
					textBuffer.append("");
				
				setText(textBuffer.toString());				
				return this;
			}

			switch (modelColumn)
			{
			// Text comes from the model's value instead of the passed value.
			case 9:
			case 139:
				setText((String) model.valueOf(modelRow, modelColumn));
				break;

			// Non-NaN Doubles go through NumberFormatter with pattern strings[10], '.' and ','; a
			// failed cast falls back to toString, while NaN keeps super's text.
			case 98: case 99: case 100: case 101: case 102:
			case 103: case 104: case 105: case 106: case 107:
			case 108: case 109: case 110: case 111: case 112:
			case 113: case 114: case 115: case 116: case 117:
				try
				{
					Double doubleValue = (Double) attrValue;
					if (null != doubleValue && !doubleValue.isNaN())
						setText(new NumberFormatter(strings[10], '.', ',').format(doubleValue));
				}
				catch(Exception exc)
				{
					setText(attrValue.toString());
				}
				break;

			case 6:

				String resourceNames = (String) model.valueOf(modelRow, modelColumn);
				if (resourceNames != null && resourceNames.length() > 0)
					setToolTipText(resourceNames.trim()); // remove whitespaces
				break;

			// Replaces the style font with ButtonFactory's font, and the tooltip holds the trimmed
			// note.
			case 184:
				String noteText = (String) value;
				if ( noteText != null && noteText.length() > 0)
				{				
					setFont(ButtonFactory.getFont());
					setToolTipText(noteText.trim());
				}
				break;

			// Tooltip, expand icon and an indent of 10 pixels per level read from model column 8;
			// level 3 gives a 30-pixel left border.
			case 1:
				String name = (String)model.valueOf(modelRow,modelColumn);
				if (name != null)
					setToolTipText(name.trim()); // remove whitespaces

				if (hasDetails) // row extension present
					setIcon(!model.isRowCollapsed(modelRow) ? expandedIcon : collapsedIcon);
				else // extension for not present, display empty icon
					setIcon(blankIcon);

				int level = 0;
				Integer intVal = (Integer) model.valueOf(modelRow, 8);
				if (intVal != null)
					level = intVal.intValue();
				
				setBorder(BorderFactory.createEmptyBorder(0, level * 10, 0, 0));
				break;
            // Blue overrides both the style and the disabled grey set above.
            case 185:
            case 186:
			case 187:
				setForeground(Color.blue);
				break;
				
			case 190:
				boolean isComplete = false;
				// Complete only for an Integer equal to 100; a Double 100.0 does not count.
				Object percentComplete = item.getValue(5);
				
				if (percentComplete != null)
				{
					if (percentComplete instanceof Integer)
						if (((Integer) percentComplete).intValue() == 100)
							isComplete = true;
				}
				
				// Annotation Displaying
				String constraintType = (String) model.valueOf(modelRow, 25);
				Date   constraintDate = (Date)   model.valueOf(modelRow, 24);
				String noteArea    = (String) model.valueOf(modelRow, 184);
				String link        = (String) model.valueOf(modelRow, 185);
				if (null == link || link.length() < 1)
					link  = (String) model.valueOf(modelRow, 186);
				// Takes the first annotation for the entry's task unique id.
				Annotation entryAnnot = AnnotationsUtils.getFirstAnnotation(item.getTask().getUniqueID());

				// Nothing to show
				if (!isComplete && (null == constraintType || null == constraintDate) &&
					null == constraintDate && 
					(null == noteArea   || noteArea.length() <= 0) &&
					(null == link       || link.length() <= 0) &&
					(item.hasComment() != Boolean.TRUE) &&
					null == entryAnnot
					)
					return this;

				// Horizontal panel whose background is copied from this label, so selection and
				// row color carry over.
				JPanel panel = new JPanel();
				panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));  
				panel.setBackground(this.getBackground());				

				// Collects the tooltip parts, joined by appendSeparated.
				StringBuffer sb = new StringBuffer();

				if (isComplete)
				{
					panel.add(flagLabel);					
					String finishText = "";
					// Finish date from model column 3; the text stays empty if it is not a Date.
					Object finish = model.valueOf(modelRow, 3);
					if (finish instanceof Date)
						finishText = DateFormats.formatForDisplay((Date)finish);
					sb.append(StringUtil.getLocalizedString(strings[1])).append(" ").append(finishText).append("");
				}

				// Shown only when both constraint type and date exist.
				if (null != constraintType && null != constraintDate)
				{
					panel.add(dateLabel);					
					appendSeparated(sb, StringUtil.getLocalizedString(strings[5])
					+ " " + "" + constraintType + "" + " " +
					StringUtil.getLocalizedString(strings[3]) +
					" " + DateFormats.formatForDisplay(constraintDate) + "");
				}

				if (null != noteArea && noteArea.length() > 0)
				{
					panel.add(noteLabel);
					// Notes are cut to 200 characters plus strings[12], and only the first newline
					// is removed; a 250-character note keeps its first 200.
					StringBuffer sbArea = new StringBuffer(noteArea.substring(0, Math.min(noteArea.length(), 200)));
					if (noteArea.length() > 200)
						sbArea.append( strings[12] );
					int pos = sbArea.indexOf("\n");
					if (pos > -1)
						sbArea.deleteCharAt(pos);
					sbArea.insert(0, StringUtil.getLocalizedString(strings[4]) + strings[6] + "");

					sbArea.append("");
					appendSeparated(sb, sbArea.toString());					
				}

				// Uses column 185's link, falling back to column 186 when empty.
				if (null != link && link.length() > 0 )
				{
					panel.add(linkLabel);
					appendSeparated(sb, StringUtil.getLocalizedString(strings[7]) + strings[6] + link);
				}
				if (item.hasComment() == Boolean.TRUE)
				{
					panel.add(commentLabel);
					appendSeparated(sb, StringUtil.getLocalizedString(strings[9]) + " " + "" +  item.getComment() + "");
				}

				if (null != entryAnnot)
				{
					// Icon chosen by author; a null note becomes empty text.
					appendSeparated(sb, StringUtil.getLocalizedString(strings[2]) + strings[6] + (entryAnnot.getNote() != null ? entryAnnot.getNote() : ""));
					panel.add(new JLabel(AnnotationDialog.getIcon(entryAnnot.getAuthor())));
				}

				// The returned panel, not this label, is painted for the cell.
				panel.setToolTipText(sb.toString());
				panel.setBorder(BorderFactory.createEmptyBorder());
				return panel;

			default:

				// Dates are formatted for display; other values keep super's text.
				if (value instanceof Date)
					setText(DateFormats.formatForDisplay((Date)value));
				break;
			}
		}

		return this;
	}

	/**
	 * Puts strings[0] between parts only once the buffer has content, and trims each part.
	 */
	private void appendSeparated(StringBuffer sb, String s) 
	{
		if (sb.length() > 0)
			sb.append(strings[0]);

		sb.append(s.trim());		
	}
	
	//================================ 
	private Font findFont(String name, int style, int size)
	{
		// Enlarged before lookup and creation, so cached fonts store the enlarged size: a request
		// for 10 finds or creates size 13.
		size += 3;
		
		Font font = null;
		
		// First font matching name, style and size is reused.
		Iterator i = fontCache.iterator();

		while (i.hasNext())
		{
			Font next = (Font) i.next();
			if (next.getName().equals(name) && next.getStyle() == style && next.getSize() == size)
			{
				font = next;
				break;
			}
		}

		// A miss creates the font and appends it, so the list grows with each distinct
		// combination.
		if (font == null)
		{
			font = new Font(name, style, size);
			fontCache.add(font);
		}

		return font;
	}

	//================================ 
	private int styleFlags(boolean italic, boolean bold)
	{
		int style = Font.PLAIN;
		if (italic)
			style |= Font.ITALIC;
		if (bold)
			style |= Font.BOLD;
		return style;
	}
}
