/*
 * Lists the groups of the selected realm and edits group membership through the admin servlet,
 * using the "groups" and "users" services. A realm change or group edit calls updateGrid, which
 * fills the group grid, selects its first row and then loads that group's members and non-members.
 * The selectedGroup, selectedMember and selectedNonmember fields hold the current selections and
 * drive the button rules in setButtonState. memberNames is filled by loadMembers and read by
 * loadNonmembers, so members must always be loaded first. init must build the member and
 * non-member grids before start selects rows in them.
 */
package sunw.server.admin;

import java.awt.Button;
import java.awt.Event;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Hashtable;

import sunw.server.util.ExProperties;
import sunw.server.util.awt.AddDialog;
import sunw.server.util.awt.ButtonPanel;
import sunw.server.util.awt.CustomUtil;
import sunw.server.util.awt.LabeledFieldList;
import sunw.server.util.awt.StandardFonts;
import sunw.server.util.awt.StatusDialog;
import sunw.server.util.awt.StdGridBagConstraints;
import sunw.server.util.awt.YesNoDialog;

public class GroupSection extends AclGrid
{	
  /**
   * Group that can never be removed, and from which the "admin" user can never be removed.
   */
  private final String ADMIN_GROUP = "adminGroup";

  private String[] colNames = { "Group Name" };
  private String[] colSizes = { "55c" };

  private String[] memberColNames = { "Members" };
  private String[] memberColSizes = { "25c" };

  private String[] nonmemberColNames = { "Non-Members" };
  private String[] nonmemberColSizes = { "25c" };

  private static final String ADD_LABEL = "< Add";
  private static final String REMOVE_LABEL = "Remove >";

  protected AdminGrid memberGrid;
  protected AdminGrid nonmemberGrid;

  private Button addGroupButton;
  private Button removeGroupButton;
  private Button addMemberButton;
  private Button removeMemberButton;

  private AddDialog addDialog;
  private YesNoDialog removeDialog;

  private String selectedGroup;
  private String selectedMember;
  private String selectedNonmember;

  // user names of the selected group's members, used to filter the non-member list
  private Hashtable memberNames = new Hashtable();

  /**
   * Stacks three rows vertically: the group grid with weighty 70, the add and remove group buttons
   * with weighty 0, and the member chooser with weighty 30.
   */
  public void init()
  {
    debug("init");
    super.init();

    setFont(StandardFonts.getSystemFont());
    setHelpFile("/system/doc/administration/groups.html");

    GridBagLayout gbag = new GridBagLayout();
    StdGridBagConstraints gbc = new StdGridBagConstraints();

    setLayout(gbag);

    gbc.reset();

    Panel gridPanel = initGridPanel();
    gbc.gridx = 0; gbc.weighty = 70;
    gbc.fill = gbc.BOTH;
    gbc.insets = new Insets(8, 8, 4, 8);
    gbc.add(gbag, this, gridPanel);

    ButtonPanel buttons = new ButtonPanel(2);
    addGroupButton = new Button("Add Group...");
    buttons.addButton(addGroupButton);

    removeGroupButton = new Button("Remove Group...");
    buttons.addButton(removeGroupButton);

    gbc.weighty = 0;
    gbc.insets = new Insets(0, 8, 0, 8);
    gbc.fill = gbc.NONE;
    gbc.anchor = gbc.NORTH;
    gbc.add(gbag, this, buttons);

    Panel chooserPanel = initMemberChooser();
    gbc.weighty = 30;
    gbc.insets = new Insets(8, 8, 8, 8);
    gbc.fill = gbc.BOTH;
    gbc.anchor = gbc.SOUTH;
    gbc.add(gbag, this, chooserPanel);
  }

  /**
   * Selects row 0 in each grid, or records null for a grid that has no rows.
   */
  public void start()
  {
    super.start();
    selectedGroup = selectDefaultRow(grid);
    selectedMember = selectDefaultRow(memberGrid);
    selectedNonmember = selectDefaultRow(nonmemberGrid);
  }

  /**
   * Only the two dialogs are disposed here; super.stop is not called.
   */
  public void stop()
  {
    if (addDialog != null) addDialog.dispose();
    if (removeDialog != null) removeDialog.dispose();
  }

  /**
   * Enabling recomputes each button from the current selection rather than enabling all four
   * buttons at once.
   */
  public void enable(boolean state)
  {
    super.enable(state);
    realmChoice.enable(state);
    if (state == true) setButtonState();
    else {
      addGroupButton.disable();
      removeGroupButton.disable();
      addMemberButton.disable();
      removeMemberButton.disable();
    }
  }

