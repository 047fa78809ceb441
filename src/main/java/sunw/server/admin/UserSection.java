package sunw.server.admin;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.CardLayout;
import java.awt.Choice;
import java.awt.Event;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Properties;

import sunw.server.admin.security.BASE64Encoder;
import sunw.server.util.ExProperties;
import sunw.server.util.awt.ButtonPanel;
import sunw.server.util.awt.CustomUtil;
import sunw.server.util.awt.LabeledFieldList;
import sunw.server.util.awt.PasswordDialog;
import sunw.server.util.awt.StandardFonts;
import sunw.server.util.awt.StatusDialog;
import sunw.server.util.awt.StdGridBagConstraints;
import sunw.server.util.awt.YesNoDialog;

/**
 * Panel for providing access to security realms and their users.
 *
 * <p>The administrator uses this panel to view the users in a realm and add
 * new or remove existing users. If the <code>servletMgrRealm</code> is
 * selected, the panel shows certificates and displays the common name and
 * organization of the owner of the selected certificate.
 *
 * @see          sunw.server.admin.AclGrid
 * @see          sunw.server.util.awt.PasswordDialog
 */
public class UserSection extends GridApplet {
    /////////////////////////////////////////////////////////////////////////
    // constants
    /////////////////////////////////////////////////////////////////////////
    private final String NORMAL = "normal";
    /**
     * Card names for mainPanel's CardLayout; the literal "normal" used when the grid is re-added
     * in action must stay equal to NORMAL.
     */
    private final String CERT   = "cert";

    /////////////////////////////////////////////////////////////////////////
    // instance variables
    /////////////////////////////////////////////////////////////////////////
    private String selected = NORMAL;

    // subPanel holds the grid while the servlet realm is shown.
    private Panel subPanel;

    // components for the servlet realm
    private Label commonNameLabel;
    private Label organizationLabel;

    // buttons owned by ButtonPanel
    private ButtonPanel bp;
    private Panel mainPanel;    // CardLayout panel
    private Button passwordButton;
    Choice realmChoice;
    // name of the selected realm.
    private String selectedRealmName; 
    private PasswordDialog addDialog;
    private YesNoDialog removeDialog;
    private CertDialog addAltDialog;
    private PasswordDialog modifyDialog;


        // Our grid columns contain the name
    private String colNames[] = { "Name" };
    private String colSizes[] = { "55c" };

    /////////////////////////////////////////////////////////////////////////
    // methods
    /////////////////////////////////////////////////////////////////////////

    /**
     * Initialize the class: the realm choice on top, the card panel
     * with the grid in the middle and the button panel at the bottom.
     */
    public void init() {
	debug("init");
	setHelpFile("/system/doc/administration/users.html");
	setFont(StandardFonts.getSystemFont());
	GridBagLayout gb = new GridBagLayout();
	StdGridBagConstraints gbc = new StdGridBagConstraints();
	setLayout(gb);

	Panel realmPanel = initRealmPanel();
	gbc.reset();
	gbc.gridx = 0;
	gbc.fill = GridBagConstraints.HORIZONTAL;
	gbc.anchor = GridBagConstraints.NORTH;
        gbc.insets = new Insets(8, 0, 4, 0);
	gbc.add(gb, this, realmPanel); 
	
	mainPanel = new Panel();
	mainPanel.setLayout(new CardLayout());
	grid = new AdminGrid(AdminGrid.LIST);
	grid.setColumns(colSizes, colNames);
	grid.init();
	// An AWT component has only one parent, so adding grid to mainPanel below takes it back out of
	// subPanel. action moves it between the two panels on each realm change.
	Panel p = getServletPanel(); // our servlet realm panel
	mainPanel.add(NORMAL, grid);
	mainPanel.add(CERT, p);
	gbc.weighty = 50.0;
	gbc.fill = GridBagConstraints.BOTH;
	gbc.insets = new Insets(0, 8, 8, 8);
	gbc.add(gb, this, mainPanel);

	// The button panel itself is a grid item
	Panel bp = initButtonPanel();
	gbc.weighty = 0.0;      // 0 weight - don't grow or shrink this dude
        gbc.insets = new Insets(0, 2, 2, 2);
	gbc.fill = GridBagConstraints.NONE;
	gbc.anchor = GridBagConstraints.SOUTH;
	gbc.add(gb, this, bp);
    }

