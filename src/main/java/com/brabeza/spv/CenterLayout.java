package com.brabeza.spv;

import java.awt.GridBagLayout;

/**
 * Layout of the caption row: its cells keep together in the middle of the header.
 */
class CenterLayout extends GridBagLayout {

	/**
	 * A plain GridBagLayout: with no weights, its cells stay together in the middle.
	 */
	CenterLayout(PanelHost owner) {
	}
}