  private void setButtonState()
  {
    // Groups cannot be added in the "UNIX" realm.
    addGroupButton.enable(!selectedRealmName.equals("UNIX"));
    if (selectedGroup == null) {
      removeGroupButton.disable();
      removeMemberButton.disable();
    } else {
      removeGroupButton.enable(!selectedGroup.equals(ADMIN_GROUP));
      removeMemberButton.enable();
    }
    // The add-member button is enabled only when there is at least one non-member to pick.
    addMemberButton.enable(nonmemberGrid.getIntValue("rows") > 0);
    // This replaces the remove-member state set in the branch above. It is enabled only when the
    // member grid has rows and the pair is not adminGroup with "admin". With no member rows the &&
    // short-circuits, so the equals calls are not reached.
    removeMemberButton.enable(memberGrid.getIntValue("rows") > 0 &&
                              (!selectedGroup.equals(ADMIN_GROUP) ||
                               !selectedMember.equals("admin")));
  }

  /**
   * Selects row 0 without notifying listeners and returns its first cell, or null for an empty
   * grid.
   */
  private String selectDefaultRow(AdminGrid grid)
  {
    if (grid.getIntValue("rows") > 0) {
      grid.selectRow(0, false);
      return grid.getSelectedCellString(0);
    }
    return null;
  }

  /**
   * The busy cursor is cleared on every return path below, including the failure path.
   */
  public void updateGrid()
  {
    CustomUtil.setBusy(true, this);

    ExProperties props = new ExProperties();
    props.put("realm", selectedRealmName);

    AdminResponse response = 
      getAdminServlet().sendMessage(getServiceName(), "groups", "list", props);
 
    if (!response.success) {
      StatusDialog req = new StatusDialog("Problem Listing Groups",
        "Cannot list groups in realm " + selectedRealmName + ": " + response.getStatusMsg()); 
      req.show();
      CustomUtil.setBusy(false, this);
      return;
    } 

    String[] items = response.toStringArray();
    // All three grids are cleared, so a realm with no groups leaves the member lists empty as
    // well.
    grid.deleteAllRows();
    memberGrid.deleteAllRows();
    nonmemberGrid.deleteAllRows();
    grid.addRows(items.length);
    for (int i = 0; i < items.length; i++) 
      grid.setStrings(i, items[i]);

    selectedGroup = selectDefaultRow(grid);
    setButtonState();
    if (selectedGroup == null) {
      CustomUtil.setBusy(false, this);
      return;
    }
    // Members must load first because loadNonmembers filters users against the memberNames set
    // built here.
    loadMembers();
    loadNonmembers();
    CustomUtil.setBusy(false, this);
  }

  private void loadMembers()
  {
    CustomUtil.setBusy(true, this);

    memberGrid.deleteAllRows();
    // With no group selected, the member grid is left empty and no request is sent.
    if (selectedGroup == null) {
      CustomUtil.setBusy(false, this);
      return;
    }

    ExProperties props = new ExProperties();
    props.put("realm", selectedRealmName);
    props.put("group", selectedGroup);

    AdminResponse response = 
      getAdminServlet().sendMessage(getServiceName(), "groups", "listMembers", props);
 
    if (!response.success) {
      StatusDialog req = new StatusDialog("Problem Listing Group Members",
        "Cannot list members of group " + selectedGroup + ": " + response.getStatusMsg()); 
      req.show();
      CustomUtil.setBusy(false, this);
      return;
    }

    String[] mems = response.toStringArray();
    memberGrid.addRows(mems.length);
    // The set is rebuilt only after a successful reply, so it always matches the rows shown in the
    // member grid.
    memberNames.clear();
    for (int i = 0; i < mems.length; i++) {
      memberNames.put(mems[i], "");
      memberGrid.setStrings(i, mems[i]);
    }

    selectedMember = selectDefaultRow(memberGrid);
    setButtonState();
    CustomUtil.setBusy(false, this);
  }

  private void loadNonmembers()
  {
    CustomUtil.setBusy(true, this);
    nonmemberGrid.deleteAllRows();
    if (selectedGroup == null) {
      CustomUtil.setBusy(false, this);
      return;
    }

    ExProperties props = new ExProperties();
    props.put("realm", selectedRealmName);

    AdminResponse response = 
      getAdminServlet().sendMessage(getServiceName(), "users", "list", props);

    if (!response.success) {
      StatusDialog req = new StatusDialog("Problem Listing Users",
        "Cannot list users of realm " + selectedRealmName + ": " + response.getStatusMsg()); 
      req.show();
      CustomUtil.setBusy(false, this);
      return;
    }

    // The reply is read one user name per line. Reading stops at end of stream or at the first
    // empty line.
    DataInputStream in = new DataInputStream(response.getInputStream());
    String userName = null;
    int rows = 0;
    try {
      while ((userName = in.readLine()) != null && userName.length() > 0)
        if (memberNames.containsKey(userName) == false) {
          // Rows are appended one at a time because the number of matching users is not known in
          // advance.
          nonmemberGrid.addRows(1, -1, 1);
          nonmemberGrid.setStrings(rows++, userName);
        }
    } catch (IOException ioe) { ioe.printStackTrace(); }

    // Row 0 is selected only if at least one non-member was added; otherwise there is nothing to
    // select.
    if (rows > 0) selectedNonmember = selectDefaultRow(nonmemberGrid);
    else selectedNonmember = null;

    setButtonState();
    CustomUtil.setBusy(false, this);
  }

