package sunw.server.admin;

import java.awt.Button;
import java.awt.CardLayout;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Component;
import java.awt.Event;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.util.Vector;

import sunw.server.util.ExProperties;
import sunw.server.util.Sort;
import sunw.server.util.awt.BoxPanel;
import sunw.server.util.awt.ButtonPanel;
import sunw.server.util.awt.ChildDialog;
import sunw.server.util.awt.CustomUtil;
import sunw.server.util.awt.LabeledFieldList;
import sunw.server.util.awt.StandardFonts;
import sunw.server.util.awt.StatusDialog;
import sunw.server.util.awt.StdGridBagConstraints;

public class AclAddPermDialog extends ChildDialog {
    private static final String HTTP = "HTTP";
    private static final String SERVLET = "Servlet";

    private static final String GRANT_LABEL = "Grant to:";
    private static final String USER_CB_LABEL = " User";
    private static final String GROUP_CB_LABEL = " Group";
    private static final String HOST_CB_LABEL = " Computer:";
    private static final String ALLOWED_CB_LABEL = " Allowed";
    private static final String DENIED_CB_LABEL = " Denied";

    private String realmName, aclName;
    private String principalType = "User";   // Default type.
    private String principal;

    private CheckboxGroup resourceGroup;
    private Checkbox httpCheckbox, servletCheckbox;

    private CheckboxGroup httpAccessGroup;
    private Checkbox httpAllowCheckbox, httpDenyCheckbox;
    private CheckboxGroup servletAccessGroup;
    private Checkbox servletAllowCheckbox, servletDenyCheckbox;

    private CheckboxGroup httpIdentityGroup;
    private Checkbox httpUserCheckbox, httpGroupCheckbox, httpHostCheckbox;
    private CheckboxGroup servletIdentityGroup;
    private Checkbox servletUserCheckbox, servletGroupCheckbox;
    private AdminGrid httpNamesList, servletNamesList;
    /**
     * Starts true, so a dialog closed without a successful add reads as cancelled.
     */
    private boolean wasCancelled = true;

    private String[] colNames = {"Principal Name"};
    private String[] colSizes = {"40c"};

    private Panel cardPanel;  // Resource-dependent panel of controls.
    private Checkbox[] httpPrivs, servletPrivs;
    private TextField hostField;
    private Button okButton, addButton, clearButton, cancelButton, helpButton;

    private ServletClient adminServlet;
    private String serviceName;

    /**
     * Create a dialog to add a permission to an ACL.
     *
     * @param parent Component
     * Parent window of this dialog that must be shown, if we are shown.
     *
     * @param dialogTitle String
     * Title to use for this dialog.
     *
     * @param serviceName String
     * Name of servlet we send messages to.
     *
     * @param realmName String
     * Name of the realm holding the ACL we're adding a perm to.
     *
     * @param aclName String
     * Name of the ACL that we're adding a permission to.
     *
     * @param principalType String
     * Type of the following principal, e.g., "User", "Group" or "Computer".
     *
     * @param principal String
     * Name of the HTTP principal to add. Must match existing user name.
     */
    public AclAddPermDialog(Component parent, String dialogTitle,
			 String serviceName, String realmName, String aclName,
                         String principalType, 
                         String principal, ServletClient adminServlet) {
        super(parent, dialogTitle, true, false);
        this.serviceName = serviceName;
	resetParams(dialogTitle, realmName, aclName, principalType, principal);
        // adminServlet must be set before show is called, because showing fills the names lists
        // through sendMessage.
        this.adminServlet = adminServlet;
	initBody();
    }

