/*
 * Collects a user name and a certificate URL in a dialog: two labelled text fields sit above an
 * OK/Cancel row in a single-column grid bag layout. The action handler refuses OK while either
 * field is empty and records whether the user cancelled. It then hands the event to the parent
 * dialog class, and callers read the URL back through getUrlText.
 */
package sunw.server.admin;

import java.awt.Button;
import java.awt.Component;
import java.awt.Event;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.TextField;

import sunw.server.util.awt.ButtonPanel;
import sunw.server.util.awt.LabeledFieldList;
import sunw.server.util.awt.PasswordDialog;
import sunw.server.util.awt.StandardFonts;
import sunw.server.util.awt.StatusDialog;
import sunw.server.util.awt.StdGridBagConstraints;

/**
 * The add new certificate dialog
 */
public class CertDialog extends PasswordDialog
{
	/**
	 * The title argument is not the window title, which is always fixed; a non-empty title instead
	 * pre-fills the user name field.
	 */
	public CertDialog(Component parent, String title)
	{
		super(parent, "Enter Certificate URL");
		GridBagLayout gbl;
		StdGridBagConstraints gbc;
		LabeledFieldList fields;

		setFont(StandardFonts.getSystemFont());

		gbl = new GridBagLayout();
		gbc = new StdGridBagConstraints();
		setLayout(gbl);

		int row = 0;
		fields = new LabeledFieldList();
		userField = fields.addField("User name:", 15);
		urlField = fields.addField("Certificate URL:", 15);

		if (title != "")
			userField.setText(title);

		gbc.reset();
		gbc.gridx = 0;
		gbc.gridy = row++;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.anchor = GridBagConstraints.NORTH;
		gbc.insets = new Insets(10, 10, 10, 10);
		gbc.add(gbl, this, fields);

		ButtonPanel bp = new ButtonPanel(2);
		okButton = new Button ("OK");
		bp.addButton(okButton);
		cancelButton = new Button ("Cancel");
		bp.addButton(cancelButton);

		gbc.reset();
		gbc.gridx = 0;
		gbc.gridy = row++;
		gbc.fill = GridBagConstraints.NONE;
		gbc.anchor = GridBagConstraints.CENTER;
		gbc.insets = new Insets(10, 10, 10, 10);
		gbc.add(gbl, this, bp);

		// pack computes the preferred size first, and the resize then enforces a floor of 350 by
		// 175 pixels, so a layout preferring 300 by 200 ends at 350 by 200.
		pack();
		resize(
		       Math.max(350, preferredSize().width), 
		       Math.max(175, preferredSize().height));
	}
	
	public boolean action(Event evt, Object arg)
	{
		if (evt.target == okButton) {
			// An empty field shows a notice and returns true before the parent handler is reached,
			// so the parent's OK handling never runs and wasCancelled is left untouched.
			if ((userField.getText().length() == 0) ||
			    (urlField.getText().length() == 0)) {
				new StatusDialog("Missing Data",
						 "Please enter values for all fields.").show();
				return true;
			}

			wasCancelled = false;
		} else if (evt.target == cancelButton) {
			wasCancelled = true;
		}

		return super.action(evt, arg);
	}
	public String getUrlText() {
		return urlField.getText();
	}

	/** UI Components **/
	private TextField urlField;
	private Button okButton;
	private Button cancelButton;
}