  private void addGroup(String groupName)
  {
    ExProperties props = new ExProperties();
    props.put("realm", selectedRealmName);
    props.put("group", groupName);

    AdminResponse response = 
      getAdminServlet().sendMessage(getServiceName(), "groups", "add", props);
 
    if (!response.success) {
      StatusDialog req = new StatusDialog("Problem Adding Group",
        "Cannot add group  " + groupName + ": " + response.getStatusMsg()); 
      req.show();
      return;
    }  

    // updateGrid reselects row 0. The loop below then moves the selection to the new group so that
    // its (empty) membership is shown.
    updateGrid();

    int q = grid.getIntValue("rows");
    // If the new name is not found in the refreshed list, the selection stays on row 0.
    for (int i = 0; i < q; i++)
      if (grid.getCellString(i, 0).equals(groupName)) {
        grid.selectRow(i, false);
        selectedGroup = grid.getSelectedCellString(0);
        removeGroupButton.enable(!selectedGroup.equals(ADMIN_GROUP));
        loadMembers();
        loadNonmembers();
        return;
      }
  }

  private void removeGroup(String groupName)
  {
    ExProperties props = new ExProperties();
    props.put("realm", selectedRealmName);
    props.put("group", groupName);

    AdminResponse response = 
      getAdminServlet().sendMessage(getServiceName(), "groups", "remove", props);
 
    if (!response.success) {
      StatusDialog req = new StatusDialog("Problem Removing Group",
        "Cannot remove group  " + groupName + ": " + response.getStatusMsg()); 
      req.show();
      return;
    }  

    updateGrid();
    // These calls re-select row 0 in each grid. Their return values are ignored, so the selection
    // fields keep the values set by updateGrid and the loaders.
    selectDefaultRow(grid);
    selectDefaultRow(memberGrid);
    selectDefaultRow(nonmemberGrid);
  }

  private void addMember()
  {
    // Without both a group and a user selected, no request is sent.
    if (selectedGroup == null || selectedNonmember == null)
      return;

    ExProperties props = new ExProperties();
    props.put("realm", selectedRealmName);
    props.put("group", selectedGroup);
    props.put("user", selectedNonmember);

    AdminResponse response = 
      getAdminServlet().sendMessage(getServiceName(), "groups", "addMember", props);
 
    if (!response.success) {
      StatusDialog req = new StatusDialog("Problem Adding Member",
                                          "Cannot add user  " + selectedNonmember +
                                          " to " + selectedGroup + ": " + 
                                          response.getStatusMsg()); 
      req.show();
      return;
    }  
 
    // Both lists are reloaded so the user moves from the non-member grid to the member grid.
    loadMembers();
    loadNonmembers();
  }

  private void removeMember()
  {
    if (selectedGroup == null || selectedMember == null)
      return;

    ExProperties props = new ExProperties();
    props.put("realm", selectedRealmName);
    props.put("group", selectedGroup);
    props.put("user", selectedMember);

    AdminResponse response = 
      getAdminServlet().sendMessage(getServiceName(), "groups", "removeMember", props);
 
    if (!response.success) {
      StatusDialog req = new StatusDialog("Problem Removing Member",
                                          "Cannot remove user  " + selectedMember +
                                          " from " + selectedGroup + ": " + 
                                          response.getStatusMsg()); 
      req.show();
      return;
    }  

    // Both lists are reloaded so the user moves back to the non-member grid.
    loadMembers();
    loadNonmembers();
  }

  protected Panel initGridPanel()
  {
    // The superclass creates the group grid. Only its single column is configured here.
    Panel panel = super.initGridPanel();
    grid.setColumns(colSizes, colNames);
    return panel;
  }