    /**
     * Reset the parameters for this dialog. This allows the content of
     * this dialog to be varied as desired.
     *
     * @param dialogTitle String
     * Title to use for this dialog.
     *
     * @param realmName String
     * Name of the realm holding the ACL we're adding a perm to.
     *
     * @param aclName String
     * Name of the ACL that we're adding a permission to.
     *
     * @param principalType String
     * Type of the following principal, e.g., "User", "Group" or "Computer".
     *
     * @param principal String
     * Name of the HTTP principal to add. Must match existing user name.
     */
    public void resetParams(String dialogTitle, String realmName, 
                         String aclName, 
                         String principalType, String principal) {
        setTitle(dialogTitle);
        this.realmName = realmName;
        this.aclName = aclName;
        if (principalType == null) {
            // A null type falls back to "User", the same default the field starts with.
            principalType = this.principalType = "User";
        }
        this.principalType = principalType;
        this.principal = principal;
        debug("Params: " + realmName + ", " + aclName + ", " + principalType +
               ", " + principal);
    }


    /**
     * Display this dialog's square and controls.
     */
    public void show() {
        // Set the internal state correctly for the new ACL.
        boolean isServlet = realmName.equals("servletMgrRealm");

        if (principalType != null) {
            Checkbox principalCheckbox = null;
            CheckboxGroup identityGroup = (isServlet) ? servletIdentityGroup :
                                          httpIdentityGroup;
            if (principalType.equals("User")) {
                principalCheckbox = (isServlet) ? servletUserCheckbox :
                                    httpUserCheckbox;
            } else if (principalType.equals("Group")) {
                principalCheckbox = (isServlet) ? servletGroupCheckbox :
                                    httpGroupCheckbox;
            } else if (principalType.equals("Computer")) {
                // Only the HTTP card offers a Computer choice, so this principal type forces the
                // HTTP card even for the servlet realm.
                isServlet = false;
                identityGroup = httpIdentityGroup;
                principalCheckbox = httpHostCheckbox;
            }
            identityGroup.setCurrent(principalCheckbox);
        }

        // Set the correct panel and checkbox and highlight the entry.
        AdminGrid namesList;
        // showCardPanel refills the names list for the current identity choice. It must run before
        // the principal is searched for below, or the search would see old rows.
        if (! isServlet) {
            // Turn on the HTTP panel.
            showCardPanel(HTTP);
            resourceGroup.setCurrent(httpCheckbox);
            httpCheckbox.requestFocus();
            namesList = httpNamesList;
        } else {
            // Turn on the Servlet panel.
            showCardPanel(SERVLET);
            resourceGroup.setCurrent(servletCheckbox);
            servletCheckbox.requestFocus();
            namesList = servletNamesList;
        }
        // The search is linear and highlights the first matching row. If the principal is absent,
        // the selection left by the refill stays.
        if (principal != null) {
            // Find the principal and highlight it.
            for (int i = 0; i < namesList.getIntValue("rows"); i++) {
                String name = namesList.getCellString(i, 0);
                if (principal.equals(name)) {
                    namesList.selectRow(i, false);
                    break;
                }
            }
        }
        // Shown last, so the dialog opens with the card, checkboxes and selection already set.
        super.show();  // Show the dialog.
    }

    /**
     * Initialize this dialog.
     */
    private void initBody() {
	setFont(StandardFonts.getSystemFont());
	GridBagLayout layout = new GridBagLayout();
	StdGridBagConstraints constraints = new StdGridBagConstraints();
	setLayout(layout);
	
	//
        // Construct the panel for the initial choice of resource type.
        //
	LabeledFieldList typeList = new LabeledFieldList();
        resourceGroup = new CheckboxGroup();
        Checkbox[] choices = new Checkbox[] {
            httpCheckbox = new Checkbox(" " + HTTP, resourceGroup, true),
            servletCheckbox =
                new Checkbox(" " + SERVLET, resourceGroup, false),
        };
        typeList.addCheckboxes("Resource Type:", choices, true);

	constraints.reset();
	constraints.gridx = 0;
	constraints.weighty = 0.0;          // Not resizable.
	constraints.fill = constraints.HORIZONTAL;
	constraints.anchor = constraints.NORTH;
        constraints.insets = new Insets(8, 8, 0, 8);
	constraints.add(layout, this, typeList);

        //
        // Create the names lists that go on the cards. We assign them here
        // and insert them when the cards are made below.
        //
        createNamesLists();

	// Do the rest of the layout.
	initCardPanel();
        httpNamesList.start();  // Fill in grid content.
        servletNamesList.start();

        constraints.insets = new Insets(4, 8, 0, 8);
        constraints.weighty = 1.0;
        constraints.fill = constraints.BOTH;
        constraints.add(layout, this, cardPanel);

	// Add the buttons.
        ButtonPanel buttonPanel = new ButtonPanel(5);
	buttonPanel.addButton(okButton = new Button("OK"));
	buttonPanel.addButton(addButton = new Button("Apply"));
	buttonPanel.addButton(clearButton = new Button("Clear"));
	buttonPanel.addButton(cancelButton = new Button("Cancel"));
	buttonPanel.addButton(helpButton = new Button("Help"));
        // No action case handles Help, so it stays disabled.
        helpButton.disable();

	constraints.insets = new Insets(4, 8, 4, 8);
	constraints.weighty = 0.0;
	constraints.fill = constraints.NONE;
	constraints.anchor = constraints.CENTER;
	constraints.add(layout, this, buttonPanel);

	pack();
	resize(preferredSize());
    }

