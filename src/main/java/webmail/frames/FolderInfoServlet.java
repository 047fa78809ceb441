/*
 * Answers a request by writing no-cache HTML headers, then handles each query parameter whose
 * value is INBOX and skips the rest. For INBOX it logs an IMAP client in with credentials from
 * system properties, selects that mailbox and fetches its index. It then hands the folder name,
 * index and client to a new Server, with 5555 as the first argument, and to a DispPage bound to
 * the response stream.
 */
package webmail.frames;

import java.io.IOException;
import java.servlet.Servlet;
import java.servlet.ServletRequest;
import java.servlet.ServletResponse;
import java.util.Enumeration;
import java.util.Hashtable;

import webmail.imap.IMAPClient;
import webmail.imap.IndexFormat;

public class FolderInfoServlet extends Servlet {

    /**
     Servlet method
     */
    public void service(ServletRequest request, ServletResponse response)
	throws IOException
    {

	// Setup our response parameters
	response.setHeader("Pragma", "no-cache");
	response.setContentType("text/html");
        response.writeHeaders();
	Hashtable hashtable = request.getQueryParameters();
	// The headers are already written, so an empty query still gets an empty HTML reply.
	if(hashtable.size() <= 0)
	    return;

	Enumeration enumeration = hashtable.keys();
	while (enumeration.hasMoreElements()) {
	    String k = (String)enumeration.nextElement();
	    String foldername = (String)hashtable.get(k);
	    IMAPClient im = null;
	    IndexFormat indexf = null;
	    if(foldername.equals("INBOX")) {
		im = new IMAPClient(System.getProperty("mail.user", "mailuser"),
				   System.getProperty("mail.password", "PASSWORD_PLACEHOLDER"));
		im.login();
		im.selectMailbox(foldername);
		indexf = im.index();
	    } else {
		continue;
	    }
	    Server server = new Server(5555,foldername,indexf,im);
	    DispPage fp = new DispPage(response.getOutputStream(),foldername,indexf);
	}
    }
}
