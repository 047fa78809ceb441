/*
 * Stand-in for the early java.servlet API: parses a POSTed form (or the query string of a GET)
 * into a Hashtable of names and values and hands it to sendResponse.
 */
package java.servlet.http;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.servlet.ServletException;
import java.util.Hashtable;
import java.util.StringTokenizer;

public abstract class FormServlet extends HttpServlet {
    public void service(HttpServletRequest req, HttpServletResponse res)
        throws ServletException, IOException {
        String form = req.getQueryString();
        if ("POST".equals(req.getMethod())) {
            byte[] body = new byte[Math.max(req.getContentLength(), 0)];
            new DataInputStream(req.getInputStream()).readFully(body);
            form = new String(body, "ISO-8859-1");
        }
        Hashtable data = new Hashtable();
        StringTokenizer st = new StringTokenizer(form == null ? "" : form, "&");
        while (st.hasMoreTokens()) {
            String pair = st.nextToken();
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            data.put(URLDecoder.decode(name, "ISO-8859-1"), URLDecoder.decode(value, "ISO-8859-1"));
        }
        sendResponse(res, data);
    }

    public abstract void sendResponse(HttpServletResponse res, Hashtable data) throws IOException;
}