    private void createNamesLists() {
        httpNamesList = new AdminGrid(AdminGrid.LIST);
        httpNamesList.setColumns(colSizes, colNames);
        httpNamesList.init();
        servletNamesList = new AdminGrid(AdminGrid.LIST);
        servletNamesList.setColumns(colSizes, colNames);
        servletNamesList.init();
    }

    /**
     * Construct a boxed panel of stacked resource-specific panels,
     * switched with a card layout.
     */
    private void initCardPanel() {
        // Make a box for the contents to go in.
        Panel cardPanel = new BoxPanel();
        ((BoxPanel)cardPanel).setInternalMargin(new Insets(2, 8, 2, 8));
        // Cards are keyed by the HTTP and SERVLET constants. showCardPanel passes the same
        // strings, so the names used in add and in show must match.
        cardPanel.setLayout(new CardLayout());
        this.cardPanel = cardPanel;

        // Add the resource-specific panels we need.
        Panel httpPanel = createHttpPanel();
        Panel servletPanel = createServletPanel();

        cardPanel.add(HTTP, httpPanel);
        cardPanel.add(SERVLET, servletPanel);
    }

    /**
     * Create a panel for HTTP-specific information.
     */
    private Panel createHttpPanel() {
        LabeledFieldList lfList = new LabeledFieldList();
        LabeledFieldList permList = new LabeledFieldList();
        Insets emptyInsets = new Insets(0, 4, 0, 4);
        StdGridBagConstraints constraints = new StdGridBagConstraints();

        // Add a panel with Grant to: and checkbox and text field within.
        constraints.reset();

        // Construct the panel for the checkboxes.
        httpIdentityGroup = new CheckboxGroup();
        Component[] choices = new Component[] {
            new Label(GRANT_LABEL),
            httpUserCheckbox = new Checkbox(USER_CB_LABEL,
                                           httpIdentityGroup, true),
            httpGroupCheckbox = new Checkbox(GROUP_CB_LABEL,
                                             httpIdentityGroup, false),
            httpHostCheckbox = new Checkbox(HOST_CB_LABEL,
                                             httpIdentityGroup, false),
            hostField = new TextField(20),
        };
        // The host field stays inactive until the Computer choice is made.
        hostField.disable();
        hostField.setEditable(false);
        hostField.setFont(StandardFonts.getUserFont());

        constraints.fill = constraints.HORIZONTAL;
        constraints.anchor = constraints.WEST;
        constraints.weighty = 0.0;
        constraints.insets = new Insets(4, 4, 4, 4);
        lfList.addComponents(choices, true, constraints);
        constraints.reset();
        constraints.fill = constraints.BOTH;
        constraints.insets = emptyInsets;
        lfList.addComponent(httpNamesList, constraints);

        // Put the checkboxes in a panel, as alternative exclusives.
        addAllowDeny("http", permList);
        // Put the controls in the right order.
        httpPrivs = getPrivs("http");
        permList.addCheckboxes("Permissions:", httpPrivs, true);

        LabeledFieldList mainPanel = new LabeledFieldList();
        constraints.weighty = 1.0;
        constraints.fill = constraints.BOTH;
        mainPanel.addComponent(lfList, constraints);
        constraints.weighty = 0.0;
        constraints.fill = constraints.NONE;
        constraints.anchor = constraints.NORTHWEST;
        mainPanel.addComponent(permList, constraints);

        return mainPanel;
    }

