package sunw.server.db;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.Hashtable;

/*
 * Class to send a message to a servlet: the table is posted as a form,
 * the reply comes back as a DBResponse
 */
public class ServletMessage {

    URL servlet;

    public ServletMessage(URL servlet) {
	this.servlet = servlet;
    }

    public DBResponse sendMessage(Hashtable args) {
	return sendMessage(args, 0);
    }

    /**
     * Posts every key=value of args, URL-encoded, and returns the reply;
     * timeout is the read timeout in milliseconds, 0 for none.
     * Returns null if the servlet cannot be reached.
     */
    public DBResponse sendMessage(Hashtable args, int timeout) {
	StringBuffer buf = new StringBuffer();
	try {
	    for (Enumeration e = args.keys(); e.hasMoreElements();) {
		String key = (String) e.nextElement();
		// '&' goes only between pairs, so an empty table posts an empty body.
		if (buf.length() > 0)
		    buf.append('&');
		// Keys and values are UTF-8 percent-encoded, so the body is ASCII and ISO-8859-1 writes it
		// byte for byte.
		buf.append(URLEncoder.encode(key, "UTF-8")).append('=');
		buf.append(URLEncoder.encode((String) args.get(key), "UTF-8"));
	    }
	    URLConnection con = servlet.openConnection();
	    // With 0 a servlet that never answers blocks the caller.
	    con.setReadTimeout(timeout);
	    con.setDoOutput(true);
	    // Caches are off so every post reaches the servlet.
	    con.setUseCaches(false);
	    con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
	    OutputStream out = con.getOutputStream();
	    out.write(buf.toString().getBytes("ISO-8859-1"));
	    out.close();
	    return new DBResponse(con.getInputStream());
	} catch (IOException e) {
	    return null;
	}
    }
}
