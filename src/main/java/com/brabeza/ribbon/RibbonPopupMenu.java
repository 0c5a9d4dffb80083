package com.brabeza.ribbon;

/**
 * Menu of the ribbon's zoom group, shown in the popup of its dropdown panel.
 */
public class RibbonPopupMenu extends ButtonPanelBase {
}