  /**
   * Lays out three columns: member grid (weightx 20), add and remove buttons (weightx 1) and
   * non-member grid (weightx 20). Both grids are initialised and started here.
   */
  private Panel initMemberChooser()
  {
    Panel panel = new Panel();
    GridBagLayout gbag = new GridBagLayout(); 
    StdGridBagConstraints gbc = new StdGridBagConstraints();

    panel.setLayout(gbag);

    memberGrid = new AdminGrid(AdminGrid.LIST);
    memberGrid.setColumns(memberColSizes, memberColNames);
    memberGrid.init();
 
    gbc.reset();
 
    gbc.gridy = 0; gbc.weightx = 20;
    gbc.fill = gbc.BOTH;
    gbc.insets = new Insets(4, 0, 4, 0);
    gbc.add(gbag, panel, memberGrid);

    // Each button sits in its own one-button panel, and the two panels are stacked with empty
    // labels.
    ButtonPanel addRm = new ButtonPanel(1);
    addRm.setPadding(4, 4);
    ButtonPanel addRemove = new ButtonPanel(1);
    addRemove.setPadding(4, 4);

    addMemberButton = new Button(ADD_LABEL);
    addRm.addButton(addMemberButton); 

    removeMemberButton = new Button(REMOVE_LABEL);
    addRemove.addButton(removeMemberButton); 

    LabeledFieldList aclButtons = new LabeledFieldList();
    aclButtons.setInsets(new Insets(0, 0, 0, 0));
    aclButtons.addPanel("", addRm);
    aclButtons.addPanel("", addRemove);

    gbc.weightx = 1; gbc.fill = gbc.NONE;
    gbc.anchor = gbc.CENTER;
    gbc.insets = new Insets(12, 0, 12, 4);
    gbc.add(gbag, panel, aclButtons);

    nonmemberGrid = new AdminGrid(AdminGrid.LIST);
    nonmemberGrid.setColumns(nonmemberColSizes, nonmemberColNames);
    nonmemberGrid.init();

    gbc.weightx = 20;
    gbc.fill = gbc.BOTH;
    gbc.insets = new Insets(4, 0, 4, 0);
    gbc.add(gbag, panel, nonmemberGrid);

    memberGrid.start();
    nonmemberGrid.start();
    return panel;    
  }

  public boolean action(Event event, Object what)
  {
    if (event.target == realmChoice) {
      // Choosing the realm that is already selected does nothing. Any other realm reloads the
      // grids and then also falls through to super.action.
      if (selectedRealmName.equals(what)) return true;
      selectedRealmName = (String) what;
      updateGrid();
    } else if (event.target == addGroupButton) {
      // The dialog is created on first use and reused after that. Its result arrives as an event
      // whose target is the dialog itself.
      if (addDialog == null) 
        addDialog = new AddDialog(this, "Add Group", "Add Group:", 25);
      addDialog.show();
    } else if (event.target == addDialog) {
      if (addDialog.wasCancelled() == false) {
        addGroup(addDialog.getAddText());
        ExProperties p = new ExProperties();
      }
      return true;
    } else if (event.target == removeGroupButton) {
      // The group is read from the grid at click time, and the reused dialog gets a fresh message.
      selectedGroup = grid.getSelectedCellString(0);
      if (selectedGroup == null) return true;

      String message = "Remove group " + selectedGroup + "?";
      if (removeDialog == null)
        removeDialog = new YesNoDialog(this, "Remove Group", message);
      else removeDialog.setMessage(message);
      removeDialog.show();
      return true;
    } else if (event.target == removeDialog) {
      // The group removed is the one selected in the grid when the answer arrives.
      if (removeDialog.clickedYes()) removeGroup(grid.getSelectedCellString(0));
      return true;
    } else if (event.target == addMemberButton) {
      // Selections are read from the grids at click time, because non-member row selections are
      // not tracked in handleEvent.
      selectedGroup = grid.getSelectedCellString(0);
      selectedNonmember = nonmemberGrid.getSelectedCellString(0);
      addMember();
      return true;
    } else if (event.target == removeMemberButton) {
      selectedGroup = grid.getSelectedCellString(0);
      selectedMember = memberGrid.getSelectedCellString(0);
      removeMember();
      return true;
    }
    return super.action(event, what);
  }

  public boolean handleEvent(Event evt)
  {
    // row selection event sent by the admin grids
    if (evt.id == 5016) {
      if (evt.target == grid) {
        selectedGroup = grid.getSelectedCellString(0);
        // A new group selection reloads both membership lists, members first.
        removeGroupButton.enable(!selectedGroup.equals(ADMIN_GROUP));
        loadMembers();
        loadNonmembers();
      } else if (evt.target == memberGrid) {
        selectedMember = memberGrid.getSelectedCellString(0);
        // Applies the same rule as setButtonState, checked for the newly selected member.
        removeMemberButton.enable(!selectedGroup.equals(ADMIN_GROUP) ||
                                  !selectedMember.equals("admin"));
      }
      return true;
    }
    return super.handleEvent(evt);
  }

  private void debug(String s)
  {
    // Messages carry a class-name prefix and are printed only when debugging is true.
    if (debugging) System.err.println("GroupSection: " + s);
  }

  private boolean debugging = false;
}
