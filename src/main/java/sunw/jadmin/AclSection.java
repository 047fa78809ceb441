/*
 * Manages access-control lists on the admin server within one realm at a time. The inherited index
 * list holds ACL names from the "listAcls" message, and getSection turns one name into a List of
 * its entries, one per line of the "showAcl" reply. Adding an ACL, a user entry or a host entry is
 * posted to RequestProcessor as a request object that calls back into updateAcl; deletions run
 * directly in action. Every change sends the ACL's full entry text with "addAcl", tagged with the
 * current realm field that getRealms and the realm choice set.
 */
package sunw.jadmin;

import java.awt.Button;
import java.awt.Component;
import java.awt.Event;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.List;
import java.io.DataInputStream;
import java.util.Hashtable;

import sunw.jot.Util;

public class AclSection extends IndexSection {

  /**
   * These buttons exist only after addTail runs; handleEvent and action use them without null
   * checks, so addTail must come before any event.
   */
  private Button addAclButton;
  private Button deleteAclButton;
  private Button addAclEntryButton;
  private Button deleteAclEntryButton;
  private Button addHostButton;

  public AclSection(ServerStub server, Font titleFont, Font buttonFont) {

    super(server, "acls", "Acls");
    RequestProcessor.startProcessing();
  }

  public String[] getIndexList() {
    return getIndexList("listAcls");
  }

  public void addTail(GridBagLayout gb, GridBagConstraints gbc) {
    
    // One constraints object is reused for every control, so each setting carries over until
    // changed; the result is four rows: two add buttons, the host button, two delete buttons, then
    // the realm choice.
    gbc.fill = GridBagConstraints.NONE;
    gbc.weightx = 1;
    gbc.weighty = 0;
    
    gbc.insets = new Insets(10, 0, 0, 0);
    addAclButton = new Button("  Add Acl ");
    gbc.gridwidth = 1;
    gb.setConstraints(addAclButton, gbc);
    add(addAclButton);

    addAclEntryButton = new Button("  Add User Entry");
    gbc.insets = new Insets(10, 0, 0, 0);
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gb.setConstraints(addAclEntryButton, gbc);
    add (addAclEntryButton);
    
    // gridwidth is still REMAINDER from the button above, so this one fills a row alone; the east
    // anchor and 54-pixel right inset push it toward the right edge.
    addHostButton = new Button ("  Add Host Entry");
    gbc.insets = new Insets (10, 0, 0, /* right */ 54);
    gbc.anchor = GridBagConstraints.EAST;
    gb.setConstraints (addHostButton, gbc);
    add (addHostButton);

    deleteAclButton = new Button("Delete Acl");
    gbc.insets = new Insets(10, 0, 0, 0);
    gbc.anchor = GridBagConstraints.CENTER;
    gbc.gridwidth = 1;
    gb.setConstraints(deleteAclButton, gbc);
    add(deleteAclButton);

    deleteAclEntryButton = new Button("Delete Acl Entry");
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gb.setConstraints(deleteAclEntryButton, gbc);
    add(deleteAclEntryButton);
    
    // realmChoice keeps REMAINDER and the centre anchor set for the delete buttons, so it takes
    // the last row by itself.
    gbc.insets = new Insets (/* top */ 10, /* left */ 0, /* bottom */ 0, /* right */ 35);
    gb.setConstraints(realmChoice, gbc);
    add(realmChoice);
  }

