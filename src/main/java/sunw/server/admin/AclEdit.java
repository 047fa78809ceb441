/*
 * Edits the entries of one access control list: the inherited realm chooser and ACL list sit above
 * a three-level permission tree, with add and remove buttons below. Selecting an ACL re-fetches
 * its entries with listAclEntries and rebuilds the tree as type folders, principals under each
 * folder, and each principal's allowed then disallowed permissions. Tree selection is turned into
 * the selected* fields by updateSelectionState, which the dialogs and removePermissions then read,
 * so action calls it before using those fields. The tree shows permission descriptions, and
 * PermissionInfo lookups translate between server names and descriptions in both directions.
 */
package sunw.server.admin;

import java.awt.Button;
import java.awt.Event;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.util.Vector;

import mlsoft.mct.MlResources;

import sunw.server.util.ExProperties;
import sunw.server.util.Sort;
import sunw.server.util.awt.ButtonPanel;
import sunw.server.util.awt.CustomUtil;
import sunw.server.util.awt.StandardFonts;
import sunw.server.util.awt.StatusDialog;
import sunw.server.util.awt.StdGridBagConstraints;
import sunw.server.util.awt.YesNoDialog;

public class AclEdit extends AclGrid {
    private Button addButton;
    private Button deleteButton;
    private AclAddPermDialog addDialog;

    private YesNoDialog removeDialog;
    private PermissionTree permTree;

    /**
     * Selection read from the tree by updateSelectionState; principal and type are null when no
     * tree row is selected, and the permission is set only for a permission row. The allowed flag
     * is never cleared, so it only has meaning while a permission is selected.
     */
    private String selectedPrincipalType;
    private String selectedPrincipal;
    private String selectedPermission;
    private boolean selectedPermissionAllowed;

    // principal types keyed by principal name
    private ExProperties principalTypes = new ExProperties();
    /**
     * Maps each tree row index to the principal its permission row belongs to; only permission
     * rows are given a value here, and only permission rows are read back.
     */
    Vector permPrincipal = new Vector();

    /**
     * Calls the base init first, then lays out the ACL grid with its realm chooser at a height
     * weight of 40, the tree at 60, and the buttons anchored at the bottom. Remove starts disabled
     * because nothing in the tree is selected yet.
     */
    public void init() {
        debug("init");
        super.init();
        
        setFont(StandardFonts.getSystemFont());
        setHelpFile("/system/doc/administration/acl.html");

        // Set up the GridPanel to this
        GridBagLayout gbag = new GridBagLayout();
        StdGridBagConstraints constraints = new StdGridBagConstraints();
        setLayout(gbag);

        Panel grid = initGridPanel();
        constraints.reset();
        constraints.gridx = 0;
        constraints.weighty = 40.0;
        constraints.fill = constraints.BOTH;
        constraints.insets = new Insets(8, 8, 8, 8);
        constraints.add(gbag, this, grid);
    
        //
        // Permission tree panel, for showing allowed/disallowed entries
        //
        permTree = new PermissionTree(this);
        permTree.init();
        constraints.weighty = 60.0;
        constraints.fill = constraints.BOTH;
        constraints.insets = new Insets(4, 8, 4, 8);
        constraints.add(gbag, this, permTree);
        
        //
        // Buttons panel, for adding and removing
        //
        ButtonPanel buttonsPanel = new ButtonPanel(2);
        buttonsPanel.setPadding(6, 6);
     
        addButton = new Button("Add Permission...");
        buttonsPanel.addButton(addButton);

        deleteButton = new Button("Remove Permission...");
        buttonsPanel.addButton(deleteButton);
        deleteButton.disable();

        constraints.insets = new Insets(0, 8, 2, 8);
        constraints.weighty = 0;
        constraints.fill = constraints.NONE;
        constraints.anchor = constraints.SOUTH;
        constraints.add(gbag, this, buttonsPanel);

        // Loads the permission catalogue once: the http and servlet name and description lists
        // become PermissionInfo objects that showPerms and removePermissions look up later. On
        // failure sendAclAction has already shown a dialog and no permissions are loaded.
        AdminResponse resp = sendAclAction("listPermissions", "Listing Permissions", null);
        if (resp.success) {
            ExProperties props = resp.toProperties();
            extractPerms("http", props);
            extractPerms("servlet", props);
        }
    }
    
