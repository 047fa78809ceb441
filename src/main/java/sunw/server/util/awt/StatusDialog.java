package sunw.server.util.awt;

import java.awt.Button;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;

/**
  * This dialog object can be used to display a modal, status message for the
  * user.  It will have a button panel at the bottom with an OK button, or
  * any set of buttons as defined by the calling program.
  */

public class StatusDialog extends ChildDialog {

	/**
	  * The owner is the parent component used to create the dialog.  If it
	  * is not specified, "defaultOwner" is used.
	  */

	protected Component		owner;
	/**
	 * Shared by every dialog in the process; the two shorter constructors read it at construction
	 * time, so setOwner must run before them.
	 */
	private static Component	defaultOwner = null;

	/**
	  * This constructor creates a basic dialog owned by the default owner,
	  * with a single "OK" button.
	  */

	public StatusDialog(String title, String statusMessage) {
		this(defaultOwner, title, statusMessage);
	}
	/**
	  * This constructor is used to create a basic dialog with a particular
	  * parent, and status message.  It brings up a single "OK" button.
	  */

	public StatusDialog(Component owner, String title, String statusMessage) {
		this(owner, title, statusMessage, null);
	}

	/**
	  * This constructor can be used to create a dialog with a set of buttons
	  * at the bottom, and a status message at the top.  If "buttons" is null,
	  * this behaves just like the above.
	  */

	public StatusDialog(Component owner, String title,
		String statusMessage, Button buttons[]) {

		// The message is stored before any layout, because setButtons redraws from the stored
		// message rather than from its argument.
		super(owner, title, true, true);
		// The dialog font is two points above the current system font, so from a base of 12 after
		// a rebuild it is 14 + 2 = 16.
		setFont(StandardFonts.resizeFont(StandardFonts.getSystemFont(), 2));
		this.owner = owner;
		message = statusMessage;
		// With buttons, setButtons performs the only layout pass, so setMessage is not called a
		// second time.
		if (buttons != null) {
			setButtons(buttons);
			return;
		}
		setMessage(statusMessage);
	}

	/**
	  * This static method can be used to retrieve the default owner used by
	  * all objects of these classes.  It allows the setting of this to
	  * occur only once by an initial creator, rather than by the individual
	  * child classes.
	  */

	public static Component getDefaultOwner() {
		return defaultOwner;
	}

	/**
	  * This static method sets this object as the default one.  It will
	  * be used in any of the constructors if no other Component is specified.
	  */

	public static void setOwner(Component newParent) {
		defaultOwner = newParent;
	}

	/**
	  * Should the StatusDialog automatically print a period at the end of the
	  * message?  If "true", a period is added to the last line when it does
	  * not already end with one.
	  */

	public boolean addPeriod() {
		return addingPeriod;
	}

	public void setAddPeriod(boolean newStatus) {
		addingPeriod = newStatus;
	}

	/**
	  * This sets the message displayed by the dialog.  It is word-wrapped to
	  * a specific boundary of characters, which by default is 50, but can be
	  * changed using "setWrapLength".  It will be bordered on the left, right
	  * and above by a reasonable gap.
	  */

	public void setMessage(String message) {
		// A null message leaves the current contents and size unchanged.
		if (message == null) return;

		/** Always start with a clean slate... */

		removeAll();

		GridBagLayout gbl = new GridBagLayout();
		setLayout(gbl);

		/**
		  * Create a GridBag constraints object to place things.  These
		  * dialogs use one padding as defined above, and can therefore
		  * be laid out sequentially.
		  */

		StdGridBagConstraints gbc = new StdGridBagConstraints();

		/** Add the message panel object to itself. */

		Panel panel = initMessagePanel(message);
		// The message panel goes in a column of its own with a 10 pixel gap above it; the button
		// panel below reuses these constraints and changes only fill and insets.
		gbc.reset();
		gbc.gridx = 0;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.insets = new Insets(10, 4, 4, 4);
		gbc.add(gbl, this, panel);

		/** Add the button(s) as specified. */

		int nButtons;
		// With no supplied buttons only okButton appears; supplied buttons replace it rather than
		// being added beside it.
		if (buttons == null) {
			nButtons = 1;
		} else {
			nButtons = buttons.length;
		}
		ButtonPanel buttonPanel = new ButtonPanel(nButtons);
		if (buttons != null) {
			for (int i = 0; i < nButtons; i++) {
				buttonPanel.addButton(buttons[i]);
			}
		} else {
			buttonPanel.addButton(okButton);
		}

		gbc.fill = GridBagConstraints.NONE;
		gbc.insets = new Insets(0, 4, 4, 4);
		gbc.add(gbl, this, buttonPanel);

		/** Resize the window to its preferred size and return. */

		pack();
		// The dialog is sized to preferredSize after pack, which keeps it at least 350 by 175.
		resize(preferredSize());
	}

	/**
	  * The minimum size is where we start.
	  */

	public Dimension minimumSize() {
		return new Dimension(350, 175);
	}

	/**
	  * And the "preferred" size is what we want to use.  If the current size
	  * is greater than the size of the owner, the minimum size is used.
	  */

