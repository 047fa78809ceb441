/*
 * Lists the ACLs of one server realm in a single-column grid under a realm chooser, and holds the
 * shared constants and request helpers that subclasses build on. Realm and ACL names come from the
 * acls handler through listRealms and listAcls; the static variants take the client and service
 * name, so they need no applet instance. initGridPanel has to run before start, because it creates
 * the grid and fills the chooser that updateGrid reads. The selected realm and ACL live in
 * protected fields that sendAclAction refreshes from the widgets on every request.
 */
package sunw.server.admin;

import java.awt.Choice;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;

import sunw.server.util.ExProperties;
import sunw.server.util.awt.CustomUtil;
import sunw.server.util.awt.LabeledFieldList;
import sunw.server.util.awt.StandardFonts;
import sunw.server.util.awt.StatusDialog;
import sunw.server.util.awt.StdGridBagConstraints;

public class AclGrid extends GridApplet { 
    
    /**
     * Principal type names; AclEdit uses them as the property keys of a listAclEntries reply.
     */
    public static final String PRINCIPAL_USER = "User";
    public static final String PRINCIPAL_GROUP = "Group";
    public static final String PRINCIPAL_HOST = "Computer";

    /**
     * Realm, user, group and ACL names for subclasses to compare against; AclEdit refuses to
     * remove ADMIN_GROUP in ADMIN_REALM or SERVLET_REALM.
     */
    public static final String ADMIN_REALM = "adminRealm";
    public static final String SERVLET_REALM = "servletMgrRealm";
    public static final String UNIX_REALM = "UNIX";

    public static final String ADMIN_USER = "admin";
    public static final String ADMIN_GROUP = "adminGroup";
    public static final String ADMIN_ACL = "adminAcl";
    public static final String SERVLET_ACL = "servletAcl";
    public static final String UNSIGNED_USER = "unsigned";

    /**
     * Title and size of the grid's one column, passed to setColumns.
     */
    private String[] colNames = {"ACL Name"};
    private String[] colSizes = {"55c"};

    protected Choice realmChoice;
    protected String selectedRealmName;
    protected String selectedAclName;

    /**
     * Sets only the font and help page, without calling the superclass init or building
     * components, so a subclass that relies on start must call initGridPanel first, as AclEdit
     * does.
     */
    public void init() {
        debug("init");
        setFont(StandardFonts.getSystemFont());
        setHelpFile("/doc/administration/users.html");
    }

    /**
     * The superclass start runs before updateGrid sends its first request, and the grid is started
     * before its rows are filled.
     */
    public void start() {
        debug("start");
        super.start(); // init servlet
        grid.start();
        updateGrid();
        validate();
        show();
    }

    protected Panel initGridPanel() {
        Panel gridPanel = new Panel();
        GridBagLayout gridBag = new GridBagLayout();
        StdGridBagConstraints constraints = new StdGridBagConstraints();
        gridPanel.setLayout(gridBag);

        //
        // Realm panel, for listing/choosing realms
        //
        Panel realmPanel = initRealmPanel();
        // Selecting index 0 needs at least one item, which getRealms ensures by adding an empty
        // entry when the server lists none.
        realmChoice.select(0);
        selectedRealmName = realmChoice.getSelectedItem();
        
        constraints.reset();
        constraints.gridx = 0;
        constraints.insets = new Insets(0, 0, 4, 0);
        constraints.fill = constraints.HORIZONTAL;
        constraints.anchor = constraints.NORTH;
        constraints.weighty = 0;
        constraints.add(gridBag, gridPanel, realmPanel);
                        
        //
        // Grid with Acl names
        //
        grid = new AdminGrid(AdminGrid.LIST);
        grid.setColumns(colSizes, colNames);  // list with 1 column

        constraints.weighty = 1;
        constraints.insets = new Insets(0, 0, 0, 0);
        constraints.fill = constraints.BOTH;
        constraints.anchor = constraints.CENTER;
        constraints.add(gridBag, gridPanel, grid);
        grid.init();

        return gridPanel;
    }

    // Sends a message to the server to get the latest strings to put in the table.
    
