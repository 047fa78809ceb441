/*
 * Builds a login panel with user name and password fields and one button that switches between
 * logging in and logging out. Logging in first asks the server for its authentication scheme and
 * stores the returned line in the shared AdminResponse nonce. It then sets the credentials on the
 * server stub and proves them with a test request. Only if that request succeeds is the applet
 * told it is authenticated and the button relabelled. Logging out tells the applet, restores the
 * login label and clears both fields.
 */
package sunw.jadmin;

import java.awt.Button;
import java.awt.Component;
import java.awt.Event;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.io.DataInputStream;

import sunw.custom.BoxPanel;
import sunw.server.util.awt.StdGridBagConstraints;
import sunw.jot.Util;

class AuthenticateSection extends Panel {

    TextField nameField;
    TextField passwordField;
    Button logInOutButton;
    Button cancelButton;
    ServerStub server;
    AdminApplet adminApplet;
    private String admin; 
    private static String LOGIN_TEXT = " Log In ";
    private static String LOGOUT_TEXT = " Log Out ";

    Panel body;

    public AuthenticateSection(ServerStub server, Font boldFont, 
	Font plainFont, AdminApplet adminApplet) {

	this.server = server;
	this.adminApplet = adminApplet;

	body = initBody();

	add("North", body);

	// nameField is created inside initBody, so the body must be built before this call.
	nameField.requestFocus();
    }

    private Panel initBody() {
	Panel body = new Panel();
	GridBagLayout gridbag = new GridBagLayout();
	StdGridBagConstraints c = new StdGridBagConstraints();
	body.setLayout(gridbag);

	int row = 0;

	// Put fields into custom panels
	BoxPanel fieldPanel = initBoxPanel();

        c.reset();
        c.gridx = 0;
        c.gridy = row++;
        c.weightx = 1.0;
	c.weighty = 0.0;
	// The 60-pixel top inset pushes the login box down from the top of the panel.
	c.insets = new Insets(60,1,1,1);
        c.fill = GridBagConstraints.HORIZONTAL;
	c.anchor = GridBagConstraints.WEST;
        c.add(gridbag, body, fieldPanel);

	return body;
    }

    private BoxPanel initBoxPanel() {

	BoxPanel boxPanel = new BoxPanel();
	boxPanel.setInternalMargin(new Insets(5,10,10,10));
	int column = 0;
	int row = 0;

	GridBagLayout gridbag = new GridBagLayout();
	StdGridBagConstraints c = new StdGridBagConstraints();
	boxPanel.setLayout(gridbag);

	Component comp1 = new Label("User Name:");
	comp1.setFont(new Font("Dialog", Font.BOLD, 12));
	nameField = new TextField(20);

	// Add label
        c.reset();
        c.gridx = column;
        c.gridy = row++;
	c.weightx = 0.00;
	c.weighty = 0.00;
	c.insets = new Insets(15,1,1,1);
        c.fill = GridBagConstraints.NONE;
	c.anchor = GridBagConstraints.EAST;
        c.add(gridbag, boxPanel, comp1);

	// Add field (next to label)
        c.gridx = column + 1;
	c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.add(gridbag, boxPanel, nameField);


	Component comp2 = new Label("Password: ");
	comp2.setFont(new Font("Dialog", Font.BOLD, 12));
	passwordField = new TextField(20);
	// Only the on-screen text is masked; getText still returns the typed password, which action
	// clears after every attempt.
	passwordField.setEchoCharacter('*');


	// Add label
        c.gridx = column;
        c.gridy = row++;
	c.anchor = GridBagConstraints.EAST;
        c.fill = GridBagConstraints.NONE;
        c.add(gridbag, boxPanel, comp2);

	// Add field (next to label)
        c.gridx = column + 1;
	c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.add(gridbag, boxPanel, passwordField);
	
	// The label text doubles as state: action compares it with LOGIN_TEXT to decide between
	// logging in and logging out, so the two constants must stay different.
	logInOutButton = new Button(LOGIN_TEXT);

        c.gridx = column;
        c.gridy = row;
	// REMAINDER spans the button across the label and field columns so CENTER places it under
	// both; ipadx and ipady enlarge it.
	c.gridwidth = GridBagConstraints.REMAINDER;
	c.insets = new Insets(15,0,0,0);
	c.anchor = GridBagConstraints.CENTER;
        c.fill = GridBagConstraints.NONE;
	c.ipadx = 10;
	c.ipady = 7; 
	gridbag.setConstraints(logInOutButton, c);
	c.add(gridbag, boxPanel, logInOutButton);

	return boxPanel;
    }

