/*
 * A Swing toolbar of five combo boxes (status, type, date, level, resource) that turns the user's
 * picks into filter conditions and keeps the result as a SeriesSpec. applyFilter stores the
 * document's selection string for one FilterField slot in selections and the combo index in
 * selectedIndices, rebuilds currentFilter, records the view state and asks the owner to update its
 * model. applyDateRange turns a date item into conditions and passes them to applyFilter.
 * setFilter works the other way, loading a SeriesSpec into these arrays and the combos with
 * applying set, which makes applyFilter only store strings. In ribbon mode the combo getters hand
 * out the ribbon panel's combos instead of the toolbar's own, and the item listeners rebuild the
 * level and resource lists.
 */
package com.brabeza.ribbon;

import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JToolBar;

import com.brabeza.ConditionOperator;
import com.brabeza.CustomRangeFilter;
import com.brabeza.DateFilter;
import com.brabeza.DateRangeFilter;
import com.brabeza.Document;
import com.brabeza.FilterCondition;
import com.brabeza.Item;
import com.brabeza.Item2;
import com.brabeza.PeriodFilter;
import com.brabeza.PreviousDayFilter;
import com.brabeza.PreviousMonthFilter;
import com.brabeza.PreviousQuarterFilter;
import com.brabeza.PreviousWeekFilter;
import com.brabeza.PreviousYearFilter;
import com.brabeza.RecentFilter;
import com.brabeza.ResourceFilter;
import com.brabeza.SavedFilter;
import com.brabeza.ScheduleFilter;
import com.brabeza.spv.ButtonFactory;