    public void updateGrid() {
        // A failed or empty listing gives an empty grid and a null selectedAclName; otherwise the
        // first row is selected and its name becomes selectedAclName.
        CustomUtil.setBusy(true, this);
        String[] list = getAclList();
        if (list == null) {
            list = new String[0];
        }
        grid.deleteAllRows();
        grid.addRows(list.length);
        for (int i=0; i < list.length; i++) {
            grid.setStrings(i, list[i]);
        }
        
        if (list.length > 0) {
            grid.selectRow(0, false);
            selectedAclName = grid.getSelectedCellString(0);
        } else {
            selectedAclName = null;
        }
        CustomUtil.setBusy(false, this);
    }

    //
    // Realm panel
    //
    private Panel initRealmPanel() {
        realmChoice = new Choice();
        getRealms(); 
        LabeledFieldList flp = new LabeledFieldList();
        flp.addChoice("Realm:", realmChoice);
        return flp;
    }

    /**
     * Adds items without clearing the chooser first, so it is meant to run once, from
     * initRealmPanel.
     */
    public void getRealms() {
        String[] realmList = getRealms(getAdminServlet(), getServiceName());
        if (realmList != null) {
            for (int i=0; i < realmList.length; i++) {
                realmChoice.addItem(realmList[i]);
            }
        }
        if (realmChoice.getItemCount() == 0)
            realmChoice.addItem("");    // Prevents NULL POINTER EX
    }
    
    /**
     * Returns the realm names, or null after showing a dialog when the request fails.
     */
    public  static String[] getRealms(ServletClient servlet, String serviceName) {
        AdminResponse resp = servlet.sendMessage(serviceName, "acls", "listRealms", null);
        if (resp.success) {
            return resp.toStringArray();
        }
        else {
            new StatusDialog("Problem Listing Realms", 
                             "Cannot list realms: " + resp.getStatusMsg()).show();
        }
        return null;
    }
    
    // Sends a "listAcls" message to the servlet to get the list of
    // ACLs because this list can change.
    
    public String[] getAclList() {
        return  getAclList(getAdminServlet(), getServiceName(), realmChoice.getSelectedItem());
    }
    
    /**
     * Returns the ACL names of realmName, or null after showing a dialog when the request fails,
     * which updateGrid treats as an empty list.
     */
    public static String[] getAclList(ServletClient servlet, String serviceName, String realmName) {
        ExProperties props = new ExProperties();
        props.put("realm", realmName);
        AdminResponse resp = servlet.sendMessage(serviceName, "acls", "listAcls", props);
        if (resp.success) {
            return resp.toStringArray();
        }
        else {
            new StatusDialog("Problem Listing ACLs", 
                             "Cannot list ACLs for realm " + realmName + ": " + resp.getStatusMsg()).show();
        }
        return null;
    }
    
    /*
     * All straight properties->properties messages go through here
     */
    protected AdminResponse sendAclAction(String msg, String statusString, ExProperties props) {
        // Fills realm and aclName from the current widget selection only where the caller left
        // them out, so an explicit value wins, and leaves aclName out entirely when no grid row is
        // selected. For example null props with an ACL row selected sends both realm and that
        // ACL's name.
        if (props == null) {
            props = new ExProperties();
        }
        selectedAclName = grid.getSelectedCellString(0);
        selectedRealmName = realmChoice.getSelectedItem();
        if (!props.containsKey("realm")) {
            props.put("realm", selectedRealmName);
        }
        if ((selectedAclName != null) && !props.containsKey("aclName")) {
            props.put("aclName", selectedAclName);
        }
        debug("Send " + msg + " with " + props);
        AdminResponse resp = getAdminServlet().sendMessage(getServiceName(), "acls", msg, props);
        if (!resp.success) {
            new StatusDialog("Problem " + statusString, resp.getStatusMsg()).show();
        }
        return resp;
    }
    
    /**
     * Prints only while debugging is set, and the field below starts false.
     */
    private void debug(String message) {
        if (debugging) {
            System.err.println("AclGrid: " + message);
        }
    }
    
    private boolean debugging = false;
}
