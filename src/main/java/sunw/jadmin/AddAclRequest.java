/*
 * Asks for a new ACL name in a dialog, creates the ACL on the server by sending an empty entry
 * list through AclSection.updateAcl, and adds the name to the index list only when that succeeds.
 */
package sunw.jadmin;

import java.awt.Frame;
import java.awt.List;

import sunw.jot.Util;

public class AddAclRequest extends Request {

  private Frame f;
  private AclSection aclSection;
  private List index;
  private String aclName;

  public AddAclRequest(AclSection as, List index) {
    f = Util.findFrame(as);
    aclSection = as;
    this.index = index;
  }

  public void execute() { 
    String[] labels = { "Acl name" };
    PropertiesDialog pd = new PropertiesDialog(f, "Create Acl", labels);
    pd.show();

    String aclName = (String) pd.getProperties().get(labels[0]);
    if (aclName == null) { 
      return; 
    }
    if (aclSection.updateAcl(aclName, "")) { // so that the acl exists
      index.addItem(aclName);
    }
  }

}