    /**
     * Disposes whichever of the two dialogs has been created so neither stays on screen after the
     * applet stops.
     */
    public void stop() {
        if (addDialog != null) {
            addDialog.dispose();
        }
        if (removeDialog != null) {
            removeDialog.dispose();
        }
    }
    
    /**
     * Also toggles the realm chooser; on enable the buttons go back to what the current selection
     * allows rather than all being switched on.
     */
    public void enable(boolean enable) {
        super.enable(enable);
        realmChoice.enable(enable);
        if (enable) {
            setButtonState();
        } else {
            addButton.disable();
            deleteButton.disable();
        }
    }

    /**
     * Add needs a selected ACL row in the grid. Remove is refused with no selected principal, for
     * the admin group in the admin or servlet realm, and on a level 0 folder row; the level is
     * unboxed only after the earlier checks pass, so it is read only when a principal is selected.
     */
    private void setButtonState() {
        addButton.enable(grid.getSelectedRow() != -1);
        boolean canDelete = true;
        
        // don't allow them to remove group admin for admin realm 
        int row = permTree.getSelectedRow();
        Integer level = (Integer)permTree.getRowValue(row, "rowLevel");

        if (selectedPrincipal == null) {
            canDelete = false;
        } else if (selectedRealmName.equals(ADMIN_REALM) &&
                   selectedPrincipal.equals(ADMIN_GROUP)) {
            canDelete = false;
        } else if (selectedRealmName.equals(SERVLET_REALM) 
                   && selectedPrincipal.equals(ADMIN_GROUP)) {
                canDelete = false;
        } else if (level.intValue() == 0) {
            canDelete = false;
        }
        deleteButton.enable(canDelete);
    }
    
    /**
     * Override to also get all ACL entries from the server for this ACL.
     */
    public void updateGrid() {
        // forget what the principal types are when we change the grid
        principalTypes.clear();
        // Remember the ACL selection, because super.updateGrid rebuilds the list and selects row
        // 0.
        int prevSelRow = grid.getSelectedRow();
        super.updateGrid();

        int rows = grid.getIntValue("rows");
        if (rows == 0) {
            // the ACLs may have just disappeared
            return;
        }
        // Restore the previous selection, kept within the new row count
        prevSelRow = Math.min(Math.max(prevSelRow, 0), rows - 1);
        // For example a previous row 5 with 3 rows left becomes 2, and no previous selection (-1)
        // becomes 0.
        grid.selectRow(prevSelRow, false);

        // Entries are fetched for the ACL now selected in the grid, since sendAclAction fills
        // realm and aclName from the widgets.
        AdminResponse resp = sendAclAction("listAclEntries", "Listing ACL Entries", null);
        if (resp.success) {
            ExProperties props = resp.toProperties();
            permTree.deleteAllRows();
            // row is the next free tree row; each showType returns where the next group starts, so
            // folders follow in user, group, computer order.
            int row = 0;
            row = showType(PRINCIPAL_USER, "Users", props, row);
            row = showType(PRINCIPAL_GROUP, "Groups", props, row);
            row = showType(PRINCIPAL_HOST, "Computers", props, row);
        }
        // Runs even when the entry request failed, so the selected* fields match whatever the tree
        // now shows.
        updateSelectionState();
    } 

    /**
     * Reads two parallel comma lists, such as the httpPermissionNames and
     * httpPermissionDescriptions properties, and pairs them by position; the descriptions list
     * must have at least as many entries as the names list or the loop indexes past its end.
     */
    private void extractPerms(String kind, ExProperties props) {
        String perms = props.getProperty(kind + "PermissionNames");
        String[] descs = CustomUtil.stringToArray(props.getProperty(kind + "PermissionDescriptions"), ",");
        String[] names = CustomUtil.stringToArray(perms, ",");
        for (int i=0; i < names.length; i++) {
            new PermissionInfo(kind, names[i], descs[i]);
        }
    }
    
    /**
     * Adds a type folder only when that type has principals, then each principal in sorted order
     * with its allowed and then disallowed permissions, and returns the row after the last one
     * added. The property keyed by the type value, for example User, holds the comma list of
     * names. Recording the type in principalTypes lets updateSelectionState recover it from a bare
     * name; a name listed under two types keeps the later one.
     */
    private int showType(String type, String nodeName, ExProperties props, int row) {
        String principals = props.getProperty(type);
        if (principals == null) {
            return row;
        }
        String[] names = CustomUtil.stringToArray(principals, ",");
        Sort.quickSort(names);
        if (names.length > 0) {
            permTree.addRow(0, true, true, row++, permTree.nonLeafImage, nodeName);
        }
        for (int i=0; i < names.length; i++) {
        String item = names[i];
            permTree.addRow(1, true, false, row++, permTree.leafImage, item); 
            principalTypes.put(item, type); // save principal types
            row = showPerms(type, item, true, props, row);
            row = showPerms(type, item, false, props, row);
        }
        return row;
    }
    