    /** 
     * Start the applet.
     */
    public void start() {
	debug("start");
	grid.start();
	// The selection mechanism is a bit haywire, so just update current
	// selections
	realmChoice.select(0);
	if (selected.equals(CERT)) {
	    subPanel.remove(grid);
	    mainPanel.add(NORMAL, grid);
	    selected = NORMAL;
	    ((CardLayout)mainPanel.getLayout()).show(mainPanel, NORMAL);
	    setButtons(bp, true);
	}
	// Must be set before updateUsers, since it and setButtonState call equals on this name and
	// would throw on null.
	selectedRealmName = realmChoice.getSelectedItem();
	updateUsers(); // get current realm users
	validate();
	show();
    }

    /**
     * Enable/disable the applet.
     * @param	flag <code>true</code> to enable, <code>false</code>
     *		otherwise.
     */
    public void enable(boolean flag) {
	super.enable(flag);
	realmChoice.enable(flag);
	// Enabling derives each button's state from realm and selection rather than turning all three
	// on.
	if (flag)
	    setButtonState();
	else {
	    addButton.disable();
	    deleteButton.disable();
	    passwordButton.disable();
	}	
    }

    /**
     * Enable/disable buttons based on user selection.
     */
    private void setButtonState() {
	// If a cell was selected for it, activate removal button
	boolean flag =  !selectedRealmName.equals("UNIX");
	addButton.enable(flag);
	deleteButton.enable(flag);
	passwordButton.enable(flag);
	String cell = grid.getSelectedCellString(0);
	if (cell == null) {
	    deleteButton.disable();
	    passwordButton.disable();
	} else {
	    if (flag) {
		// "admin" can never be removed, nor "unsigned" in servletMgrRealm; the password button
		// stays as set above.
		flag = !(cell.equals("admin") || 
			 (selectedRealmName.equals("servletMgrRealm")
			  && cell.equals("unsigned")));
		deleteButton.enable(flag);
	    }
	}
    }

    /**
     * Disposes add and remove dialog boxes on shutdown.
     */
    public void stop() {
	if (addDialog != null)
	    addDialog.dispose();
	if (removeDialog != null)
	    removeDialog.dispose();
    }
	
    /**
     * Create a panel for the servlet realm.
     */
    private Panel getServletPanel() {
	// Create Borderlayout with Grid at Center, and a label field
	LabeledFieldList lf = new LabeledFieldList();
	lf.setInsets(new Insets(9, 1, 1, 1));
	commonNameLabel  = new Label();
	organizationLabel = new Label();
	lf.addComponent("Common Name:", commonNameLabel);
	lf.addComponent("Organization:", organizationLabel);
	subPanel = new Panel();
	subPanel.setLayout(new BorderLayout());
	subPanel.add("Center", grid);
	subPanel.add("South", lf);
	return subPanel;
    }

    /**
     * Create the Panel for choosing realms.
     *
     * @return	    A panel containing the realm heading and choice of realms.
     */
    private Panel initRealmPanel() {	
	realmChoice    = new Choice();
	debug("init realm panel: get realms");
	getRealms();
	LabeledFieldList lf = new LabeledFieldList();
	lf.addChoice("Realm:", realmChoice);
	return lf;
    }

    private Panel initButtonPanel() {
	// Assigns the field bp, which setButtons and action rely on; init's local bp refers to the
	// same panel.
	bp = new ButtonPanel(3);
	bp.addButton(addButton = new Button("Add..."));
	bp.addButton(deleteButton = new Button("Remove..."));
	passwordButton = new Button("Change Password...");
	setButtons(bp, true); // Normal realm has password button
	return bp;
    }

    private void setButtons(ButtonPanel bp, boolean passwordEnabled) {
	// All three are removed and re-added so the order stays add, remove, password; the password
	// button is left out for the certificate realm.
	bp.removeButton(addButton);
	bp.removeButton(deleteButton);
	bp.removeButton(passwordButton);
	bp.addButton(addButton);
	bp.addButton(deleteButton);
	if (passwordEnabled)
	    bp.addButton(passwordButton);
	bp.invalidate();
	bp.validate();
	bp.repaint();
	bp.show();
    }
	
    /**
     * Fill the realm choice menu with valid realm names.
     */
    private void getRealms() {
	String[] realms = AclGrid.getRealms(getAdminServlet(),
					    getParameter("admin.service"));
	// With no realms, one empty item is added so the choice is never empty. select(0) in start
	// needs an item, and selectedRealmName must not be null.
	if (realms != null) {
	    for (int i = 0; i < realms.length; i += 1) {
		realmChoice.addItem(realms[i]);
	    }
	} else
	    realmChoice.addItem("");    // Prevents NULL POINTER EX
    }