	public Dimension preferredSize() {
		Dimension ps = size();
		// The owner is required here; a dialog built with a null owner and no default owner set
		// fails when sized.
		Dimension os = owner.size();
		if ((ps.width > os.width) || (ps.height > os.height)) {
			ps = minimumSize();
		}

		// A dialog larger than its owner in either direction falls back to 350 by 175; otherwise
		// the result is never below 350 wide or 175 high.
		return new Dimension(Math.max(350, ps.width), Math.max(175, ps.height));
	}

	/**
	  * This sets the set of buttons displayed by the dialog.  It is assumed
	  * that the initial call is proper, and a copy of the array is made
	  * by this function.
	  */

	public void setButtons(Button buttons[]) {
		// The array is copied, so later changes to the caller's array do not affect the dialog;
		// the Button objects themselves are shared.
		this.buttons = new Button[buttons.length];
		System.arraycopy(buttons, 0, this.buttons, 0, buttons.length);
		setMessage(message);	// we now have to reset the panel
	}

	/**
	  * The button which was clicked is returned by this function.  If "OK"
	  * was clicked, then "null" is returned (or if the "normal" System
	  * OK button was clicked.
	  */

	public Button getClickedButton() {
		return clickedButton;
	}

	/**
	  * If the default message wrapping is not what is desired, this function
	  * can be used to set the wrapping for the interior message.
	  */

	public int getWrapLength() {
		return wrapLength;
	}

	public void setWrapLength(int newLength) {
		wrapLength = newLength;
	}

	/**
	  * This is the default action handler for the dialog.  It handles the
	  * very few that are actually allowed to be pressed (either the OK
	  * button, or one of the other available buttons.
	  */

	public boolean action(Event evt, Object what) {

		/**
		  * At this point we only handle the OK button, and any of the
		  * few buttons on the panel that was passed in.  If any of the new
		  * buttons were clicked, they are passed on as the action argument.
		  */

		if (evt.target == okButton) {
			// OK reports a null clicked button and the string "OK" as the action argument, while a
			// supplied button is passed on as itself.
			clickedButton = null;
			what = "OK";
		} else if (buttons != null) {
			for (int i = 0; i < buttons.length; i++) {
				if (evt.target == buttons[i]) {
					clickedButton = buttons[i];
					what = clickedButton;
				}
			}
		}
		return super.action(evt, what);
	}

	/**
	  * When the status message is set, it gets broken up on the word
	  * boundaries into a set of fixed-width lines.  This makes it more
	  * appealing for the user (who does not expect single lines covering
	  * the whole screen).
	  */

	private Panel initMessagePanel(String message) {
		Panel messagePanel = new Panel();
		GridBagLayout gbl = new GridBagLayout();
		messagePanel.setLayout(gbl);

		/**
		  * Use a {gridx = 0}, {anchor = N}, horizontal fill.
		  */
		
		StdGridBagConstraints gbc = new StdGridBagConstraints();
		gbc.reset();		// get default values

		gbc.gridx = 0;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.anchor = GridBagConstraints.NORTH;
		gbc.insets = new Insets(4, 0, 0, 0);
		// Wrapping uses the wrap length in effect at layout time, so setWrapLength only affects
		// later calls to setMessage.
		String expandedMessages[] = CustomUtil.wordWrap(message, getWrapLength());
		int nLines = expandedMessages.length;

		/**
		  * If we are adding a period, and the last line does not already
		  * end with a period, then add one.
  		  */

		if (addingPeriod) {
			// This assumes wordWrap returns at least one line; an empty result would index -1
			// here.
			if (!expandedMessages[nLines - 1].endsWith(".")) {
				expandedMessages[nLines - 1] =
					expandedMessages[nLines - 1] + ".";
			}
		}

		// The first label keeps a gap of 4 above it; every later label gets -4, which draws the
		// wrapped lines closer together.
		Insets afterInsets = new Insets(-4, 0, 0, 0);
		for (int i = 0; i< expandedMessages.length; i++) {
			debug("Line " + i + " = " + expandedMessages[i]);
			Label msg = new Label(expandedMessages[i], Label.CENTER);
			gbc.add(gbl, messagePanel, msg);
			gbc.insets = afterInsets;
		}

		return messagePanel;
	}
	
	/**
	  * This method prints a debugging statement if debugging is on.
	  */

	private void debug(String msg) {
		if (debugging) {
			System.err.println("StatusDialog: " + msg);
		}
	}

	/**
	  * This is set to "true" to add periods if none are present in the input
	  * "statusMessage".
	  */

	private boolean addingPeriod = true;

	/**
	  * This is the last message set to the panel.  It is used to re-display
	  * the same message with any added button (if any are added later).
	  */

	private String message;

	/**
	  * This is the wrap length used in the construction of the linear pieces
	  * of strings making up a message.  This allows organization of all of the
	  * space into a more compact size, so that the dialog can be minimized.
	  */

	private static int DEFAULT_WRAP_LENGTH	= 50;
	private int wrapLength =		 DEFAULT_WRAP_LENGTH;

	/**
	  * Usually, an OK button is placed on the display after the status message
	  * so that the user can hit the button and this dialog will vanish.  If
	  * any other buttons are supplied, only the supplied ones are added.
	  */

	private Button okButton =	new Button("OK");
	/**
	 * clickedButton stays null until a supplied button is clicked.
	 */
	private Button clickedButton;	// any clicked button
	private Button buttons[];	// the set of new ones

	private boolean debugging =	false;
}
