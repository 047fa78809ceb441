import java.io.IOException;
import java.io.OutputStream;
import java.servlet.html.HtmlPage;
import java.servlet.http.FormServlet;
import java.servlet.http.HttpServletResponse;
import java.util.Enumeration;
import java.util.Hashtable;

/** This is a simple form servlet for our Java Web Server.
 * A Form Servlet gets form data from HTTP POST and displays it.
 */

public class SimpleFormServlet extends FormServlet {
    /**
     * Create output to send back to the server.
     * @see FormServlet#sendResponse
     */
    public void sendResponse(HttpServletResponse res, Hashtable data)
        throws IOException
    {
        
        res.setContentType("text/html");
        OutputStream out = res.getOutputStream();

        // Create and configure an HtmlPage "template"
        String title = "SimpleFormServlet Output";
        HtmlPage page = new HtmlPage(title);
        page.add(title, "H1");
        page.add("<P>This is output from SimpleFormServlet.\n");
        // write the key-value pairs
        Enumeration names = data.keys();
        while (names.hasMoreElements()) {
            String name = (String)names.nextElement();
            // The cast throws ClassCastException if a value is not a String.
            String value = (String)data.get(name);
            // Escaping makes form input show as text, not markup. A null value prints as "null".
            page.add("<P>key: " + escapeHtml(name) + " equals" + " value: " + escapeHtml(value) + "\n");
        }
        page.write(out);
        out.flush();
    }

    // Escapes HTML special characters so form data is shown as text
    private static String escapeHtml(String s) {
        // Null passes through unchanged.
        if (s == null) return null;
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < s.length(); i++) {
            char ch = s.charAt(i);
            // Each input char is handled once, so "&lt;" becomes "&amp;lt;", not "<". Example: a<b
            // becomes a&lt;b.
            switch (ch) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                default: sb.append(ch);
            }
        }
        return sb.toString();
    }

    /**
     * @return <tt>String</tt>containing info on this servlet 
     */
    public String getServletInfo() {
        return "A simple form servlet";
    }
}