    /**
     * Ask the admin servlet for the users of the selected realm
     * and show them in the grid.
     */
    private void updateUsers() {
	// Put up busy cursor after initial contact with servlet
	CustomUtil.setBusy(true, this);
	Properties props = new Properties();
	props.put("realm", selectedRealmName);
	AdminResponse ar = getAdminServlet().
	    sendMessage(getServiceName(), "users", "list", props);
	if (ar.success) {
	    String[] names = ar.toStringArray();
	    ExProperties realmProps = new ExProperties();
	    int nameCount = names.length;
	    for (int i = 0; i < nameCount; i += 1) {
		// Each name maps to itself, so a duplicate name gives a single row.
		realmProps.put(names[i], names[i]);
	    }
	    // The cached entries are replaced wholesale by the realm's list. On failure the grid keeps
	    // its previous contents.
	    getCurrentProps().clear();
	    getCurrentProps().merge(realmProps);
	    fillGrid();
	} else {
	    new StatusDialog("Problem Listing Users",
		"Cannot list users: " + ar.getStatusMsg()).show();
	}
	setButtonState();
	CustomUtil.setBusy(false, this);
    }
	
    /**
     * Set the values visible for the servlet realm. If there
     * is a selected value in the grid, then set the labels
     * from the subject of the certificate in that row.
     */
    private void setServletRealmLabels() {
	// Cleared first so that no selection, or a name with no subject, leaves both labels blank.
	commonNameLabel.setText("");
	organizationLabel.setText("");
	// Set the values in the labels from selection
	int row = grid.getSelectedRow();
	if (row == -1) return;
	// Get the user property value
	String user = (String) grid.getCellValue(row, 0, "cellString");
	String vl = getCurrentProps().getProperty(user);
	if (vl == null) return;
	
	// Replace the , with newline to allow load to work
	debug("Val before " + vl);
	// The subject is one comma-separated line; each part becomes its own line for Properties.load.
	// For example "CN=web,O=org1" becomes "CN=web" and "O=org1", giving CN=web and O=org1.
	String newvl = vl.replace(',','\n');
	debug("Val after " + newvl);
	// Create an input stream for the properties 
	byte[] b = new byte[newvl.length()];
	// This getBytes form keeps only the low eight bits of each char.
	newvl.getBytes(0, newvl.length(), b, 0);
	ByteArrayInputStream bais = new ByteArrayInputStream(b);
	Properties pp = new Properties();
	// A load failure is ignored; the labels then show whatever keys were read, if any.
	try {
	    pp.load(bais);
	} catch (Exception e) {
	}
	// Set the values in the label
	String common = pp.getProperty("CN");
	String org = pp.getProperty("O");
	if (common != null)
	    commonNameLabel.setText(common);
	if (org != null)
	    organizationLabel.setText(org);
    }
	
    /**
     * Handler method.
     * @param	e   The event to process.
     */
    public boolean handleEvent(Event e) {
	// row selection event sent by the grid
	if (e.id == 5016) {
	    setButtonState();
	    setServletRealmLabels();
	    return true;
	} 
	return super.handleEvent(e);
    }