    public String getAdmin() {
	return admin;
    }

    /**
     * Asks the acls category for its authentication scheme and returns the first body line. A
     * failure status shows a dialog, with a separate message when the server reports ACLs
     * disabled, but the body is still read afterwards. A missing line yields null, which makes
     * action skip setting credentials. An exception shows its message and returns the value held
     * at that point, normally the initial empty string.
     */
    String getNonce(ServerStub server) {
	String nonce = "";
	try {
	    AdminResponse response = server.sendMessage("acls", "getAuthScheme", null);
            if (!response.success) {
		if (response.getStatusMsg().equals("Error: ACLs disabled at server")) {
		    StatusDialog dialog = new StatusDialog(Util.findFrame(this), "Server Configuration", "Access control disabled at server");
        	    dialog.show();
		    nonce = null;
		} else {
		    StatusDialog dialog = new StatusDialog(Util.findFrame(this), "Cannot get MD5 nonce", response.getStatusMsg());
		    dialog.show();
            	}
	    }
            DataInputStream szin = new DataInputStream(response.getInputStream());
            nonce = szin.readLine();
	} catch (Exception e) {
	    StatusDialog dialog = new StatusDialog(Util.findFrame(this),
    		"Authentication Status",
    		e.getMessage());
	    dialog.show();
	}
	return nonce;
    }

    /**
     * Enter in the name field moves focus on; Enter in the password field acts like the button.
     * Returning false lets AWT pass other events on.
     */
    public boolean action(Event event, Object arg) {
	if (event.target == this.nameField) {
	    passwordField.requestFocus();
	    return true;
	} else if (event.target == this.logInOutButton 
		|| event.target == this.passwordField) {
	    if (logInOutButton.getLabel().equals(LOGIN_TEXT)) {
	    
		/*
		 * before we send the user name and password to the server,
		 * we need to get the MD5 nonce from the server.  
		 * if an exception occurs, trying to get the nonce, we 
		 * issue a warning to the operator
		 */
		AdminResponse.nonce = getNonce(server);
		// With a null nonce no credentials are set, and testLogin runs with whatever authorization
		// the stub already holds.
		if (AdminResponse.nonce != null) 
		    server.setAuthorization(nameField.getText(), passwordField.getText());

		if (testLogin()) {
		    admin = nameField.getText();
		    adminApplet.authenticate(true);
		    this.logInOutButton.setLabel(LOGOUT_TEXT);
		    invalidate(); // trigger relayout
		}
		passwordField.setText(""); // wipe out in memory password
	    } else {
		adminApplet.authenticate(false);
		this.logInOutButton.setLabel(LOGIN_TEXT);
		nameField.setText("");
		passwordField.setText("");
		invalidate(); // trigger relayout
	    }
	    return true;
	} else {
	    return false;
	}
    }

    /**
     * Probes the credentials with a server get request: a success status counts as logged in,
     * while a failure status or any exception counts as not logged in.
     */
    boolean testLogin() {
	try {
	    AdminResponse response = server.sendMessage("server", "get", null);
	    if (!response.success) {
		return false;
	    }
	    return true;
	} catch (Exception e) {
	    e.printStackTrace();
	    return false;
	}
    }

}
