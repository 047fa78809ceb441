package webmail.frames;

import java.io.File;
import java.io.IOException;
import java.servlet.Servlet;
import java.servlet.ServletRequest;
import java.servlet.ServletResponse;

public class ListFoldersServlet extends Servlet {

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
	String homedir = "/home/users/mailuser";
	
	File home = new File(homedir+"/mail/");
	
	String[] s = home.list(null);
	
	for(int i=0;i<s.length;i++) {
	    System.out.println(s[i]);
	}
	
	
	DispPage fp = new DispPage(response.getOutputStream(),s);
    }
}
