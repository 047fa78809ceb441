/*
 * Serves a page listing the entries of the mail directory. The directory comes from the mail.dir
 * system property, or a fixed default path when that is unset. Each name is printed to standard
 * output, then DispPage writes the HTML folder list.
 */
import java.io.File;
import java.io.IOException;
import java.servlet.http.HttpServlet;
import java.servlet.http.HttpServletRequest;
import java.servlet.http.HttpServletResponse;

public class ListFoldersServlet extends HttpServlet {

    /**
     Servlet method
     */
    public void service(HttpServletRequest request, HttpServletResponse response)
	throws IOException
    {
        // Setup our response parameters
	response.setHeader("Pragma", "no-cache");
	response.setContentType("text/html");
	File home = new File(System.getProperty("mail.dir", "/home/B8F/mailuser/mail"));
	
	String[] s = home.list(null);
	
	for(int i=0;i<s.length;i++) {
	    System.out.println(s[i]);
	}
	
	
	DispPage fp = new DispPage(response.getOutputStream(),s);
    }
}
