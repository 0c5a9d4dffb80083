package com.brabeza.ribbon;

/** A view with a time scale that zooms through levels 0 to 4. */
public interface ImageItem {
	int getZoomLevel();

	/**
	 * level should lie in 0 to 4, the range the zoom steps through.
	 */
	void setTimelineScale(int level);

	void zoom(boolean zoomOut);
}
