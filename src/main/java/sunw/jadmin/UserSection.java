/*
 * Builds an AWT panel for managing user accounts in a realm: a list of user names, a name field
 * and two password fields, Add/Modify/Delete buttons and a realm chooser. On construction it
 * fetches the realm names, selects the first, and lists that realm's users; picking another realm
 * reloads the list. Every request goes through the shared ServerStub under the "acls" category,
 * passing parameters in a Hashtable and reading one item per reply line. Add and Modify are
 * checked against the users currently listed before anything is sent, and passwords are
 * Base64-encoded first. Modifying the logged-in admin's own password also refreshes the
 * authentication section and the stub's credentials.
 */
package sunw.jadmin;

import java.awt.Button;
import java.awt.Choice;
import java.awt.Event;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.TextField;
import java.io.DataInputStream;
import java.util.Hashtable;

import sunw.server.admin.security.BASE64Encoder;
import sunw.jot.Util;

class UserSection extends Panel {

	List			users;
	TextField		name;
	TextField		password;
	TextField		verify;
	Button			addButton;
	Button			modifyButton;
	Button			deleteButton;
	Choice			realmChoice;

	/**
	 * Selected realm name; null until getRealms finds at least one realm, and sent with every user
	 * request.
	 */
	String			realm;
	ServerStub		server;
	String			category;

	/**
	 * Supplies the current admin name and the nonce refresh used after the admin's own password
	 * changes.
	 */
	private AuthenticateSection		authSection;

	public UserSection(ServerStub server, AuthenticateSection as, 
	    Font labelF, Font sectionF) {

		super();
		this.server = server;
		authSection = as;
		category = "acls";
		
		GridBagLayout	gbl = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();
		this.setLayout(gbl);

		addBody(gbl, gbc);
		addTail(gbl, gbc);

	}

	public void addBody(GridBagLayout gbl, GridBagConstraints gbc) {

		users = new List();
		realmChoice = new Choice();
		// Realms are loaded first because updateUsers needs a realm; with none found the user list
		// stays empty.
		getRealms();
		if (realm != null)
			updateUsers();

		gbc.insets = new Insets(0, 0, 0, 0);
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.weightx = 1;
		gbc.weighty = 1;
		gbc.fill = GridBagConstraints.BOTH;
		gbl.setConstraints(users, gbc);
		this.add(users);

	}

	public void addTail(GridBagLayout gbl, GridBagConstraints gbc) {

		gbc.weighty = 0;
		gbc.fill = GridBagConstraints.NONE;
		gbc.anchor = GridBagConstraints.WEST;
		Label		userText;

		Insets		leftIndent = new Insets(0, 75, 0, 0);
		Insets		topIndent = new Insets(10, 0, 0, 0);
		userText = new Label("User Name:");
		userText.setFont(new Font("Dialog", Font.BOLD, 12));
		gbc.gridwidth = 1;
		gbc.insets = leftIndent;
		gbl.setConstraints(userText, gbc);
		this.add(userText);

		name = new TextField(21);
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.insets = topIndent;
		gbl.setConstraints(name, gbc);
		this.add(name);

		Label		passwordText;
		passwordText = new Label("Password: ");
		passwordText.setFont(new Font("Dialog", Font.BOLD, 12));
		gbc.gridwidth = 1;
		gbc.insets = leftIndent;
		gbl.setConstraints(passwordText, gbc);
		this.add(passwordText);

		password = new TextField(21);
		password.setEchoCharacter('*');
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.insets = topIndent;
		gbl.setConstraints(password, gbc);
		this.add(password);

		Label		verifyText;
		verifyText = new Label("Verify Password: ");
		verifyText.setFont(new Font("Dialog", Font.BOLD, 12));
		gbc.gridwidth = 1;
		gbc.insets = leftIndent;
		gbl.setConstraints(verifyText, gbc);
		this.add(verifyText);

		verify = new TextField(21);
		verify.setEchoCharacter('*');
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.insets = topIndent;
		gbl.setConstraints(verify, gbc);
		this.add(verify);

		addButton = new Button(" Add ");
		gbc.gridwidth = 1;
		gbc.insets = new Insets(10, 0, 0, 0);
		gbc.anchor = GridBagConstraints.CENTER;
		gbl.setConstraints(addButton, gbc);
		this.add(addButton);

		modifyButton = new Button(" Modify ");
		gbc.gridwidth = 1;
		// The wide right inset separates Modify from Delete.
		gbc.insets = new Insets(10, 0, 0, 90);
		gbc.anchor = GridBagConstraints.CENTER;
		gbl.setConstraints(modifyButton, gbc);
		this.add(modifyButton);
		

		deleteButton = new Button("Delete");
		gbc.insets = new Insets(10, 0, 0, 0);
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbl.setConstraints(deleteButton, gbc);
		this.add(deleteButton);
		deleteButton.enable(false);

		// The realm chooser takes the rest of a new row beneath the buttons.
		gbc.insets = new Insets(10, 50, 0, 0);
		gbc.anchor = GridBagConstraints.CENTER;
		gbl.setConstraints(realmChoice, gbc);
		this.add(realmChoice);

	}