    /**
     * Create a panel for Servlet-specific information. This gets added to 
     * a Panel that uses Card Layout.
     */
    private Panel createServletPanel() {
        LabeledFieldList lfList = new LabeledFieldList();
        LabeledFieldList permList = new LabeledFieldList();
        Insets emptyInsets = new Insets(0, 0, 0, 0);

        // Lay out the checkboxes.
        servletIdentityGroup = new CheckboxGroup();
        Checkbox[] choices = new Checkbox[] {
            servletUserCheckbox = new Checkbox(USER_CB_LABEL,
                                           servletIdentityGroup, true),
            servletGroupCheckbox = new Checkbox(GROUP_CB_LABEL,
                                             servletIdentityGroup, false)
        };
        lfList.addCheckboxes(GRANT_LABEL, choices, true);

        // Get the Servlet names list.
        GridBagConstraints constraints = new StdGridBagConstraints();
        Insets insets = new Insets(0, 4, 0, 4);
        constraints.fill = constraints.BOTH;
        constraints.insets = insets;
        lfList.addComponent(servletNamesList, constraints);

        // Put the checkboxes in a panel, as alternative exclusives.
        addAllowDeny("servlet", permList);
        // Put the controls in the right order.
        servletPrivs = getPrivs("servlet");
        Panel privPanel = initServletPrivPanel();
        constraints.fill = constraints.NONE;
        constraints.anchor = constraints.NORTHWEST;
        constraints.insets = new Insets(0, 1, 0, 0);
        permList.addComponent("Permissions:", privPanel, constraints);
        constraints.insets = insets;

        LabeledFieldList mainPanel = new LabeledFieldList();
        constraints.weighty = 1.0;
        constraints.fill = constraints.BOTH;
        mainPanel.addComponent(lfList, constraints);
        constraints.weighty = 0.0;
        constraints.fill = constraints.NONE;
        constraints.anchor = constraints.NORTHWEST;
        mainPanel.addComponent(permList, constraints);

        return mainPanel;
    }
        
    private void addAllowDeny(String resourceType, LabeledFieldList permList) {
        // Create the items for this checkbox list.
        Checkbox[] allowDeny = new Checkbox[2];

        if (resourceType.equals("http")) {
            httpAccessGroup = new CheckboxGroup();
            httpAllowCheckbox = new Checkbox(ALLOWED_CB_LABEL, 
                                             httpAccessGroup, true);
            httpDenyCheckbox = new Checkbox(DENIED_CB_LABEL, 
                                            httpAccessGroup, false);
              
            allowDeny[0] = httpAllowCheckbox;
            allowDeny[1] = httpDenyCheckbox;
        } else if (resourceType.equals("servlet")) {
            servletAccessGroup = new CheckboxGroup();
            servletAllowCheckbox = new Checkbox(ALLOWED_CB_LABEL, 
                                             servletAccessGroup, true);
            servletDenyCheckbox = new Checkbox(DENIED_CB_LABEL, 
                                               servletAccessGroup, false);

            allowDeny[0] = servletAllowCheckbox;
            allowDeny[1] = servletDenyCheckbox;
        }
	permList.addCheckboxes("Permissions are:", allowDeny, true);
    }

