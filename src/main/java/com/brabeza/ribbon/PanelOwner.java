package com.brabeza.ribbon;

import javax.swing.JComponent;
import javax.swing.JScrollPane;

import com.brabeza.Cache;
import com.brabeza.Document;
import com.brabeza.Item2;

/** The network diagram view (view 10): its canvas in a scroll pane, zoomed in five steps from full size down. */
public class PanelOwner implements ActionItem, ImageItem, Listener {
	private final NetworkCanvas canvas = new NetworkCanvas(this);
	private final JScrollPane scrollPane = new JScrollPane(canvas);
	private int zoomLevel = 0;

	public NetworkCanvas getContent() {
		return canvas;
	}

	public JScrollPane getScrollPane() {
		return scrollPane;
	}

	/** The zoom step: 0 is full size, each step a fifth smaller. */
	public void setZoomLevel(int level) {
		zoomLevel = level;
		// Level 0 gives 1.0 and level 4 gives 0.2.
		canvas.zoom = 1 - level * 0.2;
	}

	@Override
	public int getZoomLevel() {
		return zoomLevel;
	}

	@Override
	public void setTimelineScale(int level) {
		setZoomLevel(level);
		// Unlike setZoomLevel, this also redraws the canvas.
		canvas.refresh();
	}

	@Override
	public void zoom(boolean zoomOut) {
		// Steps beyond levels 0 and 4 are ignored.
		if (zoomOut ? zoomLevel < 4 : zoomLevel > 0) {
			setTimelineScale(zoomLevel + (zoomOut ? 1 : -1));
		}
	}

	@Override
	public void load(Document document) {
		canvas.load(document);
	}

	@Override
	public int getViewType() {
		return 10;
	}

	@Override
	public JComponent getComponent() {
		return scrollPane;
	}

	@Override
	public Cache getParentWorkbook() {
		// This view has no workbook.
		return null;
	}

	@Override
	public void openDetails(Item2 item) {
	}
}