    /**
     * Handler method.
     * @param	e   The event to process.
     * @param	arg The argument associated with the event
     */
    public boolean action(Event e, Object arg) {

	if (e.target == realmChoice) {        // CHOICE EVENT
	    // The realm name is updated before setButtonState so the UNIX and servletMgrRealm rules
	    // apply to the new realm.
	    selectedRealmName = (String)arg;
	    setButtonState();
	    if (arg.equals("servletMgrRealm")) {
		// The grid must be moved into subPanel before the CERT card is shown, or that card would
		// show only the labels.
		mainPanel.remove(grid);
		subPanel.add("Center", grid);
		// Get certs and place
		getServletRealm();
		setServletRealmLabels();
		selected = CERT;
		((CardLayout)mainPanel.getLayout()).show(mainPanel, CERT);
		mainPanel.validate();
		setButtons(bp, false);
		validate();
	    } else {
		subPanel.remove(grid);
		mainPanel.add("normal", grid);
		selected = NORMAL;
		((CardLayout)mainPanel.getLayout()).show(mainPanel, NORMAL);
		// Users are reloaded from the server on every switch back, since the cache may still hold
		// certificates.
		updateUsers();
		setButtons(bp, true);
		validate();
	    }
	    // Run again because the grid contents, and so the selection, changed above.
	    setButtonState();	  
	    return true;

	} else if (e.target == addButton) {  // ADD EVENT

	    if (selected.equals(NORMAL)) {
		// Dialogs are created on first use and reused afterwards; their results arrive later as
		// action events whose target is the dialog.
		if (addDialog == null) {
		    addDialog = new PasswordDialog(this, "", "Password");
		    addDialog.resize(350, 250);
		}
		addDialog.show();
	    } else if (selected.equals(CERT)) {
		if (addAltDialog == null) {
		    addAltDialog = new CertDialog(this, "");
		    addAltDialog.resize(350, 200);
		}
		addAltDialog.show();
	    }
	    return true;

	} else if (e.target == passwordButton) {

	    // The password button is enabled only with a selected cell, so username is normally not
	    // null here.
	    String username = grid.getSelectedCellString(0);
	    if (modifyDialog == null) {
		modifyDialog = new PasswordDialog(this, username, "Password");
		modifyDialog.resize(350, 250);
	    } else
		modifyDialog.setUserText(username);
	    modifyDialog.show();
	    return true;

	} else if (e.target == addDialog) {

	    if (!addDialog.wasCancelled()) {
		String userText = addDialog.getUserText();
		String passText = addDialog.getPassText();
		String verifyText = addDialog.getVerifyText();
		addUser(userText, passText, verifyText, false);
	    }
	    return true;

	} else if (e.target == addAltDialog) {

	    if (!addAltDialog.wasCancelled()) {
		String userText = addAltDialog.getUserText();
		String urlText = addAltDialog.getUrlText();
		Properties p = new Properties();
		p.put("name", userText);
		p.put("url", urlText);
		InputStream is = 
		    certificateCommand("getCertificate", 
				       "Loading Certificate", p);
		// The returned stream is not read; the whole certificate list is fetched again instead.
		if (is != null)
		    getServletRealm();
	    }
	    return true;

	} else if (e.target == modifyDialog) {

	    if (!modifyDialog.wasCancelled()) {
		String userText = modifyDialog.getUserText();
		String passText = modifyDialog.getPassText();
		String verifyText = modifyDialog.getVerifyText();
		// A password change reuses addUser with modify set, which requires the user to exist
		// already.
		addUser(userText, passText, verifyText, true);
	    }
	    return true;

	} else if (e.target == deleteButton) {

	    // Throw up the dialog
	    String selectedUser = grid.getSelectedCellString(0);
	    // nothing to do
	    if (selectedUser == null)
		return true;
	    String message   = "Remove user " + selectedUser + "?";
	    removeDialog = new YesNoDialog(this, "Remove User", message);
	    removeDialog.show();
	    return true;

	} else if (e.target == removeDialog) {

	    // Remove the selected entry if confirmed
	    if (removeDialog.clickedYes()) {
		// The row selected when Yes is clicked is the one removed.
		int row = grid.getSelectedRow();
		if (selected.equals(NORMAL))
		    deleteUser(row); 
		else if (selected.equals(CERT))
		    deleteServletUser(row);
	    }
	    return true;

	} else 
	    return super.action(e, arg);
    }

    /**
     * Check if user already exists for add or modify.
     */
    private boolean checkUser(String user, boolean modify) {
	// Checked against the cached list only, not against the server.
	boolean found = getCurrentProps().get(user) != null;
	if (!found && modify) {
	    new StatusDialog("Problem Changing Password ",
			     "Internal problem: Cannot find user.").show(); 
	    return false;
	} else if (found && !modify) {
	    new StatusDialog("Problem Adding User ",
			     "User already exists.").show(); 
	    return false;
	}
	return true;
    }

