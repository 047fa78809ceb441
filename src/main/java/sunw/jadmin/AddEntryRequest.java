package sunw.jadmin;

import java.awt.CardLayout;
import java.awt.Container;
import java.awt.List;

/**
 * Appends one entry to an ACL. The text of the existing entries is passed in, so the server gets
 * the full new ACL text. Subclasses change where the entry comes from by overriding getAclEntry.
 */
public class AddEntryRequest extends Request {

  protected AclSection aclSection;
  
  private StringBuffer sb;
  private String aclName;
  private List section;
  private String stringIndex;

  public AddEntryRequest(AclSection as,
                         List section,
                         int index,
                         String aclName,
                         String modification) {
    this.section = section;
    sb = new StringBuffer(modification);
    this.aclName = aclName;
    aclSection = as;
    // The index is kept as a string because the entry cards are named by the decimal form of the
    // index, as CardLayout.show requires a name.
    stringIndex = new Integer(index).toString();
  }

  public void execute() {

    // A null entry means nothing was entered, and then no server call is made.
    String aclEntry = getAclEntry (aclName);

    if (aclEntry != null) {
      // Append the entry to the ACL record.
      sb.append (aclEntry);

      // Update the ACL entry on the server;
      if (aclSection.updateAcl (aclName, sb.toString())) {
        // Only add the entry to the GUI List if has been successfully
        // added to the ACL.
        section.addItem (aclEntry);
        
        // Shows the card for this ACL again and revalidates, so the List that just grew is laid
        // out.
        Container container = aclSection.entryPanel;
        ((CardLayout) container.getLayout()).show(container, stringIndex);
        container.validate();
      }
    }
  }

  /**
   * The entry dialog is disposed after its value is read, whatever the value is.
   */
  protected String getAclEntry (String aclName) {

    CreateAclEntry cae = new CreateAclEntry (aclName);
    String entry = cae.getAclEntry();
    cae.dispose();
    return entry;
  }
}