    /**
     * Create the Servlet Priv list in its own Panel. Do this so that
     * the HTTP list can have different look with respect to the host
     * entry.
     */
    private Panel initServletPrivPanel() {
        Panel panel = new Panel();
	GridBagLayout layout = new GridBagLayout();
	StdGridBagConstraints constraints = new StdGridBagConstraints();
	panel.setLayout(layout);

	constraints.reset();
	constraints.gridx = 0;
	constraints.gridy = 0;
        constraints.insets = new Insets(0, 0, 0, 0);
	constraints.weightx = 0.0;
	constraints.weighty = 0.0;
	constraints.fill = constraints.NONE;
	constraints.anchor = constraints.WEST;

        // Items are laid out two per row. With five permissions the rows hold items 0 and 1, 2 and
        // 3, and then 4 alone.
        int total = servletPrivs.length;
        int nPer = 2;   // Max per row.
        int rows = total / nPer;

        // For every row.
        for (int i = 0; i < total; i += nPer) {
            // For every item in this row.
            for (int j = i; (j < (i+nPer)) && (j < total); j++) {
                // Add the item.
                constraints.add(layout, panel, servletPrivs[j]);
                constraints.gridx++;
            }
            constraints.gridx = 0;
            constraints.gridy++;
        }

        return panel;
    }

    /**
     * Return an array of checkboxes with the permissions for the given
     * type that can go in a panel.
     */
    private Checkbox[] getPrivs(String type) {
        // Checkbox i is built from element i of getTypePermissions(type). addPermissions relies on
        // this same order to map a checked box back to its permission name, so the two must stay
        // in step.
        Vector v = PermissionInfo.getTypePermissions(type);
        Checkbox[] privs = new Checkbox[v.size()];
        for (int i = 0; i < v.size(); i++) {
            PermissionInfo perm = (PermissionInfo)v.elementAt(i);
            privs[i] = new Checkbox(" " + perm.description);
        }
        return privs;
    }

    /**
     * Return an indication of whether the dialog was cancelled or not,
     * and therefore whether to add a permission or not.
     */
    public boolean wasCancelled() {
        return wasCancelled;
    }

    /**
     * Handle actions for this dialog. Mostly just buttons, handle here.
     */
    public boolean action(Event evt, Object arg) {
        // Handle the Add and OK buttons here to see if this dialog
        // is supposed to be visible after adding the new permission. 
        if ((evt.target == addButton) || (evt.target == okButton)) {
            // Apply keeps the dialog open for further additions. OK resets the controls and hides
            // only when the server accepted the request. Any successful add clears wasCancelled
            // until Cancel sets it again.
            if (addPermissions()) {
                wasCancelled = false;
                if (evt.target == okButton) {
                    resetControls();
                    hide();
                }
            }
            // If adding failed, the dialog stays up.
            return super.action(evt, arg);
        } else if (evt.target == cancelButton) {
            // A later Cancel marks the dialog cancelled even if Apply already added permissions.
            wasCancelled = true;
            hide();
            return super.action(evt, arg);
        } else if (evt.target == clearButton) {
            resetControls();
        } else if (evt.target == httpCheckbox) {
            showCardPanel(HTTP);
            return true;
        } else if (evt.target == servletCheckbox) {
            showCardPanel(SERVLET);
            return true;
        } else if (evt.target == httpUserCheckbox) {
            fillNamesList(httpNamesList, "User");
            return true;
        } else if (evt.target == httpGroupCheckbox) {
            fillNamesList(httpNamesList, "Group");
            return true;
        } else if (evt.target == httpHostCheckbox) {
            principalType = "Computer";
            enableHostField(true);
            return true;
        } else if (evt.target == servletUserCheckbox) {
            fillNamesList(servletNamesList, "User");
            return true;
        } else if (evt.target == servletGroupCheckbox) {
            fillNamesList(servletNamesList, "Group");
            return true;
        } else if ((evt.target == httpAllowCheckbox) ||
                   (evt.target == httpDenyCheckbox)) {
            // Switching between Allowed and Denied clears every permission box of that type. This
            // keeps a grant from turning into a denial with the same boxes still ticked.
            unsetPermissions(httpPrivs);
            return true;
        } else if ((evt.target == servletAllowCheckbox) ||
                   (evt.target == servletDenyCheckbox)) {
            unsetPermissions(servletPrivs);
            return true;
        }

	// Unhandled events, Clear included, return false so they continue to the parent.
	return false;
    }
	