    /**
     * Add or modify a user.
     * @param	user The name of the user.
     * @param	password The user password.
     * @param	verify The verification password.
     * @param	modify <code>true</code> to modify the user,
     *			<code>false</code> to add the user.
     */
    private void addUser(String user, String password, 
			 String verify, boolean modify) {
	if (!checkUser(user, modify))
	    return;
	if (user == null || password == null || verify == null) {
	    new StatusDialog("Problem Adding User",
		"You must enter values for all fields").show();
	    return;
	} else if (!password.equals(verify)) {
	    new StatusDialog("Problem Adding User",
		"The two passwords are not the same").show();
	    return;
	}
	    
	String action = null;
	    
	if (modify)
	    action = "modify";
	else
	    action = "add";
	// encode the password
	byte[] b = new byte[password.length()];
	password.getBytes(0, password.length(), b, 0);
	BASE64Encoder base = new BASE64Encoder();
	String encData = base.encodeBuffer(b);

	// add user to database
	Properties np = new Properties();
	np.put("user", user);
	np.put("password", encData);
	np.put("realm", selectedRealmName);
	AdminResponse ar = 
	    getAdminServlet().sendMessage(getServiceName(), "users", 
					  action, np);
	if (ar.success) {
	    // if modifying the current user, reauthorize client
	    if (modify) {
		// If the logged-in admin changed their own password, later requests need the new one. A
		// nonce is fetched first, then the new credentials are set, then the client's stored
		// password is updated.
		if (user.equals(getAdminServlet().getUsername())) {
		    try {
			getAdminServlet().getNonce();
			getAdminServlet().setAuthorization(user, password);
			ServletClient.changePassword(password);
		    } catch (IllegalAccessException e) {
			new StatusDialog("Problem Reauthorizing",
			    "Cannot reauthorize current user: " +
			     e.getMessage()).show();
			return;
		    }
		}
	    } else // Update grid 
		updateUsers();
	    validate();  // force repaint
	} else {
	    new StatusDialog("Problem Adding User",
		ar.getStatusMsg()).show();
	}
    }

    /**
     * Delete the selected row and properties entry.
     *
     * @param   user name of user to delete from Properties object
     * @param	row Zero offset row number corresponding to the user.
     */
    private void deleteEntry(int row, String user) {
	deleteRow(row);
	getCurrentProps().remove(user);
	// The server has already applied the removal, so no local change is left pending.
	setChanged(false);
	grid.scrollTo(row);
	setButtonState();
    }

    /**
     * Delete a user from the user database.
     *
     * @param	row Zero offset row number corresponding to the user.
     */
    private void deleteUser(int row) {
	String user = grid.getCellString(row, 0);
	Properties np = new Properties();
	np.put("user", user);
	np.put("realm", selectedRealmName);
	try {
	    AdminResponse ar = 
		getAdminServlet().sendMessage(getServiceName(), "users", 
					      "remove", np);
	    if (!ar.success) {
		new StatusDialog("Problem Removing User",
		    ar.getStatusMsg()).show();
		return;
	    }
	} catch (Exception e) {
	    e.printStackTrace();
	}
	deleteEntry(row, user);

    }

    /**
     * Delete a certificate from the user database.
     *
     * @param	row Zero offset row number corresponding 
     *		to the certificate.
     */
    private void deleteServletUser(int row) {
	String certName = grid.getCellString(row, 0);
	Properties np = new Properties();
	np.put("name", certName);
	// A null result means the failure was already shown to the user.
	if (certificateCommand("deleteCertificate", 
		"Removing Certificate", np) == null)
	    return;
	deleteEntry(row, certName);
    }

    /**
     * Load the contents of the servlet realm: a Properties object
     * with the certificate names as keys, the Subject names as values
     */
    private void getServletRealm() {
	try {
	    InputStream is = 
		certificateCommand("getAllCertificates", 
					"Loading Certificates", null);
	    if (is == null)
		return;
	    ExProperties p = new ExProperties();
	    DataInputStream dis = new DataInputStream(is);
	    String line;
	    String vl;
	    // The stream holds pairs of lines: certificate name, then its subject.
	    while ((line = dis.readLine()) != null) {
		vl = dis.readLine();
		p.put(line, vl);
	    }
	    getCurrentProps().clear();
	    getCurrentProps().merge(p);
	    fillGrid();
	} catch (Exception e) {
	    new StatusDialog("Problem Loading Servlet Realm", 
			     e.getMessage()).show();
	}
    }

    /**
     * Handle certificate commands in a single procedure.
     * Returns null if an error occurs, an input stream otherwise.
     */
    private InputStream certificateCommand(String action, 
					   String message, Properties p) {
	AdminResponse ar = 
	    getAdminServlet().sendMessage(getServiceName(), "certificates", 
					  action, p);
	// Every failure shows one dialog titled "Problem " plus message, then returns null for callers
	// to test.
	if (!ar.success) {
	    new StatusDialog("Problem " + message, ar.getStatusMsg()).show();
	    return null;
	}
	return ar.getInputStream();
    }

    /**
     * Print debugging statements.
     *
     * @param	msg The message to print.
     */
    private void debug(String msg) {
	if (debugging)
	    System.err.println("UserSection: " + msg);
    }

    /**
     * Whether or not to print debugging information.
     */
    private boolean debugging = false;
}