  /**
   * Asks the server for one ACL's entries in the current realm and returns them as a new List, one
   * item per reply line; an empty reply gives an empty List. A refused request shows the server's
   * status message and returns null, and any exception is printed and also gives null.
   */
  public Component getSection(String indexKey) {
    try {
      Hashtable params = new Hashtable();
      params.put("aclName", indexKey);
      // While realm is still null, Hashtable.put throws NullPointerException, which the catch
      // below turns into a null result.
      params.put("realm", realm);

      AdminResponse ar = server.sendMessage (category, "showAcl", params); 
      
      if (! ar.success) {
        new StatusDialog(Util.findFrame(this), "Add File Alias Status",
                         ar.getStatusMsg()).show();
        return null;
      } else {
        DataInputStream dis = new DataInputStream(ar.getInputStream());
        List l = new List();
        String a = dis.readLine();
        while (a != null) {
          l.addItem(a);
          a = dis.readLine();
        }
        
        return l;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * Populate the section's realm list from the administration server.
   */
  public void getRealms () {

    Hashtable table = new Hashtable();
    AdminResponse adminResponse = null;

    try {
      adminResponse = server.sendMessage (category, "listRealms", table);
      DataInputStream dis = new DataInputStream (adminResponse.getInputStream());
      String responseString = dis.readLine();
      while (responseString != null) {
        realmChoice.addItem(responseString);
        responseString = dis.readLine();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    // When any realm was listed, the first becomes the current realm, so later requests carry a
    // realm once this has run.
    if (realmChoice.countItems() > 0) {
      realm = realmChoice.getItem (0);
      realmChoice.select (0);
    }
  }
  
  public boolean handleEvent(Event evt) {

    boolean result = super.handleEvent(evt);

    if (evt.target == index) {
      if (evt.id == Event.LIST_SELECT) {
        deleteAclButton.enable(true);
      } else if (evt.id == Event.LIST_DESELECT) {
        deleteAclButton.enable(false);
      }

      List l = (List) getCurrentSection ();

      if (l != null) {
        // After the index selection changes, the current section may be another ACL's list, so the
        // entry-delete button follows that list's own selection; -1 means nothing is selected.
        deleteAclEntryButton.enable (l.getSelectedIndex() > -1 ? true : false);
      }
      
    } else if (evt.target == getCurrentSection()) {
      
      if (evt.id == Event.LIST_SELECT)
        deleteAclEntryButton.enable (true);
      else if (evt.id == Event.LIST_DESELECT)
        deleteAclEntryButton.enable (false);
    }

    return result;
  }

  public boolean action(Event evt, Object whatAction) {
    
    List ll = (List) getCurrentSection();
    
    if (evt.target == realmChoice) {
      realm = (String)evt.arg;
      updateIndices ();

      if (index.getSelectedIndex() == -1) {
        deleteAclButton.enable(false);
      }
      return true;
    }
    
    if (evt.target == addAclButton) {
      RequestProcessor.postRequest(new AddAclRequest(this, index));
      return true;
    }

    if ((evt.target == addAclEntryButton) || (evt.target == addHostButton)) {

      // Current entries are joined with a newline after each, and the request appends the new
      // entry last: entries a and b plus new entry c give "a\nb\nc" as the full ACL text.
      StringBuffer aclBuffer = new StringBuffer();
      if (ll != null) {
        String[] ea = getItems(ll);
        for (int i=0; i<ea.length; i++) {
          aclBuffer.append(ea[i]+"\n");
        }
      }

      AddEntryRequest adder = null;
      
      if (evt.target == addAclEntryButton) {
        adder = new AddEntryRequest (this,
                                     ll,
                                     index.getSelectedIndex(),
                                     index.getSelectedItem(),
                                     aclBuffer.toString());
      }
      else {
        adder = new AddHostRequest (this,
                                    ll,
                                    index.getSelectedIndex(),
                                    index.getSelectedItem(),
                                    aclBuffer.toString());
      }

      RequestProcessor.postRequest(adder);
      return true;
    }
    
    if (evt.target == deleteAclButton) {
      Hashtable params = new Hashtable();

      if (index.getSelectedItem() == null) { return true; }
      
      params.put("aclName", index.getSelectedItem());
      params.put("realm", realm);

      try {
        AdminResponse ar = server.sendMessage(category, "deleteAcl", params);
        if (! ar.success) {
          new StatusDialog(Util.findFrame(this),
                           "Delete Acl Error",
                           ar.getStatusMsg()).show();
          return true;
        }
      } catch (Exception e) {
        e.printStackTrace();
      }

      // Reached after success or after a printed exception, so the ACL names are reloaded either
      // way; a refusal returns above without reloading.
      updateIndices ();
      return true;
    }
    
    if (evt.target == deleteAclEntryButton) {
      
      if (ll == null) { return true; }

      int selectedIndex = ll.getSelectedIndex();
      String[] ea = getItems(ll);

      // Rebuild the acl without the selected entry.
      StringBuffer sb = new StringBuffer();
      // Example: entries a, b, c with b selected (index 1) give "a\nc\n". With no selection (-1)
      // nothing is skipped and the ACL is resent unchanged.
      for (int i=0; i<ea.length; i++) {
        if (i == selectedIndex)
          continue;
        sb.append(ea[i]+"\n");
      }

      if (updateAcl(index.getSelectedItem(), sb.toString())) {
        // The visible list changes only after the server accepts the new text, so a refused update
        // leaves it as it was.
        if (selectedIndex > -1)
          ll.delItem (selectedIndex);
        deleteAclEntryButton.enable (false);
      }
      return true;
    }

    return false;
  }

  String[] getItems (List l) {

    String[] ea = new String[l.countItems()];

    for (int i=0; i<ea.length; i++)
      ea[i] = l.getItem(i);

    return ea;
  }
  
  /**
   * Sends an ACL's complete entry text as "addAcl", used both to create an ACL with empty text and
   * to replace its entries after adds and deletes. Returns true only when the reply reports
   * success and no exception occurred; a refusal shows the status message first.
   */
  public boolean updateAcl(String name, String modification) {
    Hashtable params = new Hashtable();
    params.put("aclName", name);
    params.put("acl", modification.toString());
    params.put ("realm", realm);
    
    try {
      AdminResponse ar = server.sendMessage(category, "addAcl", params);
      if (! ar.success) {
        new StatusDialog(Util.findFrame(this),
                         "Update Acl Error",
                         ar.getStatusMsg()).show();
        return false;
      }
    } catch (Exception e) {
      e.printStackTrace();
      return false;
    }
    return true;
  }

}
