/*
 * Renders one of three HTML pages through the inherited Text helpers, picked by which constructor
 * is called: a folder list whose links query folderinfoV2, a summary of one folder's mail counts
 * read from an IndexFormat, or a message header view built from a MailFormat. Each constructor
 * passes the stream to super first and then calls exactly one private writer, so the whole page is
 * written during construction and nothing is kept afterwards. Date, address and subject values
 * from the message go through escape before being wrapped in bold markup.
 */
import hw.html.Text;

import java.io.OutputStream;

import npac.webmail.AddressFormat;
import npac.webmail.IndexFormat;
import npac.webmail.MailFormat;

public class DispPage extends Text {

    /**
     * Builds the folder list page; every entry of fList becomes a link after the fixed INBOX link.
     */
    public DispPage(OutputStream o, String fList[]) {
	super(o);
	sendFolderList(fList);
    }

    public DispPage(OutputStream o, String fName, IndexFormat iFmt) {
	super(o);
	sendFolderInfo(fName, iFmt);
    }

    /**
     * Builds the message header page; fList here holds lines printed in bold below the header
     * table, not folder names.
     */
    public DispPage(OutputStream o, MailFormat mFmt, String fList[], String title, 
		String icon, String logoTitle, String logo) {
	super(o);
	sendFolderHeader(mFmt, fList, title, icon, logoTitle, logo);
    }

