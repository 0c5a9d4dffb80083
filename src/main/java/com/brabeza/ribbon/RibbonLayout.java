/*
 * Sums the groups' preferred widths and, while that sum exceeds the container's inner width, marks
 * groups as collapsed in getTab order. Each collapse lowers the sum by the gap between the group's
 * width and its dropdown's width. Each group or its dropdown is then placed left to right at its
 * preferred width and the full inner height, and children are removed or added so that only the
 * shown component of each pair is in the container. The parent must be a RibbonPanel whose groups
 * are ButtonPanelBase instances.
 */
package com.brabeza.ribbon;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.util.HashSet;
import java.util.Set;

/**
 * Lays the ribbon's groups out in a row. Where the row is too narrow, groups give way to their
 * collapsed RibbonDropdownPanel, in the order of RibbonPanel.getTab.
 */
public class RibbonLayout implements LayoutManager {
	/**
	 * Captured from the container's children on the first layout, before any swap, so later passes
	 * still iterate the full groups and not their dropdowns.
	 */
	private Component[] groups;

	public void addLayoutComponent(String name, Component comp) {
	}

	public void removeLayoutComponent(Component comp) {
	}

	public Dimension preferredLayoutSize(Container parent) {
		Insets insets = parent.getInsets();
		Dimension size = new Dimension(insets.left + insets.right, 0);
		for (Component c : parent.getComponents()) {
			Dimension d = c.getPreferredSize();
			size.width += d.width;
			size.height = Math.max(size.height, d.height);
		}
		size.height += insets.top + insets.bottom;
		return size;
	}

	public Dimension minimumLayoutSize(Container parent) {
		// groups collapse as the row narrows
		return new Dimension(0, preferredLayoutSize(parent).height);
	}

	public void layoutContainer(Container parent) {
		if (groups == null) {
			groups = parent.getComponents();
		}
		Insets insets = parent.getInsets();
		int width = parent.getWidth() - insets.left - insets.right;
		int total = 0;
		for (Component group : groups) {
			total += group.getPreferredSize().width;
		}
		Set<Component> collapsed = new HashSet<>();
		// Example: inner width 500, groups 300 and 250 give 550; collapsing tab 0 (300 wide,
		// dropdown 60) lowers the sum to 310, so the loop stops.
		for (int i = 0; total > width && i < groups.length; i++) {
			ButtonPanelBase tab = (ButtonPanelBase) ((RibbonPanel) parent).getTab(i);
			collapsed.add(tab);
			total -= tab.getPreferredSize().width - tab.dropdownPanel.getPreferredSize().width;
		}
		int x = insets.left;
		for (Component group : groups) {
			Component dropdown = ((ButtonPanelBase) group).dropdownPanel;
			Component shown = collapsed.contains(group) ? dropdown : group;
			Component hidden = shown == group ? dropdown : group;
			// a collapsed group may be away in its dropdown's popup
			if (hidden.getParent() == parent) {
				parent.remove(hidden);
			}
			if (shown.getParent() != parent) {
				parent.add(shown);
			}
			int w = shown.getPreferredSize().width;
			shown.setBounds(x, insets.top, w, parent.getHeight() - insets.top - insets.bottom);
			x += w;
		}
	}
}