	public void getRealms() {

		Hashtable	h;
		h = new Hashtable();
		try {
			AdminResponse ad = server.sendMessage(category, 
			    "listRealms", h);
			DataInputStream dis = new DataInputStream(ad.getInputStream());
			// One realm name per reply line until end of stream.
			String		line = dis.readLine();
			while (line != null) {
				realmChoice.addItem(line);
				line = dis.readLine();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The first realm is chosen by default; if the request failed or returned nothing, realm
		// stays as it was.
		if (realmChoice.countItems() > 0) {
			realm = realmChoice.getItem(0);
			realmChoice.select(0);
		}

	}

	public void updateUsers() {

		Hashtable	h;
		// The list is cleared first, so after a realm switch only the new realm's users appear and
		// a failed request leaves it empty.
		users.clear();
		h = new Hashtable();
		h.put("realm", realm);
		try {
			AdminResponse ad = server.sendMessage(category, 
			    "listUsers", h);
			DataInputStream dis = new DataInputStream(ad.getInputStream());
			String		line = dis.readLine();
			while (line != null) {
				users.addItem(line);
				line = dis.readLine();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		users.validate();
		users.show();
		validate();

	}

	/**
	 * When the pointer enters the panel, focus goes to the first empty field among name, password
	 * and verify; if all are filled focus is left alone.
	 */
	public boolean mouseEnter(Event e, int x, int y) {

		if (name.getText().equals(""))
			name.requestFocus();
		else if (password.getText().equals(""))
			password.requestFocus();
		else if (verify.getText().equals(""))
			verify.requestFocus();
		
		return true;

	}

	public boolean keyDown(Event e, int k) {

		if ((e.target == addButton) && (k == '\n'))
			return action(e, null);

		if (((e.target == modifyButton) || (e.target == addButton) ||
		    (e.target == deleteButton)) && (k == '\n'))
			return action(e, null);

		// Enter moves focus from name to password to verify and then to Add.
		if ((e.target instanceof TextField) && (k == '\n')) {
			if (e.target == name)
				password.requestFocus();
			else if (e.target == password)
				verify.requestFocus();
			else if (e.target == verify)
				addButton.requestFocus();
			return true;
		}
		return false;

	}

	public boolean handleEvent(Event e) {

		if (e.id == Event.LIST_SELECT) {
			// Selecting a user enables Delete; deselecting disables it.
			deleteButton.enable(true);
			return true;
		} else if (e.id == Event.LIST_DESELECT) {
			deleteButton.enable(false);
			return true;
		} else
			return super.handleEvent(e);

	}

	public boolean action(Event e, Object arg) {

		if (e.target == realmChoice) {
			realm = (String) e.arg;
			updateUsers();
			return true;
		} else if ((e.target == addButton) ||
			   (e.target == modifyButton)) {
			// Add and Modify share one path; the flag picks the server method and the existence
			// check.
			boolean		modify = e.target == modifyButton;
			// Name and password must be non-empty here, while verify is compared later in addUser;
			// the fields are cleared afterwards whether or not the request succeeded.
			if (!name.getText().equals("") && !password.getText().equals("")) {
				addUser(name.getText(), password.getText(), verify.getText(), modify);
				clearTextFields();
			}
			return true;
		} else if (e.target == deleteButton) {
			// Delete acts only when a user is selected.
			if (users.getSelectedIndex() != -1)
				deleteUser(users.getSelectedItem());
			return true;
		}
		return false;
	}

	/**
	 * Checks the name against the list shown for the current realm: modifying needs it present,
	 * adding needs it absent, and otherwise a dialog explains and false is returned; e.g. adding
	 * "bob" while "bob" is listed fails.
	 */
	public boolean checkUser(String user, boolean modify) {

		boolean		found = false;
		for (int i = 0; i < users.countItems(); i++)
			if (users.getItem(i).equals(user)) {
				found = true;
			}
		if (!found && modify) {
			new StatusDialog(Util.findFrame(this), "Modify User Status ",
			    "No such user").show();
			return false;
		} else if (found && !modify) {
			new StatusDialog(Util.findFrame(this), "Add User Status ",
			    "User already exists").show();
			return false;
		} else
			return true;

	}

	public void addUser(String user, String password, String verify,
	    boolean modify) {

		String 		method;

		method = "addUser";
		if (modify)
			method = "modifyUser";

		// The existence check runs before the password comparison, so a duplicate name is reported
		// even when the passwords differ.
		if (!checkUser(user, modify))
			return;
		if ((user == null) || (password == null) || (verify == null)) {
			new StatusDialog(Util.findFrame(this), "Add User Status",
			    "Not all the Fields were filled in").show();
			return;
		}
		if (!password.equals(verify)) {
			new StatusDialog(Util.findFrame(this), "Add User Status",
			    "Failed Password Verify").show();
			return;
		}

		// This String.getBytes form keeps only the low byte of each character before Base64
		// encoding; e.g. "abc" becomes the bytes 97, 98, 99.
		byte[]		b = new byte[password.length()];
		password.getBytes(0, password.length(), b, 0);
		BASE64Encoder base64 = new BASE64Encoder();
		String		passwordEncoded = base64.encodeBuffer(b);
		Hashtable	h;
		h = new Hashtable();
		h.put("user", user);
		h.put("password", passwordEncoded);
		h.put("realm", realm);
		try {
			AdminResponse ad = server.sendMessage(category, 
			    method, h);
			if (!ad.success) {
				new StatusDialog(Util.findFrame(this), "Add User Status",
				    ad.getStatusMsg()).show();
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		// Changing the admin's own password refreshes the nonce and the stub's stored credentials
		// with the new plain password; a new user is appended to the list only after the server
		// accepts it.
		if (modify) {
			if (user.equals(authSection.getAdmin())) {
				authSection.getNonce(server);
				server.setAuthorization(user, password);
			}
		} else
			users.addItem(user);
		validate();

	}

	public void deleteUser(String user) {

		Hashtable	h;
		h = new Hashtable();
		h.put("user", user);
		h.put("realm", realm);
		try {
			AdminResponse ad = server.sendMessage(category, 
			    "deleteUser", h);
			if (!ad.success) {
				new StatusDialog(Util.findFrame(this), "Add Servlet Alias Status",
				    ad.getStatusMsg()).show();
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		// Removes whichever row is selected now, which action passed in as the deleted user.
		users.delItem(users.getSelectedIndex());
		deleteButton.enable(false);
		validate();

	}

	/**
	 * Empties all three input fields after each add or modify attempt.
	 */
	private void clearTextFields() {

		name.setText(new String(""));
		password.setText(new String(""));
		verify.setText(new String(""));

	}

}
