package sunw.server.util.awt;

import java.awt.Button;
import java.awt.Container;
import java.awt.Event;
import java.awt.Frame;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.TextField;

/**
 * Allows a user to provide the same passphrase twice:  verify he knows what he's
 * getting into by having to repeat the phrase.
 *
 * Poll this class as to whether or not the user cancelled the dialog,
 * get the passphrase via the passField and verifyField members.
 *
 */
public class PassphraseDialog extends ChildDialog {

	protected TextField passField;
	protected TextField verifyField;

	Button okButton;
	Button cancelButton;
	/**
	 * Stays true until OK passes the empty-field checks, so closing the dialog any other way
	 * counts as cancelled.
	 */
	protected boolean wasCancelled = true;
	protected Container parent;

	/**
	 * Builds no body; passField and verifyField stay null, so the accessors cannot be used.
	 */
	public PassphraseDialog(Frame parentFrame, String heading) {
		super(parentFrame, heading, true, true); // Modal, so we hog the processor when showing us
	}

	/**
	 * The heading is passed as the dialog's text and the info string becomes the dialog's own
	 * argument.
	 */
	public PassphraseDialog(Container container, Frame parentFrame, String heading, String info) {
	    super(parentFrame, info, true, true); // Modal, so we hog the processor when showing us
	    parent = container;

		initBody(heading);
	}

	private void initBody(String info) {

		setFont(StandardFonts.getSystemFont());

		GridBagLayout gbl = new GridBagLayout();
		StdGridBagConstraints gbc = new StdGridBagConstraints();
		setLayout(gbl);

		final int strut = 0;
		int rowNum = strut;

		LabeledFieldList lfl = new LabeledFieldList();
		passField = lfl.addField("Enter passphrase:", 15);
		verifyField = lfl.addField("Enter it again:", 15);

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
		resize(preferredSize());
	}	

	public boolean wasCancelled() {
		return wasCancelled;
	}

	public String getPassText() {
		return passField.getText();
	}

	public String getVerifyText() {
		return verifyField.getText();
	}

	/**
	 * Enter in the verify field acts like OK; Enter in the pass field moves focus on. Only
	 * non-empty fields are checked, not whether they match.
	 */
	public boolean action(Event e, Object o) {

		/*
	    	The PassField and the Verify Field are both mapped to the OK button
	    */
		if (o.equals("OK") || e.target == verifyField) {
			int passLength = passField.getText().length();
			int verifyLength = verifyField.getText().length();

			if(passLength == 0) {
				passField.requestFocus();
			}
			else if (verifyLength == 0) {
				verifyField.requestFocus();
			}
			else {
				wasCancelled = false;
				// Fields are cleared after the event is posted, so the parent must read the
				// passphrase while handling it.
				parent.postEvent(new Event(this, e.id, "OK"));
	    		passField.setText("");
	    		verifyField.setText("");            
	    		owner.enable(true);
	    		hide();
			}
			return true;
		}

		if (e.target == passField) {
			verifyField.requestFocus();
			return true;
		}

	    if (o.equals("Cancel")) {
	    	wasCancelled = true;
			parent.postEvent(new Event(this, e.id, "Cancel"));
	    	passField.setText("");
	    	verifyField.setText("");            
	    	owner.enable(true);
	    	hide();
			return true;
	    }
    	return false;
	}

	private void debug(String msg) 
	{
		if (debugging)
		{
			System.err.println("Passphrase Dialog: " + msg);
		}
	}
	private boolean debugging = false;

}