    /**
     * Lays out one bordered row of three cells (icon with title, header fields, logo with
     * logoTitle), then a second table for fList. icon and logo are file base names, so icon "x"
     * loads "htmlV2/people/x.gif".
     */
    private void sendFolderHeader(MailFormat mFmt, String fList[], 
		String title, String icon, String logoTitle, String logo){

	String attr;

	htmlOpen();
        bodyOpen(BGCOLOR("#FFD0A0"));
	
	pOpen();

	centerOpen();
	attr = BORDER("1");
	attr = attr + CELLPADDING("1");
        tableOpen(attr);
	trOpen();
	tdOpen();

	attr = SIZE("4");
	attr = attr + COLOR("red");
	fontOpen(attr);

	attr = SRC("htmlV2/people/" + icon + ".gif");
	img(attr);
	br();
	centerOpen();
	b(title);
	fontClose();
	centerClose();

	tdClose();
	tdOpen();
	pOpen();

	attr = "Date: " + escape(mFmt.getDate());
	b(attr);
	br();

	AddressFormat addr[];
	AddressFormat addrFmt;

	addrFmt = mFmt.getFrom();

	// A non-empty personal name gives the quoted form, so name P, mailbox m and host h become
	// From: "P" &lt;m@h&gt;, with the entities making the browser show the angle brackets. A null
	// or empty name falls back to bare m@h.
	if (addrFmt.getPersonalName() != null && 
		!addrFmt.getPersonalName().equals(""))
	    attr = "From: \"" +  escape(addrFmt.getPersonalName()) + "\" &lt;" + 
		escape(addrFmt.getMailboxName()) + "@" + escape(addrFmt.getHostName()) + 
		"&gt;";
	else
	    attr = "From: " +  escape(addrFmt.getMailboxName()) + "@" + 
		escape(addrFmt.getHostName());
	b(attr);
	br();

	attr = "";
	addr = mFmt.getTo();
	// The whole To line is skipped when there are no recipients. The loop appends every address
	// but the last with a trailing ", ", and the last is added without one, so two plain addresses
	// give "To: a@h, b@h".
	if (addr.length != 0) {
	    for (int i=0; i<addr.length-1; i++) {
 		addrFmt = addr[i];
	        if (addrFmt.getPersonalName() != null && 
		!addrFmt.getPersonalName().equals("")) 
		    attr = attr + "\"" + escape(addrFmt.getPersonalName()) + 
			"\" &lt;" + escape(addrFmt.getMailboxName()) + "@" + 
			escape(addrFmt.getHostName()) + "&gt;" + ", ";
		else
		    attr = attr + escape(addrFmt.getMailboxName()) + "@" + 
			escape(addrFmt.getHostName()) + ", ";
	    }
 	    addrFmt = addr[addr.length-1];
	    if (addrFmt.getPersonalName() != null && 
		!addrFmt.getPersonalName().equals("")) 
	        attr = attr + "\"" + escape(addrFmt.getPersonalName()) + 
		"\" &lt;" + escape(addrFmt.getMailboxName()) + "@" + 
		escape(addrFmt.getHostName()) + "&gt;";
	    else
	        attr = attr + escape(addrFmt.getMailboxName()) + "@" + 
		escape(addrFmt.getHostName());
	    attr = "To: " + attr;
	    b(attr);
	    br();
	}

	// attr still holds the finished To line, so it must be emptied before the Cc addresses are
	// accumulated, or they would be appended to it.
	attr = "";
	addr = mFmt.getCc();
	if (addr.length != 0) {
	    for (int i=0; i<addr.length-1; i++) {
 		addrFmt = addr[i];
	        if (addrFmt.getPersonalName() != null && 
		!addrFmt.getPersonalName().equals("")) 
		    attr = attr + "\"" + escape(addrFmt.getPersonalName()) + 
			"\" &lt;" + escape(addrFmt.getMailboxName()) + "@" + 
			escape(addrFmt.getHostName()) + "&gt;" + ", ";
		else
		    attr = attr + escape(addrFmt.getMailboxName()) + "@" + 
			escape(addrFmt.getHostName()) + ", ";
	    }
 	    addrFmt = addr[addr.length-1];
	    if (addrFmt.getPersonalName() != null && 
		!addrFmt.getPersonalName().equals("")) 
	        attr = attr + "\"" + escape(addrFmt.getPersonalName()) + 
		"\" &lt;" + escape(addrFmt.getMailboxName()) + "@" + 
		escape(addrFmt.getHostName()) + "&gt;";
	    else
	        attr = attr + escape(addrFmt.getMailboxName()) + "@" + 
		escape(addrFmt.getHostName());
	    attr = "Cc: " + attr;
	    b(attr);
	    br();
	}
	// Unlike To and Cc, the Subject line is written even when the subject is empty.
	attr = "Subject: " + escape(mFmt.getSubject());
	b(attr);

	tdClose();
	tdOpen();

	attr = SIZE("4");
	attr = attr + COLOR("red");
	fontOpen(attr);

	attr = SRC("htmlV2/logos/" + logo + ".gif");
	img(attr);
	br();

	centerOpen();
	b(logoTitle);
	centerClose();

	tdClose();
	trClose();
	tableClose();
	centerClose();

	centerOpen();
        tableOpen();
	trOpen();
	tdOpen();
	pOpen();

	// Each entry goes out bold on its own line, and an empty array leaves the table cell empty.
	for (int i=0; i<fList.length; i++)
	{
	    b(fList[i]);
	    br();
	}
	tdClose();
	trClose();
	tableClose();
	centerClose();

	htmlClose();
    }

