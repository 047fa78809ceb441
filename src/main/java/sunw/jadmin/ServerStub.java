package sunw.jadmin;

import java.applet.Applet;
import java.io.IOException;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * The applet's end of the admin servlet: each message is a GET of the servlet URL with the
 * category, the method, the Authorization (an MD5 digest of the user, the password and the
 * nonce of the last reply) and the parameters, and the reply is read as an AdminResponse.
 */
public class ServerStub {

    static final String REALM = "adminRealm";

    URL servlet;
    Applet applet;
    String user;
    String password;

    public ServerStub(URL servlet, Applet applet) {
	this.servlet = servlet;
	this.applet = applet;
    }

    public void setAuthorization(String user, String password) {
	this.user = user;
	this.password = password;
    }

    public AdminResponse sendMessage(String category, String method, Hashtable params)
	    throws IOException {
	StringBuffer query = new StringBuffer();
	query.append("?category=" + URLEncoder.encode(category));
	query.append("&method=" + URLEncoder.encode(method));
	query.append("&Authorization=" + URLEncoder.encode(authorization()));
	if (params != null) {
	    for (Enumeration e = params.keys(); e.hasMoreElements();) {
		String key = (String) e.nextElement();
		query.append("&" + URLEncoder.encode(key) + "="
			     + URLEncoder.encode((String) params.get(key)));
	    }
	}
	URL url = new URL(servlet, servlet.getFile() + query);
	return new AdminResponse(url.openStream());
    }

    String authorization() {
	String uri = servlet.getFile();
	String a1 = md5(user + ":" + REALM + ":" + password);
	String response = md5(a1 + ":" + AdminResponse.nonce + ":" + md5("GET:" + uri));
	return "Digest username=\"" + user + "\", response=\"" + response
	    + "\", nonce=\"" + AdminResponse.nonce + "\", realm=\"" + REALM
	    + "\", uri=\"" + uri + "\"";
    }

    static String md5(String s) {
	try {
	    byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes("ISO-8859-1"));
	    StringBuffer sb = new StringBuffer();
	    for (int i = 0; i < d.length; i++)
		sb.append(Integer.toHexString((d[i] & 0xff) | 0x100).substring(1));
	    return sb.toString();
	} catch (Exception e) {
	    throw new RuntimeException(e.toString());
	}
    }
}
