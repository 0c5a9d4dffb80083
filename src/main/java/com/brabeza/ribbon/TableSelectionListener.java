package com.brabeza.ribbon;

import com.brabeza.Item2;

/** The current row of a table, stepped through by the task details view. */
public interface TableSelectionListener {
	void select(Object item);

	void setCurrentIndex(int index);

	int getCurrentIndex();

	Item2 getCurrentItem();

	Item2 next();

	Item2 previous();

	boolean canNavigate();
}