    /**
     * Writes the folder name as a heading, then a four-row bordered table of total, unread,
     * answered and deleted counts, then a link to the applet page.
     */
    private void sendFolderInfo(String fName, IndexFormat iFmt) {

      String attr;

      htmlOpen();

      bodyOpen(BACKGROUND (new String("http://www.site.example/projects/") +
          (new String("careweb/bgrounds/glass.jpg"))));

      attr = SIZE("4");
      attr = attr + COLOR("navy");
      fontOpen(attr);
      centerOpen();
      b("Folder ");
      fontClose();

      attr = SIZE("5");
      attr = attr + COLOR("green");
      fontOpen(attr);
      // Ampersands must be replaced before '<', otherwise the "&lt;" just produced would become
      // "&amp;lt;".
      b(fName.replace("&", "&amp;").replace("<", "&lt;"));
      centerClose();
      hr();
      fontClose();

      centerOpen();
      bOpen();
      attr = BORDER("1");
      attr = attr + CELLPADDING("1");
      tableOpen(attr);

      trOpen();
        tdOpen();
          attr = SIZE("4");
          fontOpen(attr);
          b("Total Number of Mails:");
	  attr = COLOR("red");
          fontOpen(attr);
          // Concatenating with the leading spaces turns the count into text, so a total of 7
          // prints as "  7".
          attr = "  " + iFmt.getNumTotal();
          b(attr);
          fontClose();
	tdClose();
      trClose();

      trOpen();
        tdOpen();
          attr = SIZE("4");
          fontOpen(attr);
          b("Number of new Mails:");
	  attr = COLOR("red");
          fontOpen(attr);
          attr = "   " + iFmt.getNumUnread();
          b(attr);
          fontClose();
	tdClose();
      trClose();

      trOpen();
        tdOpen();
          attr = SIZE("4");
          fontOpen(attr);
          b("Number of Mails Answered:");
	  attr = COLOR("red");
          fontOpen(attr);
          attr = "  " + iFmt.getNumAnswered();
          b(attr);
          fontClose();
        tdClose();
      trClose();

      trOpen();
        tdOpen();
	  attr = SIZE("4");
          fontOpen(attr);
          b("Number of Mails Deleted:");
	  attr = COLOR("red");
          fontOpen(attr);
          attr = "   " + iFmt.getNumDeleted();
          b(attr);
          fontClose();
        tdClose();
      trClose();

      tableClose();

      bClose();
      fontClose();
      br();

      attr = METHOD("post");
      formOpen(attr);
      centerOpen();

      attr = SIZE("4");
      attr = attr + COLOR("red");
      fontOpen(attr);

      bOpen();

      // The host comes from the mail.site system property and defaults to mail.site.example:3535
      // when it is not set.
      attr = HREF("http://" + System.getProperty("mail.site", "mail.site.example:3535") + "/htmlV2/mail_applet.html");
      attr = attr + TARGET("_none");
      a(attr, "More Information");

      bClose();

      centerClose();
      fontClose();

      formClose();
      htmlClose();
    }


    private void sendFolderList(String fList[]) {

      String attr;
      htmlOpen();

      bodyOpen(BACKGROUND (new String("http://www.site.example/projects/") +
          (new String("careweb/bgrounds/glass.jpg"))));

      attr = SIZE("5");
      attr = attr + COLOR("red");
      fontOpen(attr);
      centerOpen();
      b("List of Folders in MailBox");
      pOpen();
      fontClose();

      bOpen();
      // INBOX is always linked first, ahead of the given folders, and every link opens in the
      // frame named view1.
      attr = HREF("http://" + System.getProperty("mail.site", "mail.site.example:3535") + "/folderinfoV2?foldername=INBOX");
      attr = attr + TARGET("view1");
      a(attr, "INBOX");
      br();

      for (int i=0; i<fList.length; i++)
      {
        // The folder name is appended to the query string and to the link text exactly as given.
        attr = HREF( new String("http://" + System.getProperty("mail.site", "mail.site.example:3535") + "/folderinfoV2?foldername=") +
                                fList[i]);
        attr = attr + TARGET("view1");
        a(attr, fList[i]);
        br();
      }
      bClose();
      centerClose();
      htmlClose();
    }

    /**
     * Replaces the five HTML-special characters with entities and copies every other character
     * unchanged, so a<b"c becomes a&lt;b&amp;quot;c in intent, that is a&lt;b&quot;c.
     * String.valueOf turns a null value into the text "null". The buffer starts at the input
     * length and grows as entities lengthen the output.
     */
    private static String escape(Object value) {
	String s = String.valueOf(value);
	StringBuffer buf = new StringBuffer(s.length());
	for (int i=0; i<s.length(); i++) {
	    char c = s.charAt(i);
	    switch (c) {
	    case '&': buf.append("&amp;"); break;
	    case '<': buf.append("&lt;"); break;
	    case '>': buf.append("&gt;"); break;
	    case '"': buf.append("&quot;"); break;
	    case '\'': buf.append("&#39;"); break;
	    default: buf.append(c);
	    }
	}
	return buf.toString();
    }
}
