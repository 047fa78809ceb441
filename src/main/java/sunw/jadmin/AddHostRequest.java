/*
 * Host-restriction variant of AddEntryRequest: instead of the user-entry dialog it asks for
 * allowed hosts and returns "AllowedHosts=" followed by the typed value, so typing x gives
 * "AllowedHosts=x". Appending, sending and updating the list are inherited.
 */
package sunw.jadmin;

import java.awt.Frame;
import java.awt.List;

import sunw.jot.Util;

public class AddHostRequest extends AddEntryRequest {

  public AddHostRequest (AclSection as,
                         List section,
                         int index,
                         String aclName,
                         String modification) {

    super (as, section, index, aclName, modification);
    return;
  }

  protected String getAclEntry (String aclName) {

    String[] labels = { "Allow Host" };
    Frame f = Util.findFrame (aclSection);
    PropertiesDialog pd =
      new PropertiesDialog (f,
                            "Host Restriction for " + aclName,
                            labels);
      
    pd.show();

    // If the dialog gives no value, this is null and no entry is returned.
    String allowedHosts = (String) pd.getProperties().get (labels[0]);
    if (allowedHosts == null) {
      return null;
    }

    // Format acl host restriction.
    allowedHosts = "AllowedHosts=" + allowedHosts;
    return allowedHosts;
  }
}