    /**
     * Reads the property named type.item.kind, for example Group.staff.allowed, and turns each
     * permission name in it into a level 2 row showing its PermissionInfo description with Yes or
     * No in the second column, returning the next free row. Each name must be one loaded in init,
     * because the lookup result is used directly.
     */
    private int showPerms(String type, String item, boolean allowed, ExProperties props, int row) {
        String kind = (allowed) ? "allowed" : "disallowed";
        String perms = props.getProperty(type + "." + item + "." + kind);
        MlResources dummy = new MlResources(); // for permTree.setValues()
        if (perms != null ) {
            String[] names = CustomUtil.stringToArray(perms, ",");
            for (int i=0; i < names.length; i++) {
                String name = names[i];
                PermissionInfo pi = PermissionInfo.findByName(name);
                permTree.addRow(2, false, false, row, permTree.leafImage, pi.description); 
                permTree.setValues(dummy);
                AdminGrid.setCellString(permTree, row, 1, (allowed) ? "Yes" : "No");
                
                // put the principal name of this permission in our table
                permPrincipal.setSize(row + 1);
                permPrincipal.setElementAt(item, row);
                
                row++;
            }
        }
        return row;
    }
    
    public boolean action(Event e, Object arg) {
        if (e.target == realmChoice) {
            selectedRealmName = (String)arg;
            updateGrid();
        } else if (e.target == addButton) {
            // Refresh the selection first so the dialog gets the current realm, ACL and principal;
            // the dialog is created once and later re-pointed with resetParams.
            CustomUtil.setBusy(true, this);
            updateSelectionState();
            String title = "Edit ACL " + selectedAclName + " in " + selectedRealmName;
            if (addDialog == null) {
                addDialog = new AclAddPermDialog(this, title,
                                                 getServiceName(),
                                                 selectedRealmName, 
                                                 selectedAclName, 
                                                 selectedPrincipalType,
                                                 selectedPrincipal,
                                                 getAdminServlet()
                                                 );
            } else { // make sure dialog is initialized
                addDialog.resetParams(title, 
                                      selectedRealmName, 
                                      selectedAclName,
                                      selectedPrincipalType,
                                      selectedPrincipal);
            }
            addDialog.show();
            CustomUtil.setBusy(false, this);
        } else if (e.target == addDialog) {
            // The add dialog reports back through an action event targeted at itself; only a
            // confirmed add reloads the list and tree.
            if (!addDialog.wasCancelled()) {
                updateGrid();
            }
            return true;
        } else if (e.target == deleteButton) {
            // shouldn't get event if we select "Users" folder, but check anyway
            updateSelectionState();
            String message = null;
            // With no tree row selected the type is null, so no dialog is shown.
            if (selectedPrincipalType == null) {
                return true;
            }
            // A permission row gives a single-permission message such as Remove "Read" denial for
            // user staff in ACL x?, any other row a message covering every permission of the
            // principal. The answer comes back as the removeDialog event handled below.
            if (selectedPermission != null) {
                String which = (selectedPermissionAllowed) ? "permission" : "denial";
                message = "Remove \"" + selectedPermission + "\" " + which + " for " +
                    selectedPrincipalType.toLowerCase() +  " " + selectedPrincipal + " in ACL " + 
                    selectedAclName + "?";
            } else {
                message = "Remove all permissions for " + selectedPrincipalType.toLowerCase() + 
                    " " + selectedPrincipal + " in ACL " + selectedAclName + "?";
            }
            if (removeDialog == null) {
                removeDialog = new YesNoDialog(this, "Remove Permission", message);
            } else {
                removeDialog.setMessage(message);
            }
            removeDialog.show();
            return true;
        } else if (e.target == removeDialog) {
            if (removeDialog.clickedYes()) {
                removePermissions();
            }
            return true;
        }
        return super.action(e, arg);
    }
    
