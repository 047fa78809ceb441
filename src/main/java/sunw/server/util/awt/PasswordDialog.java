package sunw.server.util.awt;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.Event;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.TextField;

/**
 * Allows a user to enter a user name and a password, with a double check to make sure
 * that the phrase was typed correctly the first time by having to repeat the password.
 *
 * Poll this class as to whether or not the user cancelled the dialog.  Get the values of 
 * the user fields by querying the various accessor methods.
 *
 */
public class PasswordDialog extends ChildDialog {

	protected TextField userField;
	protected TextField passField;
	protected TextField verifyField;

	Button okButton;
	Button cancelButton;
	protected boolean wasCancelled = true;
	protected Container parent;

	/**
	 * Builds no body, so the field accessors cannot be used.
	 */
	public PasswordDialog(Component parentFrame, String heading) {
		super(parentFrame, heading, true, true); // Modal, so we hog the processor when showing us
	}

	public PasswordDialog(Component parentFrame, String info, String heading) {
	    super(parentFrame, heading, true, true); // Modal, so we hog the processor when showing us

		initBody(info);
	}

	private void initBody(String userName) {

		setFont(StandardFonts.getSystemFont());

		GridBagLayout gbl = new GridBagLayout();
		StdGridBagConstraints gbc = new StdGridBagConstraints();
		setLayout(gbl);

	final int strut = 0;
		int rowNum = strut;

		LabeledFieldList lfl = new LabeledFieldList();
		userField = lfl.addField("User name:", 15);
		passField = lfl.addField("Password:", 15);
		verifyField = lfl.addField("Again:", 15);

		// This compares references, not contents; an equal string that is a separate object is
		// still set.
		if (userName != "")
			userField.setText(userName);

		passField.setEchoCharacter('*');
		verifyField.setEchoCharacter('*');

		gbc.reset();
		gbc.gridx = 0;
		gbc.gridy = rowNum++;
		gbc.fill = gbc.HORIZONTAL;
		gbc.anchor = gbc.NORTH;
		gbc.insets = new Insets(10, 10, 10, 10);

		gbc.add(gbl, this, lfl);

		okButton = new Button("OK");
		cancelButton = new Button("Cancel");

		ButtonPanel buttons = new ButtonPanel(2);

		buttons.addButton(okButton);
		buttons.addButton(cancelButton);

		gbc.reset();
		gbc.gridx = 0;
		gbc.gridy = rowNum++;
		gbc.fill = gbc.NONE;
		gbc.anchor = gbc.CENTER;
		gbc.insets = new Insets(10, 10, 10, 10);

		gbc.add(gbl, this, buttons);

		pack();
		// Keeps the dialog at least 350 by 175 even if the packed size is smaller.
		resize(Math.max(350, preferredSize().width), Math.max(175, preferredSize().height));
	}	

	public boolean wasCancelled() {
		return wasCancelled;
	}

	public void setUserText(String s) {
		userField.setText(s);
	}

	public String getUserText() {
		return userField.getText();
	}

	public String getPassText() {
		return passField.getText();
	}

	public String getVerifyText() {
		return verifyField.getText();
	}

	/**
	 * Fields must be non-empty, in user, password and verify order; the first empty one gets focus
	 * and a notice is shown. Matching is not checked here.
	 */
	public boolean action(Event e, Object o) {

		/*
	    	The PassField and the Verify Field are both mapped to the OK button
	    */
		if (e.target == okButton || e.target == verifyField) {
			int userLength = userField.getText().length();
			int passLength = passField.getText().length();
			int verifyLength = verifyField.getText().length();
            
			if(userLength == 0) {
				userField.requestFocus();
			}
			else if(passLength == 0) {
				passField.requestFocus();
			}
			else if (verifyLength == 0) {
				verifyField.requestFocus();
			}
			else {
				wasCancelled = false;
				// The superclass handles the event before fields are cleared; wasCancelled is set
				// first so it can see the result.
				boolean r = super.action(e, o);
				userField.setText("");
				passField.setText("");
				verifyField.setText("");            
				return r;
			}

			new StatusDialog("Missing Data", "Please enter values for all fields.").show();
			return true;
		}

		if (e.target == userField) {
			passField.requestFocus();
			return true;
		}

		if (e.target == passField) {
			verifyField.requestFocus();
			return true;
		}

	    if (e.target == cancelButton) {
	    	wasCancelled = true;
	    	userField.setText("");
	    	passField.setText("");
	    	verifyField.setText("");            
			return super.action(e, o);
	    }

    	return super.action(e, o);
	}

	private void debug(String msg) 
	{
		if (debugging)
		{
			System.err.println("Password Dialog: " + msg);
		}
	}
	private boolean debugging = false;

}
