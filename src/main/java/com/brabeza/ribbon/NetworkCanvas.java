package com.brabeza.ribbon;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JPanel;

import com.brabeza.Document;
import com.brabeza.Item2;

/**
 * The drawing of the network diagram: a node for each task, in columns by the longest chain of predecessors before
 * it, joined to its successors by lines.
 */
public class NetworkCanvas extends JPanel {
	public final Map<Item2, PanelBase> panelMap = new LinkedHashMap<Item2, PanelBase>();
	// the place of each node in the nodes' own units
	private final Map<PanelBase, Point> places = new HashMap<PanelBase, Point>();
	private final PanelOwner owner;
	private final PanelTheme theme = new PanelTheme();
	private Document document;
	private Dimension extent = new Dimension();
	private boolean active;
	double zoom = 1;

	NetworkCanvas(PanelOwner owner) {
		// No layout manager: refresh places every node by setBounds.
		super(null);
		this.owner = owner;
		setBackground(Color.WHITE);
		addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				select(e.getPoint());
			}
		});
	}

	/** A length at the current zoom. */
	public int scale(int length) {
		return (int) Math.round(length * zoom);
	}

	/** Makes a node for each task of the document: a hexagon for a milestone, a slanted box for a summary. */
	void load(Document document) {
		this.document = document;
		removeAll();
		panelMap.clear();
		places.clear();
		Map<Item2, Integer> columns = new LinkedHashMap<Item2, Integer>();
		for (Item2 task : document.getTasks()) {
			// the project's own summary (ID 0) and blank rows are no tasks
			if (!task.isGroup() && !Integer.valueOf(0).equals(task.getValue(0))) {
				columns.put(task, 0);
			}
		}
		boolean moved = true;
		// Each pass pushes a successor one column past its predecessor, at most one pass per task,
		// stopping once a pass moves nothing; A to B, A to C, C to B puts A in 0, C in 1, B in 2.
		for (int pass = 0; moved && pass < columns.size(); pass++) {
			moved = false;
			for (Item2 task : columns.keySet()) {
				for (Integer key : task.getChildIds()) {
					Item2 successor = document.findItem(key);
					// Successors that are not in the map, such as groups and the ID 0 summary, are
					// ignored.
					if (columns.containsKey(successor) && columns.get(successor) <= columns.get(task)) {
						columns.put(successor, columns.get(task) + 1);
						moved = true;
					}
				}
			}
		}
		ArrayList<Integer> rows = new ArrayList<Integer>();
		for (Map.Entry<Item2, Integer> entry : columns.entrySet()) {
			int column = entry.getValue();
			// rows grows to reach the column, so rows.get(column) counts the nodes placed in it so
			// far.
			while (rows.size() <= column) {
				rows.add(0);
			}
			// Field 11 is checked before field 7, so a task with both gets a hexagon.
			PanelBase node = Boolean.TRUE.equals(entry.getKey().getValue(11)) ? new HexagonPanel(theme, owner)
					: Boolean.TRUE.equals(entry.getKey().getValue(7)) ? new HoverPreviewPanel(theme, owner) : new PanelBase(theme, owner);
			node.task = entry.getKey();
			panelMap.put(node.task, node);
			// Columns are 320 units apart and rows 110, after a 20-unit margin: the third node of
			// column 2 sits at (660, 240).
			places.put(node, new Point(20 + column * 320, 20 + rows.get(column) * 110));
			rows.set(column, rows.get(column) + 1);
			add(node);
		}
		// Three columns with at most four nodes give 980 by 460; an empty document gives 20 by 20.
		extent = new Dimension(rows.size() * 320 + 20, rows.stream().max(Integer::compare).orElse(0) * 110 + 20);
		refresh();
	}

	/** Clears the selected node. */
	public void reset() {
		for (PanelBase node : panelMap.values()) {
			node.selected = false;
		}
		PanelBase.selectedPanel = null;
		repaint();
	}

	/** Places the nodes at the current zoom. */
	public void refresh() {
		for (Map.Entry<PanelBase, Point> entry : places.entrySet()) {
			PanelBase node = entry.getKey();
			// places keep unscaled units and every refresh scales them afresh, so rounding does
			// not add up over zoom changes.
			node.setBounds(scale(entry.getValue().x), scale(entry.getValue().y), scale(node.getItemWidth()), scale(node.getItemHeight()));
		}
		setPreferredSize(new Dimension(scale(extent.width), scale(extent.height)));
		revalidate();
		repaint();
	}

	/** Whether a click selects a node. */
	public void setActive(boolean active) {
		this.active = active;
	}

	private void select(Point p) {
		if (!active) {
			return;
		}
		for (PanelBase node : panelMap.values()) {
			// The first node whose bounds and own hit test both hold takes the click; a miss keeps
			// the old selection.
			if (node.getBounds().contains(p) && node.hitTest(p.x - node.getX(), p.y - node.getY())) {
				reset();
				node.selected = true;
				PanelBase.selectedPanel = node;
				// The selection is mirrored in the first tab's table.
				AppState.getFirstTab().selectEntry(node.task);
				return;
			}
		}
	}

	/** The links, from the right of a task's node to the left of its successor's. */
	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		g.setColor(Color.GRAY);
		for (PanelBase from : panelMap.values()) {
			for (Integer key : from.task.getChildIds()) {
				// Links to tasks without a node are not drawn.
				PanelBase to = panelMap.get(document.findItem(key));
				if (to != null) {
					g.drawLine(from.getX() + from.getWidth(), from.getY() + from.getHeight() / 2, to.getX(), to.getY() + to.getHeight() / 2);
				}
			}
		}
	}
}
