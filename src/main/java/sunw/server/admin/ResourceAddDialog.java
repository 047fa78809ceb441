package sunw.server.admin;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Choice;
import java.awt.Component;
import java.awt.Event;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.TextField;
import java.util.Properties;

import sunw.server.util.awt.ButtonPanel;
import sunw.server.util.awt.ChildDialog;
import sunw.server.util.awt.CustomUtil;
import sunw.server.util.awt.Divider;
import sunw.server.util.awt.LabeledFieldList;
import sunw.server.util.awt.StandardFonts;
import sunw.server.util.awt.StatusDialog;
import sunw.server.util.awt.StdGridBagConstraints;

/**
 * A dialog for defining a new security resource requirement.
 *
 */
public class ResourceAddDialog extends ChildDialog {
    
    private String serviceName;
    private ServletClient adminServlet;
    
    private String realmName;
    private String[] acls;
    
    /**
     * Starts true so that closing the dialog any way other than OK or Apply counts as a cancel.
     */
    private boolean wasCancelled = true;
    
    private Label realmLabel;
    private TextField resourceField;
    private CheckboxGroup schemeGroup;
    private Checkbox basicSchemeCheckbox;
    private Checkbox digestSchemeCheckbox;
    private Choice aclChoice;
    private CheckboxGroup typeGroup;
    private Checkbox httpTypeCheckbox;
    private Checkbox servletTypeCheckbox;
    
    private Button okButton;
    private Button addButton;
    private Button cancelButton;
    private Button helpButton;
    
    private boolean debugging = false;
    
    /**
     * Holds the error dialog from the most recent failed add; action() matches events against it.
     */
    StatusDialog statusDialog;

    /**
     * Constructor.
     *
     * @param parent			the parent window
     * @param title			the title of this dialog
     * @param adminServlet		the admin servlet
     * @param serviceName		the name of the server
     * @param realmName			the name of the selected realm
     * @param acls			the list of ACLs in this realm
     */
    public ResourceAddDialog(Component parent, String title, 
      ServletClient adminServlet, String serviceName, String realmName, 
      String[] acls) {
	// create a dialog
	super(parent, title, true, false);

	// store parameters
	this.serviceName = serviceName;
	this.adminServlet = adminServlet;
	this.realmName = realmName;

	// Copies the array so that later changes to the caller's array cannot alter the ACL list; a
	// null array throws here.
	this.acls = new String[acls.length];
	System.arraycopy(acls, 0, this.acls, 0, acls.length);
	
	// init UI
	initBody();
	
	// init state
	resetControls();
    }
    
    private void initBody() {
	setFont(StandardFonts.getSystemFont());
	
	GridBagLayout gb = new GridBagLayout();
	StdGridBagConstraints c = new StdGridBagConstraints();
	setLayout(gb);
	
	LabeledFieldList whitePanel = new LabeledFieldList();
	
	// make realm label
	realmLabel = new Label(realmName);
	whitePanel.addComponent("Realm:", realmLabel);
	
	// make resource type controls
	Checkbox list[] = new Checkbox[2];
	typeGroup = new CheckboxGroup();
	httpTypeCheckbox = new Checkbox(" HTTP", typeGroup, true);
	servletTypeCheckbox = new Checkbox(" Servlet", typeGroup, false);
	list[0] = httpTypeCheckbox;
	list[1] = servletTypeCheckbox;
	whitePanel.addCheckboxes("Resource Type:", list, true);
	
	// make resource field
	this.resourceField = whitePanel.addField("Resource:", 15);
	
	// make checkboxes
	schemeGroup = new CheckboxGroup();
	basicSchemeCheckbox = new Checkbox(" Basic", schemeGroup, true);
	digestSchemeCheckbox = new Checkbox(" Digest", schemeGroup, false);
	
	// add the scheme checkboxes and the ACL choice
	Checkbox list2[] = new Checkbox[2];
	list2[0] = basicSchemeCheckbox;
	list2[1] = digestSchemeCheckbox;
	whitePanel.addCheckboxes("Security Scheme:", list2, true);
	initAclChoice(); 			// set up the ACL list
	whitePanel.addChoice("ACL:", aclChoice);

        c.reset();
	c.gridx = 0;
	c.fill = GridBagConstraints.HORIZONTAL;
	c.anchor = GridBagConstraints.NORTH;
	c.insets = new Insets(8, 8, 12, 8);
	c.add(gb, this, whitePanel);
	
	// add a divider
	c.insets = new Insets(0, 0, 0, 0);
	CustomUtil.addDivider(this, new Divider(), gb, c);
	
	// add the buttons
	ButtonPanel bp = new ButtonPanel(4);
	bp.addButton(okButton = new Button("OK"));
	bp.addButton(addButton = new Button("Apply"));
	bp.addButton(cancelButton = new Button("Cancel"));
	bp.addButton(helpButton = new Button("Help"));
        helpButton.disable();
	c.weighty = 0;
	c.fill = GridBagConstraints.NONE;
	c.anchor = GridBagConstraints.CENTER;
	c.insets = new Insets(0, 4, 4, 4);
	c.add(gb, this, bp);
	
	// force small size
	pack();
	// Keeps the packed height but fixes the width at 430.
	resize(430, preferredSize().height);
    } // initBody()
    