public class FilterToolBar
  extends JToolBar implements FilterChangeListener, DataChangeListener
{
	/**
	 * One selection string per field, filled by resetSelectionsToDefault in the order status,
	 * type, date, level, resource and indexed by FilterField ordinal, so those two orders must
	 * agree.
	 */
	private ArrayList<String> selections = null;
  /**
   * Selected combo index per field, in the same five-slot order; slot 1 is the type combo.
   * getIndices copies it into every SeriesSpec built here.
   */
  private int[] selectedIndices = {0, 0, 0, 0, 0};
  /**
   * The toolbar's own combos; the get...Combo(false) methods return the ribbon's combos instead
   * when ribbon mode is on.
   */
  private JComboBox statusCombo 	= null;
  private JComboBox typeCombo 		= null;
  private JComboBox dateCombo 		= null;
  private JComboBox levelCombo 		= null;
  private JComboBox resourceCombo = null;
  /**
   * Told to update its model after each change that applyFilter applies outside setFilter.
   */
  private FilterOwner owner = null;
  SelectionState pendingFilter = null;
  /**
   * Date combo index of the last applied date filter; restoreDateIndex selects it again when a
   * date dialog is cancelled.
   */
  private int lastDateIndex = 0;	
  /**
   * Type index treated as the default. With pending args the type list gets a sixth item, so index
   * 5 is that last item.
   */
  private int typeDefaultIndex = 5;
  /**
   * Fixed at construction and returned by isVisible; when false, ten more date items (indices 13
   * to 22) are added to the date list.
   */
  private boolean visibleFlag = false;

	FilterWatcher filterWatcher;
  /**
   * A single IS_ANY_VALUE condition, substituted by applyFilter for null or empty conditions and
   * used by captureSelections for every slot.
   */
  LinkedList<FilterCondition> defaultFilters = null;
  /**
   * Rebuilt on each applied change, keeping the name of the filter it replaces.
   */
  SeriesSpec		 currentFilter	= null;
  
  /**
   * True only while setFilter runs; applyFilter then stores the selection string but skips index,
   * match and notification updates.
   */
  boolean applying = false;
  /**
   * Kept so the bind methods can remove the previous listener before adding a new one.
   */
  private Action levelAction = null;
  private Action resourceAction = null;
  
  /**
   * Only set by the second constructor; onItemsChanged rebuilds the level list only when it is
   * present.
   */
  private EntryTableModel sourceModel = null;
  
	/**
	 * Held true around programmatic changes to combo contents or selection.
	 */
	boolean refreshing = false;

	/**
	 * No source model is set here, so onItemsChanged never rebuilds levels for this toolbar;
	 * visible decides whether the ten extra date items exist.
	 */
	public FilterToolBar(String name, FilterOwner owner, boolean visible)
	{
		super(name);

		allMatch = false;
		visibleFlag = visible;

    buildControls(owner);
	}

	
	/**
	 * Always treated as visible, so the date list stops at the thirteen items with indices 0 to
	 * 12.
	 */
	public FilterToolBar(String name, FilterOwner owner, EntryTableModel sourceModel)
	{
		super(name);

		visibleFlag = true;
    this.sourceModel = sourceModel;
    allMatch = false;
    
    buildControls(owner);
	}


	/**
	 * As last computed by applyFilter or setFilter: true when the document reports every stored
	 * selection as unrestricted.
	 */
	public boolean isAllMatch()
	{
		return allMatch;
	}

	
	/**
	 * True when reversed is set, when the type index differs from typeDefaultIndex, or when any
	 * selection other than the type selection is restricted. A selection equal to the type string
	 * is exempt as well. Example: reversed false, type index 5, and all other selections
	 * unrestricted gives false.
	 */
	public boolean hasNonDefaultSelection()
	{
    boolean isDefault = true;

		if (reversed)
		{
			isDefault = false;
		}
		else if (selectedIndices[1] != typeDefaultIndex)
			isDefault = false;
		else
		{
			Document document = AppState.getDocument();
			String typeFilter = (selections.get(FilterField.TYPE.ordinal()));
			
			for (String sel : selections)
			{
				if (!document.isUnrestricted(sel) && !typeFilter.equals(sel))
				{ isDefault = false; break; }
			}
		}

		return !isDefault;
	}


	public boolean isReversed()
	{
		return reversed;
	}


	public void setReversed(boolean isReversed)
	{
		reversed = isReversed;
	}


	/**
	 * Returns a new boxed list, so a SeriesSpec built from it is not changed by later writes to
	 * selectedIndices.
	 */
	public ArrayList<Integer> getIndices()
	{
		ArrayList<Integer> indices = new ArrayList<Integer>();

		for (int i = 0; i < selectedIndices.length; i++)
			indices.add(selectedIndices[i]);

		return indices;
	}


	/**
	 * Stores the selection string for the field, then, outside setFilter, stores the index and
	 * recomputes allMatch over all five strings. It replaces currentFilter under the old name and,
	 * with a document open and events not suppressed, records a FilterUpdate and asks the owner to
	 * update. hasNonDefaultSelection runs after the index is written, so it sees the new pick.
	 */
	void applyFilter(FilterField field, LinkedList<FilterCondition> filters, int selectedIndex)
	{
		// A cleared field stores the same "any value" string as a freshly built toolbar.
		if (null == filters || filters.isEmpty())
			filters = defaultFilters;

		Document document = AppState.getDocument();
		String selection = document.toSelectionString(filters);

		selections.set(field.ordinal(), selection);

		if (!applying)
		{
			selectedIndices[field.ordinal()] = selectedIndex;
      allMatch = true;
      
    	for (String sel : selections)
    	{   		
    		if (!document.isUnrestricted(sel))
    		{
    			allMatch = false;
    			break;
    		}
    	}
    	
    	// Read before currentFilter is replaced, so both the new spec and the FilterUpdate keep
    	// this name.
    	String savedOldName = currentFilter.getName(); 

      currentFilter = new SeriesSpec(savedOldName, selections, getIndices(), isReversed(), hasNonDefaultSelection());

      if (AppState.hasDocument() && !PagedResultPane.isSuppressEvents())
			{
				AppState.recordViewState(new FilterUpdate(Workspace.getInstance().getCurrent().getViewId(), new SeriesSpec(currentFilter.getName(), selections, getIndices(), isReversed(), hasNonDefaultSelection()), savedOldName));
				owner.updateModel(false, this);
			}
		}
	}

	/**
	 * Six localized message keys built at class load by the two decoding helpers. They are used,
	 * in index order, for the restriction warning, the toolbar label, the extra type item, the
	 * marker text checked in setFilter, the error shown when items can't be read, and the
	 * saved-filter prefix.
	 */
	private static final String[] messages =
		{
			toDecodedString(xorChars("")),
			toDecodedString(xorChars("")),
			toDecodedString(xorChars("")),
			toDecodedString(xorChars("")),
			toDecodedString(xorChars("")),
			toDecodedString(xorChars(""))
		};


	/**
	 * Registers for change notices, then resets selections, which currentFilter needs. It then
	 * builds the combos in field order, each capped at its preferred size. The action listeners
	 * are attached only after all five combos are filled, so their initial selections reach no
	 * listener.
	 */
	public void buildControls(FilterOwner owner)
	{
		ChangeNotifier.getInstance().addListener(this);

		this.owner = owner;

		setFloatable(false);

		add(new JLabel(StringUtil.getLocalizedString(messages[1])));
		addSeparator();

		filterWatcher = new FilterWatcher(this);

		// The capacity only matches the field count; the list stays empty until
		// resetSelectionsToDefault adds the five defaults.
		selections = new ArrayList<String>(FilterField.values().length);
		resetSelectionsToDefault();
		currentFilter = new SeriesSpec("", selections, getIndices(), false, true);

    Vector<String> statusItems = new Vector<String>();

    statusItems.addElement(statusDefault);
    statusItems.addElement(statusOpen);
    statusItems.addElement(statusClosed);
    statusItems.addElement(statusActive);
    statusItems.addElement(statusPending);
    statusItems.addElement(statusOther);
    statusItems.addElement(statusNew);
    statusItems.addElement(statusResolved);

    statusCombo = new IndexedComboBox(statusItems);
    statusCombo.setMaximumSize(statusCombo.getPreferredSize());
    
    add(statusCombo);
    addSeparator();


    Vector<String> typeItems = new Vector<String>();

    typeItems.addElement(typeDefault);
    typeItems.addElement(typeSummary);
    typeItems.addElement(typeMilestones);
    typeItems.addElement(typeCritical);
    typeItems.addElement(typePlain);

		// The extra type item is added in ribbon mode or when args are pending, which gives the
		// type list the index 5 that typeDefaultIndex points at.
		if (AppState.isRibbonMode())
		{
			typeItems.addElement(messages[2]);
		}
		else if (AppState.hasPendingArgs())
			typeItems.addElement(messages[2]);

		typeCombo = new IndexedComboBox(typeItems);
    typeCombo.setMaximumSize(typeCombo.getPreferredSize());
    add(typeCombo);
    addSeparator();


    Vector<String> dateItems = new Vector<String>();

    // Positions here are the indices applyDateRange branches on, for example 2 customRange, 7
    // singleDate and 8 to 12 the past-period items. Reordering breaks that mapping.
    dateItems.addElement(dateDefault);
    dateItems.addElement(dayRange);
    dateItems.addElement(customRange);
    dateItems.addElement(thisWeek);
    dateItems.addElement(thisWeekAlt);
    dateItems.addElement(thisMonth);
    dateItems.addElement(thisMonthAlt);
    dateItems.addElement(singleDate);
    dateItems.addElement(pastDay);
    dateItems.addElement(pastWeek);
    dateItems.addElement(pastMonth);
    dateItems.addElement(pastQuarter);
    dateItems.addElement(pastYear);

    // These ten items take indices 13 to 22, from today at 13 to yearRange at 22, matching the
    // branches in applyDateRange.
    if (!visibleFlag)
		{
	    dateItems.addElement(today);
	    dateItems.addElement(todayAlt);
	    dateItems.addElement(thisQuarter);
	    dateItems.addElement(thisQuarterAlt);
	    dateItems.addElement(thisYear);
	    dateItems.addElement(thisYearAlt);
	    dateItems.addElement(weekRange);
	    dateItems.addElement(monthRange);
	    dateItems.addElement(quarterRange);
	    dateItems.addElement(yearRange);
		}
		
    dateCombo = new IndexedComboBox(dateItems);
    dateCombo.setMaximumSize(dateCombo.getPreferredSize());
    add(dateCombo);
    addSeparator();

    defaultFilters = new LinkedList<FilterCondition>();
    defaultFilters.add(new FilterCondition(0, ConditionOperator.IS_ANY_VALUE, null, null, true ));

    
    Vector<String> levelItems = new Vector<String>();

    levelItems.addElement(levelDefault);
    levelItems.addElement(levelOption);
    levelCombo = new IndexedComboBox(levelItems);
    levelCombo.setMaximumSize(new Dimension((int)levelCombo.getPreferredSize().getWidth(), (int)levelCombo.getPreferredSize().getHeight()));

    add(levelCombo);
    addSeparator();

    
    Vector<String> resourceItems = new Vector<String>();

    resourceItems.addElement(resourceDefault);
    resourceCombo = new IndexedComboBox(resourceItems);
    // The width is fixed at 200 pixels so long resource or saved-filter names don't widen the
    // toolbar.
    resourceCombo.setMaximumSize(new Dimension(200, (int)resourceCombo.getPreferredSize().getHeight()));

    add(resourceCombo);
    addSeparator();
 
		statusCombo.addActionListener(new StatusFilterAction(this, statusDefault));

		typeCombo.addActionListener(new TypeFilterAction(this, typeDefault));

		dateCombo.addActionListener(new DateFilterAction(this, dateDefault));

		// Level and resource listeners go through bind methods so they can be replaced without
		// stacking a second listener on the combo.
		bindLevelListener();

		bindResourceListener();
	}

	
	/**
	 * Removing the old action first keeps exactly one level action on the combo, so one change
	 * can't be applied twice.
	 */
	private void bindLevelListener()
	{
		if (levelAction != null)
			levelCombo.removeActionListener(levelAction);

		levelAction = new LevelFilterAction(this);

		levelCombo.addActionListener(levelAction);
	}

	
	private void bindResourceListener()
	{
		if (resourceAction != null)
			resourceCombo.removeActionListener(resourceAction);

		resourceAction = new ResourceFilterAction(this);

		resourceCombo.addActionListener(resourceAction);
	}

	
	/**
	 * Shows the restriction message when restricted and returns the same flag, so the caller can
	 * stop.
	 */
	boolean warnIfRestricted()
	{
		if (ButtonFactory.isRestricted())
		{
			Dialogs.showMessage(10, messages[0]);
		}

		return ButtonFactory.isRestricted();
	}


	public void applyDateRange(String overrideSelection, GregorianCalendar mainDate)
	{
		// the items are told apart by their place in the date list, as their labels may all be blank
		if (overrideSelection.equals(""))
			applyDateRange(getDateCombo(false).getSelectedIndex(), mainDate);
		else
			applyDateRange(((DefaultComboBoxModel) dateCombo.getModel()).getIndexOf(overrideSelection), mainDate);
	}


	/**
	 * Computes every period bound up front from the given date, or now, then picks one by item
	 * index. Each period ends one second before the next period starts. Dialog items that are
	 * cancelled restore the previous date item and return without applying anything. Every other
	 * path records lastDateIndex and calls applyFilter, where null conditions become the defaults.
	 */
	public void applyDateRange(int selectedDateRange, GregorianCalendar mainDate)
	{
		GregorianCalendar baseDate = new GregorianCalendar();

		// Range items use DateRangeFilter when a date was passed in and PeriodFilter when "now"
		// was used.
		boolean dateGiven = mainDate != null;

		if (null == mainDate)
			baseDate.setTimeInMillis(System.currentTimeMillis());
		else
			baseDate.setTimeInMillis(mainDate.getTimeInMillis());

		LinkedList<FilterCondition> filters = null;

		GregorianCalendar todayDate = (GregorianCalendar)baseDate.clone();

		// End of day is the truncated day plus one day minus one second, for example 23:59:59.
		CalendarUtil.truncate(todayDate, false);
		GregorianCalendar endOfDay = (GregorianCalendar)todayDate.clone();
		CalendarUtil.truncate(endOfDay, false);
		endOfDay.add(Calendar.DAY_OF_YEAR, 1);
		endOfDay.add(Calendar.SECOND, -1);

		// Example: first day of week Monday (2), base date Thursday (5): diffDays = (5 - 2 + 7) %
		// 7 = 3, so the week runs from Monday 00:00 to Sunday 23:59:59. The +7 keeps the result
		// non-negative when the day falls before the first day of the week.
		baseDate.setFirstDayOfWeek(AppState.getDocument().getFirstDayOfWeek());
		int diffDays = (baseDate.get(Calendar.DAY_OF_WEEK) - baseDate.getFirstDayOfWeek() + 7) % 7;
		GregorianCalendar firstOfWeek = (GregorianCalendar) baseDate.clone();
		firstOfWeek.add(Calendar.DAY_OF_MONTH, -diffDays);
		CalendarUtil.truncate(firstOfWeek, false);
		GregorianCalendar endOfWeek = (GregorianCalendar) firstOfWeek.clone();
		endOfWeek.add(Calendar.DAY_OF_MONTH, 7);
		endOfWeek.add(Calendar.SECOND, -1);

		GregorianCalendar firstOfMonth = (GregorianCalendar)baseDate.clone();
		CalendarUtil.truncate(firstOfMonth, true);
		GregorianCalendar endOfMonth 	 = (GregorianCalendar)firstOfMonth.clone();
		endOfMonth.add(Calendar.MONTH, 1);
		endOfMonth.add(Calendar.SECOND, -1);

		int quarter = CalendarUtil.quarterOf (baseDate.get(Calendar.MONTH));
		GregorianCalendar firstMonthOfQuarter = (GregorianCalendar)baseDate.clone();
		// The quarter number is taken as 1 to 4: quarter 2 gives month 3, which is April in
		// Calendar's zero-based months.
		firstMonthOfQuarter.set (Calendar.MONTH, 3 * quarter - 3);
		CalendarUtil.truncate(firstMonthOfQuarter, true);
		GregorianCalendar endOfQuarter 	= (GregorianCalendar)firstMonthOfQuarter.clone();
		endOfQuarter.add(Calendar.MONTH, 3);
		endOfQuarter.add(Calendar.SECOND, -1);

		GregorianCalendar firstOfYear = (GregorianCalendar)baseDate.clone();
		CalendarUtil.truncate(firstOfYear, true);
		// The year bound starts from January of the base year, and its end adds one year then
		// steps back a second.
		firstOfYear.set(Calendar.MONTH, Calendar.JANUARY);
		GregorianCalendar endOfYear 	 = (GregorianCalendar)firstOfYear.clone();
		endOfYear.add(Calendar.YEAR, 1);
		endOfYear.add(Calendar.SECOND, -1);


		if (selectedDateRange == 0) // dateDefault
		{
			lastDateIndex = dateCombo.getSelectedIndex();

			applyFilter(FilterField.DATE, filters, getDateCombo(false).getSelectedIndex());

			return;
		}
		else if (selectedDateRange == 2) // customRange
		{	
			DateRangeDialog.show(AppState.instance);

			if (DateRangeDialog.getResult() != 1)
			{
				restoreDateIndex();
				return;
			}

			Date dateFrom = DateRangeDialog.getStartDate();
			Date dateTo   = DateRangeDialog.getEndDate();

			filters  = DateRangeFilter.create(dateFrom, dateTo);
		}
		else if (selectedDateRange == 13) // today
		{
			// The "Alt" items use the same bounds as their plain counterparts but pass a different
			// first argument to ScheduleFilter.create.
			Date dateFrom = todayDate.getTime();
			Date dateTo   = endOfDay.getTime();

			filters  = ScheduleFilter.create(2, dateFrom, dateTo);
		}
		else if (selectedDateRange == 3) // thisWeek
		{
			Date dateFrom = firstOfWeek.getTime();
			Date dateTo   = endOfWeek.getTime();

			filters  = ScheduleFilter.create(2, dateFrom, dateTo);
		}
		else if (selectedDateRange == 5) // thisMonth
		{
			Date dateFrom = firstOfMonth.getTime();
			Date dateTo   = endOfMonth.getTime();

			filters  = ScheduleFilter.create(2, dateFrom, dateTo);
		}
		else if (selectedDateRange == 15) // thisQuarter
		{
			Date dateFrom = firstMonthOfQuarter.getTime();
			Date dateTo   = endOfQuarter.getTime();

			filters  = ScheduleFilter.create(2, dateFrom, dateTo);
		}
		else if (selectedDateRange == 17) // thisYear
		{
			Date dateFrom = firstOfYear.getTime();
			Date dateTo   = endOfYear.getTime();

			filters  = ScheduleFilter.create(2, dateFrom, dateTo);
		}
		else if (selectedDateRange == 14) // todayAlt
		{
			Date dateFrom = todayDate.getTime();
			Date dateTo   = endOfDay.getTime();

			filters  = ScheduleFilter.create(3, dateFrom, dateTo);
		}
		else if (selectedDateRange == 4) // thisWeekAlt
		{
			Date dateFrom = firstOfWeek.getTime();
			Date dateTo   = endOfWeek.getTime();

			filters  = ScheduleFilter.create(3, dateFrom, dateTo);
		}
		else if (selectedDateRange == 6) // thisMonthAlt
		{
			Date dateFrom = firstOfMonth.getTime();
			Date dateTo   = endOfMonth.getTime();

			filters  = ScheduleFilter.create(3, dateFrom, dateTo);
		}
		else if (selectedDateRange == 16) // thisQuarterAlt
		{
			Date dateFrom = firstMonthOfQuarter.getTime();
			Date dateTo   = endOfQuarter.getTime();


			filters  = ScheduleFilter.create(3, dateFrom, dateTo);
		}
		else if (selectedDateRange == 18) // thisYearAlt
		{
			Date dateFrom = firstOfYear.getTime();
			Date dateTo   = endOfYear.getTime();

			filters  = ScheduleFilter.create(3, dateFrom, dateTo);
		}
		else if (selectedDateRange == 1) // dayRange
		{
			Date dateFrom = todayDate.getTime();
			Date dateTo   = endOfDay.getTime();

			if (dateGiven)
				filters  = DateRangeFilter.create(dateFrom, dateTo);
			else
				filters  = PeriodFilter.create(dateFrom, dateTo);
		}
		else if (selectedDateRange == 19) // weekRange
		{
			Date dateFrom = firstOfWeek.getTime();
			Date dateTo   = endOfWeek.getTime();

			if (dateGiven)
				filters  = DateRangeFilter.create(dateFrom, dateTo);
			else
				filters  = PeriodFilter.create(dateFrom, dateTo);
		}
		else if (selectedDateRange == 20) // monthRange
		{
			Date dateFrom = firstOfMonth.getTime();
			Date dateTo   = endOfMonth.getTime();

			if (dateGiven)
				filters  = DateRangeFilter.create(dateFrom, dateTo);
			else
				filters  = PeriodFilter.create(dateFrom, dateTo);
		}
		else if (selectedDateRange == 21) // quarterRange
		{
			Date dateFrom = firstMonthOfQuarter.getTime();
			Date dateTo   = endOfQuarter.getTime();

			if (dateGiven)
				filters  = DateRangeFilter.create(dateFrom, dateTo);
			else
				filters  = PeriodFilter.create(dateFrom, dateTo);
		}
		else if (selectedDateRange == 22) // yearRange
		{
			Date dateFrom = firstOfYear.getTime();
			Date dateTo   = endOfYear.getTime();

			if (dateGiven)
				filters  = DateRangeFilter.create(dateFrom, dateTo);
			else
				filters  = PeriodFilter.create(dateFrom, dateTo);
		}
		else if (selectedDateRange == 7) // singleDate
		{	
			DateInputDialog.show(AppState.instance, DateMode.DATE);

			if (DateInputDialog.getResult() != 1)
			{
				restoreDateIndex();
				return;
			}

			// A null date leaves filters null, so applyFilter falls back to the default
			// conditions.
			Date selectedDate = DateInputDialog.getSelectedDate();

			if (null != selectedDate)
				filters = DateFilter.create(selectedDate);
		}
		else if (selectedDateRange == 24) // customRangeOther
		{	
			DateRangeDialog.show(AppState.instance);

			// Unlike customRange, a cancel here does not restore the previous date item; filters
			// stay null and the defaults are applied.
			if (DateRangeDialog.getResult() == 1)
			{
				Date dateFrom = DateRangeDialog.getStartDate();
				Date dateTo   = DateRangeDialog.getEndDate();

				filters  = CustomRangeFilter.create(dateFrom, dateTo);
			}
		}
		else if (selectedDateRange == 8) // pastDay
		{
			filters = PreviousDayFilter.create();
		}
		else if (selectedDateRange == 9) // pastWeek
		{
			filters = PreviousWeekFilter.create();
		}
		else if (selectedDateRange == 10) // pastMonth
		{
			filters = PreviousMonthFilter.create();
		}
		else if (selectedDateRange == 11) // pastQuarter
		{
			filters = PreviousQuarterFilter.create();
		}
		else if (selectedDateRange == 12) // pastYear
		{
			filters = PreviousYearFilter.create();
		}
		else if (selectedDateRange == 23) // recentOption
		{
			filters = RecentFilter.create();
		}

		// lastDateIndex always comes from the toolbar's own date combo, while the applied index
		// comes from getDateCombo(false).
		lastDateIndex = dateCombo.getSelectedIndex();

		applyFilter(FilterField.DATE, filters, getDateCombo(false).getSelectedIndex());

		return;
	}


	// puts back the date item of the filter in force, without applying it again
	private void restoreDateIndex()
	{
		// refreshing is true only while the old index is selected again.
		refreshing = true;
		getDateCombo(false).setSelectedIndex(lastDateIndex);
		refreshing = false;
	}


	/**
	 * With forceStandalone the toolbar's own combo is returned. Otherwise ribbon mode returns the
	 * ribbon panel's typeCombo field, which stands for the date combo here.
	 */
	public JComboBox getDateCombo(boolean forceStandalone)
	{
		if (forceStandalone)
			return dateCombo;
		
		if (AppState.isRibbonMode())
			return ((RibbonPanel)(JFrameRibbonTest.ribbon.ribbonBar)).typeCombo;	

		return dateCombo;
	}
	

	public JComboBox getLevelCombo(boolean forceStandalone)
	{
		if (forceStandalone)
			return levelCombo;
		
		// In ribbon mode the level combo is the ribbon panel's groupCombo.
		if (AppState.isRibbonMode())
			return ((RibbonPanel)(JFrameRibbonTest.ribbon.ribbonBar)).groupCombo;	

		return levelCombo;
	}
	

	public JComboBox getResourceCombo(boolean forceStandalone)
	{
		if (forceStandalone)
			return resourceCombo;
		
		// In ribbon mode the resource combo is the ribbon panel's subtypeCombo.
		if (AppState.isRibbonMode())
			return ((RibbonPanel)(JFrameRibbonTest.ribbon.ribbonBar)).subtypeCombo;	

		return resourceCombo;
	}
	

	public JComboBox getStatusCombo(boolean forceStandalone)
	{
		if (forceStandalone)
			return statusCombo;
		
		// In ribbon mode the status combo is the ribbon panel's filterCombo.
		if (AppState.isRibbonMode())
			return ((RibbonPanel)(JFrameRibbonTest.ribbon.ribbonBar)).filterCombo;	

		return statusCombo;
	}
	

	public JComboBox getTypeCombo(boolean forceStandalone)
	{
		if (forceStandalone)
			return typeCombo;
		
		// In ribbon mode the type combo is the ribbon panel's sortCombo.
		if (AppState.isRibbonMode())
			return ((RibbonPanel)(JFrameRibbonTest.ribbon.ribbonBar)).sortCombo;	

		return typeCombo;
	}
	

	/**
	 * Localized item labels; defaults are index 0 of each list. Date handling goes by list
	 * position, not by these strings.
	 */
	public static final String statusDefault    		= StringUtil.getLocalizedString(toDecodedString(xorChars("")));
	public static final String typeDefault      		= StringUtil.getLocalizedString(toDecodedString(xorChars("")));
	public static final String dateDefault      		= StringUtil.getLocalizedString(toDecodedString(xorChars("")));
	public static final String levelDefault      		= StringUtil.getLocalizedString(toDecodedString(xorChars("")));
	public static final String resourceDefault     	= StringUtil.getLocalizedString(toDecodedString(xorChars("")));
	/**
	 * Set by setReversed and setFilter. True always counts as a non-default selection and is
	 * mirrored to the ribbon checkbox in setFilter.
	 */
	private boolean reversed = false;

	public static final String thisWeek    					= StringUtil.getLocalizedString(toDecodedString(xorChars("")));
	public static final String thisWeekAlt    			= StringUtil.getLocalizedString(toDecodedString(xorChars("")));
	public static final String thisMonth    				= StringUtil.getLocalizedString(toDecodedString(xorChars("")));
	public static final String thisMonthAlt    			= StringUtil.getLocalizedString(toDecodedString(xorChars("")));
	public static final String today			    			= StringUtil.getLocalizedString(toDecodedString(xorChars("")));
	public static final String todayAlt		    			= StringUtil.getLocalizedString(toDecodedString(xorChars("")));
	public static final String thisQuarter    			= StringUtil.getLocalizedString(toDecodedString(xorChars("")));
	public static final String thisQuarterAlt 			= StringUtil.getLocalizedString(toDecodedString(xorChars("")));
	public static final String thisYear			    		= StringUtil.getLocalizedString(toDecodedString(xorChars("")));
	public static final String thisYearAlt	    			= StringUtil.getLocalizedString(toDecodedString(xorChars("")));
	public static final String dayRange						= StringUtil.getLocalizedString(toDecodedString(xorChars("")));
	public static final String weekRange					= StringUtil.getLocalizedString(toDecodedString(xorChars("")));
	public static final String monthRange				  = StringUtil.getLocalizedString(toDecodedString(xorChars("")));
	public static final String quarterRange				= StringUtil.getLocalizedString(toDecodedString(xorChars("")));
	public static final String yearRange				  = StringUtil.getLocalizedString(toDecodedString(xorChars("")));
	public static final String recentOption		   	= StringUtil.getLocalizedString(toDecodedString(xorChars("")));
	public static final String customRange	      	= StringUtil.getLocalizedString(toDecodedString(xorChars("")));
	public static final String singleDate		      = StringUtil.getLocalizedString(toDecodedString(xorChars("")));
	public static final String customRangeOther	   	= StringUtil.getLocalizedString(toDecodedString(xorChars("")));
	public static final String pastDay		      		= StringUtil.getLocalizedString(toDecodedString(xorChars("")));
	public static final String pastWeek	      			= StringUtil.getLocalizedString(toDecodedString(xorChars("")));
	public static final String pastMonth	      		= StringUtil.getLocalizedString(toDecodedString(xorChars("")));
	public static final String pastQuarter	      	= StringUtil.getLocalizedString(toDecodedString(xorChars("")));
	public static final String pastYear     			= StringUtil.getLocalizedString(toDecodedString(xorChars("")));

	public static final String statusPending    		= StringUtil.getLocalizedString(toDecodedString(xorChars("")));
	public static final String statusActive    			= StringUtil.getLocalizedString(toDecodedString(xorChars("")));
	public static final String statusOpen  	    		= StringUtil.getLocalizedString(toDecodedString(xorChars("")));
	public static final String statusClosed	  			= StringUtil.getLocalizedString(toDecodedString(xorChars("")));
	public static final String statusResolved    		= StringUtil.getLocalizedString(toDecodedString(xorChars("")));
	public static final String statusNew 	    			= StringUtil.getLocalizedString(toDecodedString(xorChars("")));
	public static final String statusOther 	    		= StringUtil.getLocalizedString(toDecodedString(xorChars("")));

	public static final String typeCritical    			= StringUtil.getLocalizedString(toDecodedString(xorChars("")));
	public static final String typeSummary    			= StringUtil.getLocalizedString(toDecodedString(xorChars("")));
	public static final String typeMilestones    			= StringUtil.getLocalizedString(toDecodedString(xorChars("")));
	public static final String typePlain    			= StringUtil.getLocalizedString(toDecodedString(xorChars("")));

	public static final String extraOptionI    		= StringUtil.getLocalizedString(toDecodedString(xorChars("")));
	public static final String extraOptionJ    		= StringUtil.getLocalizedString(toDecodedString(xorChars("")));
	public static final String extraOptionK    		= StringUtil.getLocalizedString(toDecodedString(xorChars("")));
	public static final String levelOption    		= StringUtil.getLocalizedString(toDecodedString(xorChars("")));


	private boolean allMatch;

	/**
	 * Reports the flag fixed at construction, not Swing's current visibility.
	 */
	@Override
	public boolean isVisible()
	{
		return visibleFlag;
	}

	/**
	 * Children are enabled or disabled one by one, so the combos and label follow the toolbar.
	 */
	@Override
	public void setEnabled(boolean enable)
	{
		for (Component c : getComponents())
		{
			c.setEnabled(enable);
		}

		super.setEnabled(enable);
	}

  
  /**
   * Selects index 0 on each combo, except the type combo, which goes to typeDefaultIndex when args
   * are pending, the same default resetSelectionsToDefault uses.
   */
  public void resetFilters()
  {
  	getStatusCombo(false).setSelectedIndex(0);
  	
  	if (AppState.hasPendingArgs())
  	{
  		getTypeCombo(false).setSelectedIndex(typeDefaultIndex);
  	}
  	else
  		getTypeCombo(false).setSelectedIndex(0);
  	
  	getDateCombo(false).setSelectedIndex(0);
  	getLevelCombo(false).setSelectedIndex(0);
  	getResourceCombo(false).setSelectedIndex(0);
  	
  	pendingFilter = null;
  }


  /**
   * Returns the live list, so the caller sees later changes and its own edits change this
   * toolbar's state.
   */
  public ArrayList<String> getSelections()
  {
  	return selections;
  }
  
  
	/**
	 * Example: an item made of the localized saved prefix, a space and "Weekly" loads the saved
	 * filter named "Weekly", the form populateResources adds. Any other string is taken as a
	 * resource name.
	 */
	LinkedList<FilterCondition> parseFilter(String selection)
	{
		String savedPrefix = StringUtil.getLocalizedString(messages[5]) + " ";

		LinkedList<FilterCondition> filters;

		if (selection.startsWith(savedPrefix))
		{
			String filterName = selection.substring(savedPrefix.length());

			filters = SavedFilter.load(filterName, AppState.getDocument());
		}
		else
			filters = ResourceFilter.create(selection);

		return filters;
	}


	public SeriesSpec getCurrentFilter()
	{
		return currentFilter;
	}


	/**
	 * Refills all five slots with the default labels and zeroes every index, except type, which
	 * becomes typeDefaultIndex when args are pending.
	 */
	private void resetSelectionsToDefault()
	{
  	selections.clear();
  	selections.add(statusDefault);
  	selections.add(typeDefault);
  	selections.add(dateDefault);
  	selections.add(levelDefault);
  	selections.add(resourceDefault);

  	for (int i = 0; i < selectedIndices.length; i++)
  		selectedIndices[i] = 0;

  	if (AppState.hasPendingArgs())
  		selectedIndices[1] = typeDefaultIndex;
	}

	
	/**
	 * Ignored while FilterLock is locked. It copies indices and labels from the spec, mirrors
	 * reversed to the ribbon, moves each combo to its stored index with applying set, and
	 * recomputes allMatch. A spec without indices gets zeros (type 5 with pending args). A spec
	 * without labels gets the defaults, and that reset also zeroes any saved indices.
	 */
	public void setFilter(SeriesSpec filter)
	{
		if (FilterLock.isLocked())
			return;
		
		currentFilter = filter;
		
		reversed = filter.isReversed();
    ArrayList<Integer> savedIndices = filter.getValues();

    if (savedIndices == null)
    {
    	for (int i = 0; i < selectedIndices.length; i++)
    		selectedIndices[i] = 0;

    	if (AppState.hasPendingArgs())
    		selectedIndices[1] = typeDefaultIndex;
    		
    }
    else
    {
	    // The spec's index list must hold at least five entries.
	    for (int i = 0; i < selectedIndices.length; i++)
	    	selectedIndices[i] = savedIndices.get(i);
    }

    selections.clear();

    if (filter.getLabels() == null)
		{
    	resetSelectionsToDefault();
		}
		else
    	selections.addAll(filter.getLabels());

    if (AppState.isRibbonMode())
			((RibbonPanel) (JFrameRibbonTest.ribbon.ribbonBar)).showLabelsCheckBox.setSelected(reversed);

    
    applying = true;

    // A filter whose text holds the marker message is cleared to defaults, and its data is
    // rewritten from the reset selections.
    if (!currentFilter.getText().isEmpty() && currentFilter.getText().contains(StringUtil.getLocalizedString(messages[3])))
    {
    	currentFilter.setText("");
    	resetSelectionsToDefault();
    	currentFilter.setData(selections, getIndices());
    }

    if (filter.hasNoLabels())
    {
    	for (int i = 0; i < selectedIndices.length; i++)
      {
      	selectedIndices[i] = 0;
      }

    	try
    	{
    		getStatusCombo(false).setSelectedIndex(0);
    		getTypeCombo(false).setSelectedIndex(0);
    		getDateCombo(false).setSelectedIndex(0);
    		getLevelCombo(false).setSelectedIndex(0);
    		getResourceCombo(false).setSelectedIndex(0);
    	}
    	catch (Exception ex)
			{
				// Selection failures are ignored
			}
    }
    else
    {
  		// JComboBox.setSelectedIndex throws for an index beyond the list. Example: a saved date
  		// index of 15 on a visible toolbar with 13 date items throws, and the level and resource
  		// combos after it keep their old selection.
  		try
  		{
      	getStatusCombo(false).setSelectedIndex(selectedIndices[FilterField.STATUS.ordinal()]);
      	getTypeCombo(false).setSelectedIndex(selectedIndices[FilterField.TYPE.ordinal()]);
      	getDateCombo(false).setSelectedIndex(selectedIndices[FilterField.DATE.ordinal()]);
      	getLevelCombo(false).setSelectedIndex(selectedIndices[FilterField.LEVEL.ordinal()]);
      	getResourceCombo(false).setSelectedIndex(selectedIndices[FilterField.RESOURCE.ordinal()]);
    	}
    	catch (Exception ex)
			{
				// Selection failures are ignored
			}
    }

    allMatch = false;
    
    // Recomputed from the loaded strings in the same way as in applyFilter.
    allMatch = true;

  	Document document = AppState.getDocument();

  	for (String sel : selections)
  	{   		
  		if (!document.isUnrestricted(sel))
  		{
  			allMatch = false;
  			break;
  		}
  	}
    
    // Cleared last, so every combo change made above falls within the applying window.
    applying = false;
	}


	/**
	 * Sets all five slots to the default "any value" string; selectedIndices and the combos are
	 * left unchanged.
	 */
	public void captureSelections()
	{
  	Document document = AppState.getDocument();
		selections.set(FilterField.STATUS.ordinal(), document.toSelectionString(defaultFilters));
		selections.set(FilterField.TYPE.ordinal(), document.toSelectionString(defaultFilters));
		selections.set(FilterField.DATE.ordinal(), document.toSelectionString(defaultFilters));
		selections.set(FilterField.LEVEL.ordinal(), document.toSelectionString(defaultFilters));
		selections.set(FilterField.RESOURCE.ordinal(), document.toSelectionString(defaultFilters));
	}


	@Override
	public void onRefresh()
	{

	}


	@Override
	public void onClear()
	{

	}


	/**
	 * Runs only for a non-empty list, and the level list is rebuilt only when a source model was
	 * given.
	 */
	@Override
	public void onItemsChanged(Item2 parentItem, List<Item2> active)
	{
		if (active != null && active.size() > 0)
		{
			refreshing = true;

			if (sourceModel != null)
				populateLevels(sourceModel.maxIndent());

			refreshing = false;
		}
	}


	/**
	 * Any non-empty change rebuilds the resource list from the document's items.
	 */
	@Override
	public void onEntriesChanged(List<Item> active)
	{
		if (active != null && active.size() > 0)
		{
			refreshing = true;
			populateResources();
			refreshing = false;
		}
	}


	public static boolean flowFlag;


	/**
	 * Rebuilds both the level and resource lists, with refreshing held true throughout.
	 */
	@Override
	public void setLevelCount(int maxIndent)
	{
		refreshing = true;
		populateLevels(maxIndent);
		populateResources();
		refreshing = false;
	}


	/**
	 * Items are the default, the option, then "1" to maxIndent; for example maxIndent 3 gives five
	 * items, and 0 or less gives just the first two. In ribbon mode the first combo is the
	 * ribbon's, so the toolbar's own combo is filled the same way.
	 */
	private void populateLevels(int maxIndent)
	{
		JComboBox combo = getLevelCombo(false);

		combo.removeAllItems();
		combo.addItem(levelDefault);
		combo.addItem(levelOption);

		for (int i = 1; i <= maxIndent; i++)
		{
			combo.addItem(String.valueOf(i));
		}
		
		if (AppState.isRibbonMode())
		{
			JComboBox standaloneCombo = getLevelCombo(true);
			
			standaloneCombo.removeAllItems();
			standaloneCombo.addItem(levelDefault);
			standaloneCombo.addItem(levelOption);

			for (int i = 1; i <= maxIndent; i++)
			{
				standaloneCombo.addItem(String.valueOf(i));
			}
		}
	}


	/**
	 * Reads the document's items, keeps non-empty names, sorts them, and refills the toolbar's own
	 * resource combo. Saved filters follow the names, each behind the localized prefix. Duplicate
	 * names are kept. In ribbon mode the filled combo is then copied to the ribbon.
	 */
	private void populateResources()
	{
		LinkedList<Item> entries = null;

		try
		{
			entries = AppState.getDocument().getItems();
		}
		catch (OutOfMemoryError er)
		{
			throw er;
		}
		catch (Exception ex)
		{
			Dialogs.error(messages[4]);
			return;
		}

		LinkedList<String> resourceList = new LinkedList<String>();

		for (Item entry : entries)
		{
			String resource = entry.getName();

			if (resource != null && resource.length() > 0)
			{
				resourceList.add(resource);
			}
		}

		// Natural String order, so it is case-sensitive and uppercase names sort before lowercase.
		Collections.sort(resourceList);

		JComboBox combo = getResourceCombo(true);

		combo.removeAllItems();
		combo.addItem(resourceDefault);

		for (String resource : resourceList)
		{
			combo.addItem(resource);
		}

		String savedPrefix = StringUtil.getLocalizedString(messages[5]) + " ";

		for (String name : AppState.getDocument().getSavedFilterNames())
		{
			combo.addItem(savedPrefix + name);
		}
		
		
		if (AppState.isRibbonMode())
			((JFrameRibbonTest) AppState.instance).copyResourceCombo(combo);
	}


	// First decoding step: a single-character string has its only character flipped
	private static char[] xorChars(String s)
	{
		// Empty and longer strings come back unchanged as a character array.
		char[] chars = s.toCharArray();

		if (chars.length > 0 && chars.length < 2)
			chars[0] ^= 0x2f;

		return chars;
	}


	// Second decoding step: every character is XORed with a repeating five-value key
	private static String toDecodedString(char[] chars)
	{
		for (int i = 0; i < chars.length; i++)
		{
			int key;

			switch (i % 5)
			{
				case 0:
					key = 35;
					break;
				case 1:
					key = 61;
					break;
				case 2:
					key = 55;
					break;
				case 3:
					key = 27;
					break;
				default:
					key = 47;
					break;
			}

			chars[i] = (char) (chars[i] ^ key);
		}

		// Interned, so equal decoded strings share one instance.
		return new String(chars).intern();
	}
}
