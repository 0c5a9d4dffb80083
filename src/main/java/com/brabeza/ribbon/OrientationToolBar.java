/*
 * Builds a non-floating horizontal toolbar with an action button, two grouped landscape/portrait
 * toggle buttons and a check box, then registers itself with the EditSession singleton.
 * Orientation and check-box changes then arrive through setOrientation and setCheckBoxSelected.
 * Each of these updates this toolbar's controls and, when AppState reports ribbon mode, copies the
 * same state onto the matching controls of JFrameRibbonTest.ribbon. Labels, UIManager keys and
 * icon file names are taken by index from the strings array, which the static initializer fills
 * before any constructor can run.
 */
package com.brabeza.ribbon;

import java.awt.Insets;

import javax.swing.Action;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.ColorUIResource;

import com.brabeza.spv.ButtonFactory;

// toolbar with an action button, landscape/portrait toggle buttons and a check box
public class OrientationToolBar extends JToolBar implements OrientationListener {
	/**
	 * Set to 1 as the last step of the static initializer, after strings has been assigned.
	 */
	public static int initialized;
    /**
     * Both toggle buttons are static, so every toolbar instance shares them; building a second
     * toolbar replaces them, and the first toolbar's updateOrientation would then restyle the
     * newer buttons.
     */
    private static JToggleButton landscapeButton;
	private static JToggleButton portraitButton;
	/**
	 * Read by the initial selection in addOrientationButtons and by isLandscape before any
	 * setOrientation call arrives.
	 */
	private Orientation orientation = Orientation.getDefaultOrientation();
	/**
	 * The selected toggle gets the lowered bevel and the other gets the empty border with 3-pixel
	 * insets; updateOrientation swaps these borders but never calls setSelected.
	 */
	private final BevelBorder selectedBorder = new BevelBorder(BevelBorder.LOWERED);
	private final EmptyBorder unselectedBorder =
			new EmptyBorder(new Insets(3, 3, 3, 3));
	private JCheckBox checkBox;
    private static final String[] strings;

    static {
        // Each pass of the outer loop interns one result and stores it at index i; the switch on
        // the previous pass's next value chooses the following slot. Starting from -1, the passes
        // fill decoded[0] through decoded[5] in order, and case 4 exits after the sixth.
        int next = -1;
        String[] decoded = new String[6];
        String s = "";
        int i = 0;

        decode:
        while (true) {
            final int current = next;
            final char[] chars = s.toCharArray();
            final int length = chars.length;
            int pos = 0;
            boolean decodeNow = length > 0 && length <= 1;

            while (true) {
                if (decodeNow) {
                    do {
                        char c1;

                        switch (pos % 5) {
                            default:
                                c1 = '3';

                                break;

                            case 3:
                                c1 = '^';
                                break;

                            case 2:
                                c1 = '"';
                                break;

                            case 1:
                                c1 = '|';
                                break;

                            case 0:
                                c1 = '7';
                                break;
                        }

                        chars[pos] = (char) (chars[pos] ^ c1);
                        pos++;
                    } while (length == 0);

                    decodeNow = false;

                    continue;
                }

                if (length <= pos) {
                    String s2 = new String(chars).intern();
                    switch (current) {
                        case 0:
                            decoded[i] = s2;
                            i = 2;
                            next = 1;
                            s = "";
                            continue decode;

                        case 1:
                            decoded[i] = s2;
                            i = 3;
                            next = 2;
                            s = "";
                            continue decode;

                        case 2:
                            decoded[i] = s2;
                            i = 4;
                            next = 3;
                            s = "";
                            continue decode;

                        case 3:
                            decoded[i] = s2;
                            i = 5;
                            next = 4;
                            s = "";
                            continue decode;

                        case 4:
                            decoded[i] = s2;
                            break decode;

                        default:
                            decoded[i] = s2;
                            i = 1;
                            next = 0;
                            s = "";
                            continue decode;
                    }
                }

                decodeNow = true;
            }
        }

        strings = decoded;
        initialized = 1;
    }