    /**
     * Returns true if the dialog was cancelled, false otherwise.
     *
     * @return	true if the cancel button was clicked
     */
    public boolean wasCancelled() {
	return wasCancelled;
    } // wasCancelled()

    /**
     * Handles the various buttons.
     *
     * @param evt	the event
     * @param obj	the params
     * @return		true if the event was handled
     */
    public boolean action(Event evt, Object obj) {
	if ((evt.target == addButton) || (evt.target == okButton)) {
	    // An empty name is rejected before any server call; a name of only spaces still gets
	    // through.
	    if (resourceField.getText().length() == 0) {
		resourceField.requestFocus();
		new StatusDialog(this, "Enter a Resource",
		  "Please enter a resource name.").show();
		return true;
	    }
	    // Set before the add is tried, so a failed OK or Apply still reports the dialog as not
	    // cancelled.
	    this.wasCancelled = false;
	    // Only OK closes the dialog, and only when the add succeeds; Apply leaves it open for
	    // further entries.
	    if (addResource() && (evt.target == okButton)) {
		hide();
	    }
	    return super.action(evt, obj);
	} else if (evt.target == cancelButton) {
	    this.wasCancelled = true;
	    hide();
	    return super.action(evt, obj);
	} else if (evt.target == statusDialog) {
            show();
	}
	return false;
    } // action()
    
    /**
     * Initialize ACL Choice
     */
    private void initAclChoice() {
	aclChoice = new Choice();
	for (int i = 0; i < acls.length; i++) {
	    aclChoice.addItem(acls[i]);
        }
    } // initAclChoice
    
    /**
     * Handler that is called when the Add button is pressed
     *
     * @return	true if the add was successful
     */
    private boolean addResource() {
	CustomUtil.setBusy(true, this);
	Properties props = new Properties();
	String scheme;
	props.put("realm", this.realmName);
	props.put("aclName", aclChoice.getSelectedItem());
        String resourceName = resourceField.getText();
	// prefix "Servlet." on the name if this is a servlet
	if (typeGroup.getCurrent() == servletTypeCheckbox) {
	    resourceName = "Servlet." + resourceName;
	}
	props.put("resource", resourceName);
	scheme = null;
	// Any selection other than Basic is sent as Digest.
	if (this.schemeGroup.getCurrent() == basicSchemeCheckbox) {
	    scheme = "Basic";
	} else {
	    scheme = "Digest";
	}
	props.put("scheme", scheme);
	AdminResponse resp = adminServlet.sendMessage(this.serviceName, 
	    "acls", "addConfig", props);
	if (!resp.success) {
	    String msg = resp.getStatusMsg();
	    statusDialog = (new StatusDialog(this, "Problem Adding Resource", 
			      null));
	    // For a "Cannot find ..." message, the wrap length is the length of the rest of the
	    // message plus one, so the rest stays on one line; "Cannot find acl1" gives 4 + 1 = 5.
	    String findStr = "Cannot find ";
	    if (msg.startsWith(findStr)) {
		int wl = (msg.substring(findStr.length()).length() + 1);
		statusDialog.setWrapLength(wl);
	    }
	    statusDialog.setMessage(msg);
	    statusDialog.show();
	}
	CustomUtil.setBusy(false, this);
	return resp.success;
    } // addResource()
    
    /**
     * Reset the controls
     */
    private void resetControls() {
	// Only the name, type and scheme are reset; the ACL choice keeps its default selection.
	resourceField.setText("");
	typeGroup.setCurrent(httpTypeCheckbox);
	schemeGroup.setCurrent(basicSchemeCheckbox);
    } // resetControls()
    
    /**
     * Handle debugging.
     *
     * @param msg	the message to print
     */
    private void debug(String msg) {
	if (debugging) {
	    System.err.println("ResourceAddDialog: " + msg);
	}
    } // debug()
} // ResourceAddDialog