    /**
     * Show the panel for the resource type given.
     */
    private void showCardPanel(String resourceType) {
        CardLayout cl = (CardLayout)cardPanel.getLayout();
        cl.show(cardPanel, resourceType);
        // Every card switch asks the server again through fillNamesList, so the list shows current
        // users or groups. The Computer choice only enables the host field.
        if (resourceType.equals(HTTP)) {
            Checkbox current = httpIdentityGroup.getCurrent();
            if (current == httpUserCheckbox) {
                fillNamesList(httpNamesList, "User");
            } else if (current == httpGroupCheckbox) {
                fillNamesList(httpNamesList, "Group");
            } else if (current == httpHostCheckbox) {
                enableHostField(true);
            }
        } else if (resourceType.equals(SERVLET)) {
            Checkbox current = servletIdentityGroup.getCurrent();
            if (current == servletUserCheckbox) {
                fillNamesList(servletNamesList, "User");
            } else if (current == servletGroupCheckbox) {
                fillNamesList(servletNamesList, "Group");
            }
        }
    }
	
    /**
     * Enable or disable the Host Name field. If enabled, clear the
     * names list of the current resource type and set the principal
     * type to "Computer".
     */
    private void enableHostField(boolean enable) {
        hostField.enable(enable);
        hostField.setEditable(enable);
        // The names list of the current type is emptied so no stale name stays selected. The
        // principal then comes from the host field.
        if (enable) {
            Checkbox current = resourceGroup.getCurrent();
            if (current == httpCheckbox) {
                httpNamesList.deleteAllRows();
            } else if (current == servletCheckbox) {
                servletNamesList.deleteAllRows();
            }
            principalType = "Computer";
        }
    }

    private void resetControls() {
        // Returns every choice to its starting default: HTTP, User, Allowed and no permissions.
        // Showing the HTTP card then refills its names list.
        resourceGroup.setCurrent(httpCheckbox);
        httpIdentityGroup.setCurrent(httpUserCheckbox);
        httpAccessGroup.setCurrent(httpAllowCheckbox);
        servletAccessGroup.setCurrent(servletAllowCheckbox);

        unsetPermissions(httpPrivs);
        unsetPermissions(servletPrivs);

        showCardPanel(HTTP);
    }

    /**
     * Unset any currently set permissions lists.
     */
    private void unsetPermissions(Checkbox[] privs) {
        for (int i = 0; i < privs.length; i++) {
            privs[i].setState(false);
        }
    }

    /**
     * Fill the names list with user/group names.
     *
     * @param namesList AdminGrid
     * The grid in which the names should be shown.
     *
     * @param type String
     * May be "User" or "Group"
     */
    private void fillNamesList(AdminGrid namesList, String type) {
        CustomUtil.setBusy(true, this);
        AdminResponse response = null;
        String contentCode = null;   // Server expects this.
        String msgCode = null;
        // Set before the type is checked, so principalType follows the user's latest choice.
        principalType = type;  // Known value.

        if (type.equals("User")) {
            contentCode = "users";
            msgCode = "Listing Users";
        } else if (type.equals("Group")) {
            contentCode = "groups";
            msgCode = "Listing Groups";
        } else {
            return;  // Shouldn't happen.
        }

        // Send the vector of names to the list.
        String[] names = sendMessage(contentCode, "list", msgCode, null).
                         toStringArray();
        int number = (names == null) ? 0 : names.length;
        // An empty result clears the previous rows, turns the host field off and returns early.
        if (number == 0) {
            namesList.deleteAllRows();  // Zap old values.
            enableHostField(false);  // Disable the text field.
            CustomUtil.setBusy(false, this);
            return;
        }
        // Names are sorted before display and row 0 is selected, so a non-empty list always has a
        // selected principal.
        Sort.quickSort(names);
        namesList.deleteAllRows();  // Zap old values.
        namesList.addRows(number);
        for (int i = 0; i < number; i++) {
            namesList.setStrings(i, names[i]);
        }
        namesList.selectRow(0, false);
        // Choosing User or Group turns the host field off again.
        enableHostField(false);  // Disable the text field.
        CustomUtil.setBusy(false, this);
    }

