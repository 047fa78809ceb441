/*
 * Manages groups in the "acls" category for one realm at a time. The inherited index lists the
 * groups, and each group's card is a List of its members fetched with listMembers. addTail adds
 * entry fields for creating a group and adding a member, two delete buttons and the realm choice.
 * The action method sends addGroup, addToGroup, deleteGroup or deleteFromGroup along with the
 * realm, and changes the lists only after a reported success. handleEvent enables each delete
 * button only while a row in its list is selected.
 */
package sunw.jadmin;

import java.awt.Button;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Event;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.List;
import java.awt.TextField;
import java.io.DataInputStream;
import java.util.Hashtable;

import sunw.jot.Util;

class GroupSection extends IndexSection {

    Label addGroup;
    TextField groupName;
    Button deleteGroup;
    
    Label addMember;
    TextField memberName;
    Button deleteMember;

    public GroupSection (ServerStub server, Font u, Font b) {
	// The superclass constructor calls getRealms, getIndexList, getSection and addTail as
	// overridden here, so the widget fields below are assigned before this body runs; a field
	// initializer added to this class would run afterwards and overwrite them.
	super(server,"acls","Groups");
    }

    public void addTail(GridBagLayout gbl, GridBagConstraints gbc) {
	
	// group / member entry rows, then the delete buttons and realm choice
	gbc.fill = GridBagConstraints.NONE;
	gbc.anchor = GridBagConstraints.WEST;
	gbc.weightx = 1.0;
	gbc.weighty = 0.0;
	
	// Labels are indented 75 pixels from the left, and the fields after them get 10 pixels of
	// space above.
	Insets iLeft = new Insets(0,75,0,0);
	Insets iTop = new Insets(10,0,0,0);

	Component l1 = new Label("Create Group Named:");
	l1.setFont(new Font(Font.DIALOG, Font.BOLD, 12));
	gbc.gridwidth = 1;
	gbc.insets = iLeft;
	gbl.setConstraints(l1,gbc);
	add(l1);	
	
	groupName = new TextField(23);	
	gbc.gridwidth = GridBagConstraints.REMAINDER;
	gbc.insets = iTop;
	gbl.setConstraints(groupName, gbc);
	add(groupName);

	Component l2 = new Label("Add User to Group:");
	l2.setFont(new Font(Font.DIALOG, Font.BOLD, 12));
	gbc.gridwidth = 1;
	gbc.insets = iLeft;
	gbl.setConstraints(l2,gbc);
	add(l2);	

	memberName = new TextField(23);	
	gbc.gridwidth = GridBagConstraints.REMAINDER;
	gbc.insets = iTop;
	gbl.setConstraints(memberName, gbc);
	add(memberName);
	
	deleteGroup = new Button("Delete Group");
	gbc.gridwidth = 1;
	gbc.anchor = GridBagConstraints.CENTER;
	gbc.insets = new Insets(10,20,0,0);
	gbl.setConstraints(deleteGroup,gbc);
	add(deleteGroup);
	// The superclass may already have selected the first group, so Delete Group starts enabled
	// only in that case.
	if (index.getSelectedIndex() == -1)
	    deleteGroup.enable(false);

	deleteMember = new Button("Delete Member");
	gbc.gridwidth = GridBagConstraints.REMAINDER;
	gbl.setConstraints(deleteMember,gbc);
	add(deleteMember);
	// No member row is selected yet, so member deletion starts disabled.
	deleteMember.enable(false);

	/* Realm Choice */
	gbc.insets = new Insets(10,65,0,0);
	// realmChoice was filled by getRealms during the superclass constructor, before this layout is
	// built.
	gbl.setConstraints(realmChoice, gbc);
	add(realmChoice);

    }
    
    public String[] getIndexList() {
	return getIndexList("listGroups");
    }    
    /**
     * Builds the card for one group: a List with one member per reply line. It returns null on a
     * server failure or an exception.
     */
    public Component getSection(String entry) {
	List l = new List();
	Hashtable args = new Hashtable();
	
	args.put("group", entry);
	args.put("realm", realm);
	try {
	    AdminResponse resp = server.sendMessage(category, "listMembers", args);
	    if (!resp.success) {
		StatusDialog sd = 
		    new StatusDialog(Util.findFrame(this), 
				     "List Members Error", 
				     resp.getStatusMsg());
		sd.show();	
		return null;
	    }
	    DataInputStream is = new DataInputStream(resp.getInputStream());
	    String line = is.readLine();
	    while (line != null) {
		l.addItem(line);
		line = is.readLine();
	    }
	    return l;
	} catch (Exception e) {
	    e.printStackTrace();
	}
	return null;
    }

    public void getRealms() {
	try {
	    // The reply's success flag is not checked here; its lines are added to the choice as they
	    // are read.
	    AdminResponse resp = server.sendMessage(category, "listRealms", null);
	    DataInputStream is = new DataInputStream(resp.getInputStream());
	    String line = is.readLine();
	    while (line != null) {
		realmChoice.addItem(line);
		line = is.readLine();
	    }
	} catch (Exception e) { e.printStackTrace();}
	// When any realm was listed, the first becomes the current realm.
	if (realmChoice.countItems() > 0) {
	    realm = realmChoice.getItem(0);
	    realmChoice.select(0);
	}
    }

