/*
 * Returns the frameset page of the mail interface. It has a navigation bar on top, a folder list
 * beside a view area in the middle, and a signature frame at the bottom.
 */
package webmail.frames;

import java.io.IOException;
import java.io.PrintStream;
import java.servlet.Servlet;
import java.servlet.ServletRequest;
import java.servlet.ServletResponse;

public class FramesServlet extends Servlet {

    /**
     Servlet method
     */
    public void service(ServletRequest request, ServletResponse response)
	throws IOException
    {
        // Setup our response parameters
	response.setHeader("Pragma", "no-cache");
	response.setContentType("text/html");
        // Headers are written before any body output, which then goes straight to the response
        // stream.
        response.writeHeaders();
	
	PrintStream out = new PrintStream(response.getOutputStream());
	
	out.println("<html>");
	out.println("<head><title>Web Mail</title></head>");
	// Rows are 70 pixels, the remainder, and 55 pixels. The middle row is split into a 200-pixel
	// list column and the rest.
	out.println("<frameset rows= \"70,*,55\" + >");
	out.println("<frame name=\"nbar\" src=\"html/BarServlet.html\" marginwidth=1 marginheight=1 scrolling=0 noresize>");
	out.println("<frameset cols=200,*>");
	out.println("<frame name=\"list\" src=\"html/ListFoldersServlet.html\">");
	out.println("<frame name=\"view1\" src=\"html/FolderInfoServlet.html\">");
	out.println("</frameset>");
	out.println("<frame name=\"sign\" src=\"html/SignServlet.html\">");
	out.println("</frameset>");
	out.println("</html>");
    }
}
