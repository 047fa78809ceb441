/*
 * Answers every request with a fixed HTML frameset for the mail client. It has a 100-pixel bar on
 * top and a 55-pixel sign frame at the bottom. Between them sit a 200-pixel folder list and a view
 * frame, each loaded from a page under htmlV2.
 */
import java.io.IOException;
import java.io.PrintStream;
import java.servlet.ServletResponse;
import java.servlet.http.HttpServlet;
import java.servlet.http.HttpServletRequest;
import java.servlet.http.HttpServletResponse;

public class FramesServlet 
extends HttpServlet
{

 public void service(HttpServletRequest req, HttpServletResponse res)
	 throws java.io.IOException
 {

  res.setHeader("Pragma", "no-cache");
  res.setContentType("text/html");
   PrintStream out = new PrintStream(res.getOutputStream());

   out.println("<html>");
   out.println("<head><title>Web Mail</title></head>");
   out.println("<frameset rows= \"100,*,55\">");
   out.println("<frame name=\"nbar\" src=\"htmlV2/BarServlet.html\" marginwidth=1 marginheight=1 scrolling=0 noresize>");
   out.println("<frameset cols=200,*>");
   out.println("<frame name=\"list\" src=\"htmlV2/ListFoldersServlet.html\">");
   out.println("<frame name=\"view1\" src=\"htmlV2/FolderInfoServlet.html\">");
   out.println("</frameset>");
   out.println("<frame name=\"sign\" src=\"htmlV2/SignServlet.html\">");
   out.println("</frameset>");
   out.println("</html>");
 }
}