    public boolean handleEvent(Event evt) {
	// These checks only enable or disable buttons; the event still goes on to the superclass,
	// which builds and shows the card for the selected group.
	if (evt.target == index) {
	    if (evt.id == Event.LIST_SELECT) {
		deleteGroup.enable(true);
	    } else if (evt.id == Event.LIST_DESELECT) {
		deleteGroup.enable(false);
	    }
	} 

	// The current section is the member List of the selected group.
	if (evt.target == getCurrentSection()) {
	    if (evt.id == Event.LIST_SELECT) {
		deleteMember.enable(true);
	    } else if (evt.id == Event.LIST_DESELECT) {
		deleteMember.enable(false);
	    }
	}

	return super.handleEvent(evt);
    }

    public boolean action(Event evt, Object arg) {

	if (evt.target == realmChoice) {
		// Changing the realm reloads the groups for that realm, and updateIndices selects the
		// first group if there is one, so Delete Group follows that selection.
		realm = (String) evt.arg;
		updateIndices();
		deleteGroup.enable(index.getSelectedIndex() > -1);
		return true;
	}

	if (evt.target == groupName) {
	    System.out.println("action:" + arg);
	    if (((String) arg).equals(""))
		return true;
	    
	    Hashtable args = new Hashtable();
	    args.put("group", arg);
	    args.put("realm", realm);
	    try {
		AdminResponse resp = server.sendMessage(category, "addGroup", 
							args);
		if (!resp.success) {
		    StatusDialog sd = 
			new StatusDialog(Util.findFrame(this), 
					 "Add Group Error", 
					 resp.getStatusMsg());
		    sd.show();
		    return true;
		}
	    } catch (Exception e) { 
		e.printStackTrace();
		return true;
	    }
	    
	    // The new group is added only to the local list; its card is built the first time its row
	    // is selected.
	    index.addItem((String) arg);
	    groupName.setText("");
	    return true;

	} else if (evt.target == memberName) {
	    System.out.println("action:" + arg);
	    // A member can be added only while a group is selected, because the group name comes from
	    // the index.
	    if (((String) arg).equals("") || index.getSelectedItem() == null)
		return true;
	    
	    Hashtable args = new Hashtable();
	    args.put("user", arg);
	    args.put("group", index.getSelectedItem());
	    args.put("realm", realm);
	    try {
		AdminResponse resp = 
		    server.sendMessage(category, "addToGroup", args);
		if (!resp.success) {
		    StatusDialog sd = 
			new StatusDialog(Util.findFrame(this), 
					 "Add Member Error", 
					 resp.getStatusMsg());
		    sd.show();
		    return true;
		}
	    } catch (Exception e) { 
		e.printStackTrace();
		return true;
	    }

	    ((List) getCurrentSection()).addItem((String) arg);
	    Integer I = new Integer(index.getSelectedIndex());
	    ((CardLayout) entryPanel.getLayout()).show(entryPanel, I.toString());
	    entryPanel.validate();
	    memberName.setText("");
	    return true;

	} else if (evt.target == deleteGroup) {
	    // Delete selected group
	    System.out.println("deleteGroup:" + index.getSelectedItem());
	    if (index.getSelectedItem() == null)
		return true;

	    Hashtable args = new Hashtable();

	    args.put("group", index.getSelectedItem());
	    args.put("realm", realm);

	    try {
		AdminResponse resp = 
		    server.sendMessage(category, "deleteGroup", args);
		if (!resp.success) {
		    StatusDialog sd = 
			new StatusDialog(Util.findFrame(this), 
					 "Delete Group Error", 
					 resp.getStatusMsg());
		    sd.show();
		    return true;
		}
	    } catch (Exception e) { e.printStackTrace();}
	    
	    // Even when sendMessage throws, the catch falls through to here, so the group list is
	    // always reloaded from the server.
	    updateIndices();
	    deleteGroup.enable(false);
	    return true;

	} else if (evt.target == deleteMember) {
	    // Delete selected user from group
	    if (index.getSelectedItem() == null)
		return true;

	    List section = (List) getCurrentSection();
	    // There is no card when the selected row has not been built.
	    if (section == null || section.getSelectedItem() == null)
		return true;

	    Hashtable args = new Hashtable();

	    args.put("group", index.getSelectedItem());
	    args.put("user", section.getSelectedItem());
	    args.put("realm", realm);

	    try {
		AdminResponse resp = 
		    server.sendMessage(category, "deleteFromGroup", args);
		if (!resp.success) {
		    StatusDialog sd = 
			new StatusDialog(Util.findFrame(this), 
					 "Delete Acl Error", 
					 resp.getStatusMsg());
		    sd.show();
		    return true;
		}
	    } catch (Exception e) { e.printStackTrace(); return true;}
	    
	    // Removes the member row locally once the server has confirmed the deletion.
	    section.delItem(section.getSelectedIndex());
	    deleteMember.enable(false);
	    return true;
	}
	
	return false;
    }
}