	/**
	 * The controls are built before the toolbar registers, so any callback from the session finds
	 * checkBox and both buttons already created rather than null.
	 */
	public OrientationToolBar() {
		super(JToolBar.HORIZONTAL);
		setFloatable(false);
		buildControls();

		EditSession.getInstance().addListener(this);
	}

	private void buildControls() {
		addActionButton();
		addSeparator();
		addOrientationButtons();
		addSeparator();
		// The check box is selected before its ItemListener is attached, so the initial selection
		// does not reach CheckBoxListener.
		checkBox = new JCheckBox(StringUtil.getLocalizedString(strings[4]));
		checkBox.setSelected(true);
		checkBox.addItemListener(new CheckBoxListener(this));
		add(checkBox);
	}

	private void addActionButton() {
		final JButton button = new JButton(StringUtil.getLocalizedString(strings[5]));
		button.addActionListener(new ButtonActionListener(this));
		add(Box.createHorizontalStrut(30));
		add(button);
	}

	private void addOrientationButtons() {
		final ButtonGroup group = new ButtonGroup();
		// The value is copied to the second key only when it is a ColorUIResource; a null or any
		// other type leaves that key unchanged.
		final Object defaultSelectionColor =
				UIManager.get(strings[0]);

		if (defaultSelectionColor instanceof ColorUIResource) {
			UIManager.put(strings[2], defaultSelectionColor);
		}

		// The icon path is the resource directory string joined directly to a file name, with no
		// separator inserted here.
		ImageIcon icon = new ImageIcon(ButtonFactory.getResourceDir() + strings[3]);
		Action action = new LandscapeAction(this,
					Orientation.LANDSCAPE.toString(), icon);

		// Both buttons take their state from isLandscape, so exactly one starts selected and
		// bevelled; the ButtonGroup then keeps at most one selected.
		landscapeButton = new JToggleButton(action);
		landscapeButton.setBorder(isLandscape() ? selectedBorder : unselectedBorder);
		landscapeButton.setSelected(isLandscape());
		add(landscapeButton);
		group.add(landscapeButton);

		icon = new ImageIcon(ButtonFactory.getResourceDir() + strings[1]);
		action = new PortraitAction(this,
					Orientation.PORTRAIT.toString(), icon);

		portraitButton = new JToggleButton(action);
		portraitButton.setBorder(!isLandscape() ? selectedBorder : unselectedBorder);
		portraitButton.setSelected(!isLandscape());
		add(portraitButton);
		group.add(portraitButton);

	}

	/**
	 * In the LANDSCAPE branch in ribbon mode, when EditSession.flag is set, control falls through
	 * to the portrait styling below, which overwrites the landscape borders and radio choice.
	 */
	private void updateOrientation() {
		if (orientation == Orientation.LANDSCAPE) {
			landscapeButton.setBorder(selectedBorder);
			portraitButton.setBorder(unselectedBorder);

			if (!AppState.isRibbonMode()) {
				return;
			}
			JFrameRibbonTest.ribbon.landscapeRadio.setSelected(true);
			JFrameRibbonTest.ribbon.portraitRadio.setSelected(false);
			if (!EditSession.flag) {
				return;
			}
		}

		// Reached directly for any orientation other than LANDSCAPE, including null.
		portraitButton.setBorder(selectedBorder);
		landscapeButton.setBorder(unselectedBorder);

		if (AppState.isRibbonMode()) {
			JFrameRibbonTest.ribbon.landscapeRadio.setSelected(false);
			JFrameRibbonTest.ribbon.portraitRadio.setSelected(true);
		}
	}

	public boolean isLandscape() {
		return orientation == Orientation.LANDSCAPE;
	}

	@Override
	public void setOrientation(Orientation orientation) {
		// The field is stored first because updateOrientation reads it.
		this.orientation = orientation;
		updateOrientation();
	}

	@Override
	public void setCheckBoxSelected(boolean state) {
		// JCheckBox.setSelected fires an item event when the state actually changes, so
		// CheckBoxListener also runs for calls made from code.
		checkBox.setSelected(state);

		if (AppState.isRibbonMode()) {
			JFrameRibbonTest.ribbon.optionCheckBox.setSelected(state);
		}
	}
}
