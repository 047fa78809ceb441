/*
 * Stand-in for the web server's cookie class sun.server.http.Cookie (part of the host program):
 * only the members that Counter calls.
 */
package sun.server.http;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.TimeZone;
import java.util.Vector;

public class Cookie {
    private String name;
    private String value;
    private String path;
    private long expires = -1;
    private String[] names;

    public Cookie(String name, String value) {
        this.name = name;
        this.value = value;
    }

    /** Parses a Cookie request header, "a=1; b=2". */
    public Cookie(String header) {
        Vector v = new Vector();
        StringTokenizer st = new StringTokenizer(header, ";");
        while (st.hasMoreTokens()) {
            String pair = st.nextToken().trim();
            int eq = pair.indexOf('=');
            v.addElement(eq < 0 ? pair : pair.substring(0, eq));
        }
        names = new String[v.size()];
        v.copyInto(names);
    }

    public String[] getCookieNames() {
        return names;
    }

    public void setExpires(long time) {
        expires = time;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String toString() {
        StringBuffer sb = new StringBuffer(name + "=" + value);
        if (expires >= 0) {
            SimpleDateFormat f = new SimpleDateFormat("EEE, dd-MMM-yyyy HH:mm:ss 'GMT'", Locale.US);
            f.setTimeZone(TimeZone.getTimeZone("GMT"));
            sb.append("; expires=" + f.format(new Date(expires)));
        }
        if (path != null)
            sb.append("; path=" + path);
        return sb.toString();
    }

    /** The value of one Set-Cookie header for several cookies, separated by commas. */
    public static String toString(Cookie[] cookies) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < cookies.length; i++)
            sb.append(i == 0 ? "" : ", ").append(cookies[i].toString());
        return sb.toString();
    }
}
