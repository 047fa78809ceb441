/*
 * Answers each request with an HTML page that embeds an applet loaded from ../applet/, passing it
 * a text parameter. The page is written to the response's output stream.
 */
import java.io.DataInputStream;
import java.io.IOException;
import java.servlet.GenericServlet;
import java.servlet.ServletException;
import java.servlet.ServletOutputStream;
import java.servlet.ServletRequest;
import java.servlet.ServletResponse;
import java.servlet.html.HtmlContainer;
import java.servlet.html.HtmlPage;

public class FunServlet extends GenericServlet 
{
 public void service(ServletRequest req, ServletResponse res)
       throws ServletException, IOException
 {
  res.setContentType("text/html");

  ServletOutputStream out = res.getOutputStream();

  DataInputStream dis = new DataInputStream( req.getInputStream() );

  HtmlPage page = new HtmlPage("Servlet Demo");
  
  ((HtmlContainer) page).add("<applet code=NervousApplet.class codebase=\"../applet/\" height=200 width=1800>");
  ((HtmlContainer) page).add("<param name=text value=\"Jeeves can load Servlets!\">");
  ((HtmlContainer) page).add("</applet>");

  // Renders the collected markup into the response stream after the content type has been set.
  page.write( out );
 }

}
