/*
 * Shows the security resources of one realm in a grid and lets the administrator add or remove
 * them through the admin servlet's "acls" messages. init builds the realm choice from the server's
 * realm list, then the grid and buttons; start selects the first realm and loads its resources
 * with listConfig. Servlet resources arrive with a name prefix that is stripped for display and
 * restored before removeConfig. The add dialog and the yes/no dialog report back through action,
 * which reloads the grid when a change may have been made. selectedRealmName is the shared state
 * every request uses, and null means there is no realm to query.
 */
package sunw.server.admin;

import java.awt.Button;
import java.awt.Choice;
import java.awt.Event;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.util.Properties;

import sunw.server.util.ExProperties;
import sunw.server.util.awt.ButtonPanel;
import sunw.server.util.awt.CustomUtil;
import sunw.server.util.awt.LabeledFieldList;
import sunw.server.util.awt.StandardFonts;
import sunw.server.util.awt.StatusDialog;
import sunw.server.util.awt.StdGridBagConstraints;
import sunw.server.util.awt.YesNoDialog;

public class ResourceSection extends GridApplet {

    // resource type prefixes
    public static final String SERVLET_PREFIX = "Servlet.";
    // resource type names
    public static final String TYPE_SERVLET = "Servlet";
    public static final String TYPE_HTTP = "HTTP";
    
    // grid columns
    private String[] colNames = {"Resource", "Type", "Scheme", "ACL"};
    /**
     * Sizes match colNames by index; removeResource reads the name, type and ACL by column
     * positions 0, 1 and 3, so reordering columns breaks removal.
     */
    private String[] colSizes = {"32c", "10c", "10c", "15c"};

    private String selectedRealmName;
    
    private Choice realmChoice;
    private Button addButton;
    private Button deleteButton;
    
    private YesNoDialog removeDialog;
    /**
     * Replaced by a new dialog on every Add click, so stop only disposes the most recent one.
     */
    private ResourceAddDialog addDialog;

    public void init() {
	debug("init");
	setFont(StandardFonts.getSystemFont());
	setHelpFile("/system/doc/administration/resource.html");
	
	GridBagLayout gb = new GridBagLayout();
	StdGridBagConstraints c = new StdGridBagConstraints();
	setLayout(gb);
	
	// init realm panel
	Panel realmPanel = initRealmPanel();
	c.reset();
	c.gridx = 0;
	c.fill = GridBagConstraints.HORIZONTAL;
	c.anchor = GridBagConstraints.NORTH;
	c.insets = new Insets(8, 0, 4, 0);
	c.add(gb, this, realmPanel);

	// init grid
	grid = new AdminGrid(AdminGrid.LIST);
	grid.setColumns(colSizes, colNames);
	grid.init();
	c.insets = new Insets(0, 8, 8, 8);
	c.weighty = 50;
	c.fill = GridBagConstraints.BOTH;
	c.add(gb, this, grid);
	
	// init buttons
	ButtonPanel bp = new ButtonPanel(3);
	bp.addButton(addButton = new Button("Add..."));
	bp.addButton(deleteButton = new Button("Remove..."));
	c.weighty = 0;
	c.insets = new Insets(0, 2, 2, 2);
	c.fill = GridBagConstraints.NONE;
	c.anchor = GridBagConstraints.SOUTH;
	c.add(gb, this, bp);
    } // init()

    /**
     * Always reselects the first realm, so a realm picked before stop is not kept across a
     * restart.
     */
    public void start() {
	debug("start");
	grid.start();
	selectDefaultRealm();
	updateResources();
	validate();
	show();
    } // start()

    public void stop() {
	if (addDialog != null) {
	    addDialog.dispose();
	}
	if (removeDialog != null) {
	    removeDialog.dispose();
	}
    } // stop()

    /**
     * When enabling, the Remove button follows the grid selection rather than simply turning on.
     */
    public void enable(boolean state) {
	super.enable(state);
	realmChoice.enable(state);
	addButton.enable(state);
	if (state) {
	    setButtonState();
	} else {
	    deleteButton.disable();
	}
    } // enable()

    private void setButtonState() {
	// set button sensitivity
	boolean itemsSelected = (grid.getSelectedRow() != -1);
	deleteButton.enable(itemsSelected);
    } // setButtonState()

    private void updateResources() {
	// selectedRealmName is null only when the choice has no items, for example when the only realm
	// returned was the one getRealms skips.
	if (this.selectedRealmName == null) { // no realms
	    return;
	}
	ExProperties props = new ExProperties();
	props.put("realm", this.selectedRealmName);
	AdminResponse resp = getAdminServlet().sendMessage(getServiceName(), 
	  "acls", "listConfig", props);
	if (resp.success) {
	    Properties result = resp.toProperties();
	    String[] resources = 	
	      CustomUtil.stringToArray(result.getProperty("resources"), ",");
	    ExProperties props1 = new ExProperties();
	    // Example: resource "Servlet.snoop" with scheme Basic and ACL "users" becomes key "snoop"
	    // with value "Servlet|Basic|users"; a plain "/index.html" gets type HTTP and keeps its
	    // name.
	    for (int i = 0; i < resources.length; i++) {
		String res = resources[i];
		String typeStr = null;
		String scheme = 
		  result.getProperty(res + ".scheme");
		String acl = 
		  result.getProperty(res + ".acl");
		typeStr = TYPE_HTTP;
		if (res.startsWith(SERVLET_PREFIX)) {
		    typeStr = TYPE_SERVLET;
		    res = res.substring(SERVLET_PREFIX.length());
		}
		// The row key is the displayed name; the value holds the Type, Scheme and ACL columns
		// joined by "|" in column order.
		props1.put(res, 
		  typeStr + "|" + scheme + "|" + acl);
	    }
	    // Clearing first makes rows for resources no longer on the server disappear instead of
	    // lingering after the merge.
	    getCurrentProps().clear();
	    getCurrentProps().merge(props1);
	    fillGrid();
	} else {
	    (new StatusDialog("Problem Listing Resources",
	      "Cannot list resources: " + resp.getStatusMsg())).show();
	}
	// Runs on failure too, so Remove matches whatever selection the grid has.
	setButtonState();
    } // updateResources()
    
