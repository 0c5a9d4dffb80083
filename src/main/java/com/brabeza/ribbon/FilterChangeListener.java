package com.brabeza.ribbon;

/** Told the deepest outline level when a table loads. */
public interface FilterChangeListener {
	void setLevelCount(int maxLevel);
}