    /**
     * Event id 5016 is handled for the grid and the tree and consumed; any other event goes to the
     * superclass. A grid selection reloads everything through updateGrid. For the tree,
     * setButtonState reads the row level straight from the tree, then updateSelectionState
     * refreshes the fields and rechecks the buttons when a principal is selected.
     */
    public boolean handleEvent(Event event) {
        // selection event from the grid or the permission tree
        if (event.id == 5016) {
            if (event.target == grid) {
                updateGrid();
            } else if (event.target == permTree) {
                setButtonState();
                updateSelectionState();
            }
            return true;
        }
        return super.handleEvent(event);
    }
    
    /**
     * Sends either removeAclEntries, dropping every entry for the principal, or removePermissions
     * for one permission, then deletes the matching rows from the tree locally instead of
     * reloading. The tree holds descriptions, so the permission is mapped back to its name through
     * findByDescription.
     */
    public void removePermissions() {
        CustomUtil.setBusy(true, this);
        ExProperties props = new ExProperties();
        props.put("realm", selectedRealmName);
        props.put("aclName", selectedAclName);
        props.put("principalType", selectedPrincipalType);
        props.put("principal", selectedPrincipal);
        
        if (selectedPermission == null) {
            // remove all
            debug("Remove acl entry with " + props);
            sendMessage("removeAclEntries", "Removing ACL Entries", props);
        } else {
            // remove permission
            props.setProperty("allowed", selectedPermissionAllowed);
            PermissionInfo perm = PermissionInfo.findByDescription(selectedPermission);
            props.put("permissions",perm.name);
            debug("Remove perms with " + props);
            sendMessage("removePermissions", "Removing Permission", props);
        }
        
        // remove from table
        int row = permTree.getSelectedRow();
        int nChildren = permTree.countRowChildren(row);
        permTree.deleteRows(1, row, nChildren+1);
        // keep the row-to-principal map in step with the tree
        for (int i = 0; i < nChildren+1 && row < permPrincipal.size(); i++) {
            // Removing at the same index each time shifts later entries up to match the tree's row
            // indices after the delete; the size check stops early when the vector is shorter.
            permPrincipal.removeElementAt(row);
        }
        CustomUtil.setBusy(false, this);
    }

    /**
     * Rebuilds the selected* fields from the widgets: realm and ACL from the chooser and grid,
     * then from the tree row a folder's type at level 0, a principal name at level 1, and deeper a
     * permission whose principal comes from permPrincipal. For principal and permission rows the
     * type is looked up in principalTypes.
     */
    private void updateSelectionState() {
        selectedRealmName = realmChoice.getSelectedItem();
        selectedAclName = grid.getSelectedCellString(0);
        
        int row = permTree.getSelectedRow();
        // tree may have just disappeared on us
        selectedPrincipal = null;
        selectedPrincipalType = null;
        selectedPermission = null;
        if (row != -1) { 
            String data = AdminGrid.getSelectedCellString(permTree, 0);
            Integer level = (Integer)permTree.getRowValue(row, "rowLevel");
            if (level.intValue()  == 0) { // Users, Groups
                if (data.equals("Users")) {
                    selectedPrincipalType = PRINCIPAL_USER;
                } else if (data.equals("Groups")) {
                    selectedPrincipalType = PRINCIPAL_GROUP;
                } else if (data.equals("Computers")) {
                    selectedPrincipalType = PRINCIPAL_HOST;
                }
            } else if (level.intValue()  == 1) {
                selectedPrincipal = data;
            } else {
                // get the principal this permission row belongs to
                selectedPrincipal = (String)permPrincipal.elementAt(row);
                selectedPermission = data;
                // Allowed is read from the second column, which showPerms fills with Yes or No.
                selectedPermissionAllowed = AdminGrid.getSelectedCellString(permTree, 1).equals("Yes");
            }
            if (selectedPrincipal != null) {
                selectedPrincipalType = (String)principalTypes.get(selectedPrincipal);
                setButtonState();
            }
        }
    }

    /**
     * Works like sendAclAction but sends props as given, so the caller must supply realm and
     * aclName; a failed reply shows a dialog titled from statusString, for example Problem
     * Removing Permission, and the reply is returned either way.
     */
    private AdminResponse sendMessage(String msg, String statusString, ExProperties props) {
        if (props == null) {
            props = new ExProperties();
        }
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
            System.err.println("AclEdit: " + message);
        }
    }
    
    private boolean debugging = false;
}
