package sunw.server.admin;

import java.awt.Button;
import java.awt.Event;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;

import sunw.server.util.ExProperties;
import sunw.server.util.awt.AddDialog;
import sunw.server.util.awt.ButtonPanel;
import sunw.server.util.awt.StandardFonts;
import sunw.server.util.awt.StdGridBagConstraints;
import sunw.server.util.awt.YesNoDialog;

/**
 * Base Panel to add and delete ACLs.
 *
 * We derive from AclGrid, which handles the ACL selector grid, so we just
 * add the facility to add and remove from that grid. 
 *
 * Controls:
 * o The ACL grid.
 * o "Add".
 * o "Remove".
 */

public class AclAddDelete extends AclGrid {
    private Button addButton, removeButton;
    private AddDialog addDialog;
    private YesNoDialog removeDialog;

    /**
     * Init controls enabled.
     */
    public void init() {
        debug("init");
        super.init();

        // Add view-specific controls.
        setFont(StandardFonts.getSystemFont());
        setHelpFile("/system/doc/administration/acl.html");

        GridBagLayout layout = new GridBagLayout();
        StdGridBagConstraints constraints = new StdGridBagConstraints();
        setLayout(layout);

        // Initialize
        Panel mainPanel = initGridPanel();

	constraints.reset();
	constraints.gridx = 0;
	constraints.weighty = 50.0;
	constraints.fill = constraints.BOTH;
        constraints.insets = new Insets(8, 8, 4, 8);
        constraints.add(layout, this, mainPanel);

        // Button panel.
        Panel buttonPanel = initButtonPanel();
	constraints.weighty = 0.0;
        constraints.insets = new Insets(0, 8, 2, 8);
	constraints.fill = constraints.NONE;
	constraints.anchor = constraints.SOUTH;
	constraints.add(layout, this, buttonPanel);
    }

    /**
     * Start operation of this view and select the first row.
     */ 
    public void start() {
        super.start();
        // Row 0 is selected so selectedAclName and the Remove button reflect the first ACL from
        // the start.
        selectRow(0);
    }

    /**
     * Stop activity.
     */
    public void stop() {
        if (addDialog != null)
            addDialog.dispose();
        if (removeDialog != null)
            removeDialog.dispose();
    }

    /**
     * Enable this view.
     */
    public void enable(boolean enable) {
        super.enable(enable);
        realmChoice.enable(enable);
        addButton.enable(enable);
        // On enable the Remove state is recomputed from the selection rather than switched on, so
        // the default-ACL rule still holds.
        if (enable)
            setButtonState();
        else
            removeButton.disable();
    }

    /**
     * Configure the right buttons based on the slected ACL.
     * We only disable the Remove button for the default ACLs.
     * We don't affect the Add button.
     */
    private void setButtonState() {
        boolean doEnable = true;

        // Remove stays disabled when nothing is selected and for the two default ACLs, servletAcl
        // in servletMgrRealm and adminAcl in adminRealm. These cannot be deleted from this view.
        if (selectedAclName == null) {
            doEnable = false;  // Nothing selected.
        } else if (selectedRealmName.equals("servletMgrRealm") &&
                   selectedAclName.equals("servletAcl")) {
            doEnable = false;
        } else if (selectedRealmName.equals("adminRealm") &&
                   selectedAclName.equals("adminAcl")) {
            doEnable = false;
        }

        removeButton.enable(doEnable);
    }

    /**
     * Select the given row.
     * This is a Grid method so that we can notice selections.
     * Realm will already be set.
     */
    public void selectRow(int rowIndex) {
        grid.selectRow(rowIndex, false);   // Grid only.
        selectedAclName = grid.getSelectedCellString(0);
        setButtonState();
    }

    /**
     * Initialize buttons panel.
     * We just add a couple of buttons.
     */ 
    private Panel initButtonPanel() {
        // Add buttons.
        ButtonPanel bPanel = new ButtonPanel(2);
        bPanel.addButton(addButton = new Button("Add..."));
        bPanel.addButton(removeButton = new Button("Remove..."));
        return bPanel;
    }

    /**
     * Handle actions for this view.
     * Pre-process some AclGrid controls.
     */
    public boolean action(Event evt, Object arg) {
        if (evt.target == realmChoice) {
            // If re-selection of same value ignore. Else populate grid.
            if (selectedRealmName.equals(arg)) {
                return true;  // Ignore.
            }  else {
                selectedRealmName = (String)arg;
                updateGrid();
            }
        } else if (evt.target == addButton) {
            // Add a new ACL
            if (addDialog == null) {
                addDialog = new AddDialog(this, "Add ACL", "Add ACL:",
                                          25);
            }
            addDialog.show();
        } else if (evt.target == addDialog) {
            if (! addDialog.wasCancelled()) {
                // Add ACL to server.
                ExProperties props = new ExProperties();
                props.put("aclName", addDialog.getAddText());
                sendAclAction("addAcl", "Adding ACL", props);

                // Now re-fill the grid.
                updateGrid();
            }
            // Dialog events end here and are not passed on to AclGrid.
            return true;   // This is a dialog, so swallow it.
        } else if (evt.target == removeButton) {
            // Remove an ACL
            selectedAclName = grid.getSelectedCellString(0);
            if (selectedAclName == null) {
                return true;  // Do nothing.
            }

            String msg = "Remove ACL " + selectedAclName + "?";
            // One confirmation dialog is kept and reused; only its message changes for each ACL.
            if (removeDialog == null) {
                removeDialog = new YesNoDialog(this, "Remove ACL", msg);
            } else {
                removeDialog.setMessage(msg);
            }
            removeDialog.show();
            return true;
        } else if (evt.target == removeDialog) {
            // selectedAclName was refreshed when Remove was clicked, before this dialog was shown,
            // so the removal refers to that ACL. The grid is rebuilt afterwards to drop it.
            if (removeDialog.clickedYes()) {
                sendAclAction("removeAcl", "Removing ACL", null);
                updateGrid();
            }
            return true;
        }
        return super.action(evt, arg);
    }

    /**
     * Update our grid.
     * Adjust grid selection to reflect current value after re-creation.
     */
    public void updateGrid() {
        super.updateGrid();
        // Rebuilding the grid can change which row is selected. Re-selecting it brings
        // selectedAclName and the Remove button back in line with the grid.
        selectRow(grid.getSelectedRow());
    }

    /**
     * Handle selection changes in the contained grid.
     */
    public boolean  handleEvent(Event evt) {
        // 5016 is the grid selection event id.
        if ((evt.id == 5016) &&
            (evt.target == grid)) {
            selectRow(grid.getSelectedRow());
            return true;
        } else
            return super.handleEvent(evt);
    }

    /**
     * Print a debugging message, if we are debugging.
     */
    private void debug(String msg)
    {
	if (debugging) {
	    System.err.println("AclAddDelete: " + msg);
        }
    }

    private boolean debugging = false;
}