    /**
     * Construct and send a query-specific message to the server.
     * This method adds the realm and aclName property to the props we pass in.
     *
     * @param contentCode String
     * The first part of the message, e.g., "users".
     *
     * @param msgCode String
     * The message code that describes what we want the server to do.
     *
     * @param activity String
     * A short phrase describing what we're doing, e.g., "Listing Users".
     */
    private AdminResponse sendMessage(String contentCode, String msgCode, 
                                   String activity, ExProperties props) {
        if (props == null) {
            props = new ExProperties();
        }

        // Set the ACL parameters.
        props.put("realm", realmName);
        if (aclName != null) {
            props.put("aclName", aclName);
        }

        AdminResponse response = adminServlet.sendMessage(serviceName, 
                                                          contentCode, 
                                                          msgCode, props);
        // A failed request shows a status dialog titled from the activity phrase, e.g. "Problem
        // Listing Users". The response is still returned to the caller.
        if (! response.success) {
            new StatusDialog("Problem " + activity, response.getStatusMsg()).
                show();
        }
        return response;
    }

    /**
     * Add permissions to the ACL. Gather the various settings in this 
     * Dialog together and send a request to the server.
     */
    public boolean addPermissions() {
        CustomUtil.setBusy(true, this);
        ExProperties props = new ExProperties();

        // Build up the vector with permissions we need.
        Checkbox[] privs = null;
        String resourceType = null;
        boolean isAllowed = false;

        // First pick up the information we need from the controls.
        props.put("principalType", principalType);
        String principal = null;
        Checkbox sourceCheckbox = resourceGroup.getCurrent();
        if (sourceCheckbox == httpCheckbox) {
            if (principalType.equals("Computer")) {
                principal = hostField.getText();
            } else {
                principal = httpNamesList.getSelectedCellString(0);
            }
            resourceType = "http";  // As expected by server.
            privs = httpPrivs;
            isAllowed = httpAccessGroup.getCurrent() == httpAllowCheckbox;
        } else if (sourceCheckbox == servletCheckbox) {
            principal = servletNamesList.getSelectedCellString(0);
            resourceType = "servlet";
            privs = servletPrivs;
            isAllowed = servletAccessGroup.getCurrent() == servletAllowCheckbox;
        }
        props.put("principal", principal);
        props.setProperty("allowed", isAllowed);

        // Now get the set of selected permissions.
        Vector v = PermissionInfo.getTypePermissions(resourceType);
        // Checked permission names are joined with commas and no leading separator. With boxes 0
        // and 2 checked and names "a" and "c" the value is "a,c"; with none checked it is the
        // empty string.
        StringBuffer permsBuffer = new StringBuffer();
        String toggle = "";
        for (int i = 0; i < privs.length; i++) {
            // If this checkbox is checked, add the corresponding 
            // coded perm name to the string.
            if (privs[i].getState()) {
                // Index i is valid only because privs was built by getPrivs from this same
                // permission list, in the same order.
                PermissionInfo perm = (PermissionInfo)v.elementAt(i);
                permsBuffer.append(toggle).append(perm.name);
                toggle = ",";
            }
        }
        String perms = permsBuffer.toString();
        props.put("permissions", perms);

        // Now send 'em off.
        debug("Add perms with " + props);
        AdminResponse response = sendMessage("acls", "addPermissions",
                                          "Adding Permissions", props);
        CustomUtil.setBusy(false, this);
        return response.success;
    }

    /**
     * Print a debugging message, if we are debugging.
     */
    private void debug(String msg)
    {
	if (debugging) {
	    System.err.println("AclAddPermDialog: " + msg);
        }
    }

    private boolean debugging = false;
}
