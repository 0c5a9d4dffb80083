/*
 * A Swing table model that shows a document's task records as rows, hiding the rows the tree state
 * marks as not shown and optionally sorting the visible rows by one field. loadWith copies the
 * records from the document, skipping id 0, and builds a TaskTreeModel. refreshRows pulls that
 * model's shown flags and row colours into viewToModel, which maps each visible table row to an
 * index in records. Most methods that change expansion, visibility, colour or sort only mark the
 * model stale, and the next getRowCount, getValueAt or modelRow call rebuilds the mapping.
 * cellValue turns raw field values into display values by column id, and a current record index
 * drives next/previous navigation.
 */
package com.brabeza.ribbon;

import java.awt.Color;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.table.AbstractTableModel;

import com.brabeza.Alignment;
import com.brabeza.Category;
import com.brabeza.Column;
import com.brabeza.ColumnInfo;
import com.brabeza.ColumnType;
import com.brabeza.ChildList;
import com.brabeza.ChildNode;
import com.brabeza.Document;
import com.brabeza.Duration;
import com.brabeza.Item2;
import com.brabeza.Item;
import com.brabeza.Kind;
import com.brabeza.Mode;
import com.brabeza.spv.ButtonFactory;

public class EntryTableModel extends AbstractTableModel 
	implements TableColumnModelListener, TableSelectionListener, DataChangeListener {
	
	/**
	 * Localised display text for boolean columns, resolved once in the static block.
	 */
	static final String trueText;
	
	static final String falseText;
	
	/**
	 * Tree state that holds visibility, expansion and colour for each key; it stays null until
	 * loadWith runs.
	 */
	private TaskTreeModel selection = null;
	
	/**
	 * Records in model order; a "model row" is an index into this vector.
	 */
	private Vector<Item2> records;
	
	private int rowCount = 0;
	
	/**
	 * When true, rowFlags, rowColors and viewToModel are out of date, and the next read rebuilds
	 * them through refreshRows.
	 */
	private boolean stale = false;
	
	/**
	 * One shown flag per model row, taken from the tree state.
	 */
	private boolean[] rowFlags;
	
	private Color[] rowColors;
	
	/**
	 * Maps each view row to its model row; after a refresh its length equals rowCount.
	 */
	private int[] viewToModel;
	
	/**
	 * Record id to position in records; rebuildIndex must run whenever records grow or reorder.
	 */
	private HashMap<Integer, Integer> indexByKey;
	
	private Vector<Column> columns = null;
	
	/**
	 * Model row of the current item, -1 when none.
	 */
	private int selectedRow = -1;
	
	/**
	 * Largest value of field 8 among non-group records, passed to the filter listener as the level
	 * count.
	 */
	private int maxLevel = 0;
	
	/**
	 * Field id used to order visible rows; -1 keeps model order.
	 */
	private int sortColumn = -1;
	
	/**
	 * Message texts looked up by position elsewhere in the class.
	 */
	private static final String texts[];
	
	static 
	{
		String[] encodedTexts = {
			"", //$NON-NLS-1$ index 0
			"", //$NON-NLS-1$ index 1
			"", //$NON-NLS-1$ index 2
			"", //$NON-NLS-1$ index 3
			"", //$NON-NLS-1$ index 4
			"", //$NON-NLS-1$ index 5
			"", //$NON-NLS-1$ index 6
			"", //$NON-NLS-1$ index 7
			"", //$NON-NLS-1$ index 8
			"", //$NON-NLS-1$ index 9
			"", //$NON-NLS-1$ index 10
			"", //$NON-NLS-1$ index 11
			"", //$NON-NLS-1$ index 12
			"", //$NON-NLS-1$ index 13
			"", //$NON-NLS-1$ index 14
			"", //$NON-NLS-1$ index 15
			"", //$NON-NLS-1$ index 16
			"", //$NON-NLS-1$ index 17
			"", //$NON-NLS-1$ index 18
			"", //$NON-NLS-1$ index 19
			""  //$NON-NLS-1$ index 20
		};
		// Each entry goes through mask and then decode, and keeps its position so the indexes used
		// elsewhere stay fixed.
		String[] persistText = new String[encodedTexts.length];
		for (int textIndex = 0; textIndex < encodedTexts.length; textIndex++) {
			persistText[textIndex] = decode(mask(encodedTexts[textIndex]));
		}
		texts = persistText;
		trueText = StringUtil.getLocalizedString(decode(mask(""))); //$NON-NLS-1$
		falseText = StringUtil.getLocalizedString(decode(mask(""))); //$NON-NLS-1$
	}
	
	public EntryTableModel() {
		super();
		records = new Vector<Item2>();
		this.indexByKey = new HashMap<Integer, Integer>();
		reloadColumns();
		// Registration happens for every instance, so change callbacks can arrive before any load;
		// onItemsChanged checks selection for null for that reason.
		ChangeNotifier.getInstance().addListener(this);
	}
	
	/**
	 * Builds 230 columns whose id equals their position, 60 wide and right-aligned unless the
	 * switch picks otherwise; for example id 1 becomes 280 wide and left-aligned.
	 */
	public void reloadColumns() {
		
		columns = new Vector<Column>(230);
		Alignment columnAlignment;
		for ( int i = 0; i < 230; i++) {
			int width = 60;
			columnAlignment = Alignment.RIGHT;
			switch (i) {
			case 0: 
			{
				width = 25;
			}
			break;
			// A default placed mid-switch is still taken only when no case matches, and its break
			// keeps it from falling into case 1.
			default:
				break;
			case 1: 
			{
				width = 280;
				columnAlignment = Alignment.LEFT;
			}
			break;
			case 6: 
			{
				width = 210;
				columnAlignment = Alignment.LEFT;
			}
			break;
			case 150: 
			case 151: 
			case 152: 
			case 153: 
			case 154: 
			case 155: 
			case 156: 
			case 157: 
			case 158: 
			case 159: 
			case 160: 
			case 161: 
			case 162: 
			case 163: 
			case 164: 
			case 165: 
			case 166: 
			case 167: 
			case 168: 
			case 169: 
			case 170: 
			case 171: 
			case 172: 
			case 173: 
			case 174: 
			case 175: 
			case 176: 
			case 177: 
			case 178: 
			case 179: 
			case 184: 
			{
				width = 150;
				columnAlignment = Alignment.LEFT;
			}
			break;
			}
			// Only session type 1 scales widths, and it does so after the per-column width is
			// chosen.
			if (ButtonFactory.getSessionType() == 1) {
				width = (int) ButtonFactory.applyFontScale(width);
			}
			columns.add( new Column( i,	columnAlignment, width));
		}
	}
	
	/**
	 * Requires a loaded selection. Shown indexes are collected in model order into a full-size
	 * buffer and the first k copied out; flags [true, false, true] give viewToModel [0, 2] and
	 * rowCount 2.
	 */
	public void refreshRows() {
		rowFlags = this.selection.getShownFlags();
		rowColors = this.selection.getRowColors();
		int[] rows = new int[rowFlags.length];
		int k = 0;
		for (int i = 0; i < rowFlags.length; i++) {
			if (rowFlags[i]) {
				rows[(k++)] = i;
			}
		}
		rowCount = k;
		viewToModel = new int[rowCount];
		System.arraycopy(rows, 0, viewToModel, 0, rowCount);
		// Sorting runs after filtering, so only visible rows are compared, and stale is cleared
		// only once the new mapping is complete.
		sortRows();
		stale = false;
	}
	
	@Override
	public int getRowCount() {
		if (stale) {
			refreshRows();
		}
		return rowCount;
	}
	
	@Override
	public int getColumnCount() {
		return columns.size();
	}
	
	@Override
	public String getColumnName(int columnInt) {
		return getColumn(columnInt).getName();
	}
	
	public Column getColumn(int columnInt) {
		return columns.elementAt(columnInt);
	}
	
	@Override
	public boolean isCellEditable(int row, int column) {
		return false;
	}
	
	/**
	 * The view row is translated through viewToModel and the column position through its Column
	 * id; indexes out of range yield an empty string, and an exception shows a dialog and leaves
	 * the value null.
	 */
	@Override
	public Object getValueAt(int row, int column) {
		Object value = null;
		try {
			if (stale) {
				refreshRows();
			}
			if ((row < 0) || (row >= viewToModel.length) || (column < 0) || (
					(column >= columns
					.size()))) {
				value = ""; //$NON-NLS-1$
				return value;
			}
			value = valueOf(this.viewToModel[row], getColumn(column)
					.getId());
		} catch (Exception e) {
			Dialogs.error(e.getMessage());
		}
		return value;
	}
	
	/**
	 * Takes a model row and a field id; group records show only fields 0 and 181 and return null
	 * for every other field.
	 */
	public Object valueOf(int row, int column) {
		Object result = null;
		if ((row >= 0) && (row < records.size())) {
			if (records.elementAt(row).isGroup()) {
				if ((column == 0) || (column == 181)) {
					return cellValue(column, records.elementAt(row));
				}
				return result;
			}
			result = cellValue(column, records.elementAt(row));
		}
		else {
			return ""; //$NON-NLS-1$
		}
		return result;
	}
	
	/**
	 * Duration fields prefer the record's duration text and otherwise wrap the Duration in a
	 * TimeSpan; fields 2 and 3 likewise prefer the start or finish text over the raw value.
	 */
	private Object cellValue(int column, Item2 aRecord) {
		// Ids at or above 230 fall outside the column table built by reloadColumns, so ColumnInfo
		// is not consulted for them.
		if (column >= 230) {
			Dialogs.showError(StringUtil.getLocalizedString(texts[16]));
			return ""; //$NON-NLS-1$
		}
		if (ColumnInfo.forId(column).getType() == ColumnType.DURATION) {
			String textValue = aRecord.getDurationText();
			if ((textValue == null) || (textValue.isEmpty()))
			{
				return new TimeSpan((Duration) aRecord.getValue(column));
			}
			return textValue;
		}
		String textValue;
		switch (column)
		{
		case 1: 
		case 6: 
			textValue = (String) aRecord.getValue(column);
			if ((textValue == null) || (textValue == "")) //$NON-NLS-1$
			{
				return ""; //$NON-NLS-1$
			}
			return textValue;
		case 2: 
			textValue = aRecord.getStartText();
			if ((textValue == null) || (textValue.isEmpty()))
			{
				return aRecord.getValue(column);
			}
			return textValue;
		case 3: 
			{
				textValue = aRecord.getFinishText();
				if ((textValue == null) || (textValue.isEmpty()))
				{
					return aRecord.getValue(column);
				}
				return textValue;
			}

		case 7: 
		case 11: 
		case 60: 
		case 61: 
		case 74: 
		case 75: 
		case 76: 
		case 77: 
		case 78: 
		case 79: 
		case 80: 
		case 81: 
		case 82: 
		case 83: 
		case 84: 
		case 85: 
		case 86: 
		case 87: 
		case 88: 
		case 89: 
		case 90: 
		case 91: 
		case 92: 
		case 93: 
		case 94: 
		case 95: 
		case 96: 
		case 139: 
		case 189: 
		case 191: 
		{
			// The field value is unboxed directly, so these fields are expected to hold a Boolean.
			boolean flag = ((Boolean) aRecord.getValue(column)).booleanValue();
			return flag ? trueText : falseText;
		}
		case 9: 
		{
			// Joins field 0 of each predecessor's item with commas; values 4 and 7 build "4,7,"
			// and the trim below leaves "4,7", while no predecessors leave "".
			ChildList predecessors = (ChildList) aRecord.getValue(9);
			String result = ""; //$NON-NLS-1$
			if (null != predecessors) {
				for (Iterator i = predecessors.getNodes().iterator(); i.hasNext(); ) {
					ChildNode predecessor = (ChildNode) i.next();
					Item2 record = predecessor.getItem();
					result = result + record.getValue(0);
					result = result + ","; //$NON-NLS-1$
				}
			}
			if (result.length() > 1) {
				result = result.substring(0, result.length() - 1);
			}
			return result;
		}
		case 25: 
		{
			// Null and any constant not listed give an empty string.
			Category constraintType = (Category) aRecord.getValue(column);
			if (null == constraintType) {
				return ""; //$NON-NLS-1$
			}
			switch (constraintType) {
			case NONE: 
				return StringUtil.getLocalizedString(texts[6]);
			case WORK: 
				return StringUtil.getLocalizedString(texts[7]);
			case MATERIAL: 
				return StringUtil.getLocalizedString(texts[13]);
			case CT_PROPOSAL: 
				return StringUtil.getLocalizedString(texts[9]);
			case CT_EMPLOYEE: 
				return StringUtil.getLocalizedString(texts[12]);
			case BUDGET: 
				return StringUtil.getLocalizedString(texts[10]);
			case EXPENSE: 
				return StringUtil.getLocalizedString(texts[14]);
			case TASK: 
				return StringUtil.getLocalizedString(texts[15]);
			}
			return ""; //$NON-NLS-1$
		}
		case 226: 
		{
			// NORMAL gets one text and every other mode the other.
			Mode mode = (Mode) aRecord.getValue(column);
			switch (mode) {
			case NORMAL: 
				return StringUtil.getLocalizedString(texts[5]);
			}
			return StringUtil.getLocalizedString(texts[8]);
		}
		case 180: 
		{
			// FIXED_UNITS and FIXED_DURATION get their own texts; every other kind shares a third.
			Kind kind = (Kind) aRecord.getValue(column);
			switch (kind) {
			case FIXED_UNITS: 
				return StringUtil.getLocalizedString(texts[11]);
			case FIXED_DURATION: 
				return StringUtil.getLocalizedString(texts[19]);
			}
			return StringUtil.getLocalizedString(texts[17]);
		}
		case 182: 
		{
			// Falls back to field 10 when field 182 is null.
			String wbs = (String) aRecord.getValue(column);
			if (null == wbs) {
				wbs = (String) aRecord.getValue(10);
			}
			return wbs;
		}
		case 185: 
		{
			// A value equal to texts[18] yields null; otherwise a leading texts[18] is removed
			// before further trimming.
			String hyperlink = (String) aRecord.getValue(column);
			if ((null != hyperlink) && (hyperlink.length() > 0)) {
				if (hyperlink.equals(texts[18])) {
					return null;
				}
				StringBuffer sb = new StringBuffer(hyperlink);
				int prefixIndex = sb.indexOf(texts[18]);
				if (prefixIndex == 0) {
					sb.delete(prefixIndex, texts[18].length());
				}
				if (hyperlink.endsWith("")) { //$NON-NLS-1$
					sb.deleteCharAt(sb.length() - 1);
				}
				hyperlink = sb.toString();
			}
			return hyperlink;
		}
		case 186: 
		{
			// When field 186 is empty or equals texts[18], the raw field 185 is used instead,
			// under the same emptiness test.
			String address = (String) aRecord.getValue(column);
			if ((null == address) || (address.length() < 1) || (address.equals(texts[18]))) {
				address = (String) valueOfField(aRecord, 185);
				if ((null == address) || (address.length() < 1) || (address.equals(texts[18]))) {
					return null;
				}
				return address;
			}
			return address;
		}
		case 190: 
			return null;
		case 188: 
		{
			// Each child id is looked up in the application's current document; ids it cannot find
			// are skipped, and the trailing comma is trimmed as for predecessors.
			LinkedList successorIds = aRecord.getChildIds();
			if ((null == successorIds) || (successorIds.size() == 0)) {
				return ""; //$NON-NLS-1$
			}
			String result = ""; //$NON-NLS-1$
			for (Iterator i = successorIds.iterator(); i.hasNext(); ) {
				Integer key = (Integer) i.next();
				Item2 successor = AppState.getDocument().findItem(key);
				if (successor != null) {
					result = result + successor.getValue(0);
					result = result + ","; //$NON-NLS-1$
				}
			}
			if (result.length() > 1) {
				result = result.substring(0, result.length() - 1);
			}
			return result;
		}
		}
		// Fields without a case are returned unchanged.
		return aRecord.getValue(column);
	}
	
	/**
	 * True only when the value is a non-null String that StringUtil.isAffirmative accepts; a
	 * non-string value shows an error and yields false.
	 */
	public boolean hasText(int row, int column) {
		String textValue = null;
		Object value = null;
		try {
			value = valueOf(row, column);
			if (value != null)
				textValue = (String) value;
		} catch (ClassCastException e) {
			Dialogs.showError(texts[4] + value);
		}
		return (null != textValue) && (StringUtil.isAffirmative(textValue));
	}
	
	public void load(Document aDoc)
			throws OutOfMemoryError, Exception {
		loadWith(aDoc, false, null);
	}
	
	/**
	 * The first pass drops records whose field 0 is 0. The second feeds the tree state: non-groups
	 * go in as nodes, collapsed when not expanded, and raise maxLevel; groups are added with
	 * addTask. Every row starts shown, mapped to itself and uncoloured. A failure shows an error
	 * and returns before the listener is told the level count.
	 */
	public void loadWith(Document aDoc, boolean selectingOnly,
			FilterChangeListener listener)
					throws OutOfMemoryError, Exception {
		maxLevel = 0;
		try {
			int idField = 0;
			LinkedList list = aDoc.getTasks();
			records = new Vector<Item2>(list.size());
			for (Iterator i = list.iterator(); i.hasNext(); ) {
				Item2 item = (Item2) i.next();
				int id = ((Integer) item.getValue(idField)).intValue();
				if (id == 0)
					continue;
				records.add(item);
			}
			selection = new TaskTreeModel();
			rowFlags = new boolean[records.size()];
			this.viewToModel = new int[records.size()];
			this.rowColors = new Color[records.size()];
			int rowIndex = 0;
			rowCount = 0;
			for (Iterator i = records.iterator(); i.hasNext();) {
				Item2 item = (Item2) i.next();
				Object value = item.isGroup();
				if (value == Boolean.FALSE) {
					selection.addTaskNode(item,
							!item.isExpanded());
					maxLevel = Math.max(maxLevel, ((Integer) item
							.getValue(8)).intValue());
				} else {
					selection.addTask(item);
				}
				
				rowFlags[rowIndex] = true;
				viewToModel[rowIndex] = rowIndex;
				rowColors[rowIndex] = null;
				rowCount += 1;
				rowIndex++;
			}
			
			// The mapping is already built, so no sort is applied until something marks the model
			// stale.
			stale = false;
			
			rebuildIndex();
		} catch (Exception e) {
			Dialogs.showError(texts[0] + e.getMessage());
			e.printStackTrace();
			return;
		}
		// The level count reaches the listener only on a full load with a listener present.
		if ((selectingOnly) || 
				(listener == null)) {
			return;
		}
		listener.setLevelCount(maxLevel);
	}
	
	/**
	 * With duplicate ids the later position wins.
	 */
	private void rebuildIndex() {
		int index = 0;
		this.indexByKey.clear();
		for (Item2 record : records) {
			indexByKey.put(record.getId(), Integer.valueOf(index++));
		}
	}
	
	public void setState(Integer key, boolean shown, boolean showAncestors) {
		this.selection.setRowShown(key, shown, showAncestors);
		markStale();
	}
	
	public void setColor(Integer key, Color color) {
		this.selection.setRowColor(key, color);
		markStale();
	}
	
	/**
	 * Reads the flags from the last refresh without refreshing first.
	 */
	public boolean isVisibleKey(Integer key) {
		int i = indexOfKey(key);
		return (i > -1) && (i < this.rowFlags.length) ? this.rowFlags[i]
				: false;
	}
	
	/**
	 * Matches the outline number, not the name field, skips groups and returns the first hit.
	 */
	public Item2 findByName(String name) {
		for (Item2 r : records) {
			if (r.isGroup()) {
				continue;
			}
			
			if (name.equals(r.getOutlineNumber())) {
				return r;
			}
		}
		return null;
	}
	
	/**
	 * Unknown keys give -1.
	 */
	public int indexOfKey(Integer key) {
		return indexByKey.getOrDefault(key, -1);
	}
	
	/**
	 * Negative rows clamp to 0, and a row past the mapping forces a refresh; if it is still out of
	 * range the result is 0, so modelRow(5) with three visible rows returns 0.
	 */
	public int modelRow(int row) {
		if (row < 0) {
			row = 0;
		}
		if (row >= viewToModel.length) {
			stale = true;
		}
		if (stale) {
			refreshRows();
		}
		try {
			return this.viewToModel[row];
		} catch (Exception ex) {
		}
		return 0;
	}
	
	/**
	 * Indexed by model row, since the colour array holds one entry per record; any out-of-range
	 * index gives null.
	 */
	public Color colorAt(int row) {
		try {
			return this.rowColors[row];
		} catch (Exception e) {
		}
		return null;
	}
	
	/**
	 * Takes a model index; an out-of-range index shows the index and size, then returns null.
	 */
	public Item2 entryAt(int index) {
		try {
			return records.elementAt(index);
		} catch (IndexOutOfBoundsException e) {
			Dialogs.showError(texts[2] + index + texts[3] + 
					records
					.size());
			e.printStackTrace();
		}
		return null;
	}
	
	public Item2 entryAtView(int row) {
		int index = modelRow(row);
		if (records.size() > index) {
			return records.elementAt(index);
		}
		return null;
	}
	
	private void markStale() {
		stale = true;
	}
	
	public void expandAll() {
		if (this.selection != null) {
			this.selection.expandAll();
			markStale();
		}
	}
	
	public void collapseAll() {
		if (this.selection != null) {
			this.selection.collapseAll();
			markStale();
		}
	}
	
	/**
	 * The model is marked stale even when the key is null.
	 */
	public void toggleRow(Integer key) {
		if (key != null) {
			this.selection.toggleRow(key);
		}
		markStale();
	}
	
	/**
	 * Unlike the other setters this refreshes at once, so the row count is current on return.
	 */
	public void setExpanded(Integer key, boolean expanded) {
		if (key != null) {
			this.selection.setRowExpanded(key, expanded);
		}
		markStale();
		refreshRows();
	}
	
	/**
	 * Takes a model row; an index with no record counts as not collapsed.
	 */
	public boolean isRowCollapsed(int row) {
		Item2 aTask = entryAt(row);
		if (aTask == null) {
			return false;
		}
		return !this.selection.isRowExpanded(aTask.getId());
	}
	
	/**
	 * An unknown id maps to -1, which entryAt reports before this returns false.
	 */
	public boolean isEntryCollapsed( Item2 aTask) {
		return isRowCollapsed(indexOfKey(aTask.getId()));
	}
	
	public boolean hasSubtasks(int row) {
		Item2 aTask = entryAt(row);
		return this.selection.hasSubtasks(aTask.getId());
	}
	
	public int recordCount() {
		return records.size();
	}
	


	@Override
	public void columnMoved(TableColumnModelEvent e) {
	}
	
	@Override
	public void columnAdded(TableColumnModelEvent e) {
	}
	
	@Override
	public void columnRemoved(TableColumnModelEvent e) {
	}
	
	@Override
	public void columnMarginChanged(ChangeEvent e) {
	}
	
	@Override
	public void columnSelectionChanged(ListSelectionEvent e) {
	}
	

	public ChildList predecessorsOf(int rowIndex) {
		ChildList result = null;
		Item2 record = records.elementAt(rowIndex);
		if (null != record) {
			result = (ChildList) record.getValue(9);
		}
		return result;
	}
	
	/**
	 * Found through records.indexOf; a record not in the list shows a message and keeps the old
	 * selection.
	 */
	@Override
	public void select(Object item) {
		if ((item instanceof Item2)) {
			Item2 aTask = (Item2) item;
			int idx = records.indexOf(aTask);
			if (idx > -1) {
				this.selectedRow = idx;
			} else {
				Dialogs.showMessage(texts[20]);
			}
		}
	}
	
	@Override
	public void setCurrentIndex(int row) {
		// Negative indexes are ignored, so this cannot clear the selection.
		if (row > -1)
			this.selectedRow = row;
	}
	
	@Override
	public int getCurrentIndex() {
		return this.selectedRow;
	}
	
	@Override
	public Item2 getCurrentItem() {
		if (this.selectedRow > -1) {
			return records.elementAt(this.selectedRow);
		}
		return null;
	}
	
	/**
	 * Moves one visible row forward from the current record and stays on the last row at the end;
	 * with viewToModel [0, 2, 5] and selectedRow 2, the current item becomes model row 5.
	 */
	@Override
	public Item2 next() {
		int tableRow = viewIndexOf(this.selectedRow);
		if (tableRow != -1) {
			tableRow++;
			if (tableRow < this.viewToModel.length) {
				setCurrentIndex(modelRow(tableRow));
			} else {
				tableRow--;
			}
			return records.elementAt(this.viewToModel[tableRow]);
		}
		// A current record that is not visible, or none (-1), falls back to stepping the model
		// index.
		setCurrentIndex(++this.selectedRow);
		return records.elementAt(this.selectedRow);
	}
	
	@Override
	public Item2 previous() {
		// Mirrors next, stopping at the first visible row.
		int tableRow = viewIndexOf(this.selectedRow);
		if (tableRow != -1) {
			tableRow--;
			if (tableRow > -1) {
				setCurrentIndex(modelRow(tableRow));
			} else {
				tableRow++;
			}
			return records.elementAt(this.viewToModel[tableRow]);
		}
		setCurrentIndex(--this.selectedRow);
		return records.elementAt(this.selectedRow);
	}
	
	@Override
	public boolean canNavigate() {
		return true;
	}
	
	/**
	 * Linear search from model row to view row, -1 when the row is hidden.
	 */
	public int viewIndexOf(int index) {
		for (int i = 0; i < this.viewToModel.length; i++) {
			if (index == this.viewToModel[i])
				return i;
		}
		return -1;
	}
	
	public int currentViewIndex() {
		for (int i = 0; i < this.viewToModel.length; i++) {
			if (this.selectedRow == this.viewToModel[i])
				return i;
		}
		return -1;
	}
	
	public Object valueOfField(Item2 aRecord, int column) {
		return aRecord.getValue(column);
	}

	/**
	 * Counts a record as having details when it is expanded or has a child collection at all, even
	 * an empty one.
	 */
	public boolean hasDetails(int row) {
		boolean result = false;
		Item2 task = entryAt(row);
		if (task != null) {
			result = (task.isExpanded()) || (task.getChildren() != null);
		}
		return result;
	}


	@Override
	protected Object clone() throws CloneNotSupportedException {
		Object result = super.clone();
		EntryTableModel clone = null;
		if ((result instanceof EntryTableModel)) {
			clone = (EntryTableModel) result;
		}
		return clone;
	}


	@Override
	public void onRefresh() {
	}


	@Override
	public void onClear() {
	}
	
	/**
	 * Adds the task to the tree state and recurses into its children; groups stop the descent, and
	 * non-groups raise maxLevel from field 8.
	 */
	private void accumulateLevel(Item2 aTask) {
		this.selection.addTask(aTask);
		if (aTask.isGroup())
			return;
		maxLevel = Math.max(maxLevel, ((Integer) aTask.getValue(8))
				.intValue());
		
		if (aTask.getChildren() == null)
			return;
		for (Iterator t = aTask.getChildren().iterator(); t.hasNext(); ) {
			accumulateLevel((Item2) t.next());
		}
	}
	

	@Override
	public void onItemsChanged(Item2 parent, List<Item2> children) {
		// Ignored until a load has created the tree state.
		if (selection != null) {
			accumulateLevel( parent);
			if ((children != null) && (children.size() > 0)) {
				Item2 child = children.get(0);
				// Only the first child is checked; when it is absent the whole list is inserted
				// right after the parent, or at the front when the parent is not found.
				if ((child != null) && (!records.contains(child))) {
					int index = records.indexOf(parent);
					records.addAll(index + 1, children);
				}
			}
			// The index and the mapping are rebuilt at once so the new rows appear without waiting
			// for a stale read.
			rebuildIndex();
			refreshRows();
		}
	}

	@Override
	public void onEntriesChanged(List<Item> items) {
	}
	
	/** Orders the rows by a column's values from now on. */
	public void sortBy(int column) {
		// Marking stale makes the next read apply the order.
		sortColumn = column;
		markStale();
	}
	
	private void sortRows() {
		if (sortColumn < 0) {
			return;
		}
		// Nulls sort last; two values of the same Comparable class compare natively, and mixed
		// types compare as strings, so Integer 3 precedes Integer 10 but "10" precedes a mixed-in
		// 3.
		Comparator<Object> order = Comparator.nullsLast((a, b) -> a instanceof Comparable && a.getClass() == b.getClass()
				? ((Comparable<Object>) a).compareTo(b) : a.toString().compareTo(b.toString()));
		// Sorts the raw field values rather than the display values from cellValue; the stream
		// sort is stable, so rows with equal keys keep their model order.
		viewToModel = Arrays.stream(viewToModel).boxed()
				.sorted(Comparator.comparing(row -> valueOfField(records.elementAt(row), sortColumn), order))
				.mapToInt(Integer::intValue).toArray();
	}
	
	public int maxIndent() {
		return this.maxLevel;
	}
	
	public String selectionText() {
		return this.selection.toString();
	}
	
	public TaskTreeModel selectionModel() {
		return this.selection;
	}
	
	public String describe() {
		StringBuilder sb = new StringBuilder();
		// The text from texts[1] leads, followed by the tree state's string form.
		sb.append(texts[1]);
		sb.append(selectionText());
		return sb.toString();
	}
	
	// Single-character texts carry an extra XOR mask before the shared decoding step.
	private static char[] mask(String text) {
		char[] textArray = text.toCharArray();
		if (textArray.length == 1) {
			textArray[0] ^= 2;
		}
		return textArray;
	}
	
	// Reverses the repeating five-value XOR applied to the stored texts.
	private static String decode(char[] textArray) {
		for (int i = 0; i < textArray.length; i++) {
			int key;
			switch (i % 5)
			{
			case 0:
				key = 71;
				break;
			case 1:
				key = 29;
				break;
			case 2:
				key = 95;
				break;
			case 3:
				key = 100;
				break;
			default:
				key = 2;
				break;
			}
			textArray[i] ^= key;
		}
		// Interning returns the pooled instance, so equal decoded texts share one String.
		return new String(textArray).intern();
	}
}
