/*
 * Answers foldername=NAME and action=... queries with HTML pages. A foldername request picks a
 * reader (IMAP for INBOX, a directory parser otherwise), indexes the folder, stores a new Server
 * over that reader and passes the index to DispPage. A later action request reads that stored
 * Server's mail, body, sender and logo and passes them to DispPage.
 */
import java.io.File;
import java.io.IOException;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import java.util.StringTokenizer;

import npac.webmail.FolderParser;
import npac.webmail.FolderSuperclass;
import npac.webmail.IMAPClient;
import npac.webmail.IndexFormat;
import npac.webmail.MailFormat;

public class FolderInfoServlet extends HttpServlet
{
    /**
     * Foldername requests write this field and action requests read it, possibly on other threads;
     * volatile makes the latest write visible to them.
     */
    volatile Server server;

    public FolderInfoServlet() { }

    public void service(HttpServletRequest request, HttpServletResponse response) throws IOException
    {
	response.setHeader("Pragma", "no-cache");
	response.setContentType("text/html");
	FolderSuperclass reader = null;
	
	String queryString = request.getQueryString();
	System.out.println("query is: " + queryString);
	
	if (queryString != null && queryString.length() > 0)
	    {
		StringTokenizer st = new StringTokenizer(queryString, "=");
		String name1 = st.nextToken();
		
		if(name1.equals("foldername"))
		    {
			String name2 = st.nextToken();
			
			// INBOX is read over IMAP, other folders
			// are parsed from the mail directory
			if (name2.equals("INBOX"))
			    reader = new IMAPClient(System.getProperty("mail.user", "mailuser"),
						    System.getProperty("mail.password", "PASSWORD_PLACEHOLDER"));
			else
			    {
				// Folder names that resolve outside the mail directory get a 400 response before
				// any parser is built.
				if (!isInsideFolder(System.getProperty("mail.dir", "/home/B8F/mailuser/mail"), name2))
				    {
					response.sendError(HttpServletResponse.SC_BAD_REQUEST);
					return;
				    }
				reader = new FolderParser("mailuser", "mail.example", System.getProperty("mail.dir", "/home/B8F/mailuser/mail"), name2);
			    }
			
			// Fill in the IndexFormat from the folder
			IndexFormat data = reader.index();
			
			// Take the data and format the HTML to be used by the applet
			// Finally, send it to its destination
			 server = new Server(5552, name2, reader);
		
			System.out.println("server is " + server);
			DispPage d = new DispPage(response.getOutputStream(), name2, data);
			
		    }
		else if(name1.equals("action"))
		    {
			// Reads the volatile field once, so every getter below uses the same Server even if
			// another request replaces it meanwhile.
			Server server = this.server;
			MailFormat m = server.getMailer();
			String[] replyMsg = server.getBody();
			String sender = server.getSenderName();
			String senderImg = server.getSenderGif();
			String subName = server.getLogoName();
			String subImg = server.getLogoGif();

			System.out.println(sender + " " + senderImg + " " + subName + " " + subImg);

			DispPage d = new DispPage(response.getOutputStream(), m, replyMsg, sender, senderImg, subName, subImg);
			
		    }
	    }
    }

    /**
     * Both paths are made canonical first, so '..' and symbolic links are resolved, and the target
     * must then lie strictly below the base. With base /m, the name 'a' gives /m/a and passes;
     * '../x' gives /x and an empty name gives /m itself, and both fail.
     */
    private static boolean isInsideFolder(String base, String name) throws IOException
    {
	File baseDir = new File(base).getCanonicalFile();
	File target = new File(baseDir, name).getCanonicalFile();
	return target.getPath().startsWith(baseDir.getPath() + File.separator);
    }
    
}
