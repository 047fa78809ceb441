package npac.webmail;

/**
  * This class provides a data structure to store an address as
  * used in email.
  */
public class AddressFormat {

   private String personalName;
   private String atDomainList;
   private String mailboxName;
   private String hostName;

   /**
     * Returns the value of the instance variable <b> personalName </b> 
     * maintained by this object.
     * This method is a getter method.
     */
   public String getPersonalName() {
      return personalName;
   }

   /**
     * Returns the value of the instance variable <b> atDomainList </b> 
     * maintained by this object.
     * This method is a getter method.
     */
   public String getAtDomainList() {
      return atDomainList;
   }

   /**
     * Returns the value of the instance variable <b> mailboxName </b> 
     * maintained by this object.
     * This method is a getter method.
     */
   public String getMailboxName() {
      return mailboxName;
   }

   /**
     * Returns the value of the instance variable <b> hostName </b> 
     * maintained by this object.
     * This method is a getter method.
     */
   public String getHostName() {
      return hostName;
   }

   /**
     * Sets the value of the instance variable <b> personalName </b> 
     * maintained by this object.
     * This method is a setter method.
     */
   public void setPersonalName(String personalName) {
      this.personalName =  personalName;
   }

   /**
     * Sets the value of the instance variable <b> atDomainList </b> 
     * maintained by this object.
     * This method is a setter method.
     */
   public void setAtDomainList(String atDomainList) {
      this.atDomainList =  atDomainList;
   }

   /**
     * Sets the value of the instance variable <b> mailboxName </b> 
     * maintained by this object.
     * This method is a setter method.
     */
   public void setMailboxName(String mailboxName) {
      this.mailboxName =  mailboxName;
   }

   /**
     * Sets the value of the instance variable <b> hostName </b> 
     * maintained by this object.
     * This method is a setter method.
     */
   public void setHostName(String hostName) {
      this.hostName =  hostName;
   }

   /**
     * Converts the instance variables into string for printing.
     */
   public String toString() {
      // Only the empty string counts as no personal name; a null personalName throws here, so the
      // four-argument constructor must not be given null for it.
      if(personalName.equals(""))
         return new StringBuffer(String.valueOf(mailboxName)).append("@").append(hostName).toString();

      // The personal name is quoted as given, so a name that itself holds a double quote is not
      // escaped in the output.
      return new StringBuffer("\"").append(personalName).append("\" <").
                         append(mailboxName).append("@").append(hostName).append(">").toString();
   }

   /**
     * No argument constructor will return an empty address string.
     * Can be used for appending AddressFormat objects.
     */
   public AddressFormat() {
      // Every field starts as the empty string rather than null, so toString and the getters can
      // be used on an empty address.
      hostName = "";
      mailboxName = "";
      atDomainList = "";
      personalName = "";
   }

   /**
     * Constructor with the instance variables as parameters.
     */
   public AddressFormat(String personalName, String atDomainList, String mailboxName, String hostName) {
      this.personalName = personalName;
      this.atDomainList = atDomainList;
      this.mailboxName = mailboxName;
      this.hostName = hostName;
   }

   /**
     * Creates a AddressFormat object from strings of the form as in IMAP2 protocol.
     */
   public AddressFormat(String ADDRESSString) {
      // The four items are read in fixed order: personal name, at-domain list, mailbox, host.
      String s0,s1,s2,s3;
      IMAP2bisFilter fil = new IMAP2bisFilter(ADDRESSString);

      // filter returns null once the string runs out, so fewer than four items makes the later
      // equals calls throw NullPointerException.
      s0 = fil.filter();
      s1 = fil.filter();
      s2 = fil.filter();
      s3 = fil.filter();

      // The protocol's NIL marks an absent part and is stored as an empty string; a quoted "NIL"
      // is unquoted by the filter and is treated the same way.
      personalName = s0.equals("NIL")?"":s0;
      atDomainList = s1.equals("NIL")?"":s1;
      mailboxName = s2.equals("NIL")?"":s2;
      hostName = s3.equals("NIL")?"":s3;      
   }
}