    /**
     * initalize realm panel with the given realms and add a Choice component
     */
    private Panel initRealmPanel() {
	debug("initRealmPanel()");
	realmChoice = new Choice();
	// fill the choice with the list of possible realms
	getRealms();
	selectDefaultRealm();
	LabeledFieldList wp = new LabeledFieldList();
	wp.addChoice("Realm:", realmChoice);
	return wp;
    } // initRealmPanel()
    
    /**
     * make sure that the first realm in the choice is selected
     */
    private void selectDefaultRealm() {
	if (realmChoice.countItems() > 0) {
	    // Picking index 0 keeps the choice and selectedRealmName in step.
	    realmChoice.select(0);
	    selectedRealmName = realmChoice.getSelectedItem();
	} else {
	    selectedRealmName = null;
	}
    }

    /**
     * Query the Admin Server for a list of available realms.
     */
    public void getRealms() {
	debug("getRealms()");
	CustomUtil.setBusy(true, this);
	String[] realms = AclGrid.getRealms(getAdminServlet(), 
	  getServiceName());
	if (realms != null) {
	    for (int i = 0; i < realms.length; i++) {
		// don't include the servlet realm
		if (!realms[i].equals("servletMgrRealm")) {
		    realmChoice.addItem(realms[i]);
		}
	    }
	} else {
	    // With no realm list the choice gets a single empty item, so selectedRealmName becomes ""
	    // rather than null and a listing request is still sent.
	    realmChoice.addItem("");
	}
	CustomUtil.setBusy(false, this);
    }
    

    /**
     * This is the action handler for the resource panel
     */
    public boolean action(Event event, Object arg) {
        String[] acls;
        
	if (event.target == realmChoice) {
	    // arg carries the newly selected item's text.
	    this.selectedRealmName = (String)arg;
	    updateResources();
	} else if (event.target == addButton) {
	    // get a list of the availabe ACLs for this realm
	    acls = 
	      AclGrid.getAclList(getAdminServlet(), getServiceName(), 
		this.selectedRealmName);
	    // An Add dialog needs at least one ACL to choose from, so an empty realm only gets a
	    // message.
	    if (acls.length == 0) {
		(new StatusDialog("Problem Adding Resource",
		  "The " + selectedRealmName + " realm has no ACLs defined; " +
		  "add an ACL before adding a resource.")).show();
	    } else {
		addDialog = 
		  new ResourceAddDialog(this, 
		  ("Add Resource to " + this.selectedRealmName + 
		    " Realm"), 
		  this.getAdminServlet(), this.getServiceName(), 
		  this.selectedRealmName, acls);
		// The reply from this dialog comes back to this method as an event whose target is
		// addDialog.
		addDialog.show();
	    }
	    return true;
	} else if (event.target == addDialog) {
	    // refresh the view if OKd
	    if (!addDialog.wasCancelled()) {
		updateResources();
	    }
	    return true;
	} else if (event.target == deleteButton) {
	    // prompt
	    String resName = grid.getSelectedCellString(0);
	    // Null when no row is selected, in which case nothing is asked.
	    if (resName == null) {
		return true;
	    }
	    String prompt = "Remove resource " + resName + "?";
	    // One confirmation dialog is reused; only its prompt changes between removals.
	    if (removeDialog == null) {
		removeDialog = new YesNoDialog(this,
		  "Remove Resource", prompt);
	    } else {
		removeDialog.setMessage(prompt);
	    }
	    removeDialog.show();
	    return true;
	} else if (event.target == removeDialog) {
	    if (removeDialog.clickedYes()) {
		removeResource();
		// Reload after removal so the deleted row leaves the grid.
		updateResources();
	    }
	    return true;
	}
	return super.action(event, arg);
    } // action(Event, Object)
    
    /**
     * Remove resource in whatever acl it is currently a part of
     */    
    private void removeResource() {
	CustomUtil.setBusy(true, this);
	ExProperties props = new ExProperties();
	// check to see if this is a servlet; if so, need to prepend
	// the servlet prefix
	String resName = grid.getSelectedCellString(0);
	String type = grid.getSelectedCellString(1);
	String acl = grid.getSelectedCellString(3);
	// Restores the prefix stripped in updateResources; a row "snoop" of type Servlet is sent as
	// "Servlet.snoop".
	if (type.equals(TYPE_SERVLET)) {
	    resName = SERVLET_PREFIX + resName;
	}
	props.put("realm", this.selectedRealmName);
	props.put("aclName", acl);
	props.put("resource", resName);
	AdminResponse resp = 
	  getAdminServlet().sendMessage(getServiceName(), 
	    "acls", "removeConfig", props);
	// On failure the server message is shown, but the caller still reloads the grid.
	if (!resp.success) {
	    (new StatusDialog("Problem Removing Resource", 
	      resp.getStatusMsg())).show();
	} 
        CustomUtil.setBusy(false, this);
    } // removeResource()
    
    /**
     * Handle debugging.
     *
     * @param msg	the message to print
     */
    private void debug(String msg) {
	// debugging is set to false below, so these messages print only if that field is changed.
	if (debugging) {
	    System.err.println("ResourceSection: " + msg);
	}
    } // debug()

    private boolean debugging = false;
} // class ResourceSection
