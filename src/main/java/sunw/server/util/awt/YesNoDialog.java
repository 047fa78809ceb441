package sunw.server.util.awt;

import java.awt.Button;
import java.awt.Component;
import java.awt.Event;

/**
  * This class sets up a dialog very similar to the status dialog, except
  * it allows the program to return whether the user hits "yes", or "no".
  */

public class YesNoDialog extends StatusDialog {
	
	public YesNoDialog(Component parent, String title, String message) {
		super(parent, title, message);
		// This resets the font that the parent constructor set to two points larger.
		setFont(StandardFonts.getSystemFont());
		setAddPeriod(false);
		Button[] buttons = new Button[2];
		buttons[0] = yesButton = new Button("Yes");
		buttons[1] = noButton = new Button("No");
		// This replaces the OK button with Yes and No and lays the dialog out again with the
		// stored message.
		setButtons(buttons);
		yesClicked = false;	// by default a new "no"

		/**
		  * Fix up any inconsistencies which made their way into the parent.
		  */

		this.owner = parent;
	}

	/** Did the user click "yes", or "no"? */

	public boolean clickedYes() {
		return yesClicked;
	}

	/** Handle Yes/No buttons. */

	public boolean action(Event evt, Object what) {
		// Every action resets the result, so any event other than Yes leaves clickedYes false.
		yesClicked = (evt.target == yesButton);
		debug("Yes = " + yesClicked);
		return super.action(evt, what);
	}

	/** Debugging utility */

	private void debug(String msg) {
		if (debugging) {
			System.err.println("YesNoDialog: " + msg);
		}
	}

	private boolean yesClicked,
		debugging =	false;
	private Button noButton,
		yesButton;
}
